/*
 * Removes, on the client, the JourneyMap death waypoint that best matches a recovered grave. It
 * scans a copy of the waypoint store and keeps waypoints in the death group and the payload's
 * dimension that lie within a horizontal radius: 16 blocks when exact, 128 otherwise. The nearest
 * by squared XZ distance wins, with ties broken by the smaller vertical gap. The chosen waypoint
 * has its render flags turned off, is removed, and the waypoint draw cache is invalidated; the
 * outcome is logged either way.
 */
package net.tellavia.bootstrap.client;

import java.util.ArrayList;

import journeymap.client.data.DataCache;
import journeymap.client.waypoint.ClientWaypointImpl;
import journeymap.common.waypoint.WaypointGroupStore;
import journeymap.common.waypoint.WaypointScope;
import journeymap.common.waypoint.WaypointStore;

import net.tellavia.bootstrap.GraveResolvedPayload;

public final class JourneyMapDeathMarkerClient {
    private JourneyMapDeathMarkerClient() {}

    public static void removeResolvedDeathMarker(GraveResolvedPayload payload) {
        WaypointStore store = WaypointStore.getInstance();
        String deathGroupId = WaypointGroupStore.DEATH.getGuid();
        ClientWaypointImpl closest = null;
        // Starting both bests at Long.MAX_VALUE lets the first waypoint within the radius become
        // the candidate.
        long bestDistSq = Long.MAX_VALUE;
        long bestDy = Long.MAX_VALUE;

        for (ClientWaypointImpl waypoint : new ArrayList<>(store.getAll())) {
            if (!deathGroupId.equals(waypoint.getGroupId())) continue;
            if (!payload.dimension().equals(waypoint.getPrimaryDimension())) continue;
            // The coordinates are widened to long before subtracting, so large values cannot
            // overflow when squared.
            long dx = (long) waypoint.getX() - payload.x();
            long dz = (long) waypoint.getZ() - payload.z();
            long distSq = dx * dx + dz * dz;
            // With exact set, dx=10 and dz=12 give 244, which is within 256 and kept; dx=12 and
            // dz=12 give 288, which is skipped.
            long radius = payload.exact() ? 16L : 128L;
            if (distSq > radius * radius) continue;
            long dy = Math.abs((long) waypoint.getY() - payload.y());
            // At equal distSq the smaller dy wins. If both are equal, the earlier waypoint in
            // iteration order is kept.
            if (distSq < bestDistSq || (distSq == bestDistSq && dy < bestDy)) {
                closest = waypoint;
                bestDistSq = distSq;
                bestDy = dy;
            }
        }

        if (closest != null) {
            String name = closest.getName();
            String closestGuid = closest.getGuid();
            // Disable every render flag before removing the waypoint, then invalidate the
            // waypoint draw cache.
            closest.setEnabled(false);
            closest.setShowBeacon(false);
            closest.setShowInWorld(false);
            closest.setShowOnMap(false);
            closest.setShowLabel(false);
            closest.setShowIcon(false);
            closest.setShowDeviation(false);

            store.remove(closest, true, WaypointScope.self());
            DataCache.INSTANCE.invalidateWaypointSteps();

            // The guid is looked up again after removal, so the log reports whether the store
            // still holds the waypoint.
            boolean stillInStore = store.get(closestGuid) != null;
            System.out.println("[Tellavia Bootstrap] Removed JourneyMap deathpoint after grave recovery: " + name + " (render disabled, draw cache invalidated, stillInStore=" + stillInStore + ")");
        } else {
            System.out.println("[Tellavia Bootstrap] No matching JourneyMap deathpoint found for recovered grave at "
                    + payload.dimension() + " " + payload.x() + ", " + payload.y() + ", " + payload.z());
        }
    }
}
