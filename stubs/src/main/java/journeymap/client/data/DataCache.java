// Stand-in for JourneyMap's journeymap.client.data.DataCache, for running the mods without the game.
package journeymap.client.data;

public final class DataCache {
    public static final DataCache INSTANCE = new DataCache();

    private DataCache() {
    }

    /** Drops the cached waypoint draw steps; the stand-in draws nothing, so it caches none. */
    public void invalidateWaypointSteps() {
    }
}
