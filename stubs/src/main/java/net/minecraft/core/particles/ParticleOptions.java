// Stand-in for Minecraft's net.minecraft.core.particles.ParticleOptions, for running the mods without the game.
package net.minecraft.core.particles;

/** What a spawned particle is: its type plus any options the type carries. */
public interface ParticleOptions {
    ParticleType<?> getType();
}
