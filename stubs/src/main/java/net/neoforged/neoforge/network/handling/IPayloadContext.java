// Stand-in for NeoForge's net.neoforged.neoforge.network.handling.IPayloadContext, for running the mods without the game.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;
import net.minecraft.world.entity.player.Player;

/** The receiving side of one payload. */
public interface IPayloadContext {
    /** The ServerPlayer that sent it (on the server) or the LocalPlayer receiving it (on the client). */
    Player player();

    /** Runs the work on the receiving side; the future completes when it has run. */
    CompletableFuture<Void> enqueueWork(Runnable task);
}
