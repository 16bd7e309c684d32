// Stand-in for JourneyMap's journeymap.client.data.DataCache, for running the mods without the game.
package journeymap.client.data;

import java.util.concurrent.atomic.AtomicInteger;

public final class DataCache {
    public static final DataCache INSTANCE = new DataCache();

    private final AtomicInteger waypointStepInvalidations = new AtomicInteger();

    private DataCache() {
    }

    /** Drops the cached waypoint draw steps; the stand-in counts how often that happened. */
    public void invalidateWaypointSteps() {
        waypointStepInvalidations.incrementAndGet();
    }
}
