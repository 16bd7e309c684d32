// Stand-in for Minecraft's net.minecraft.world.item.crafting.RecipeSerializer, for running the mods without the game.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;

/**
 * Decodes one kind of recipe.
 *
 * DESIGN NOTE: the game decodes recipes with a DataFixerUpper MapCodec (codec()) and syncs them with a
 * StreamCodec (streamCodec()). There is no DataFixerUpper here and the mods' own code never names
 * Codec/MapCodec, so this stand-in decodes with Gson instead: a serializer implements
 * {@link #fromJson(JsonObject)}, which gets the whole recipe file (including its "type" field) and
 * returns the recipe. RecipeManager.loadRecipe finds the serializer by the file's "type" in
 * BuiltInRegistries.RECIPE_SERIALIZER. Client and server share one JVM and one RecipeManager, so
 * no stream codec is needed.
 */
public interface RecipeSerializer<T extends Recipe<?>> {
    T fromJson(JsonObject json);
}
