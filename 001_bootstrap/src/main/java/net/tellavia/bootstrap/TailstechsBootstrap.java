/*
 * Sets the server view distance per dimension from a key=value file. When the server starts, it
 * reloads the file into the shared static map and fallback, sets each level's chunk-source view
 * distance, and sends every online player the radius for their current dimension. Player login and
 * dimension changes repeat both steps for that player's level. Any dimension id not in the map
 * gets the fallback. The constructor also registers the grave payload on the mod bus and calls
 * GraveJourneyMapLink.register().
 */
package net.tellavia.bootstrap;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.network.protocol.game.ClientboundSetChunkCacheRadiusPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

@Mod("tailstechs_pack")
public final class TailstechsBootstrap {
    private static final Path CONFIG_PATH = Path.of("config", "tailstechs_dimension_view_distance.cfg");
    /**
     * Keys are full dimension ids such as "minecraft:the_nether", and values are already clamped
     * to 2..32. loadConfig or installBuiltInDefaults fills the map, and distanceFor reads it.
     */
    private static final Map<String, Integer> DISTANCES = new HashMap<>();
    private static int fallbackDistance = 12;

    public TailstechsBootstrap(IEventBus bus) {
        // Payload registration is a mod-bus event, so it goes on the bus passed to the
        // constructor, while the gameplay listeners below go on NeoForge.EVENT_BUS.
        bus.addListener(TailstechsBootstrap::registerPayloadHandlers);
        NeoForge.EVENT_BUS.addListener((ServerStartedEvent event) -> onServerStarted(event));
        NeoForge.EVENT_BUS.addListener((PlayerEvent.PlayerLoggedInEvent event) -> onPlayerLogin(event));
        NeoForge.EVENT_BUS.addListener((PlayerEvent.PlayerChangedDimensionEvent event) -> onDimensionChanged(event));
        GraveJourneyMapLink.register();
    }

    private static void registerPayloadHandlers(RegisterPayloadHandlersEvent event) {
        GraveResolvedPayload.register(event);
    }

    private static void onServerStarted(ServerStartedEvent event) {
        // The config must load before levels and players are updated: until then DISTANCES is
        // empty and every dimension would get the fallback of 12.
        loadConfig();
        GraveJourneyMapLink.loadPersistedLinks();

        MinecraftServer server = event.getServer();
        for (ServerLevel level : server.getAllLevels()) {
            applyLevelDistance(level);
        }

        // Refresh already connected players.
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            sendClientDistance(player);
        }
    }

    private static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // The level's distance is set again on every login or dimension change, but the value
            // only changes when the config reloads at server start.
            applyLevelDistance(player.serverLevel());
            sendClientDistance(player);
        }
    }

    private static void onDimensionChanged(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            applyLevelDistance(player.serverLevel());
            sendClientDistance(player);
        }
    }

    private static void applyLevelDistance(ServerLevel level) {
        int distance = distanceFor(level.dimension());
        level.getChunkSource().setViewDistance(distance);
    }

    private static void sendClientDistance(ServerPlayer player) {
        int distance = distanceFor(player.serverLevel().dimension());
        player.connection.send(new ClientboundSetChunkCacheRadiusPacket(distance));
    }

    private static int distanceFor(ResourceKey<Level> key) {
        // With the built-in table, "minecraft:the_nether" gives 8, and any unlisted id gives
        // fallbackDistance.
        return DISTANCES.getOrDefault(key.location().toString(), fallbackDistance);
    }

    private static int clampDistance(int distance) {
        // For example, 40 becomes 32, and both 0 and -5 become 2.
        return Math.max(2, Math.min(32, distance));
    }

    private static void loadConfig() {
        // Both values are reset so that entries from an earlier load do not survive a reload.
        DISTANCES.clear();
        fallbackDistance = 12;

        try {
            // The default file is written only when none exists, and an existing file is never
            // overwritten.
            Files.createDirectories(CONFIG_PATH.getParent());
            if (Files.notExists(CONFIG_PATH)) {
                Files.writeString(CONFIG_PATH, defaultConfigText(), StandardCharsets.UTF_8);
            }

            for (String line : Files.readAllLines(CONFIG_PATH, StandardCharsets.UTF_8)) {
                String trimmed = line.trim();
                if (trimmed.isEmpty() || trimmed.startsWith("#")) continue;
                int separator = trimmed.indexOf('=');
                // This skips lines with no '=', an empty key such as "=5", or an empty value such
                // as "foo=" (after the trim, "foo = " becomes "foo =", which is also skipped).
                if (separator <= 0 || separator == trimmed.length() - 1) continue;

                String key = trimmed.substring(0, separator).trim();
                String valueText = trimmed.substring(separator + 1).trim();
                try {
                    // For example, "minecraft:the_end = 40" gives key "minecraft:the_end" and a
                    // distance of 32. Any value that is not an integer lands in the catch and is
                    // skipped.
                    int distance = clampDistance(Integer.parseInt(valueText));
                    // The key "default" in any case sets the fallback instead of adding a map
                    // entry. A repeated key overwrites the earlier value.
                    if ("default".equalsIgnoreCase(key)) {
                        fallbackDistance = distance;
                    } else {
                        DISTANCES.put(key, distance);
                    }
                } catch (NumberFormatException ignored) {
                    System.err.println("[Tellavia Bootstrap] Ignoring invalid view distance: " + trimmed);
                }
            }

            System.out.println("[Tellavia Bootstrap] Dimension view distances loaded: default=" + fallbackDistance + ", overrides=" + DISTANCES);
        } catch (IOException e) {
            System.err.println("[Tellavia Bootstrap] Could not load " + CONFIG_PATH + "; using built-in defaults. " + e);
            // After an I/O error, whatever was parsed so far is replaced by the built-in table.
            installBuiltInDefaults();
        }

        // If no per-dimension lines were parsed, the built-in table replaces everything, including
        // resetting the fallback to 12. So a file holding only "default=20" ends up with fallback
        // 12.
        if (DISTANCES.isEmpty()) {
            installBuiltInDefaults();
        }
    }

    private static void installBuiltInDefaults() {
        DISTANCES.clear();
        fallbackDistance = 12;
        // These entries match the lines in defaultConfigText.
        DISTANCES.put("minecraft:overworld", 16);
        DISTANCES.put("minecraft:the_nether", 8);
        DISTANCES.put("minecraft:the_end", 10);
        DISTANCES.put("abyss:the_abyss", 12);
        DISTANCES.put("eternal_starlight:starlight", 12);
    }

    private static String defaultConfigText() {
        // loadConfig runs only on ServerStartedEvent, which is why the text asks for a restart.
        return "# Tellavia's World - per-dimension server view distance\n"
                + "# Values are chunk radii. Valid range: 2..32.\n"
                + "# The effective distance can still be lower if the player's own client setting is lower.\n"
                + "#\n"
                + "# Restart the server after editing this file.\n\n"
                + "default=12\n"
                + "minecraft:overworld=16\n"
                + "minecraft:the_nether=8\n"
                + "minecraft:the_end=10\n"
                + "abyss:the_abyss=12\n"
                + "eternal_starlight:starlight=12\n";
    }
}
