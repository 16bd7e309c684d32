// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientLevel, for running the mods without the game.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;

/**
 * The client's copy of a dimension. It holds the client's own players (LocalPlayer and
 * RemotePlayers) and sees the server level's other entities as they are, as the game's entity
 * packets would show them.
 */
public class ClientLevel extends Level {
    private final Level serverLevel;

    public ClientLevel(ResourceKey<Level> dimension, Level serverLevel) {
        super(dimension, true);
        this.serverLevel = serverLevel;
    }

    @Override
    public List<Entity> getAllEntities() {
        List<Entity> all = new ArrayList<>(super.getAllEntities());
        if (serverLevel != null) {
            for (Entity entity : serverLevel.getAllEntities()) {
                if (!(entity instanceof Player)) all.add(entity);
            }
        }
        return all;
    }

    @Override
    public long getGameTime() {
        return serverLevel != null ? serverLevel.getGameTime() : super.getGameTime();
    }

    /** The recipes the server sent. */
    @Override
    public RecipeManager getRecipeManager() {
        return Minecraft.getInstance().getConnection().getRecipeManager();
    }

    /** Recorded like any level's particles, and spawned in the particle engine. */
    @Override
    public void addParticle(ParticleOptions particle, double x, double y, double z,
            double xSpeed, double ySpeed, double zSpeed) {
        super.addParticle(particle, x, y, z, xSpeed, ySpeed, zSpeed);
        // Always created here; Minecraft may drop particles by distance or the particle setting.
        Minecraft.getInstance().particleEngine.createParticle(particle, x, y, z, xSpeed, ySpeed, zSpeed);
    }
}
