// Stand-in for JEI's mezz.jei.api.helpers.IGuiHelper, for running the mods without the game.
package mezz.jei.api.helpers;

import mezz.jei.api.gui.drawable.IDrawable;

import net.minecraft.world.level.ItemLike;

public interface IGuiHelper {
    IDrawable createDrawableItemLike(ItemLike itemLike);

    /** The 18x18 slot frame. */
    IDrawable getSlotDrawable();

    IDrawable getRecipeArrow();
}
