// Stand-in for Minecraft's net.minecraft.world.item.crafting.Recipe, for running the mods without the game.
package net.minecraft.world.item.crafting;

import java.util.List;
import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface Recipe<T extends RecipeInput> {
    boolean matches(T input, Level level);

    ItemStack assemble(T input, HolderLookup.Provider registries);

    boolean canCraftInDimensions(int width, int height);

    ItemStack getResultItem(HolderLookup.Provider registries);

    /** The recipe's ingredients in slot order; empty unless a recipe lists them. */
    default List<Ingredient> getIngredients() {
        return List.of();
    }

    RecipeSerializer<?> getSerializer();

    RecipeType<?> getType();
}
