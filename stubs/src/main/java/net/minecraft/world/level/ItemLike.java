// Stand-in for Minecraft's net.minecraft.world.level.ItemLike, for running the mods without the game.
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

/** Anything that names an item: items themselves and blocks (through their block item). */
public interface ItemLike {
    Item asItem();
}
