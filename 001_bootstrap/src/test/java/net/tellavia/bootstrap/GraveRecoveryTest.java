/*
 * Drives grave recovery end to end through the host: the test player dies, which records a link,
 * then a grave block is broken, and each test checks the payload sent back and which JourneyMap
 * waypoints remain in the client store. Before every test the link file is deleted, the waypoint
 * store is emptied, a server is started and a player joins, so no link or waypoint carries over
 * from an earlier test. The grave block is registered once for the whole class.
 */
package net.tellavia.bootstrap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import journeymap.client.waypoint.ClientWaypointImpl;
import journeymap.common.waypoint.WaypointGroupStore;
import journeymap.common.waypoint.WaypointStore;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Host;
import standin.Network;

/** Recovering a grave clears the JourneyMap death waypoint, through the host. */
class GraveRecoveryTest {
    private static final String OVERWORLD = "minecraft:overworld";
    private static Block grave;
    private ServerPlayer player;

    @BeforeAll
    static void registerGraveBlock() {
        Host.load();
        // The path player_grave contains "grave" with no "l" after it, so breaking this block
        // passes the grave name check in the break listener.
        grave = Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.fromNamespaceAndPath("gravestones", "player_grave"),
                new Block(BlockBehaviour.Properties.of()));
    }

    @BeforeEach
    void start() throws IOException {
        // With the file gone, the server start loads an empty link list, because a missing file
        // means no links.
        Files.deleteIfExists(Path.of("config", "tailstechs_grave_links.cfg"));
        WaypointStore.getInstance().clear();
        Host.startServer();
        // The player is fetched again after every start, so the tests act on the player of the
        // current server.
        player = Host.join("Steve");
    }

    private static ClientWaypointImpl deathWaypoint(String dimension, int x, int y, int z) {
        // Death waypoints go in the DEATH group; the one non-death waypoint in these tests uses
        // another group and must survive.
        ClientWaypointImpl waypoint = new ClientWaypointImpl("Death", WaypointGroupStore.DEATH.getGuid(), dimension, x, y, z);
        WaypointStore.getInstance().add(waypoint);
        return waypoint;
    }

    private void dieAt(int x, int y, int z) {
        player.moveTo(x, y, z, 0.0F, 0.0F);
        // Generic damage of Float.MAX_VALUE kills the player, and the death listener records a
        // link at the player's block position.
        player.hurt(player.damageSources().generic(), Float.MAX_VALUE);
    }

    private void breakGrave(int x, int y, int z) {
        breakBlock(grave, x, y, z);
    }

    private void breakBlock(Block block, int x, int y, int z) {
        BlockPos pos = new BlockPos(x, y, z);
        // The block is placed first so that there is something to destroy; the assertion fails the
        // test if the break is refused.
        player.serverLevel().setBlockAndUpdate(pos, block.defaultBlockState());
        assertTrue(player.gameMode.destroyBlock(pos));
    }

    private static GraveResolvedPayload lastPayload() {
        // Reads the most recent packet sent to any player; the cast fails if that packet is not a
        // GraveResolvedPayload.
        return (GraveResolvedPayload) Network.SENT.get(Network.SENT.size() - 1).payload();
    }

    @Test
    void breakingTheGraveRemovesThatDeathWaypointOnly() {
        ClientWaypointImpl death = deathWaypoint(OVERWORLD, 100, 64, 200);
        ClientWaypointImpl nether = deathWaypoint("minecraft:the_nether", 100, 64, 200);
        ClientWaypointImpl other = new ClientWaypointImpl("Home", "journeymap_all", OVERWORLD, 100, 64, 200);
        WaypointStore.getInstance().add(other);

        dieAt(100, 64, 200);
        int sent = Network.SENT.size();
        // In "gravel" the "grave" is followed by "l", so the lookahead fails and the listener
        // returns before sending anything.
        breakBlock(Blocks.GRAVEL, 101, 64, 200);
        assertEquals(sent, Network.SENT.size(), "gravel is not a grave");
        assertNotNull(WaypointStore.getInstance().get(death.getGuid()));
        // Offsets of 2, 6 and 10 give a squared distance of 4 + 36 + 100 = 140, well under 128 *
        // 128 = 16384, so the recorded death matches and the payload carries x = 100 with exact =
        // true.
        breakGrave(102, 70, 190);

        assertNull(WaypointStore.getInstance().get(death.getGuid()));
        assertFalse(death.isShowOnMap());
        assertNotNull(WaypointStore.getInstance().get(nether.getGuid()));
        assertNotNull(WaypointStore.getInstance().get(other.getGuid()));
        GraveResolvedPayload payload = lastPayload();
        assertEquals(100, payload.x());
        assertTrue(payload.exact());
    }

    @Test
    void radiusDependsOnExactAndTiesGoToTheSmallerVerticalGap() {
        // A death 100 blocks from the grave on the client, none recorded: the grave's own position, 128 blocks.
        ClientWaypointImpl far = deathWaypoint(OVERWORLD, 100, 64, 0);
        // No death is recorded, so the payload has the grave's own position and exact = false; the
        // waypoint 100 blocks away still lies inside the 128-block radius and is removed.
        breakGrave(0, 64, 0);
        assertFalse(lastPayload().exact());
        assertNull(WaypointStore.getInstance().get(far.getGuid()));

        // Recorded death: exact, 16 blocks; 20 blocks away is left, the tie goes to the smaller gap.
        ClientWaypointImpl outside = deathWaypoint(OVERWORLD, 520, 64, 500);
        // High and low are both 5 blocks from the death horizontally, with vertical gaps of 26 and
        // 4; only low, the smaller gap, is removed.
        ClientWaypointImpl high = deathWaypoint(OVERWORLD, 505, 90, 500);
        ClientWaypointImpl low = deathWaypoint(OVERWORLD, 495, 60, 500);
        dieAt(500, 64, 500);
        breakGrave(500, 64, 500);
        assertTrue(lastPayload().exact());
        assertNull(WaypointStore.getInstance().get(low.getGuid()));
        assertNotNull(WaypointStore.getInstance().get(high.getGuid()));
        assertNotNull(WaypointStore.getInstance().get(outside.getGuid()));
    }

    @Test
    void noMatchingWaypointIsReported() {
        PrintStream out = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        // Standard output is redirected so the printed message can be checked, and it is restored
        // in the finally block even if the break throws.
        System.setOut(new PrintStream(captured, true));
        try {
            breakGrave(10, 64, 10);
        } finally {
            System.setOut(out);
        }
        assertTrue(captured.toString().contains("No matching JourneyMap deathpoint found for recovered grave at minecraft:overworld 10, 64, 10"));
    }

    @Test
    void linksSurviveARestartAndBadLinesAreSkipped() throws IOException {
        dieAt(300, 40, 300);
        Path links = Path.of("config", "tailstechs_grave_links.cfg");
        // The appended line fails UUID.fromString, so loading skips it and still keeps the real
        // link.
        Files.writeString(links, Files.readString(links) + "not-a-uuid=minecraft:overworld,1,2,3\n");
        Host.startServer();
        player = Host.join("Steve");
        // Sixty blocks east gives a squared distance of 3600, inside 16384, so the link loaded
        // from disk matches and the payload is exact at x = 300.
        breakGrave(360, 40, 300);
        GraveResolvedPayload payload = lastPayload();
        assertTrue(payload.exact());
        assertEquals(300, payload.x());
        // Recovering the grave removes the link and rewrites the file, so the player's UUID is
        // gone from it.
        assertFalse(Files.readString(links).contains(player.getUUID().toString()));
    }
}
