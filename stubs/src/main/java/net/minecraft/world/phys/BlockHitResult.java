// Stand-in for Minecraft's net.minecraft.world.phys.BlockHitResult, for running the mods without the game.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

/** A look ray that hit a block at a position. */
public class BlockHitResult extends HitResult {
    private final BlockPos blockPos;
    /**
     * Stored but not readable in this stub; the game's class gives it through isInside().
     */
    private final boolean inside;

    public BlockHitResult(Vec3 location, BlockPos blockPos, boolean inside) {
        super(location);
        this.blockPos = blockPos;
        this.inside = inside;
    }

    public BlockPos getBlockPos() {
        return blockPos;
    }
}
