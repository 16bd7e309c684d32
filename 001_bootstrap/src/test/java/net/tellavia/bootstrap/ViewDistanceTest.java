/*
 * Checks the per-dimension view distance file through the host: each server start reads it, or
 * writes a default file when none exists, and sets every level's chunk view distance. The player
 * checks read the radius from the last chunk cache radius packet sent on login or dimension
 * change. Every test deletes the file first, so each start begins from the defaults unless the
 * test writes its own file.
 */
package net.tellavia.bootstrap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import net.minecraft.network.protocol.game.ClientboundSetChunkCacheRadiusPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Host;

/** Per-dimension view distance, through the host. */
class ViewDistanceTest {
    private static final Path CONFIG = Path.of("config", "tailstechs_dimension_view_distance.cfg");

    @BeforeEach
    void removeConfig() throws IOException {
        Files.deleteIfExists(CONFIG);
    }

    private static int lastRadius(ServerPlayer player) {
        // Relies on the radius packet being the last one sent; the cast fails if another packet
        // follows it.
        var packets = player.connection.sentPackets;
        return ((ClientboundSetChunkCacheRadiusPacket) packets.get(packets.size() - 1)).getRadius();
    }

    private static int distance(MinecraftServer server, net.minecraft.resources.ResourceKey<Level> key) {
        return server.getLevel(key).getChunkSource().getViewDistance();
    }

    @Test
    void serverStartLoginAndDimensionChangeApplyTheConfiguredDistances() {
        MinecraftServer server = Host.startServer();
        assertTrue(Files.exists(CONFIG), "the default file is written on first start");
        // With no file, the overworld gets 16, the nether 8 and the end 10.
        assertEquals(16, distance(server, Level.OVERWORLD));
        assertEquals(8, distance(server, Level.NETHER));
        assertEquals(10, distance(server, Level.END));

        ServerPlayer player = Host.join("Alex");
        assertEquals(16, lastRadius(player));
        Host.changeDimension(player, Level.NETHER);
        assertEquals(8, lastRadius(player));
        Host.changeDimension(player, Level.END);
        assertEquals(10, lastRadius(player));
    }

    @Test
    void linesAreClampedDefaultIsCaseFreeAndBadValuesAreSkipped() throws IOException {
        Files.createDirectories(CONFIG.getParent());
        // As the assertions show, 40 is clamped to 32 and 0 to 2, the key "DeFaUlT" still counts
        // as the default, "far" is not a number, and the lines with no separator or an empty key
        // are skipped.
        Files.writeString(CONFIG, "DeFaUlT=40\nminecraft:the_nether=0\nminecraft:the_end=far\nno separator\n=5\n");
        MinecraftServer server = Host.startServer();
        assertEquals(2, distance(server, Level.NETHER));
        assertEquals(32, distance(server, Level.END), "the invalid end value falls to the default");
        assertEquals(32, distance(server, Level.OVERWORLD));
    }

    @Test
    void aFileWithoutDimensionEntriesGivesTheBuiltInTable() throws IOException {
        Files.createDirectories(CONFIG.getParent());
        Files.writeString(CONFIG, "default=5\n");
        MinecraftServer server = Host.startServer();
        // A file that has only a default entry still gives the built-in 16 and 8, not 5.
        assertEquals(16, distance(server, Level.OVERWORLD));
        assertEquals(8, distance(server, Level.NETHER));
    }

    @Test
    void aReloadDropsStaleEntries() throws IOException {
        Files.createDirectories(CONFIG.getParent());
        Files.writeString(CONFIG, "minecraft:the_end=20\n");
        assertEquals(20, distance(Host.startServer(), Level.END));
        // The end entry from the first load must not stay in effect after the second start, which
        // checks that the old entries are cleared on reload.
        Files.writeString(CONFIG, "minecraft:the_nether=4\n");
        MinecraftServer server = Host.startServer();
        assertEquals(4, distance(server, Level.NETHER));
        assertEquals(12, distance(server, Level.END));
    }
}
