// Stand-in for JourneyMap's journeymap.common.waypoint.WaypointGroupStore, for running the mods without the game.
package journeymap.common.waypoint;

public final class WaypointGroupStore {
    /** The group JourneyMap files the waypoints it creates on death under. */
    public static final WaypointGroup DEATH = new WaypointGroup("journeymap_death", "Death");

    private WaypointGroupStore() {
    }
}
