// Stand-in for Minecraft's net.minecraft.client.gui.screens.inventory.EffectRenderingInventoryScreen, for running the mods without the game.
package net.minecraft.client.gui.screens.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.neoforged.neoforge.client.ClientHooks;
import net.neoforged.neoforge.client.extensions.common.IClientMobEffectExtensions;

/**
 * A container screen with the player's effects listed to the right of the image, one 120x32 panel
 * each; hovering a panel shows its tooltip.
 */
public abstract class EffectRenderingInventoryScreen<T extends AbstractContainerMenu> extends AbstractContainerScreen<T> {
    private static final int PANEL_WIDTH = 120;
    private static final int PANEL_HEIGHT = 33;

    protected EffectRenderingInventoryScreen(T menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        renderEffects(graphics, mouseX, mouseY);
    }

    protected void renderEffects(GuiGraphics graphics, int mouseX, int mouseY) {
        if (minecraft.player == null) return;
        // The game hides the list when under 32 pixels remain right of the image, narrows panels
        // below 120, sorts effects and tightens spacing past five; this stub always draws full
        // unsorted panels 33 apart without a background.
        int x = leftPos + imageWidth + 2;
        int y = topPos;
        for (MobEffectInstance instance : minecraft.player.getActiveEffects()) {
            IClientMobEffectExtensions extensions = IClientMobEffectExtensions.of(instance);
            if (!extensions.isVisibleInInventory(instance)) continue;
            if (!extensions.renderInventoryIcon(instance, this, graphics, x, y, 0)) {
                graphics.blit(iconOf(instance), x + 6, y + 7, 0, 0.0F, 0.0F, 18, 18, 18, 18);
            }
            if (!extensions.renderInventoryText(instance, this, graphics, x, y, 0)) {
                graphics.drawString(font, nameOf(instance), x + 28, y + 6, 0xFFFFFF, true);
                graphics.drawString(font, durationOf(instance), x + 28, y + 16, 0x7F7F7F, true);
            }
            // The game shows this tooltip only when panels are narrowed to icons; here any hovered
            // panel shows it.
            if (mouseX >= x && mouseX < x + PANEL_WIDTH && mouseY >= y && mouseY < y + PANEL_HEIGHT) {
                List<Component> tooltip = new ArrayList<>();
                tooltip.add(nameOf(instance));
                tooltip.add(Component.literal(durationOf(instance)));
                graphics.renderComponentTooltip(font, ClientHooks.getEffectTooltip(this, instance, tooltip), mouseX, mouseY);
            }
            y += PANEL_HEIGHT;
        }
    }

    private static ResourceLocation iconOf(MobEffectInstance instance) {
        ResourceLocation key = BuiltInRegistries.MOB_EFFECT.getKey(instance.getEffect().value());
        return ResourceLocation.fromNamespaceAndPath(key.getNamespace(),
                "textures/mob_effect/" + key.getPath() + ".png");
    }

    private static Component nameOf(MobEffectInstance instance) {
        MutableComponent name = instance.getEffect().value().getDisplayName().copy();
        int amplifier = instance.getAmplifier();
        if (amplifier >= 1 && amplifier <= 9) {
            name.append(Component.literal(" ")).append(Component.translatable("enchantment.level." + (amplifier + 1)));
        }
        return name;
    }

    private static String durationOf(MobEffectInstance instance) {
        int seconds = instance.getDuration() / 20;
        return String.format("%d:%02d", seconds / 60, seconds % 60);
    }
}
