// Stand-in for Minecraft's net.minecraft.world.effect.MobEffectCategory, for running the mods without the game.
package net.minecraft.world.effect;

public enum MobEffectCategory {
    BENEFICIAL,
    HARMFUL,
    NEUTRAL
}
