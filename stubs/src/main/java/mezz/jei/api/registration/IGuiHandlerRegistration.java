// Stand-in for JEI's mezz.jei.api.registration.IGuiHandlerRegistration, for running the mods without the game.
package mezz.jei.api.registration;

import mezz.jei.api.recipe.RecipeType;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

public interface IGuiHandlerRegistration {
    /** A rectangle relative to the screen's gui left/top; clicking it shows the recipe types. */
    <T extends AbstractContainerScreen<?>> void addRecipeClickArea(Class<? extends T> screenClass,
            int x, int y, int width, int height, RecipeType<?>... recipeTypes);
}
