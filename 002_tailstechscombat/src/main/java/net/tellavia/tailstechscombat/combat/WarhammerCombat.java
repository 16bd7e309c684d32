package net.tellavia.tailstechscombat.combat;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.tellavia.tailstechscombat.config.CombatConfig;
import net.tellavia.tailstechscombat.item.HeavyWeaponItem;

/**
 * Resolves the warhammer smash: a shockwave in front of the player that damages and knocks back
 * every non-player target in range, hitting hardest at the center. The smash needs a warhammer in
 * the main hand, an empty off hand and no shield equipped.
 */
public final class WarhammerCombat {
	private WarhammerCombat() {
	}

	/* Performs one warhammer smash with the main-hand warhammer */
	public static void performSmash(ServerPlayer player) {
		// Checks the shield before the weapon, so an equipped shield cancels the smash whichever
		// hand holds it.
		if (!player.isAlive()
				|| LongswordWeapons.hasShieldEquipped(player)
		) {
			return;
		}
		if (!(player.getMainHandItem().getItem() instanceof HeavyWeaponItem weapon)
				|| weapon.family() != HeavyWeaponItem.Family.WARHAMMER) {
			return;
		}
		/* The smash needs an empty off hand */
		if (!player.getOffhandItem().isEmpty()) {
			return;
		}

		ServerLevel level = player.serverLevel();
		// Vertical look is dropped so the impact point stays level with the player; looking
		// straight up or down leaves a near-zero vector.
		Vec3 direction = player.getLookAngle().multiply(1.0, 0.0, 1.0);
		if (direction.lengthSqr() < 1.0E-8) {
			// Falls back to the body yaw so normalize never runs on a zero vector.
			direction = Vec3.directionFromRotation(0.0f, player.getYRot());
		}
		direction = direction.normalize();
		Vec3 impact = player.position().add(direction.scale(CombatConfig.WARHAMMER_SMASH_FORWARD_OFFSET.get()));
		double radius = CombatConfig.WARHAMMER_SMASH_RADIUS.get();
		double reach = CombatConfig.WARHAMMER_SMASH_VERTICAL_REACH.get();
		// The box is a square column; the horizontal distance check below trims it to a circle.
		AABB area = new AABB(impact.x - radius, impact.y - reach, impact.z - radius,
				impact.x + radius, impact.y + reach, impact.z + radius);

		// Damage is taken from the weapon's configured value, not from the player's attack
		// attribute, so the cooldown and strength effects don't count.
		double attackDamage = weapon.configuredAttackDamage() * CombatConfig.WARHAMMER_SMASH_DAMAGE_MULTIPLIER.get();
		ItemStack weaponStack = player.getMainHandItem();
		DamageSource damageSource = player.damageSources().playerAttack(player);
		// Each Knockback level adds 0.5 to the base knockback strength.
		double enchantedKnockback = 0.5 * CombatEnchantments.level(weaponStack, Enchantments.KNOCKBACK);
		/* Non-player targets only: the shockwave never strikes other players */
		for (LivingEntity target : level.getEntitiesOfClass(LivingEntity.class, area, entity -> entity.isAlive() && entity != player && !(entity instanceof Player))) {
			double dx = target.getX() - impact.x;
			double dz = target.getZ() - impact.z;
			double horizontalDistance = Math.sqrt(dx * dx + dz * dz);
			// Distance is horizontal only; height is bounded solely by the vertical reach of the
			// box.
			if (horizontalDistance >= radius || !player.hasLineOfSight(target)) {
				continue;
			}

			/* The blast thins out with range so the center of the impact hits hardest */
			double falloff = 1.0 - horizontalDistance / radius;
			// Interpolates from the minimum multiplier at the edge up to 1.0 at the center; with a
			// minimum of 0.4, a target halfway out gets 0.4 + 0.6 * 0.5 = 0.7.
			double falloffMultiplier = CombatConfig.WARHAMMER_SMASH_MINIMUM_DAMAGE_MULTIPLIER.get()
					+ (1.0 - CombatConfig.WARHAMMER_SMASH_MINIMUM_DAMAGE_MULTIPLIER.get()) * falloff;
			float enchanted = EnchantmentHelper.modifyDamage(level, weaponStack, target, damageSource, (float) (attackDamage * falloffMultiplier));
			/* Scale the damage so the target's armor counts only partly against the smash */
			float damage = armorAdjustedDamage(target, enchanted);

			/* Optionally ignore the hurt cooldown so every target takes the hit */
			if (CombatConfig.COMBAT_WEAPON_BYPASS_HURT_COOLDOWN.get()) {
				// Clearing the timer right before the hit lets a target hurt moments earlier still
				// take the smash.
				target.invulnerableTime = 0;
			}
			// A rejected hit skips the enchantment effects and the knockback for that target only;
			// durability is still spent once per smash.
			if (!target.hurt(damageSource, damage)) {
				continue;
			}

			EnchantmentHelper.doPostAttackEffects(level, target, damageSource);
			/* Hammered foes are thrown away from the impact point with an upward kick */
			double strength = (CombatConfig.WARHAMMER_SMASH_KNOCKBACK.get() + enchantedKnockback) * (0.35 + 0.65 * falloff);
			// A target standing on the impact point would get a zero knockback vector, so the
			// smash direction is used instead.
			if (horizontalDistance < 1.0E-4) {
				dx = direction.x;
				dz = direction.z;
			}
			// knockback pushes away from the given vector, so it gets negated offsets to throw
			// targets outward from the impact point.
			target.knockback(strength, -dx, -dz);
			Vec3 movement = target.getDeltaMovement();
			// Only raises the upward speed; a target already rising faster keeps its own.
			target.setDeltaMovement(movement.x, Math.max(movement.y, CombatConfig.WARHAMMER_SMASH_VERTICAL_KNOCKBACK.get() * falloff), movement.z);
			// Flags the changed velocity to be sent to clients.
			target.hurtMarked = true;
		}

		// Runs even if nothing was hit, so every smash costs one durability point.
		player.getMainHandItem().hurtAndBreak(1, player, EquipmentSlot.MAINHAND);
		spawnShockwave(level, impact, radius);
		level.playSound(null, impact.x, impact.y, impact.z, SoundEvents.GENERIC_EXPLODE, SoundSource.PLAYERS, 1.15f, 0.72f);
	}

	/* Rescales damage by the ratio between the armor result at reduced effective armor and the normal armor result */
	private static float armorAdjustedDamage(LivingEntity target, float baseDamage) {
		float armor = target.getArmorValue();
		float toughness = (float) target.getAttributeValue(Attributes.ARMOR_TOUGHNESS);
		float vanilla = damageAfterArmor(baseDamage, armor, toughness);
		float penetrated = damageAfterArmor(baseDamage, armor * armorEffectiveness(armor), toughness);
		// Returns the damage that, after the usual armor reduction, lands as much as the reduced
		// armor would allow. With little or no damage left after armor the ratio is skipped to
		// avoid dividing by near zero.
		return vanilla > 0.001f ? baseDamage * penetrated / vanilla : baseDamage;
	}

	/* Fraction of the target's armor that still counts: 1.0 at no armor, moving linearly toward the configured
	 * effectiveness as the armor approaches the full-penetration value. */
	public static float armorEffectiveness(float armorValue) {
		float fullPenetrationArmor = CombatConfig.WARHAMMER_FULL_PENETRATION_ARMOR.get().floatValue();
		// Armor at or above the full-penetration value gives exposure 1. With a threshold of 20
		// and an effectiveness of 0.5, armor 10 still counts at 0.75.
		float exposure = Math.clamp(armorValue / fullPenetrationArmor, 0.0f, 1.0f);
		float cap = CombatConfig.WARHAMMER_ARMOR_EFFECTIVENESS.get().floatValue();
		return 1.0f + (cap - 1.0f) * exposure;
	}

	/* Armor-and-toughness damage formula at a chosen effective armor value:
	 *   effectiveArmor = clamp(armor - damage / (2 + toughness / 4),  armor * 0.2,  20);  damage * (1 - effectiveArmor / 25). */
	private static float damageAfterArmor(float damage, float effectiveArmor, float toughness) {
		float divisor = 2.0f + toughness / 4.0f;
		// Effective armor is the armor minus a share of the damage, never below a fifth of the
		// armor and never above 20, so at most 80% of the damage is removed.
		float effective = Math.clamp(effectiveArmor - damage / divisor, effectiveArmor * 0.2f, 20.0f);
		return damage * (1.0f - effective / 25.0f);
	}

	/* Ground-hugging burst of dust expanding from the impact point */
	private static void spawnShockwave(ServerLevel level, Vec3 impact, double radius) {
		// At least 12 particles, and more on larger radii: a radius of 3 gives 30.
		int points = Math.max(12, (int) Math.ceil(radius * 10.0));
		for (int index = 0; index < points; index++) {
			double angle = 2.0 * Math.PI * index / points;
			double x = Math.cos(angle);
			double z = Math.sin(angle);
			// Each particle starts at 30% of the radius and gets an outward speed along its own
			// angle, so the ring spreads from the center.
			level.sendParticles(ParticleTypes.POOF,
					impact.x + x * radius * 0.3, impact.y + 0.12, impact.z + z * radius * 0.3,
					1,
					x * 0.45, 0.04, z * 0.45,
					0.30);
		}
	}
}
