// Stand-in for JEI's mezz.jei.api.recipe.IFocusGroup, for running the mods without the game.
package mezz.jei.api.recipe;

/** The ingredients the user is looking up, if any; the stand-in's layouts are always unfocused. */
public interface IFocusGroup {
}
