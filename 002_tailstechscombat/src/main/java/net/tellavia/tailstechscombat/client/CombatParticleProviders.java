/*
 * Registers a sprite-set provider for the wind swoosh particle type on the mod bus, so the client
 * builds WindSwooshParticle instances from that type's sprites whenever the particle is spawned.
 */
package net.tellavia.tailstechscombat.client;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.tellavia.tailstechscombat.init.TailstechsCombatModParticles;

@EventBusSubscriber(modid = "tailstechs_combat", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class CombatParticleProviders {
    private CombatParticleProviders() {
    }

    @SubscribeEvent
    public static void register(RegisterParticleProvidersEvent event) {
        event.registerSpriteSet(TailstechsCombatModParticles.WIND_SWOOSH.get(), WindSwooshParticle.Provider::new);
    }
}
