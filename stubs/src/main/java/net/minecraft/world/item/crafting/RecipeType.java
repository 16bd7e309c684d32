// Stand-in for Minecraft's net.minecraft.world.item.crafting.RecipeType, for running the mods without the game.
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceLocation;

/** Names a kind of recipe; RecipeManager groups recipes by it (by identity). */
public interface RecipeType<T extends Recipe<?>> {
    static <T extends Recipe<?>> RecipeType<T> simple(ResourceLocation id) {
        return new RecipeType<>() {
            @Override
            public String toString() {
                return id.toString();
            }
        };
    }
}
