// Stand-in for JEI's mezz.jei.api.gui.builder.IRecipeLayoutBuilder, for running the mods without the game.
package mezz.jei.api.gui.builder;

public interface IRecipeLayoutBuilder {
    IRecipeSlotBuilder addInputSlot(int x, int y);

    IRecipeSlotBuilder addOutputSlot(int x, int y);
}
