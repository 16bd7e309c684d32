package net.tellavia.tailstechscombat.combat;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.tellavia.tailstechscombat.config.CombatConfig;
import net.tellavia.tailstechscombat.init.TailstechsCombatModMobEffects;

/**
 * Derives one of the four melee stances from what the player holds. A combat weapon in the main
 * hand with an empty off hand is two-handed, with anything else in the off hand it is one-handed,
 * and a combat weapon paired with a shield in either hand is shielded. The matching stance effect
 * is kept on the player, and the stance drives the one-handed stamina regeneration multiplier,
 * the two-handed damage bonus and the shielded damage reduction.
 */
@EventBusSubscriber(modid = "tailstechs_combat")
public final class StanceManager {
	private StanceManager() {
	}

	public enum Stance {
		/* No combat weapon in the main hand and no weapon-and-shield pair */
		NONE,
		/* Combat weapon in the main hand, off hand empty */
		TWO_HANDED,
		/* Combat weapon in the main hand, something else in the off hand */
		ONE_HANDED,
		/* Combat weapon in one hand and a shield in the other */
		SHIELDED
	}

	/* Stance granted by the player's held items */
	public static Stance stance(Player player) {
		ItemStack mainHand = player.getMainHandItem();
		ItemStack offHand = player.getOffhandItem();
		boolean mainWeapon = LongswordWeapons.isCombatWeapon(mainHand);
		boolean offWeapon = LongswordWeapons.isCombatWeapon(offHand);
		boolean mainShield = LongswordWeapons.isShield(mainHand);
		boolean offShield = LongswordWeapons.isShield(offHand);

		/* Weapon in one hand and a shield in the other: shielded stance, whichever hand holds the weapon */
		if ((mainWeapon && offShield) || (offWeapon && mainShield)) {
			return Stance.SHIELDED;
		}
		// Reached only when the weapon-and-shield check failed, so an off-hand weapon without a
		// shield in the main hand still gives no stance.
		if (!mainWeapon) {
			return Stance.NONE;
		}
		// Any non-empty off hand, including a second combat weapon, makes the stance one-handed;
		// only an empty off hand is two-handed.
		return offHand.isEmpty() ? Stance.TWO_HANDED : Stance.ONE_HANDED;
	}

	/* Stamina regeneration multiplier granted by the weapon stance */
	public static float staminaRegenerationMultiplier(Player player) {
		// Every other stance, NONE included, leaves regeneration unscaled at 1.0.
		return stance(player) == Stance.ONE_HANDED ? CombatConfig.STANCE_ONE_HANDED_REGEN_MULTIPLIER.get().floatValue() : 1.0f;
	}

	/* Keeps exactly the matching stance effect applied to the player */
	@SubscribeEvent
	public static void onPlayerTick(PlayerTickEvent.Post event) {
		// Effects are managed only on the server side; client-side players are skipped.
		if (!(event.getEntity() instanceof ServerPlayer player)) {
			return;
		}

		updateEffect(player, stance(player));
	}

	/* Two-handed: bonus damage on the player's own attacks. Shielded: extra damage reduction */
	@SubscribeEvent
	public static void onIncomingDamage(LivingIncomingDamageEvent event) {
		/* Two-handed stance boosts direct hits dealt while the player is attacking */
		if (event.getSource().getEntity() instanceof ServerPlayer player && player.isAlive() && event.getSource().getDirectEntity() == player
				&& StaminaManager.get(player).attacking() && stance(player) == Stance.TWO_HANDED) {
			// Applies only when the player is the direct entity, so projectiles the player fired
			// are not boosted.
			event.setAmount(event.getAmount() * CombatConfig.STANCE_TWO_HANDED_DAMAGE_MULTIPLIER.get().floatValue());
		}
		// Needs an attacking entity: environmental damage and damage tagged as bypassing shields
		// are not reduced. Both blocks can run on one event, and each scales the amount left by
		// the one before.
		if (event.getEntity() instanceof ServerPlayer player && event.getSource().getEntity() != null && !event.getSource().is(DamageTypeTags.BYPASSES_SHIELD) && stance(player) == Stance.SHIELDED) {
			// A configured reduction of 0.25 turns 8 damage into 6; a value above 1 would make the
			// amount negative.
			event.setAmount(event.getAmount() * (1.0f - CombatConfig.STANCE_SHIELDED_DAMAGE_REDUCTION.get().floatValue()));
		}
	}

	/* Ensures only the matching stance effect is present */
	private static void updateEffect(ServerPlayer player, Stance stance) {
		boolean correct = switch (stance) {
			case NONE -> !hasAnyStanceEffect(player);
			case TWO_HANDED -> player.hasEffect(TailstechsCombatModMobEffects.TWO_HANDED_STANCE);
			case ONE_HANDED -> player.hasEffect(TailstechsCombatModMobEffects.ONE_HANDED_STANCE);
			case SHIELDED -> player.hasEffect(TailstechsCombatModMobEffects.SHIELDED_STANCE);
		};
		// Having the right effect is not enough: a stray second stance effect still forces the
		// full reset, so the player ends with at most one.
		if (correct && activeStanceEffectCount(player) == (stance == Stance.NONE ? 0 : 1)) {
			return;
		}

		// All three are cleared before re-adding, so switching stance never leaves the old effect
		// behind.
		player.removeEffect(TailstechsCombatModMobEffects.TWO_HANDED_STANCE);
		player.removeEffect(TailstechsCombatModMobEffects.ONE_HANDED_STANCE);
		player.removeEffect(TailstechsCombatModMobEffects.SHIELDED_STANCE);
		switch (stance) {
			case TWO_HANDED -> add(player, TailstechsCombatModMobEffects.TWO_HANDED_STANCE);
			case ONE_HANDED -> add(player, TailstechsCombatModMobEffects.ONE_HANDED_STANCE);
			case SHIELDED -> add(player, TailstechsCombatModMobEffects.SHIELDED_STANCE);
			case NONE -> {
			}
		}
	}

	private static void add(ServerPlayer player, Holder<MobEffect> effect) {
		// Duration -1 makes the effect last until removed, amplifier 0, no ambient flag, no
		// particles, icon shown.
		player.addEffect(new MobEffectInstance(effect, -1, 0, false, false, true));
	}

	/* True when any stance effect is present */
	private static boolean hasAnyStanceEffect(Player player) {
		return activeStanceEffectCount(player) > 0;
	}

	/* Number of stance effects currently active on the player */
	private static int activeStanceEffectCount(Player player) {
		int count = 0;
		if (player.hasEffect(TailstechsCombatModMobEffects.TWO_HANDED_STANCE)) {
			count++;
		}
		if (player.hasEffect(TailstechsCombatModMobEffects.ONE_HANDED_STANCE)) {
			count++;
		}
		if (player.hasEffect(TailstechsCombatModMobEffects.SHIELDED_STANCE)) {
			count++;
		}
		return count;
	}
}
