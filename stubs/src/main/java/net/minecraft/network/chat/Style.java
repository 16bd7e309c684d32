// Stand-in for Minecraft's net.minecraft.network.chat.Style, for running the mods without the game.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

/** Colour (a colour ChatFormatting, or null) and text formats. */
public record Style(ChatFormatting color, boolean bold, boolean italic, boolean underlined,
                    boolean strikethrough, boolean obfuscated) {
    /**
     * Minecraft keeps formats as nullable Booleans, with null meaning inherited, and colour as a
     * TextColor; here formats are plain booleans.
     */
    public static final Style EMPTY = new Style(null, false, false, false, false, false);

    public Style applyFormat(ChatFormatting format) {
        return switch (format) {
            case BOLD -> new Style(color, true, italic, underlined, strikethrough, obfuscated);
            case ITALIC -> new Style(color, bold, true, underlined, strikethrough, obfuscated);
            case UNDERLINE -> new Style(color, bold, italic, true, strikethrough, obfuscated);
            case STRIKETHROUGH -> new Style(color, bold, italic, underlined, true, obfuscated);
            case OBFUSCATED -> new Style(color, bold, italic, underlined, strikethrough, true);
            case RESET -> EMPTY;
            default -> new Style(format, bold, italic, underlined, strikethrough, obfuscated);
        };
    }
}
