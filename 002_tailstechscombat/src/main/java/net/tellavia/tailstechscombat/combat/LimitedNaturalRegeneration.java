/*
 * Replaces natural healing with capped, timed regeneration. On each server player tick, a
 * per-player timer counts up while the player is below the health cap and has enough food. When
 * the interval elapses, a configured amount is healed and exhaustion is added. Any tick that fails
 * the conditions resets the timer, and logout clears it.
 */
package net.tellavia.tailstechscombat.combat;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.food.FoodData;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.tellavia.tailstechscombat.config.CombatConfig;

@EventBusSubscriber(modid = "tailstechs_combat")
public final class LimitedNaturalRegeneration {
	/**
	 * Ticks accumulated per player; a missing entry counts as zero.
	 */
	private static final Map<UUID, Integer> REGEN_TIMERS = new HashMap<>();

	private LimitedNaturalRegeneration() {
	}

	@SubscribeEvent
	public static void onPlayerTick(PlayerTickEvent.Post event) {
		if (!(event.getEntity() instanceof ServerPlayer player)) {
			return;
		}

		UUID playerId = player.getUUID();
		// When the setting is off, the handler does nothing and forgets any progress.
		if (!CombatConfig.DISABLE_NATURAL_REGENERATION.get()) {
			REGEN_TIMERS.remove(playerId);
			return;
		}

		float configuredCap = CombatConfig.LIMITED_NATURAL_REGEN_HEALTH_CAP.get().floatValue();
		// The cap never exceeds max health, and a configured cap of 0 or less disables healing
		// entirely.
		float effectiveCap = Math.min(configuredCap, player.getMaxHealth());
		FoodData foodData = player.getFoodData();
		int foodLevel = foodData.getFoodLevel();
		float saturationLevel = foodData.getSaturationLevel();
		boolean canRegenerate = configuredCap > 0.0F
				&& player.isAlive()
				&& !player.isSpectator()
				&& player.getHealth() < effectiveCap
				&& foodLevel >= CombatConfig.FOOD_NEEDED_TO_HEAL.get();
		// Full hunger with remaining saturation uses the fast interval.
		boolean canUseSaturationHealing = foodLevel == 20
				&& saturationLevel > 0.0F
				&& CombatConfig.ENABLE_FAST_SATURATION_REGEN.get();

		if (!canRegenerate) {
			REGEN_TIMERS.remove(playerId);
			return;
		}

		// With an interval of 80, the heal happens on the 80th consecutive eligible tick, then the
		// timer restarts at 0.
		int elapsedTicks = REGEN_TIMERS.getOrDefault(playerId, 0) + 1;
		int interval = canUseSaturationHealing
				? CombatConfig.LIMITED_NATURAL_REGEN_FAST_INTERVAL_TICKS.get()
				: CombatConfig.LIMITED_NATURAL_REGEN_INTERVAL_TICKS.get();
		if (elapsedTicks < interval) {
			REGEN_TIMERS.put(playerId, elapsedTicks);
			return;
		}

		REGEN_TIMERS.put(playerId, 0);
		float configuredAmount = CombatConfig.LIMITED_NATURAL_REGEN_HEAL_AMOUNT.get().floatValue();
		float amountToCap = effectiveCap - player.getHealth();
		// The heal is trimmed to the cap: at 17 health with a cap of 18 and an amount of 2, only 1
		// is healed. Exhaustion is charged only when something is healed.
		float healAmount = Math.min(configuredAmount, amountToCap);
		if (healAmount > 0.0F) {
			player.heal(healAmount);
			player.getFoodData().addExhaustion(CombatConfig.LIMITED_NATURAL_REGEN_EXHAUSTION.get().floatValue());
		}
	}

	@SubscribeEvent
	public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
		REGEN_TIMERS.remove(event.getEntity().getUUID());
	}
}
