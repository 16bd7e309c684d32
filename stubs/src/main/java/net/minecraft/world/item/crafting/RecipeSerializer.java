// Stand-in for Minecraft's net.minecraft.world.item.crafting.RecipeSerializer, for running the mods without the game.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.MapCodec;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

/**
 * Reads one kind of recipe from its data file (codec()) and carries it to the client (streamCodec()).
 * RecipeManager finds the serializer by the file's "type" in BuiltInRegistries.RECIPE_SERIALIZER.
 */
public interface RecipeSerializer<T extends Recipe<?>> {
    MapCodec<T> codec();

    StreamCodec<RegistryFriendlyByteBuf, T> streamCodec();
}
