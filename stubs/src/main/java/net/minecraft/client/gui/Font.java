// Stand-in for Minecraft's net.minecraft.client.gui.Font, for running the mods without the game.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

/**
 * A fixed-advance font: every character is 6 pixels wide (5 of glyph and 1 of spacing), 9 tall.
 */
public class Font {
    public static final int CHAR_WIDTH = 6;
    public final int lineHeight = 9;

    /**
     * Minecraft measures each glyph's own width.
     */
    public int width(String text) {
        return text.length() * CHAR_WIDTH;
    }

    public int width(Component text) {
        return width(text.getString());
    }
}
