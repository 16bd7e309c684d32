// Stand-in for Minecraft's net.minecraft.world.InteractionHand, for running the mods without the game.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND,
    OFF_HAND
}
