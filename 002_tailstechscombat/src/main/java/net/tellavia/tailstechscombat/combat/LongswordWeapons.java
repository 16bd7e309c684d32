/*
 * Classifies held items as shields, longswords, rapiers or heavy weapons, and derives stamina
 * costs and shared cooldowns from them. Every cost is a configured base times a material
 * multiplier times the multiplier from CombatEnchantments. Heavy weapons pick their base by
 * family, rapiers use the rapier base, and everything else uses the longsword base. The cooldown
 * helpers walk the whole item registry, so one call covers every item of a kind.
 */
package net.tellavia.tailstechscombat.combat;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.common.ItemAbilities;
import net.tellavia.tailstechscombat.config.CombatConfig;
import net.tellavia.tailstechscombat.item.CombatLongswordItem;
import net.tellavia.tailstechscombat.item.HeavyWeaponItem;
import net.tellavia.tailstechscombat.item.RapierItem;

public final class LongswordWeapons {
	private LongswordWeapons() {
	}

	public static boolean isShield(ItemStack stack) {
		// Anything able to perform the shield-block action counts, not only the vanilla shield.
		return !stack.isEmpty() && stack.canPerformAction(ItemAbilities.SHIELD_BLOCK);
	}

	public static boolean hasShieldEquipped(Player player) {
		return isShield(player.getMainHandItem()) || isShield(player.getOffhandItem());
	}

	public static boolean isLongsword(ItemStack stack) {
		return isLongsword(stack.getItem());
	}

	public static boolean isLongsword(Item item) {
		// Vanilla swords of every tier count as longswords, alongside the mod's own longsword
		// items.
		return item instanceof CombatLongswordItem || isVanillaLongsword(item);
	}

	public static boolean isRapier(ItemStack stack) {
		return stack.getItem() instanceof RapierItem;
	}

	public static boolean isCombatWeapon(ItemStack stack) {
		return isLongsword(stack) || isRapier(stack) || stack.getItem() instanceof HeavyWeaponItem;
	}

	/**
	 * Returns the stamina used by one action with the currently held item.
	 */
	public static float staminaCost(ItemStack stack) {
		float baseCost;
		// The switch has no default, so every Family constant must have a cost case here.
		if (stack.getItem() instanceof HeavyWeaponItem heavy) {
			baseCost = switch (heavy.family()) {
				case CLUB -> CombatConfig.CLUB_ATTACK_COST.get().floatValue();
				case WARHAMMER -> CombatConfig.WARHAMMER_ATTACK_COST.get().floatValue();
				case HALBERD -> CombatConfig.HALBERD_ATTACK_COST.get().floatValue();
			};
		} else {
			// Any non-heavy, non-rapier stack, including an empty hand, is charged the longsword
			// cost.
			baseCost = isRapier(stack)
					? CombatConfig.RAPIER_ATTACK_COST.get().floatValue()
					: CombatConfig.LONGSWORD_ATTACK_COST.get().floatValue();
		}
		// For example, a base of 10, a material multiplier of 1.5 and an enchantment multiplier of
		// 0.8 give 12.
		return baseCost * materialStaminaMultiplier(stack) * CombatEnchantments.staminaCostMultiplier(stack);
	}

	/**
	 * Overload that accepts the player as well; the player is not used.
	 */
	public static float staminaCost(Player player, ItemStack stack) {
		return staminaCost(stack);
	}

	public static HeavyWeaponItem.Family heavyFamily(ItemStack stack) {
		// Returns null for non-heavy items; callers compare the result against a family, which
		// null never equals.
		return stack.getItem() instanceof HeavyWeaponItem heavy ? heavy.family() : null;
	}

	public static float rapierBackstepCost(ItemStack stack) {
		return CombatConfig.RAPIER_BACKSTEP_COST.get().floatValue()
				* materialStaminaMultiplier(stack)
				* CombatEnchantments.staminaCostMultiplier(stack);
	}

	public static float rapierBackstepCost(Player player, ItemStack stack) {
		return rapierBackstepCost(stack);
	}

	public static float halberdHookCost(ItemStack stack) {
		return CombatConfig.HALBERD_HOOK_COST.get().floatValue()
				* materialStaminaMultiplier(stack)
				* CombatEnchantments.staminaCostMultiplier(stack);
	}

	public static float halberdHookCost(Player player, ItemStack stack) {
		return halberdHookCost(stack);
	}

	public static float warhammerSmashCost(ItemStack stack) {
		return CombatConfig.WARHAMMER_SMASH_STAMINA_COST.get().floatValue()
				* materialStaminaMultiplier(stack)
				* CombatEnchantments.staminaCostMultiplier(stack);
	}

	public static float warhammerSmashCost(Player player, ItemStack stack) {
		return warhammerSmashCost(stack);
	}

	public static void addRapierCooldown(Player player, int ticks) {
		// Cooldowns are tracked per item, so every registered rapier is put on cooldown and
		// switching to a different rapier does not avoid it.
		for (Item item : BuiltInRegistries.ITEM) {
			if (item instanceof RapierItem) {
				player.getCooldowns().addCooldown(item, ticks);
			}
		}
	}

	public static void addHalberdCooldown(Player player, int ticks) {
		for (Item item : BuiltInRegistries.ITEM) {
			if (item instanceof HeavyWeaponItem heavy
					&& heavy.family() == HeavyWeaponItem.Family.HALBERD) {
				player.getCooldowns().addCooldown(item, ticks);
			}
		}
	}

	public static void addWarhammerCooldown(Player player, int ticks) {
		for (Item item : BuiltInRegistries.ITEM) {
			if (item instanceof HeavyWeaponItem heavy
					&& heavy.family() == HeavyWeaponItem.Family.WARHAMMER) {
				player.getCooldowns().addCooldown(item, ticks);
			}
		}
	}

	/**
	 * Checks run in order: item-defined multipliers for rapiers, heavy weapons and the mod's
	 * longswords, then the vanilla tiers. Iron swords and any other item fall through to the iron
	 * multiplier.
	 */
	private static float materialStaminaMultiplier(ItemStack stack) {
		if (stack.getItem() instanceof RapierItem rapier) {
			return rapier.staminaMultiplier();
		}
		if (stack.getItem() instanceof HeavyWeaponItem heavy) {
			return heavy.staminaMultiplier();
		}
		Item item = stack.getItem();
		if (item == Items.WOODEN_SWORD) {
			return CombatConfig.WOOD_STAMINA_MULTIPLIER.get().floatValue();
		}
		if (item == Items.STONE_SWORD) {
			return CombatConfig.STONE_STAMINA_MULTIPLIER.get().floatValue();
		}
		if (item instanceof CombatLongswordItem combatLongsword) {
			return combatLongsword.staminaMultiplier();
		}
		if (item == Items.GOLDEN_SWORD) {
			return CombatConfig.GOLD_STAMINA_MULTIPLIER.get().floatValue();
		}
		if (item == Items.DIAMOND_SWORD) {
			return CombatConfig.DIAMOND_STAMINA_MULTIPLIER.get().floatValue();
		}
		if (item == Items.NETHERITE_SWORD) {
			return CombatConfig.NETHERITE_STAMINA_MULTIPLIER.get().floatValue();
		}
		return CombatConfig.IRON_STAMINA_MULTIPLIER.get().floatValue();
	}

	public static boolean isVanillaLongsword(Item item) {
		return item == Items.WOODEN_SWORD
				|| item == Items.STONE_SWORD
				|| item == Items.GOLDEN_SWORD
				|| item == Items.IRON_SWORD
				|| item == Items.DIAMOND_SWORD
				|| item == Items.NETHERITE_SWORD;
	}

}
