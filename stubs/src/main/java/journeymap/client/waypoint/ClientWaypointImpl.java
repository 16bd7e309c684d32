// Stand-in for JourneyMap's journeymap.client.waypoint.ClientWaypointImpl, for running the mods without the game.
package journeymap.client.waypoint;

import java.util.UUID;

/**
 * A waypoint with a fixed position, dimension and group and a random guid per instance; all
 * display flags start true and the setters only store them, with only showOnMap readable.
 */
public class ClientWaypointImpl {
    private final String guid;
    private final String name;
    private final String groupId;
    private final String primaryDimension;
    private final int x;
    private final int y;
    private final int z;
    private boolean enabled = true;
    private boolean showBeacon = true;
    private boolean showInWorld = true;
    private boolean showOnMap = true;
    private boolean showLabel = true;
    private boolean showIcon = true;
    private boolean showDeviation = true;

    public ClientWaypointImpl(String name, String groupId, String primaryDimension, int x, int y, int z) {
        this.guid = UUID.randomUUID().toString();
        this.name = name;
        this.groupId = groupId;
        this.primaryDimension = primaryDimension;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public String getGuid() { return guid; }
    public String getName() { return name; }
    public String getGroupId() { return groupId; }
    public String getPrimaryDimension() { return primaryDimension; }
    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }

    public boolean isShowOnMap() { return showOnMap; }

    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public void setShowBeacon(boolean showBeacon) { this.showBeacon = showBeacon; }
    public void setShowInWorld(boolean showInWorld) { this.showInWorld = showInWorld; }
    public void setShowOnMap(boolean showOnMap) { this.showOnMap = showOnMap; }
    public void setShowLabel(boolean showLabel) { this.showLabel = showLabel; }
    public void setShowIcon(boolean showIcon) { this.showIcon = showIcon; }
    public void setShowDeviation(boolean showDeviation) { this.showDeviation = showDeviation; }
}
