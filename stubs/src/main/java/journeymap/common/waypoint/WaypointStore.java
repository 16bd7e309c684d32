// Stand-in for JourneyMap's journeymap.common.waypoint.WaypointStore, for running the mods without the game.
package journeymap.common.waypoint;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import journeymap.client.waypoint.ClientWaypointImpl;

/** The client's waypoints keyed by guid, in the order they were added. */
public final class WaypointStore {
    private static final WaypointStore INSTANCE = new WaypointStore();

    private final Map<String, ClientWaypointImpl> waypoints = new LinkedHashMap<>();

    public static WaypointStore getInstance() {
        return INSTANCE;
    }

    public synchronized void add(ClientWaypointImpl waypoint) {
        waypoints.put(waypoint.getGuid(), waypoint);
    }

    public synchronized Collection<ClientWaypointImpl> getAll() {
        return List.copyOf(waypoints.values());
    }

    public synchronized ClientWaypointImpl get(String guid) {
        return waypoints.get(guid);
    }

    public synchronized void remove(ClientWaypointImpl waypoint, boolean flag, WaypointScope scope) {
        waypoints.remove(waypoint.getGuid());
    }

    public synchronized void clear() {
        waypoints.clear();
    }
}
