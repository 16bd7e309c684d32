// Stand-in for Minecraft's net.minecraft.world.item.crafting.RecipeManager, for running the mods without the game.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.JsonOps;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * All loaded recipes by id. The host feeds the server's the data/<ns>/recipe/*.json files (see
 * RecipeSerializer), and the client's the recipes the server sent.
 */
public class RecipeManager {
    private final Map<ResourceLocation, RecipeHolder<?>> byId = new LinkedHashMap<>();

    /** Replaces all recipes with the decoded files; file id -> JSON. A file that fails to decode is skipped with a message. */
    public void apply(Map<ResourceLocation, JsonElement> files) {
        List<RecipeHolder<?>> recipes = new ArrayList<>();
        files.forEach((id, json) -> {
            try {
                recipes.add(loadRecipe(id, json.getAsJsonObject()));
            } catch (RuntimeException e) {
                // Minecraft logs this through its logger; this stub prints to standard error.
                System.err.println("Couldn't load recipe " + id + ": " + e.getMessage());
            }
        });
        replaceRecipes(recipes);
    }

    /** Decodes one recipe file with the codec of the serializer its "type" names. */
    private static RecipeHolder<?> loadRecipe(ResourceLocation id, JsonObject json) {
        if (!json.has("type")) {
            throw new IllegalArgumentException("Recipe has no type");
        }
        ResourceLocation type = ResourceLocation.parse(json.get("type").getAsString());
        RecipeSerializer<?> serializer = BuiltInRegistries.RECIPE_SERIALIZER.get(type);
        if (serializer == null) {
            throw new IllegalArgumentException("Unknown recipe serializer " + type);
        }
        return new RecipeHolder<>(id, serializer.codec().codec().parse(JsonOps.INSTANCE, json).getOrThrow(IllegalArgumentException::new));
    }

    public void replaceRecipes(Iterable<RecipeHolder<?>> recipes) {
        byId.clear();
        recipes.forEach(recipe -> byId.put(recipe.id(), recipe));
    }

    /**
     * Unlike Minecraft's RecipeManager, there is no getRecipeFor by input, so callers test matches
     * on these themselves.
     */
    @SuppressWarnings("unchecked")
    public <I extends RecipeInput, T extends Recipe<I>> List<RecipeHolder<T>> getAllRecipesFor(RecipeType<T> type) {
        List<RecipeHolder<T>> list = new ArrayList<>();
        for (RecipeHolder<?> holder : byId.values()) {
            if (holder.value().getType() == type) {
                list.add((RecipeHolder<T>) holder);
            }
        }
        return list;
    }

    public java.util.Collection<RecipeHolder<?>> getRecipes() {
        return byId.values();
    }
}
