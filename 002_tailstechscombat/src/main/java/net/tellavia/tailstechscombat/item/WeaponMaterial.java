/*
 * Maps eight weapon materials to tuning values read from CombatConfig each time a method runs,
 * with no caching, so config edits take effect at once. Stamina multipliers use the same config
 * keys as the rapier Profile, so one edit changes both; damage and warhammer damage multipliers
 * come from their own keys.
 */
package net.tellavia.tailstechscombat.item;

import net.tellavia.tailstechscombat.config.CombatConfig;

/**
 * Each switch expression covers every constant without a default, so adding a material will not
 * compile until each switch gets a case.
 */
public enum WeaponMaterial {
    WOOD,
    STONE,
    COPPER,
    IRON,
    GOLD,
    DIAMOND,
    NETHERITE,
    MITHRIL;

    /**
     * The config number is narrowed to float with floatValue.
     */
    public float staminaMultiplier() {
        return switch (this) {
            case WOOD -> CombatConfig.WOOD_STAMINA_MULTIPLIER.get().floatValue();
            case STONE -> CombatConfig.STONE_STAMINA_MULTIPLIER.get().floatValue();
            case COPPER -> CombatConfig.COPPER_STAMINA_MULTIPLIER.get().floatValue();
            case IRON -> CombatConfig.IRON_STAMINA_MULTIPLIER.get().floatValue();
            case GOLD -> CombatConfig.GOLD_STAMINA_MULTIPLIER.get().floatValue();
            case DIAMOND -> CombatConfig.DIAMOND_STAMINA_MULTIPLIER.get().floatValue();
            case NETHERITE -> CombatConfig.NETHERITE_STAMINA_MULTIPLIER.get().floatValue();
            case MITHRIL -> CombatConfig.MITHRIL_STAMINA_MULTIPLIER.get().floatValue();
        };
    }

    public double damageMultiplier() {
        return switch (this) {
            case WOOD -> CombatConfig.WOOD_DAMAGE_MULTIPLIER.get();
            case STONE -> CombatConfig.STONE_DAMAGE_MULTIPLIER.get();
            case COPPER -> CombatConfig.COPPER_DAMAGE_MULTIPLIER.get();
            case IRON -> CombatConfig.IRON_DAMAGE_MULTIPLIER.get();
            case GOLD -> CombatConfig.GOLD_DAMAGE_MULTIPLIER.get();
            case DIAMOND -> CombatConfig.DIAMOND_DAMAGE_MULTIPLIER.get();
            case NETHERITE -> CombatConfig.NETHERITE_DAMAGE_MULTIPLIER.get();
            case MITHRIL -> CombatConfig.MITHRIL_DAMAGE_MULTIPLIER.get();
        };
    }

    /**
     * Reads the WARHAMMER-prefixed keys, separate from damageMultiplier, so warhammers can be
     * tuned apart from other weapons of the same material.
     */
    public double warhammerDamageMultiplier() {
        return switch (this) {
            case WOOD -> CombatConfig.WARHAMMER_WOOD_DAMAGE_MULTIPLIER.get();
            case STONE -> CombatConfig.WARHAMMER_STONE_DAMAGE_MULTIPLIER.get();
            case COPPER -> CombatConfig.WARHAMMER_COPPER_DAMAGE_MULTIPLIER.get();
            case IRON -> CombatConfig.WARHAMMER_IRON_DAMAGE_MULTIPLIER.get();
            case GOLD -> CombatConfig.WARHAMMER_GOLD_DAMAGE_MULTIPLIER.get();
            case DIAMOND -> CombatConfig.WARHAMMER_DIAMOND_DAMAGE_MULTIPLIER.get();
            case NETHERITE -> CombatConfig.WARHAMMER_NETHERITE_DAMAGE_MULTIPLIER.get();
            case MITHRIL -> CombatConfig.WARHAMMER_MITHRIL_DAMAGE_MULTIPLIER.get();
        };
    }
}
