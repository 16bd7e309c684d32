/*
 * Applies server-wide combat settings from CombatConfig. On server start it sets difficulty and
 * natural regeneration, and on each incoming damage it scales fall damage.
 */
package net.tellavia.tailstechscombat.combat;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.GameRules;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.tellavia.tailstechscombat.config.CombatConfig;

@EventBusSubscriber(modid = "tailstechs_combat")
public final class FixedDifficultyManager {
    private FixedDifficultyManager() {
    }

    @SubscribeEvent
    public static void onServerStarted(final ServerStartedEvent event) {
        // With the override on, difficulty is forced to Hard and locked. With it off, only the
        // lock is lifted and the current difficulty stays.
        if (CombatConfig.OVERRIDE_DIFFICULTY.get()) {
            event.getServer().setDifficulty(Difficulty.HARD, true);
            event.getServer().setDifficultyLocked(true);
        } else {
            event.getServer().setDifficultyLocked(false);
        }
        final boolean limitedNaturalRegen = CombatConfig.DISABLE_NATURAL_REGENERATION.get();
        // Natural regeneration is set to the inverse of the config flag on the overworld's game
        // rules at every start.
        event.getServer().overworld().getGameRules()
                .getRule(GameRules.RULE_NATURAL_REGENERATION).set(!limitedNaturalRegen, event.getServer());
    }

    @SubscribeEvent
    public static void onIncomingDamage(final LivingIncomingDamageEvent event) {
        if (event.getSource().is(DamageTypeTags.IS_FALL)) {
            // Any damage tagged as fall is scaled, so 10 damage with a multiplier of 0.5 becomes
            // 5.
            event.setAmount(event.getAmount() * CombatConfig.FALL_DAMAGE_MULTIPLIER.get().floatValue());
        }
    }
}
