// Stand-in for Minecraft's net.minecraft.world.entity.player.Abilities, for running the mods without the game.
package net.minecraft.world.entity.player;

/** What a player's game mode allows; creative sets instabuild. */
public class Abilities {
    public boolean instabuild;
    public boolean mayBuild = true;
}
