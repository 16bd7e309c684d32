// Stand-in for Minecraft's net.minecraft.network.chat.Component, for running the mods without the game.
package net.minecraft.network.chat;

import java.util.List;
import net.minecraft.network.chat.contents.PlainTextContents;
import net.minecraft.network.chat.contents.TranslatableContents;

/** A piece of text: its own contents and style, followed by sibling components. */
public interface Component {
    ComponentContents getContents();

    Style getStyle();

    List<Component> getSiblings();

    /** The contents and style alone, without siblings. */
    default MutableComponent plainCopy() {
        // Keeps the style, unlike the game's plainCopy, which keeps only the contents.
        return new MutableComponent(getContents()).withStyle(getStyle());
    }

    /** The contents, style and (copied) siblings. */
    default MutableComponent copy() {
        // Copies the siblings deeply; the game's copy reuses the same sibling components.
        MutableComponent copy = plainCopy();
        for (Component sibling : getSiblings()) {
            copy.append(sibling.copy());
        }
        return copy;
    }

    /** The text as shown, with translation keys resolved through net.minecraft.locale.Language. */
    default String getString() {
        StringBuilder text = new StringBuilder(getContents().resolve());
        for (Component sibling : getSiblings()) {
            text.append(sibling.getString());
        }
        return text.toString();
    }

    static MutableComponent literal(String text) {
        return new MutableComponent(new PlainTextContents(text));
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(new TranslatableContents(key, null, args));
    }
}
