// Stand-in for Minecraft's net.minecraft.world.inventory.ClickType, for running the mods without the game.
package net.minecraft.world.inventory;

public enum ClickType {
    PICKUP,
    /**
     * The game also has SWAP, CLONE, THROW, QUICK_CRAFT and PICKUP_ALL.
     */
    QUICK_MOVE
}
