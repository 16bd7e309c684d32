package net.tellavia.tailstechscombat.api;

import java.util.Optional;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.tellavia.tailstechscombat.combat.LongswordWeapons;
import net.tellavia.tailstechscombat.combat.StaminaManager;
import net.tellavia.tailstechscombat.item.HeavyWeaponItem;
import net.tellavia.tailstechscombat.item.RapierItem;

/**
 * Compatibility surface for third-party mods that add combat-enabled items.
 */
public final class TailstechsCombatApi {
    /**
     * Third-party mods can compare this string to detect which API surface is present.
     */
    public static final String API_VERSION = "4";
    /**
     * All tags live in the "tailstechs_combat" namespace, so data packs must use that namespace.
     */
    public static final TagKey<Item> COMBAT_WEAPONS = tag("combat_weapons");
    public static final TagKey<Item> LONGSWORDS = tag("longswords");
    public static final TagKey<Item> RAPIERS = tag("rapiers");
    public static final TagKey<Item> CLUBS = tag("clubs");
    public static final TagKey<Item> WARHAMMERS = tag("warhammers");
    public static final TagKey<Item> HALBERDS = tag("halberds");
    public static final TagKey<Item> BLUNT_WEAPONS = tag("blunt_weapons");
    public static final TagKey<Item> SLASHING_WEAPONS = tag("slashing_weapons");
    public static final TagKey<Item> THRUSTING_WEAPONS = tag("thrusting_weapons");
    public static final TagKey<Item> HEAVY_WEAPONS = tag("heavy_weapons");

    private TailstechsCombatApi() {}

    /** Returns whether Tail's Combat currently treats the stack as a combat weapon. */
    public static boolean isCombatWeapon(ItemStack stack) {
        return LongswordWeapons.isCombatWeapon(stack);
    }

    /** Returns the evaluated static stamina cost for a weapon. */
    public static float staminaCost(ItemStack stack) {
        return LongswordWeapons.staminaCost(stack);
    }

    /** Returns the player's evaluated stamina cost for a weapon. */
    public static float staminaCost(Player player, ItemStack stack) {
        return LongswordWeapons.staminaCost(player, stack);
    }

    /** Returns the maximum stamina Tail's Combat currently grants the player. */
    public static float maximumStamina(Player player) {
        return StaminaManager.maxStamina(player);
    }

    /** Returns the stamina regenerated per tick for the player. */
    public static float staminaRegenerationPerTick(Player player) {
        return StaminaManager.regenerationPerTick(player);
    }

    /** Returns the weapon family for a weapon item, or empty if it has none. */
    public static Optional<CombatWeaponType> weaponType(ItemStack stack) {
        // Heavy weapons are checked first, so a heavy item is never reported as a rapier or
        // longsword.
        if (stack.getItem() instanceof HeavyWeaponItem weapon) {
            // The switch is exhaustive over the heavy family, so adding a family fails to compile
            // until it is mapped here.
            return Optional.of(switch (weapon.family()) {
                case CLUB -> CombatWeaponType.CLUB;
                case WARHAMMER -> CombatWeaponType.WARHAMMER;
                case HALBERD -> CombatWeaponType.HALBERD;
            });
        }
        if (stack.getItem() instanceof RapierItem) {
            return Optional.of(CombatWeaponType.RAPIER);
        }
        // Longsword is the fallback family and is only reached when the item is neither heavy nor
        // a rapier.
        if (LongswordWeapons.isLongsword(stack)) {
            return Optional.of(CombatWeaponType.LONGSWORD);
        }
        // A stack can count as a combat weapon yet still have no family here.
        return Optional.empty();
    }

    private static TagKey<Item> tag(String path) {
        return TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("tailstechs_combat", path));
    }
}
