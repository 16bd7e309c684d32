// Stand-in for Minecraft's net.minecraft.world.MenuProvider, for running the mods without the game.
package net.minecraft.world;

import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.MenuConstructor;

/** Builds a menu for a player and names its screen. */
public interface MenuProvider extends MenuConstructor {
    Component getDisplayName();
}
