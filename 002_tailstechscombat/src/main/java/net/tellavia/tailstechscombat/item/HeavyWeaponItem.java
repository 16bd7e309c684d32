/*
 * Defines sword-based heavy weapons whose stats come from the mod config rather than fixed fields.
 * The family supplies base damage, attack speed and a durability multiplier. The material supplies
 * damage and stamina multipliers and selects a base durability. The attributes set at construction
 * add 0 damage and -2.8 speed on top of the tier. The configured damage is computed separately in
 * configuredAttackDamage.
 */
package net.tellavia.tailstechscombat.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.tellavia.tailstechscombat.config.CombatConfig;

public final class HeavyWeaponItem extends SwordItem {
    public enum Family {
        CLUB,
        WARHAMMER,
        HALBERD;

        /**
         * These methods read the config each time they are called; nothing is cached in the enum.
         */
        public double baseDamage() {
            return switch (this) {
                case CLUB -> CombatConfig.CLUB_BASE_DAMAGE.get();
                case WARHAMMER -> CombatConfig.WARHAMMER_BASE_DAMAGE.get();
                case HALBERD -> CombatConfig.HALBERD_BASE_DAMAGE.get();
            };
        }

        public double attackSpeed() {
            return switch (this) {
                case CLUB -> CombatConfig.CLUB_ATTACK_SPEED.get();
                case WARHAMMER -> CombatConfig.WARHAMMER_ATTACK_SPEED.get();
                case HALBERD -> CombatConfig.HALBERD_ATTACK_SPEED.get();
            };
        }

        public double durabilityMultiplier() {
            return switch (this) {
                case CLUB -> CombatConfig.CLUB_DURABILITY_MULTIPLIER.get();
                case WARHAMMER -> CombatConfig.WARHAMMER_DURABILITY_MULTIPLIER.get();
                case HALBERD -> CombatConfig.HALBERD_DURABILITY_MULTIPLIER.get();
            };
        }
    }

    private final Family family;
    private final WeaponMaterial material;

    public HeavyWeaponItem(Tier tier, Family family, WeaponMaterial material, boolean fireResistant) {
        super(tier, properties(tier, fireResistant));
        this.family = family;
        this.material = material;
    }

    private static Item.Properties properties(Tier tier, boolean fireResistant) {
        Item.Properties properties = new Item.Properties().attributes(SwordItem.createAttributes(tier, 0.0F, -2.8F));
        return fireResistant ? properties.fireResistant() : properties;
    }

    public Family family() {
        return family;
    }

    public WeaponMaterial material() {
        return material;
    }

    public double configuredAttackDamage() {
        // Warhammers use the material's own warhammer multiplier, while clubs and halberds share
        // the general one. For example, a base of 10 with a multiplier of 1.5 gives 15.
        double materialMultiplier = family == Family.WARHAMMER
                ? material.warhammerDamageMultiplier()
                : material.damageMultiplier();
        return family.baseDamage() * materialMultiplier;
    }

    public float staminaMultiplier() {
        return material.staminaMultiplier();
    }

    @Override
    public int getMaxDamage(ItemStack stack) {
        // This switch expression over the material enum must cover every constant, so adding a
        // material without a case here stops compilation.
        int base = switch (material) {
            case WOOD -> CombatConfig.WOOD_HEAVY_WEAPON_DURABILITY.get();
            case STONE -> CombatConfig.STONE_HEAVY_WEAPON_DURABILITY.get();
            case COPPER -> CombatConfig.COPPER_HEAVY_WEAPON_DURABILITY.get();
            case IRON -> CombatConfig.IRON_HEAVY_WEAPON_DURABILITY.get();
            case GOLD -> CombatConfig.GOLD_HEAVY_WEAPON_DURABILITY.get();
            case DIAMOND -> CombatConfig.DIAMOND_HEAVY_WEAPON_DURABILITY.get();
            case NETHERITE -> CombatConfig.NETHERITE_HEAVY_WEAPON_DURABILITY.get();
            case MITHRIL -> CombatConfig.MITHRIL_HEAVY_WEAPON_DURABILITY.get();
        };
        // Scales the base by the family multiplier and rounds to the nearest integer. A base of
        // 250 times 1.5 gives 375, and a base of 1 times 0.3 rounds to 0. The max lifts such
        // results to 1, so the weapon always has durability.
        return Math.max(1, (int) Math.round(base * family.durabilityMultiplier()));
    }
}
