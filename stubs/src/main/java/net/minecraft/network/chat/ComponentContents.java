// Stand-in for Minecraft's net.minecraft.network.chat.ComponentContents, for running the mods without the game.
package net.minecraft.network.chat;

/** What a component says by itself. */
public interface ComponentContents {
    /** This contents' text as shown. */
    String resolve();
}
