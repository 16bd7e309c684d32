// Stand-in for Minecraft's net.minecraft.client.DeltaTracker, for running the mods without the game.
package net.minecraft.client;

public interface DeltaTracker {
    /** A tracker for a frame drawn exactly on a tick boundary. */
    DeltaTracker ONE = new DeltaTracker() {
    };
}
