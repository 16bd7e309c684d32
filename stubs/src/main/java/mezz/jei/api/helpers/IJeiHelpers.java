// Stand-in for JEI's mezz.jei.api.helpers.IJeiHelpers, for running the mods without the game.
package mezz.jei.api.helpers;

public interface IJeiHelpers {
    IGuiHelper getGuiHelper();
}
