// Stand-in for Minecraft's net.minecraft.world.item.crafting.RecipeInput, for running the mods without the game.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

/** What a recipe is matched against: a numbered list of stacks. */
public interface RecipeInput {
    ItemStack getItem(int index);

    int size();
}
