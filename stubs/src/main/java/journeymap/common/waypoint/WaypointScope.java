// Stand-in for JourneyMap's journeymap.common.waypoint.WaypointScope, for running the mods without the game.
package journeymap.common.waypoint;

/** Whose copy of the waypoints a change applies to; the stand-in keeps only the local player's. */
public enum WaypointScope {
    SELF;

    public static WaypointScope self() {
        return SELF;
    }
}
