package net.tellavia.tailstechscombat.recipe;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Recipe type and serializer of the weapons table, both under "tailstechs_combat:weapons_table";
 * recipe files name the serializer in their "type" field. Both registers must be attached to the
 * mod event bus.
 */
public final class WeaponsTableRecipes {
    public static final DeferredRegister<RecipeType<?>> RECIPE_TYPES =
            DeferredRegister.create(Registries.RECIPE_TYPE, "tailstechs_combat");
    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS =
            DeferredRegister.create(Registries.RECIPE_SERIALIZER, "tailstechs_combat");

    /**
     * The type's id equals its register entry, so both name tailstechs_combat:weapons_table.
     */
    public static final DeferredHolder<RecipeType<?>, RecipeType<WeaponsTableRecipe>> TYPE =
            RECIPE_TYPES.register("weapons_table",
                    () -> RecipeType.simple(ResourceLocation.fromNamespaceAndPath("tailstechs_combat", "weapons_table")));

    /**
     * Shares the type's path; a recipe file's "type" field picks this serializer.
     */
    public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<WeaponsTableRecipe>> SERIALIZER =
            RECIPE_SERIALIZERS.register("weapons_table", WeaponsTableRecipe.Serializer::new);

    /**
     * Holds only static registers.
     */
    private WeaponsTableRecipes() {
    }
}
