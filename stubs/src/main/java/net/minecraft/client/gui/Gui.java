// Stand-in for Minecraft's net.minecraft.client.gui.Gui, for running the mods without the game.
package net.minecraft.client.gui;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.neoforged.neoforge.client.extensions.common.IClientMobEffectExtensions;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

/**
 * The in-game HUD as an ordered list of layers. Of the vanilla layers only the hotbar frame and the
 * effect icons are recorded; health, food and air draw nothing here.
 */
public class Gui {
    private static final ResourceLocation HOTBAR_SPRITE = ResourceLocation.withDefaultNamespace("hud/hotbar");

    private final Minecraft minecraft;
    private final LayeredDraw layers = new LayeredDraw();

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
        layers.layers().add(new LayeredDraw.NamedLayer(VanillaGuiLayers.HOTBAR, this::renderHotbar));
        layers.layers().add(new LayeredDraw.NamedLayer(VanillaGuiLayers.PLAYER_HEALTH, (graphics, delta) -> { }));
        layers.layers().add(new LayeredDraw.NamedLayer(VanillaGuiLayers.FOOD_LEVEL, (graphics, delta) -> { }));
        layers.layers().add(new LayeredDraw.NamedLayer(VanillaGuiLayers.AIR_LEVEL, (graphics, delta) -> { }));
        layers.layers().add(new LayeredDraw.NamedLayer(VanillaGuiLayers.EFFECTS, this::renderEffects));
    }

    public LayeredDraw layers() {
        return layers;
    }

    public void render(GuiGraphics graphics, DeltaTracker deltaTracker) {
        if (minecraft.player == null) return;
        layers.render(graphics, deltaTracker);
    }

    private void renderHotbar(GuiGraphics graphics, DeltaTracker deltaTracker) {
        if (minecraft.options.hideGui) return;
        // Only the frame; Minecraft also draws the selected slot and the items.
        graphics.blit(HOTBAR_SPRITE, graphics.guiWidth() / 2 - 91, graphics.guiHeight() - 22, 182, 22, 0.0F, 0.0F, 182, 22, 182, 22);
    }

    /** One 18x18 icon per effect, right to left along the top edge, skipping those hidden from the HUD. */
    private void renderEffects(GuiGraphics graphics, DeltaTracker deltaTracker) {
        int x = graphics.guiWidth();
        for (MobEffectInstance instance : minecraft.player.getActiveEffects()) {
            if (!IClientMobEffectExtensions.of(instance).isVisibleInGui(instance)) continue;
            // Minecraft puts harmful effects in a second row behind a backdrop; here one row, icon
            // only.
            x -= 25;
            ResourceLocation key = BuiltInRegistries.MOB_EFFECT.getKey(instance.getEffect().value());
            ResourceLocation texture = ResourceLocation.fromNamespaceAndPath(key.getNamespace(),
                    "textures/mob_effect/" + key.getPath() + ".png");
            graphics.blit(texture, x + 3, 4, 0, 0.0F, 0.0F, 18, 18, 18, 18);
        }
    }
}
