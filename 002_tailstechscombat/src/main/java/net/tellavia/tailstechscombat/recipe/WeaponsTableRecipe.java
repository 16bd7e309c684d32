package net.tellavia.tailstechscombat.recipe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

/**
 * A fixed 3-wide, 4-tall weapons table recipe. The pattern is not shifted or mirrored: every cell
 * must hold what its ingredient asks for, and cells with an empty ingredient must be empty.
 */
public class WeaponsTableRecipe implements Recipe<CraftingInput> {
    public static final int WIDTH = 3;
    public static final int HEIGHT = 4;
    public static final int SIZE = WIDTH * HEIGHT;

    /**
     * Row-major: index = column + row * 3.
     */
    private final List<Ingredient> ingredients;
    private final ItemStack result;

    public WeaponsTableRecipe(List<Ingredient> ingredients, ItemStack result) {
        if (ingredients.size() != SIZE) {
            throw new IllegalArgumentException("A weapons table recipe needs " + SIZE + " ingredients, got " + ingredients.size());
        }
        this.ingredients = Collections.unmodifiableList(new ArrayList<>(ingredients));
        this.result = result;
    }

    @Override
    public boolean matches(CraftingInput input, Level level) {
        if (input.size() != SIZE) return false;
        for (int i = 0; i < SIZE; i++) {
            Ingredient ingredient = this.ingredients.get(i);
            ItemStack stack = input.getItem(i);
            if (ingredient.isEmpty() ? !stack.isEmpty() : !ingredient.test(stack)) return false;
        }
        return true;
    }

    @Override
    public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) {
        return this.result.copy();
    }

    @Override
    public boolean canCraftInDimensions(int width, int height) {
        return width >= WIDTH && height >= HEIGHT;
    }

    @Override
    public ItemStack getResultItem(HolderLookup.Provider registries) {
        return this.result;
    }

    @Override
    public List<Ingredient> getIngredients() {
        return this.ingredients;
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return WeaponsTableRecipes.SERIALIZER.get();
    }

    @Override
    public RecipeType<?> getType() {
        return WeaponsTableRecipes.TYPE.get();
    }

    /**
     * Reads {"type": "tailstechs_combat:weapons_table", "ingredients": [12 item ids, "" for an
     * empty cell], "result": {"id": item id, "count": n}}.
     */
    public static class Serializer implements RecipeSerializer<WeaponsTableRecipe> {
        @Override
        public WeaponsTableRecipe fromJson(JsonObject json) {
            JsonArray cells = json.getAsJsonArray("ingredients");
            if (cells == null || cells.size() != SIZE) {
                throw new IllegalArgumentException("\"ingredients\" must list " + SIZE + " cells");
            }
            List<Ingredient> ingredients = new ArrayList<>(SIZE);
            for (JsonElement cell : cells) {
                ingredients.add(ingredient(cell));
            }

            JsonObject resultJson = json.getAsJsonObject("result");
            if (resultJson == null || !resultJson.has("id")) {
                throw new IllegalArgumentException("\"result\" needs an \"id\"");
            }
            Item resultItem = item(resultJson.get("id").getAsString());
            int count = resultJson.has("count") ? resultJson.get("count").getAsInt() : 1;
            return new WeaponsTableRecipe(ingredients, new ItemStack(resultItem, count));
        }

        private static Ingredient ingredient(JsonElement cell) {
            if (cell.isJsonNull()) return Ingredient.EMPTY;
            // Object forms such as {"item": ...} use the ordinary ingredient reader.
            if (!cell.isJsonPrimitive()) return Ingredient.fromJson(cell);
            String id = cell.getAsString();
            return id.isEmpty() ? Ingredient.EMPTY : Ingredient.of(item(id));
        }

        private static Item item(String id) {
            ResourceLocation location = ResourceLocation.parse(id);
            if (!BuiltInRegistries.ITEM.containsKey(location)) {
                throw new IllegalArgumentException("Unknown item " + id);
            }
            return BuiltInRegistries.ITEM.get(location);
        }
    }
}
