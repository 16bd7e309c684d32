// Stand-in for Minecraft's net.minecraft.server.level.ServerChunkCache, for running the mods without the game.
package net.minecraft.server.level;

/** Only the level's view distance (chunk radius) is kept; no chunks are loaded. */
public class ServerChunkCache {
    private int viewDistance;

    public ServerChunkCache(int viewDistance) {
        this.viewDistance = viewDistance;
    }

    public void setViewDistance(int viewDistance) {
        this.viewDistance = viewDistance;
    }

    public int getViewDistance() {
        return viewDistance;
    }
}
