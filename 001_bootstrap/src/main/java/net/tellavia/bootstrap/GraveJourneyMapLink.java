package net.tellavia.bootstrap;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Remembers where each player died so that recovering the grave holding their items can clear the
 * matching JourneyMap death waypoint on that player's client. Links are kept on disk so they
 * survive a restart.
 */
public final class GraveJourneyMapLink {
    /**
     * Relative to the server's working directory. The whole file is rewritten on every death and
     * every matched grave.
     */
    private static final Path LINKS_PATH = Path.of("config", "tailstechs_grave_links.cfg");
    /**
     * A grave further than this from every recorded death of its breaker is sent with its own
     * position and exact=false instead.
     */
    private static final long MAX_LINK_DISTANCE = 128L;
    /**
     * One entry per death, in the order recorded. A player can have several, and two deaths at the
     * same block give two equal entries.
     */
    private static final List<Link> LINKS = new ArrayList<>();

    private GraveJourneyMapLink() {}

    /**
     * One recorded death; dimension is the full id such as "minecraft:overworld".
     */
    private record Link(UUID player, String dimension, int x, int y, int z) {
        String toLine() {
            return this.player + "=" + this.dimension + "," + this.x + "," + this.y + "," + this.z;
        }
    }

    /**
     * Call once. Each call adds another pair of listeners, so every death would then be recorded
     * once per call.
     */
    public static void register() {
        NeoForge.EVENT_BUS.addListener((LivingDeathEvent event) -> onPlayerDeath(event));
        // Lowest priority, so a break another mod cancels (claims, protection) never reaches here
        // and the link is kept for the real recovery.
        NeoForge.EVENT_BUS.addListener(EventPriority.LOWEST, (BlockEvent.BreakEvent event) -> onBlockBreak(event));
    }

    private static void onPlayerDeath(LivingDeathEvent event) {
        // Only player deaths are recorded; other entities dying are ignored.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        BlockPos pos = player.blockPosition();
        String dimension = player.serverLevel().dimension().location().toString();
        LINKS.add(new Link(player.getUUID(), dimension, pos.getX(), pos.getY(), pos.getZ()));
        // Saved right away, so the death is still on disk if the server stops before the grave is
        // broken.
        savePersistedLinks();
    }

    private static void onBlockBreak(BlockEvent.BreakEvent event) {
        if (!(event.getPlayer() instanceof ServerPlayer player)) return;
        ResourceLocation blockId = BuiltInRegistries.BLOCK.getKey(event.getState().getBlock());
        // Matches any block path containing "grave" not followed by "l". For example,
        // "player_grave" matches, while "gravel" and "suspicious_gravel" do not. The namespace is
        // not checked.
        if (blockId == null || !blockId.getPath().matches(".*grave(?!l).*")) return;

        BlockPos gravePos = event.getPos();
        String dimension = player.serverLevel().dimension().location().toString();
        Link nearest = null;
        long bestDistSq = Long.MAX_VALUE;
        for (Link link : LINKS) {
            if (!link.player().equals(player.getUUID()) || !link.dimension().equals(dimension)) continue;
            // Widened to long before subtracting, so the differences and their squares cannot
            // overflow int. Example: death 100,64,200 and grave 102,70,190 give 4 + 36 + 100 =
            // 140, against a limit of 128 * 128 = 16384.
            long dx = (long) link.x() - gravePos.getX();
            long dy = (long) link.y() - gravePos.getY();
            long dz = (long) link.z() - gravePos.getZ();
            long distSq = dx * dx + dy * dy + dz * dz;
            // Graves are usually placed at or just above the death spot; 128 blocks covers graves
            // moved up out of the void or out of lava.
            if (distSq > MAX_LINK_DISTANCE * MAX_LINK_DISTANCE) continue;
            // Strict less-than, so on equal distances the earliest recorded death wins.
            if (distSq < bestDistSq) {
                nearest = link;
                bestDistSq = distSq;
            }
        }

        if (nearest != null) {
            // Removes one equal entry only, so a second death recorded at the same block still
            // waits for its own grave.
            LINKS.remove(nearest);
            savePersistedLinks();
            // Sends the recorded death position, not the grave's, with exact=true.
            PacketDistributor.sendToPlayer(player,
                    new GraveResolvedPayload(nearest.x(), nearest.y(), nearest.z(), dimension, true));
        } else {
            // No recorded death (e.g. it happened before this mod was added): the client falls
            // back to the wider radius around the grave itself.
            PacketDistributor.sendToPlayer(player,
                    new GraveResolvedPayload(gravePos.getX(), gravePos.getY(), gravePos.getZ(), dimension, false));
        }
    }

    /**
     * Replaces the in-memory links with those on disk; a missing file means no links. Called on
     * server start.
     */
    public static void loadPersistedLinks() {
        // Cleared first, so a repeated load never duplicates entries.
        LINKS.clear();
        if (Files.notExists(LINKS_PATH)) return;

        try {
            for (String line : Files.readAllLines(LINKS_PATH, StandardCharsets.UTF_8)) {
                String trimmed = line.trim();
                // Skips the "#" header lines that savePersistedLinks writes.
                if (trimmed.isEmpty() || trimmed.startsWith("#")) continue;
                Link link = parseLink(trimmed);
                if (link == null) {
                    System.err.println("[Tellavia Bootstrap] Ignoring invalid grave link: " + trimmed);
                    continue;
                }
                LINKS.add(link);
            }
            System.out.println("[Tellavia Bootstrap] Grave links loaded: " + LINKS.size());
        } catch (IOException e) {
            // readAllLines fails before any line is added, so the list stays empty here.
            System.err.println("[Tellavia Bootstrap] Could not load " + LINKS_PATH + "; starting without grave links. " + e);
        }
    }

    /**
     * Reads "uuid=dimension,x,y,z"; returns null for any malformed line.
     */
    private static Link parseLink(String line) {
        int separator = line.indexOf('=');
        // Rejects an empty uuid part (the "=" comes first) and an empty value part (the "=" comes
        // last).
        if (separator <= 0 || separator == line.length() - 1) return null;
        // split drops trailing empty strings, so one trailing comma still gives four parts. An
        // extra comma elsewhere gives five, and the line is rejected.
        String[] parts = line.substring(separator + 1).split(",");
        if (parts.length != 4 || parts[0].trim().isEmpty()) return null;
        try {
            UUID player = UUID.fromString(line.substring(0, separator).trim());
            return new Link(player, parts[0].trim(),
                    Integer.parseInt(parts[1].trim()),
                    Integer.parseInt(parts[2].trim()),
                    Integer.parseInt(parts[3].trim()));
        } catch (IllegalArgumentException e) {
            // Covers both a bad UUID and a bad number (NumberFormatException is a subclass).
            return null;
        }
    }

    /**
     * Writes the in-memory list in full. If the write fails, the error is only logged and the
     * links in memory are kept.
     */
    private static void savePersistedLinks() {
        StringBuilder text = new StringBuilder()
                .append("# Tellavia's World - deaths waiting for their grave to be recovered\n")
                .append("# One line per death: player-uuid=dimension,x,y,z\n")
                .append("# Written by the server; entries are removed when the grave is broken.\n");
        for (Link link : LINKS) {
            text.append(link.toLine()).append('\n');
        }
        try {
            // The parent is "config", never null for this two-part path.
            Files.createDirectories(LINKS_PATH.getParent());
            Files.writeString(LINKS_PATH, text.toString(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            System.err.println("[Tellavia Bootstrap] Could not save " + LINKS_PATH + ": " + e);
        }
    }
}
