// Stand-in for JEI's mezz.jei.api.registration.IRecipeTransferRegistration, for running the mods without the game.
package mezz.jei.api.registration;

import mezz.jei.api.recipe.RecipeType;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public interface IRecipeTransferRegistration {
    /**
     * Moving a recipe into the menu fills menu slots recipeSlotStart.. (recipeSlotCount of them)
     * from menu slots inventorySlotStart.. (inventorySlotCount of them).
     */
    <C extends AbstractContainerMenu, R> void addRecipeTransferHandler(Class<? extends C> menuClass,
            MenuType<C> menuType, RecipeType<R> recipeType,
            int recipeSlotStart, int recipeSlotCount, int inventorySlotStart, int inventorySlotCount);
}
