// Stand-in for Minecraft's net.minecraft.world.item.Rarity, for running the mods without the game.
package net.minecraft.world.item;

public enum Rarity {
    COMMON,
    UNCOMMON,
    RARE,
    EPIC
}
