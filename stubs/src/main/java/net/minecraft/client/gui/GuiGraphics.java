// Stand-in for Minecraft's net.minecraft.client.gui.GuiGraphics, for running the mods without the game.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix4f;

/**
 * Records every draw call with the pose it was made under, instead of drawing.
 */
public class GuiGraphics {
    private final int guiWidth;
    private final int guiHeight;
    private final PoseStack pose = new PoseStack();
    private final List<Object> drawn = new ArrayList<>();

    public GuiGraphics(int guiWidth, int guiHeight) {
        this.guiWidth = guiWidth;
        this.guiHeight = guiHeight;
    }

    public int guiWidth() {
        return guiWidth;
    }

    public int guiHeight() {
        return guiHeight;
    }

    public PoseStack pose() {
        return pose;
    }

    /** Draws part of a texture stretched to a rectangle: source (u, v, uWidth, vHeight) into (x, y, width, height). */
    public void blit(ResourceLocation texture, int x, int y, int width, int height, float uOffset, float vOffset,
            int uWidth, int vHeight, int textureWidth, int textureHeight) {
        drawn.add(new Blit(texture, x, y, 0, width, height, uOffset, vOffset, uWidth, vHeight,
                textureWidth, textureHeight, new Matrix4f(pose.last().pose())));
    }

    /** Draws part of a texture at its own size at depth blitOffset. */
    public void blit(ResourceLocation texture, int x, int y, int blitOffset, float uOffset, float vOffset,
            int width, int height, int textureWidth, int textureHeight) {
        drawn.add(new Blit(texture, x, y, blitOffset, width, height, uOffset, vOffset, width, height,
                textureWidth, textureHeight, new Matrix4f(pose.last().pose())));
    }

    /** Returns the x just after the text, as the next text on the line would start. */
    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        drawn.add(new Text(text.getString(), x, y, color, dropShadow, new Matrix4f(pose.last().pose())));
        return x + font.width(text) + (dropShadow ? 1 : 0);
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        drawn.add(new Text(text, x, y, color, dropShadow, new Matrix4f(pose.last().pose())));
        return x + font.width(text) + (dropShadow ? 1 : 0);
    }

    public void renderItem(ItemStack stack, int x, int y) {
        if (stack.isEmpty()) return;
        drawn.add(new DrawnItem(stack.copy(), x, y, new Matrix4f(pose.last().pose())));
    }

    public void renderComponentTooltip(Font font, List<Component> lines, int mouseX, int mouseY) {
        List<String> text = new ArrayList<>();
        for (Component line : lines) {
            text.add(line.getString());
        }
        // Recorded at the mouse; Minecraft offsets the tooltip and keeps it on screen.
        drawn.add(new Tooltip(text, mouseX, mouseY));
    }

    /** Every draw call so far, in order: Blit, Text, DrawnItem and Tooltip records. */
    public List<Object> drawn() {
        return drawn;
    }

    public record Blit(ResourceLocation texture, int x, int y, int z, int width, int height, float u, float v,
            int uWidth, int vHeight, int textureWidth, int textureHeight, Matrix4f pose) {
    }

    public record DrawnItem(ItemStack stack, int x, int y, Matrix4f pose) {
    }

    public record Tooltip(List<String> lines, int x, int y) {
    }

    public record Text(String text, int x, int y, int color, boolean shadow, Matrix4f pose) {
    }
}
