// Stand-in for Minecraft's net.minecraft.world.Container, for running the mods without the game.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

/** Numbered slots holding item stacks. */
public interface Container {
    int getContainerSize();

    ItemStack getItem(int slot);

    /** Takes up to amount items out of the slot. */
    ItemStack removeItem(int slot, int amount);

    /** Empties the slot and returns what it held, without notifying. */
    ItemStack removeItemNoUpdate(int slot);

    void setItem(int slot, ItemStack stack);

    default int getMaxStackSize() {
        return 99;
    }

    default int getMaxStackSize(ItemStack stack) {
        return Math.min(getMaxStackSize(), stack.getMaxStackSize());
    }

    void setChanged();
}
