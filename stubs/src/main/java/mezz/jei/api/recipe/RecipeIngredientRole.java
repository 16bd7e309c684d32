// Stand-in for JEI's mezz.jei.api.recipe.RecipeIngredientRole, for running the mods without the game.
package mezz.jei.api.recipe;

public enum RecipeIngredientRole {
    INPUT,
    OUTPUT
}
