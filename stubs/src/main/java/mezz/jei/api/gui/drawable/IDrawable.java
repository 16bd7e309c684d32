// Stand-in for JEI's mezz.jei.api.gui.drawable.IDrawable, for running the mods without the game.
package mezz.jei.api.gui.drawable;

import net.minecraft.client.gui.GuiGraphics;

public interface IDrawable {
    void draw(GuiGraphics guiGraphics, int xOffset, int yOffset);
}
