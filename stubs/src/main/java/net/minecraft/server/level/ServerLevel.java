// Stand-in for Minecraft's net.minecraft.server.level.ServerLevel, for running the mods without the game.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/** A server dimension of one MinecraftServer; its tick advances game time and ticks every entity. */
public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final ServerChunkCache chunkSource;

    /** Every sendParticles call, in order; read by tests and runs. */
    public final List<SentParticles> sentParticles = new ArrayList<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, int viewDistance) {
        super(dimension, false);
        this.server = server;
        this.chunkSource = new ServerChunkCache(viewDistance);
    }

    public ServerChunkCache getChunkSource() {
        return chunkSource;
    }

    @Override
    public RecipeManager getRecipeManager() {
        return server.getRecipeManager();
    }

    public GameRules getGameRules() {
        return server.getGameRules();
    }

    /** Records the particles the server would send to nearby clients; returns how many were sent. */
    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count,
            double xDist, double yDist, double zDist, double speed) {
        // Minecraft returns how many players received the particles. This stub returns the
        // requested count even when no player is near.
        sentParticles.add(new SentParticles(particle, x, y, z, count, xDist, yDist, zDist, speed));
        return count;
    }

    /**
     * One game tick: game time advances, then each entity ticks between its tick events
     * (EntityTickEvent.Pre, for players PlayerTickEvent.Pre, entity.tick(), PlayerTickEvent.Post,
     * EntityTickEvent.Post). A cancelled EntityTickEvent.Pre skips that entity.
     */
    public void tick() {
        setGameTime(getGameTime() + 1);
        for (Entity entity : List.copyOf(getAllEntities())) {
            if (!getAllEntities().contains(entity)) {
                continue;
            }
            if (NeoForge.EVENT_BUS.post(new EntityTickEvent.Pre(entity)).isCanceled()) {
                continue;
            }
            if (entity instanceof Player player) {
                NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(player));
            }
            entity.tick();
            if (entity instanceof Player player) {
                NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
            }
            NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(entity));
        }
    }

    public record SentParticles(ParticleOptions particle, double x, double y, double z, int count,
            double xDist, double yDist, double zDist, double speed) {
    }
}
