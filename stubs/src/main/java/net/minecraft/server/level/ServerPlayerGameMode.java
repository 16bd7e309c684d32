// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayerGameMode, for running the mods without the game.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockEvent;

/** A player's block interactions on the server. */
public class ServerPlayerGameMode {
    private final ServerPlayer player;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    /** Breaks the block at pos: BreakEvent first; a cancelled break keeps the block. */
    public boolean destroyBlock(BlockPos pos) {
        ServerLevel level = player.serverLevel();
        BlockState state = level.getBlockState(pos);
        if (state == null || NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player)).isCanceled()) {
            return false;
        }
        // Unlike Minecraft, which places air, this leaves the block null, and nothing drops.
        level.setBlockAndUpdate(pos, null);
        return true;
    }

    /** Uses the block that was clicked with an empty hand. */
    public InteractionResult useItemOn(BlockHitResult hitResult) {
        BlockState state = player.serverLevel().getBlockState(hitResult.getBlockPos());
        return state == null ? InteractionResult.PASS : state.useWithoutItem(player.serverLevel(), player, hitResult);
    }
}
