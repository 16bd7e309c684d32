/*
 * Implements the halberd's hook. performHookPull checks a server player and a nearby non-player
 * living target, then computes a horizontal pull that is rotated clockwise and optionally blended
 * toward a direct pull or a camera-steered aim. It then sets the target's velocity, slows it and
 * stores a HookControl in ACTIVE_HOOKS under the player's UUID. tickHookControl counts that record
 * down by one per call and drops it when the target dies, leaves range or runs out of ticks. While
 * the record exists, preventHookRetaliation cancels damage the hooked target deals to the player,
 * and logout clears the record.
 */
package net.tellavia.tailstechscombat.combat;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.tellavia.tailstechscombat.config.CombatConfig;
import net.tellavia.tailstechscombat.item.HeavyWeaponItem;

@EventBusSubscriber(modid = "tailstechs_combat")
public final class HalberdCombat {
	public static final int ONE_HANDED_SWING = 6;

	/**
	 * The four two-handed codes are consecutive, which the range check in isTwoHandedSwing depends
	 * on.
	 */
	public static final int TWO_HANDED_SWING_1 = 7;
	public static final int TWO_HANDED_SWING_2 = 8;
	public static final int TWO_HANDED_SWING_3 = 9;
	public static final int TWO_HANDED_SWING_4 = 10;
	/**
	 * Holds at most one active hook per player UUID; a new hook overwrites the previous entry.
	 */
	private static final Map<UUID, HookControl> ACTIVE_HOOKS = new ConcurrentHashMap<>();

	private HalberdCombat() {
	}

	public static boolean isTwoHandedSwing(int attackType) {
		return attackType >= TWO_HANDED_SWING_1 && attackType <= TWO_HANDED_SWING_4;
	}

	/**
	 * Any code other than 7, 8 or 9 falls to the default of 16, so swing 4 and every other code
	 * get 16 ticks.
	 */
	public static int totalTicks(int attackType) {
		return switch (attackType) {
			case TWO_HANDED_SWING_1 -> 10;
			case TWO_HANDED_SWING_2 -> 6;
			case TWO_HANDED_SWING_3 -> 20;
			default -> 16;
		};
	}

	/**
	 * Window bounds come from CombatAnimationTimings in seconds; as in activeEnd, any code that is
	 * not listed uses swing 4's value.
	 */
	public static double activeStart(int attackType) {
		return switch (attackType) {
			case TWO_HANDED_SWING_1 -> CombatAnimationTimings.HALBERD_TWO_HANDED_SWING_1_ACTIVE_START_SECONDS;
			case TWO_HANDED_SWING_2 -> CombatAnimationTimings.HALBERD_TWO_HANDED_SWING_2_ACTIVE_START_SECONDS;
			case TWO_HANDED_SWING_3 -> CombatAnimationTimings.HALBERD_TWO_HANDED_SWING_3_ACTIVE_START_SECONDS;
			default -> CombatAnimationTimings.HALBERD_TWO_HANDED_SWING_4_ACTIVE_START_SECONDS;
		};
	}

	public static double activeEnd(int attackType) {
		return switch (attackType) {
			case TWO_HANDED_SWING_1 -> CombatAnimationTimings.HALBERD_TWO_HANDED_SWING_1_ACTIVE_END_SECONDS;
			case TWO_HANDED_SWING_2 -> CombatAnimationTimings.HALBERD_TWO_HANDED_SWING_2_ACTIVE_END_SECONDS;
			case TWO_HANDED_SWING_3 -> CombatAnimationTimings.HALBERD_TWO_HANDED_SWING_3_ACTIVE_END_SECONDS;
			default -> CombatAnimationTimings.HALBERD_TWO_HANDED_SWING_4_ACTIVE_END_SECONDS;
		};
	}

	public static void performHookPull(ServerPlayer player, int targetEntityId, boolean closePull, float controlStrength, float cameraYaw) {
		// Only a living player with a halberd in the main hand, an empty off hand and no shield
		// can hook; heavyFamily returns null for non-heavy items, which also fails the family
		// check.
		if (!player.isAlive()
				|| LongswordWeapons.hasShieldEquipped(player)
				|| LongswordWeapons.heavyFamily(player.getMainHandItem()) != HeavyWeaponItem.Family.HALBERD
				|| !player.getOffhandItem().isEmpty()) {
			return;
		}

		Entity entity = player.level().getEntity(targetEntityId);
		// Players can never be hooked, only other living entities.
		if (!(entity instanceof LivingEntity target) || target instanceof Player || !target.isAlive()) {
			return;
		}

		double maxRange = CombatConfig.HALBERD_HOOK_REACH.get();
		// Compares squared distances to avoid a square root; with reach 4 the limit is 5.5 blocks,
		// or 30.25 squared.
		if (player.distanceToSqr(target) > (maxRange + 1.5D) * (maxRange + 1.5D)) {
			return;
		}

		Vec3 chestCenter = target.getBoundingBox().getCenter();
		// The player anchor sits at 42% of the player's height, but only its horizontal offset
		// from the target centre is used.
		Vec3 playerChest = player.position().add(0.0D, player.getBbHeight() * 0.42D, 0.0D);
		Vec3 defaultToPlayer = new Vec3(playerChest.x - chestCenter.x, 0.0D, playerChest.z - chestCenter.z);
		double defaultDistance = defaultToPlayer.length();
		// A target almost exactly level with the player horizontally has no usable direction to
		// pull along.
		if (defaultDistance <= 0.01D) {
			return;
		}

		// Non-finite client values fall back to zero control and the player's own yaw; control is
		// clamped to 0..1.
		double clampedControl = Float.isFinite(controlStrength) ? Math.clamp(controlStrength, 0.0F, 1.0F) : 0.0D;
		float availableYaw = Float.isFinite(cameraYaw) ? cameraYaw : player.getYRot();
		Vec3 defaultDirection = defaultToPlayer.normalize();
		Vec3 clockwiseDirection = rotateClockwise(
				defaultDirection,
				CombatConfig.HALBERD_HOOK_CLOCKWISE_ROTATION_DEGREES.get()
		);
		double baseOvershoot = CombatConfig.HALBERD_HOOK_OVERSHOOT_DISTANCE.get();
		Vec3 pullDirection = clockwiseDirection;
		// By default the target overshoots the player; for example, 3 blocks away with an
		// overshoot of 2 gives a travel of 5.
		double travelDistance = defaultDistance + baseOvershoot;
		double pullSpeed = CombatConfig.HALBERD_HOOK_PULL_STRENGTH.get();

		if (closePull) {
			// Blend the rotated pull toward a direct pull and shorten the overshoot.
			pullDirection = clockwiseDirection.scale(1.0D - clampedControl).add(defaultDirection.scale(clampedControl)).normalize();
			// With control 0.5, overshoot 2 and distance 3, the travel becomes 3 + 1 = 4.
			travelDistance = defaultDistance + baseOvershoot * (1.0D - clampedControl);
		} else if (clampedControl > 0.0D) {
			// Steer the pull toward a point ahead of the player along the view yaw.
			Vec3 controlledView = Vec3.directionFromRotation(0.0F, availableYaw);
			Vec3 screenControlledDirection = controlledView.multiply(1.0D, 0.0D, 1.0D).normalize();
			// The aim point lies ahead of the player along the yaw, at 1x the overshoot with no
			// control and 2.5x at full control.
			Vec3 screenAimPoint = playerChest.add(screenControlledDirection.scale(baseOvershoot * (1.0D + 1.50D * clampedControl)));
			Vec3 toScreenAim = screenAimPoint.subtract(chestCenter).normalize();
			pullDirection = clockwiseDirection.scale(1.0D - clampedControl).add(toScreenAim.scale(clampedControl)).normalize();
			// Travel distance is interpolated by control, and full control raises the speed cap by
			// 65%.
			travelDistance = travelDistance * (1.0D - clampedControl) + chestCenter.distanceTo(screenAimPoint) * clampedControl;
			pullSpeed *= 1.0D + 0.65D * clampedControl;
		}

		// Speed grows with the travel distance, capped by the configured pull strength.
		double speed = Math.min(pullSpeed, 0.38D + travelDistance * 0.22D);
		// For a travel of 3 the formula gives 0.38 + 0.66 = 1.04, so any configured pull strength
		// below that becomes the speed.
		Vec3 pull = pullDirection.scale(speed);
		// Dismounts the target so the velocity below acts on the target itself.
		if (target.isPassenger()) {
			target.stopRiding();
		}
		// Horizontal motion is replaced outright; vertical motion is kept if it is already higher
		// than the configured lift.
		target.setDeltaMovement(
				pull.x,
				Math.max(target.getDeltaMovement().y, CombatConfig.HALBERD_HOOK_VERTICAL_MOTION.get()),
				pull.z
		);
		// Flags the entity so its changed velocity is sent to clients.
		target.hurtMarked = true;

		int slowTicks = CombatConfig.HALBERD_HOOK_SLOWNESS_TICKS.get();
		if (slowTicks > 0) {
			// Applies slowness with ambient off, particles off and the icon shown; a tick count of
			// zero or less skips it.
			target.addEffect(new MobEffectInstance(
					MobEffects.MOVEMENT_SLOWDOWN,
					slowTicks,
					CombatConfig.HALBERD_HOOK_SLOWNESS_AMPLIFIER.get(),
					false,
					false,
					true
			));
		}

		int controlTicks = CombatConfig.HALBERD_HOOK_CONTROL_TICKS.get();
		if (controlTicks > 0) {
			// With zero control ticks nothing is stored, so retaliation is not blocked and no
			// countdown runs.
			ACTIVE_HOOKS.put(player.getUUID(), new HookControl(target.getId(), controlTicks));
		}
	}

	/**
	 * Each call uses up one tick of the player's hook; without calls the entry stays until logout.
	 */
	public static void tickHookControl(ServerPlayer player) {
		HookControl control = ACTIVE_HOOKS.get(player.getUUID());
		if (control == null) {
			return;
		}

		Entity entity = player.level().getEntity(control.targetEntityId());
		// The range here is looser than for the pull itself: with reach 4, the hook breaks beyond
		// 11 blocks.
		double maxRange = CombatConfig.HALBERD_HOOK_REACH.get() * 2.0D + 3.0D;
		if (!player.isAlive()
				|| !(entity instanceof LivingEntity target)
				|| !target.isAlive()
				|| player.distanceToSqr(target) > maxRange * maxRange) {
			ACTIVE_HOOKS.remove(player.getUUID());
			return;
		}

		// HookControl is immutable, so the count is replaced with a new record. A 3-tick hook is
		// stored again with 2, then 1, and is removed on the third call.
		if (control.remainingTicks() <= 1) {
			ACTIVE_HOOKS.remove(player.getUUID());
		} else {
			ACTIVE_HOOKS.put(player.getUUID(), new HookControl(control.targetEntityId(), control.remainingTicks() - 1));
		}
	}

	@SubscribeEvent
	public static void preventHookRetaliation(LivingIncomingDamageEvent event) {
		if (!(event.getEntity() instanceof ServerPlayer player)) {
			return;
		}
		HookControl control = ACTIVE_HOOKS.get(player.getUUID());
		// Matches the source's causing entity by entity id, so only damage traced to the hooked
		// target is cancelled; other attackers still hit.
		if (control != null && event.getSource().getEntity() != null && event.getSource().getEntity().getId() == control.targetEntityId()) {
			// The hooked target cannot damage the player while the hook control lasts.
			event.setCanceled(true);
		}
	}

	@SubscribeEvent
	public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
		// Drops the hook so a stale entry does not persist after the player leaves.
		ACTIVE_HOOKS.remove(event.getEntity().getUUID());
	}

	/**
	 * Rotates about the vertical axis by -degrees: at 90, east (1,0,0) becomes south (0,0,1). The
	 * vertical part is discarded and the result renormalised.
	 */
	private static Vec3 rotateClockwise(Vec3 direction, double degrees) {
		double radians = Math.toRadians(-degrees);
		double sine = Math.sin(radians);
		double cosine = Math.cos(radians);
		return new Vec3(
				direction.x * cosine + direction.z * sine,
				0.0D,
				-direction.x * sine + direction.z * cosine
		).normalize();
	}

	/**
	 * Stores the target as an entity id, resolved in the player's level on each tick and damage
	 * check.
	 */
	private record HookControl(int targetEntityId, int remainingTicks) {
	}
}
