// Stand-in for NeoForge's net.neoforged.neoforge.client.gui.VanillaGuiLayers, for running the mods without the game.
package net.neoforged.neoforge.client.gui;

import net.minecraft.resources.ResourceLocation;

/**
 * Just five ids here; NeoForge's class names every vanilla HUD layer.
 */
public final class VanillaGuiLayers {
    public static final ResourceLocation HOTBAR = ResourceLocation.withDefaultNamespace("hotbar");
    public static final ResourceLocation PLAYER_HEALTH = ResourceLocation.withDefaultNamespace("player_health");
    public static final ResourceLocation FOOD_LEVEL = ResourceLocation.withDefaultNamespace("food_level");
    public static final ResourceLocation AIR_LEVEL = ResourceLocation.withDefaultNamespace("air_level");
    public static final ResourceLocation EFFECTS = ResourceLocation.withDefaultNamespace("effects");

    private VanillaGuiLayers() {
    }
}
