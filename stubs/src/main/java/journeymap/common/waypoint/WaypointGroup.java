// Stand-in for JourneyMap's journeymap.common.waypoint.WaypointGroup, for running the mods without the game.
package journeymap.common.waypoint;

public final class WaypointGroup {
    private final String guid;
    private final String name;

    public WaypointGroup(String guid, String name) {
        this.guid = guid;
        this.name = name;
    }

    public String getGuid() {
        return guid;
    }
}
