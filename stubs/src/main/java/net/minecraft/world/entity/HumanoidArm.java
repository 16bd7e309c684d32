// Stand-in for Minecraft's net.minecraft.world.entity.HumanoidArm, for running the mods without the game.
package net.minecraft.world.entity;

public enum HumanoidArm {
    LEFT,
    RIGHT;
}
