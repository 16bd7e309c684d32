// Stand-in for Minecraft's net.minecraft.world.level.material.Fluid, for running the mods without the game.
package net.minecraft.world.level.material;

/** A fluid kind; the stand-in level has no fluids, so it only serves as the type of fluid tags. */
public class Fluid {
}
