// Stand-in for JEI's mezz.jei.api.gui.ingredient.IRecipeSlotsView, for running the mods without the game.
package mezz.jei.api.gui.ingredient;

/** The laid-out slots of one recipe as handed to IRecipeCategory.draw; nothing the mods read from it. */
public interface IRecipeSlotsView {
}
