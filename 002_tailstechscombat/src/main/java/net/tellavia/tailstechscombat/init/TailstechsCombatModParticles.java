/*
 * Registers a single particle type, wind_swoosh, in the mod's particle register. Passing false to
 * SimpleParticleType leaves its override-limiter flag off, so the client's usual particle limits
 * apply to it.
 */
package net.tellavia.tailstechscombat.init;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.Registries;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class TailstechsCombatModParticles {
    public static final DeferredRegister<ParticleType<?>> REGISTRY =
            DeferredRegister.create(Registries.PARTICLE_TYPE, "tailstechs_combat");

    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> WIND_SWOOSH =
            REGISTRY.register("wind_swoosh", () -> new SimpleParticleType(false));

    private TailstechsCombatModParticles() {}
}
