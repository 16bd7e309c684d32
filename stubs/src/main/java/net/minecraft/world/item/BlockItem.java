// Stand-in for Minecraft's net.minecraft.world.item.BlockItem, for running the mods without the game.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

/** The item form of a block; building one links the block to it (Block.asItem). */
public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
        // Linked on construction here; the game links blocks while registering items.
        BY_BLOCK.put(block, this);
    }
}
