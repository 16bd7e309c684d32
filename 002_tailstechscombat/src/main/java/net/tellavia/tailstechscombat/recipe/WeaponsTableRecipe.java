/*
 * Defines a fixed 3-wide, 4-tall weapons table recipe: twelve ingredients, one per grid cell, and
 * a result stack. The menu builds a WeaponsTableInput from its grid and asks each recipe of this
 * type whether it matches. The first matching recipe's assemble supplies a copy of its result. The
 * nested Serializer reads recipes from JSON through a map codec that rejects any ingredient list
 * not exactly twelve long, and sends recipes to clients through a stream codec.
 * WeaponsTableRecipes registers that serializer and the recipe type returned by getSerializer and
 * getType.
 */
package net.tellavia.tailstechscombat.recipe;

import java.util.List;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

/**
 * A fixed 3-wide, 4-tall weapons table recipe. The pattern is not shifted or mirrored: every cell
 * must hold what its ingredient asks for, and cells with an empty ingredient must be empty.
 */
public class WeaponsTableRecipe implements Recipe<WeaponsTableInput> {
    public static final int WIDTH = 3;
    public static final int HEIGHT = 4;
    /**
     * Twelve cells; matches and the JSON codec's length check both depend on this count.
     */
    public static final int SIZE = WIDTH * HEIGHT;

    /**
     * Row-major: index = column + row * 3.
     */
    private final NonNullList<Ingredient> ingredients;
    private final ItemStack result;

    public WeaponsTableRecipe(List<Ingredient> ingredients, ItemStack result) {
        // NonNullList.of builds a fixed-size list holding exactly the given elements in order,
        // with Ingredient.EMPTY as its default value.
        this.ingredients = NonNullList.of(Ingredient.EMPTY, ingredients.toArray(Ingredient[]::new));
        this.result = result;
    }

    @Override
    public boolean matches(WeaponsTableInput input, Level level) {
        // An input of any other size can never match, and this also keeps the loop below inside
        // the input's bounds.
        if (input.size() != SIZE) return false;
        for (int i = 0; i < SIZE; i++) {
            Ingredient ingredient = this.ingredients.get(i);
            ItemStack stack = input.getItem(i);
            // An empty ingredient demands an empty cell, and any other ingredient must accept the
            // stack. For example, if cell 0 (column 0, row 0) has an empty ingredient and holds a
            // stick, the check fails at i = 0 even when every other cell fits.
            if (ingredient.isEmpty() ? !stack.isEmpty() : !ingredient.test(stack)) return false;
        }
        return true;
    }

    @Override
    public ItemStack assemble(WeaponsTableInput input, HolderLookup.Provider registries) {
        // Returns a copy, so the stack a player takes is never the recipe's own result, which
        // getResultItem hands out as is.
        return this.result.copy();
    }

    @Override
    public boolean canCraftInDimensions(int width, int height) {
        // Only a grid at least 3 wide and 4 tall can hold the pattern.
        return width >= WIDTH && height >= HEIGHT;
    }

    @Override
    public ItemStack getResultItem(HolderLookup.Provider registries) {
        return this.result;
    }

    @Override
    public NonNullList<Ingredient> getIngredients() {
        // Returns the live list; both codecs read the ingredients back through this getter.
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
     * Reads {"type": "tailstechs_combat:weapons_table", "ingredients": [12 cells: {"item": item id},
     * or [] for an empty cell], "result": {"id": item id, "count": n}}.
     */
    public static class Serializer implements RecipeSerializer<WeaponsTableRecipe> {
        /**
         * The list is validated before the recipe is built, so a file with, say, 11 cells fails to
         * load with an error naming 12 and 11.
         */
        private static final MapCodec<WeaponsTableRecipe> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                Ingredient.CODEC.listOf().validate(cells -> cells.size() == SIZE ? DataResult.success(cells)
                                : DataResult.error(() -> "\"ingredients\" must list " + SIZE + " cells, got " + cells.size()))
                        .fieldOf("ingredients").forGetter(WeaponsTableRecipe::getIngredients),
                ItemStack.STRICT_CODEC.fieldOf("result").forGetter(recipe -> recipe.result)
        ).apply(instance, WeaponsTableRecipe::new));
        /**
         * Network form: the ingredient list, then the result stack, rebuilt through the same
         * constructor as the JSON form.
         */
        private static final StreamCodec<RegistryFriendlyByteBuf, WeaponsTableRecipe> STREAM_CODEC = StreamCodec.composite(
                Ingredient.CONTENTS_STREAM_CODEC.apply(ByteBufCodecs.list()), WeaponsTableRecipe::getIngredients,
                ItemStack.STREAM_CODEC, recipe -> recipe.result,
                WeaponsTableRecipe::new);

        @Override
        public MapCodec<WeaponsTableRecipe> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, WeaponsTableRecipe> streamCodec() {
            return STREAM_CODEC;
        }
    }
}
