package net.tellavia.tailstechscombat.recipe;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeInput;

/**
 * The weapons table grid as its recipes read it: all 12 cells, row-major, empty ones included. A
 * crafting input would trim empty outer rows and columns, and a fixed pattern must not lose them.
 */
public record WeaponsTableInput(List<ItemStack> items) implements RecipeInput {
    @Override
    public ItemStack getItem(int index) {
        // Index runs column + row * 3; an index past the list throws rather than reading as an
        // empty cell.
        return this.items.get(index);
    }

    @Override
    public int size() {
        return this.items.size();
    }
}
