// Stand-in for Minecraft's net.minecraft.world.item.crafting.RecipeHolder, for running the mods without the game.
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceLocation;

/** A recipe with its id (the data file's name). */
public record RecipeHolder<T extends Recipe<?>>(ResourceLocation id, T value) {
    @Override
    public String toString() {
        return id.toString();
    }
}
