/*
 * Tracks stacking bleed on living entities by UUID and deals periodic magic damage while it lasts.
 * apply creates or stacks an entry and mirrors it as a Bleed mob effect. The server-side post-tick
 * handler counts the entry down, pulses damage, and drops it once it expires or the entity dies.
 */
package net.tellavia.tailstechscombat.combat;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.tellavia.tailstechscombat.config.CombatConfig;
import net.tellavia.tailstechscombat.init.TailstechsCombatModMobEffects;

@EventBusSubscriber(modid = "tailstechs_combat")
public final class BleedManager {
    private static final Map<UUID, Bleed> BLEEDS = new ConcurrentHashMap<>();

    private BleedManager() {
    }

    public static void apply(final LivingEntity target) {
        // A new entry starts at one stack, with its first pulse one interval away. A repeat hit
        // adds a stack up to the configured cap and refreshes the duration, but leaves the pulse
        // countdown running.
        final Bleed updated = BLEEDS.compute(target.getUUID(), (ignored, bleed) -> {
            if (bleed == null) return new Bleed(1, CombatConfig.BLEED_DURATION_TICKS.get(), CombatConfig.BLEED_INTERVAL_TICKS.get());
            bleed.stacks = Math.min(CombatConfig.BLEED_MAX_STACKS.get(), bleed.stacks + 1);
            bleed.remainingTicks = CombatConfig.BLEED_DURATION_TICKS.get();
            return bleed;
        });
        // The amplifier is zero-based, so three stacks give amplifier 2. The effect hides
        // particles but shows its icon.
        target.addEffect(new MobEffectInstance(TailstechsCombatModMobEffects.BLEED,
                updated.remainingTicks, updated.stacks - 1, false, false, true));
    }

    @SubscribeEvent
    public static void onEntityTick(final EntityTickEvent.Post event) {
        if (!(event.getEntity() instanceof final LivingEntity living) || living.level().isClientSide()) return;
        final Bleed bleed = BLEEDS.get(living.getUUID());
        if (bleed == null) return;
        // Expiry is checked before the decrement, so an entry that has reached zero is removed on
        // the following tick.
        if (!living.isAlive() || bleed.remainingTicks <= 0) {
            BLEEDS.remove(living.getUUID());
            return;
        }
        bleed.remainingTicks--;
        bleed.untilPulse--;
        if (bleed.untilPulse <= 0) {
            // Damage grows as a power of the stack count: with base 1 and exponent 1.5, four
            // stacks deal 1 * 4^1.5 = 8 per pulse.
            final float pulseDamage = CombatConfig.BLEED_BASE_DAMAGE.get().floatValue()
                    * (float) Math.pow(bleed.stacks, CombatConfig.BLEED_STACK_EXPONENT.get());
            living.hurt(living.damageSources().magic(), pulseDamage);
            bleed.untilPulse = CombatConfig.BLEED_INTERVAL_TICKS.get();
        }
    }

    private static final class Bleed {
        private int stacks;
        private int remainingTicks;
        private int untilPulse;

        private Bleed(final int stacks, final int remainingTicks, final int untilPulse) {
            this.stacks = stacks;
            this.remainingTicks = remainingTicks;
            this.untilPulse = untilPulse;
        }
    }
}
