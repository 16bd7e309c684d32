/*
 * Builds the combat mod's NeoForge configuration schema. One static initializer moves a
 * ModConfigSpec.Builder through nested sections and defines each setting with a key and a default;
 * numeric settings also get an inclusive range. It then builds the finished spec. Every public
 * field is a handle into that spec, and other code reads a setting by calling get on its handle at
 * the time it needs the value. The handles and SPEC are assigned once, during class
 * initialization. SPEC is built only after the last setting is defined, so it describes all of
 * them.
 */
package net.tellavia.tailstechscombat.config;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Holds no instance state; the class only serves as a namespace for static handles, and the
 * private constructor keeps it from being instantiated.
 */
public final class CombatConfig {

    /**
     * The schema produced by b.build() at the end of the static block, and the object whose loaded
     * file every handle below reads from; the library rejects reading a handle before that file
     * has been loaded.
     */
    public static final ModConfigSpec SPEC;
    /**
     * Boolean handles come straight from b.define, which takes its type from the boolean default.
     * The key string, not the field name, is what appears in the file, so this one is stored as
     * overwrite_difficulty.
     */
    public static final ModConfigSpec.BooleanValue OVERRIDE_DIFFICULTY;
    public static final ModConfigSpec.BooleanValue DISABLE_NATURAL_REGENERATION;
    /**
     * Double handles from here on are created through d, so each carries an inclusive minimum and
     * maximum along with its default.
     */
    public static final ModConfigSpec.DoubleValue LIMITED_NATURAL_REGEN_HEALTH_CAP;
    /**
     * Int handles are created through i with the int overload of defineInRange, so they hold whole
     * numbers only; the tick counts and effect amplifiers use this type.
     */
    public static final ModConfigSpec.IntValue LIMITED_NATURAL_REGEN_INTERVAL_TICKS;
    public static final ModConfigSpec.DoubleValue LIMITED_NATURAL_REGEN_HEAL_AMOUNT;
    /**
     * These blank finals must each be assigned exactly once in the static block, so adding a field
     * without a matching define there fails to compile. Declaration order here does not follow the
     * order of the definitions below.
     */
    public static final ModConfigSpec.DoubleValue LIMITED_NATURAL_REGEN_EXHAUSTION;
    public static final ModConfigSpec.IntValue LIMITED_NATURAL_REGEN_FAST_INTERVAL_TICKS;
    /**
     * Defined with the other ruleset settings under the ruleset section; like every boolean in
     * this class it has no range.
     */
    public static final ModConfigSpec.BooleanValue ENABLE_FAST_SATURATION_REGEN;
    public static final ModConfigSpec.IntValue FOOD_NEEDED_TO_HEAL;
    public static final ModConfigSpec.DoubleValue FALL_DAMAGE_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue NON_COMBAT_WEAPON_DAMAGE_MULTIPLIER;
    public static final ModConfigSpec.IntValue CREEPER_FUSE_EXTRA_TICKS;
    public static final ModConfigSpec.DoubleValue ZOMBIE_ATTACK_REACH_MULTIPLIER;
    /**
     * Both HUD offsets live in the hud section and are the only settings there.
     */
    public static final ModConfigSpec.IntValue STAMINA_BAR_X_OFFSET;
    public static final ModConfigSpec.IntValue STAMINA_BAR_Y_OFFSET;
    /**
     * The stamina pool, regeneration and all weapon costs sit in the stamina section, which also
     * encloses the two material tables declared further down.
     */
    public static final ModConfigSpec.DoubleValue MAX_STAMINA;
    public static final ModConfigSpec.DoubleValue STAMINA_REGEN_PER_TICK;
    public static final ModConfigSpec.IntValue STAMINA_REGEN_DELAY;
    public static final ModConfigSpec.IntValue EXHAUSTION_REGEN_DELAY;
    public static final ModConfigSpec.DoubleValue EXHAUSTION_DEBT_DELAY_PER_STAMINA;
    public static final ModConfigSpec.IntValue EXHAUSTION_SLOWNESS_DURATION;
    public static final ModConfigSpec.IntValue EXHAUSTION_SLOWNESS_AMPLIFIER;
    public static final ModConfigSpec.DoubleValue REGEN_INITIAL_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue REGEN_MAXIMUM_MULTIPLIER;
    public static final ModConfigSpec.IntValue REGEN_RAMP_TICKS;
    public static final ModConfigSpec.DoubleValue LONGSWORD_ATTACK_COST;
    public static final ModConfigSpec.DoubleValue RAPIER_ATTACK_COST;
    public static final ModConfigSpec.DoubleValue RAPIER_BACKSTEP_COST;
    public static final ModConfigSpec.DoubleValue CLUB_ATTACK_COST;
    public static final ModConfigSpec.DoubleValue WARHAMMER_ATTACK_COST;
    public static final ModConfigSpec.DoubleValue HALBERD_ATTACK_COST;
    public static final ModConfigSpec.DoubleValue HALBERD_HOOK_COST;
    /**
     * These two combo values and the two hurt-cooldown settings come from the combos section; the
     * three longsword swing values after them come from its nested longsword subsection.
     */
    public static final ModConfigSpec.DoubleValue COMBO_DAMAGE_BONUS_PER_STEP;
    public static final ModConfigSpec.DoubleValue COMBO_STAMINA_DISCOUNT_PER_STEP;
    public static final ModConfigSpec.BooleanValue COMBAT_WEAPON_BYPASS_HURT_COOLDOWN;
    public static final ModConfigSpec.IntValue COMBAT_WEAPON_HURT_COOLDOWN_TICKS;
    public static final ModConfigSpec.DoubleValue LONGSWORD_SWING_2_REACH_BONUS;
    public static final ModConfigSpec.DoubleValue LONGSWORD_SWING_3_DAMAGE_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue LONGSWORD_SWING_3_REACH_BONUS;
    /**
     * The guard fields are read from the longsword_guard section, and the three stance values
     * after them from stances.
     */
    public static final ModConfigSpec.DoubleValue GUARD_REGEN_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue GUARD_DAMAGE_REDUCTION;
    public static final ModConfigSpec.DoubleValue GUARD_BASE_COST;
    public static final ModConfigSpec.DoubleValue GUARD_DAMAGE_COST;
    public static final ModConfigSpec.DoubleValue GUARD_DIRECTION_DOT;
    public static final ModConfigSpec.DoubleValue GUARD_FORWARD_SPEED_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue GUARD_BACKWARD_SPEED_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue GUARD_STRAFE_SPEED_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue GUARD_KNOCKBACK_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue STANCE_TWO_HANDED_DAMAGE_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue STANCE_SHIELDED_DAMAGE_REDUCTION;
    public static final ModConfigSpec.DoubleValue STANCE_ONE_HANDED_REGEN_MULTIPLIER;
    /**
     * All hitbox geometry for the general, rapier and longsword hits and the rapier thrust span is
     * defined in the hitboxes section, including the mithril rapier reach bonus.
     */
    public static final ModConfigSpec.DoubleValue HITBOX_HORIZONTAL_LENIENCY;
    public static final ModConfigSpec.DoubleValue HITBOX_VERTICAL_LENIENCY;
    public static final ModConfigSpec.DoubleValue RAPIER_HITBOX_HORIZONTAL_LENIENCY;
    public static final ModConfigSpec.DoubleValue RAPIER_HITBOX_VERTICAL_LENIENCY;
    public static final ModConfigSpec.DoubleValue LONGSWORD_BLADE_START;
    public static final ModConfigSpec.DoubleValue LONGSWORD_BLADE_END;
    public static final ModConfigSpec.IntValue LONGSWORD_HITBOX_TRAIL_TICKS;
    public static final ModConfigSpec.DoubleValue LONGSWORD_HITBOX_LEAD_TICKS;
    public static final ModConfigSpec.DoubleValue LONGSWORD_HITBOX_CAMERA_ALIGNMENT;
    public static final ModConfigSpec.DoubleValue LONGSWORD_HITBOX_END_SIZE_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue LONGSWORD_HITBOX_MID_SIZE_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue LONGSWORD_SWING_2_3_VERTICAL_OFFSET;
    public static final ModConfigSpec.DoubleValue LONGSWORD_SWING_2_3_VERTICAL_LENIENCY_BONUS;
    public static final ModConfigSpec.DoubleValue RAPIER_THRUST_START;
    public static final ModConfigSpec.DoubleValue RAPIER_THRUST_END;
    public static final ModConfigSpec.DoubleValue MITHRIL_RAPIER_REACH_BONUS;
    /**
     * The backstep fields map to rapier_backstep, whose nested material_strength_multipliers
     * subsection supplies the per-material backstep multipliers declared further down.
     */
    public static final ModConfigSpec.DoubleValue BACKSTEP_STRENGTH;
    public static final ModConfigSpec.DoubleValue BACKSTEP_VERTICAL_MOTION;
    public static final ModConfigSpec.IntValue BACKSTEP_COOLDOWN_TICKS;
    public static final ModConfigSpec.IntValue BACKSTEP_PARTICLE_COUNT;
    public static final ModConfigSpec.DoubleValue BACKSTEP_MINIMUM_EXHAUSTED_EFFICIENCY;
    /**
     * Bleed values and rapier armor effectiveness share the rapier_bleed_and_armor section.
     */
    public static final ModConfigSpec.IntValue BLEED_DURATION_TICKS;
    public static final ModConfigSpec.IntValue BLEED_INTERVAL_TICKS;
    public static final ModConfigSpec.IntValue BLEED_MAX_STACKS;
    public static final ModConfigSpec.DoubleValue BLEED_BASE_DAMAGE;
    public static final ModConfigSpec.DoubleValue BLEED_STACK_EXPONENT;
    public static final ModConfigSpec.DoubleValue RAPIER_ARMOR_EFFECTIVENESS;
    /**
     * Rapier durability, damage and the single rapier attack speed are all read from rapier_tiers,
     * with keys such as wood_durability and wood_attack_damage.
     */
    public static final ModConfigSpec.IntValue WOOD_RAPIER_DURABILITY;
    public static final ModConfigSpec.IntValue STONE_RAPIER_DURABILITY;
    public static final ModConfigSpec.IntValue COPPER_RAPIER_DURABILITY;
    public static final ModConfigSpec.IntValue IRON_RAPIER_DURABILITY;
    public static final ModConfigSpec.IntValue GOLD_RAPIER_DURABILITY;
    public static final ModConfigSpec.IntValue DIAMOND_RAPIER_DURABILITY;
    public static final ModConfigSpec.IntValue NETHERITE_RAPIER_DURABILITY;
    public static final ModConfigSpec.IntValue MITHRIL_RAPIER_DURABILITY;
    public static final ModConfigSpec.DoubleValue WOOD_RAPIER_DAMAGE;
    public static final ModConfigSpec.DoubleValue STONE_RAPIER_DAMAGE;
    public static final ModConfigSpec.DoubleValue COPPER_RAPIER_DAMAGE;
    public static final ModConfigSpec.DoubleValue IRON_RAPIER_DAMAGE;
    public static final ModConfigSpec.DoubleValue GOLD_RAPIER_DAMAGE;
    public static final ModConfigSpec.DoubleValue DIAMOND_RAPIER_DAMAGE;
    public static final ModConfigSpec.DoubleValue NETHERITE_RAPIER_DAMAGE;
    public static final ModConfigSpec.DoubleValue MITHRIL_RAPIER_DAMAGE;
    public static final ModConfigSpec.DoubleValue RAPIER_ATTACK_SPEED;
    /**
     * Per-material stamina multipliers, read from stamina.material_multipliers; each ranges from 0
     * to 10.
     */
    public static final ModConfigSpec.DoubleValue WOOD_STAMINA_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue STONE_STAMINA_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue COPPER_STAMINA_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue IRON_STAMINA_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue GOLD_STAMINA_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue DIAMOND_STAMINA_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue NETHERITE_STAMINA_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue MITHRIL_STAMINA_MULTIPLIER;
    /**
     * The mithril longsword has its own top-level section, separate from the longsword subsection
     * under combos.
     */
    public static final ModConfigSpec.IntValue MITHRIL_LONGSWORD_DURABILITY;
    public static final ModConfigSpec.DoubleValue MITHRIL_LONGSWORD_DAMAGE;
    public static final ModConfigSpec.DoubleValue MITHRIL_LONGSWORD_ATTACK_SPEED;
    public static final ModConfigSpec.DoubleValue EXCALIBUR_DAMAGE;
    public static final ModConfigSpec.DoubleValue EXCALIBUR_REACH_BONUS;
    /**
     * General per-material damage multipliers, which live under
     * stamina.material_damage_multipliers rather than in a damage section of their own.
     */
    public static final ModConfigSpec.DoubleValue WOOD_DAMAGE_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue STONE_DAMAGE_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue COPPER_DAMAGE_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue IRON_DAMAGE_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue GOLD_DAMAGE_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue DIAMOND_DAMAGE_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue NETHERITE_DAMAGE_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue MITHRIL_DAMAGE_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue WOOD_BACKSTEP_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue STONE_BACKSTEP_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue COPPER_BACKSTEP_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue IRON_BACKSTEP_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue GOLD_BACKSTEP_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue DIAMOND_BACKSTEP_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue NETHERITE_BACKSTEP_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue MITHRIL_BACKSTEP_MULTIPLIER;
    /**
     * Heavy weapon durabilities come from heavy_weapon_tiers; the club, warhammer and halberd
     * sections below add their own damage, speed, durability multiplier and reach settings.
     */
    public static final ModConfigSpec.IntValue WOOD_HEAVY_WEAPON_DURABILITY;
    public static final ModConfigSpec.IntValue STONE_HEAVY_WEAPON_DURABILITY;
    public static final ModConfigSpec.IntValue COPPER_HEAVY_WEAPON_DURABILITY;
    public static final ModConfigSpec.IntValue IRON_HEAVY_WEAPON_DURABILITY;
    public static final ModConfigSpec.IntValue GOLD_HEAVY_WEAPON_DURABILITY;
    public static final ModConfigSpec.IntValue DIAMOND_HEAVY_WEAPON_DURABILITY;
    public static final ModConfigSpec.IntValue NETHERITE_HEAVY_WEAPON_DURABILITY;
    public static final ModConfigSpec.IntValue MITHRIL_HEAVY_WEAPON_DURABILITY;
    public static final ModConfigSpec.DoubleValue CLUB_BASE_DAMAGE;
    public static final ModConfigSpec.DoubleValue WARHAMMER_BASE_DAMAGE;
    public static final ModConfigSpec.DoubleValue HALBERD_BASE_DAMAGE;
    public static final ModConfigSpec.DoubleValue CLUB_ATTACK_SPEED;
    public static final ModConfigSpec.DoubleValue WARHAMMER_ATTACK_SPEED;
    public static final ModConfigSpec.DoubleValue HALBERD_ATTACK_SPEED;
    public static final ModConfigSpec.DoubleValue CLUB_DURABILITY_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue WARHAMMER_DURABILITY_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue HALBERD_DURABILITY_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue CLUB_REACH;
    public static final ModConfigSpec.DoubleValue MITHRIL_CLUB_REACH_BONUS;
    public static final ModConfigSpec.DoubleValue WARHAMMER_REACH;
    public static final ModConfigSpec.DoubleValue HALBERD_REACH;
    public static final ModConfigSpec.DoubleValue HALBERD_BLADE_START;
    public static final ModConfigSpec.DoubleValue CLUB_HITBOX_HORIZONTAL_LENIENCY;
    public static final ModConfigSpec.DoubleValue CLUB_HITBOX_VERTICAL_LENIENCY;
    public static final ModConfigSpec.DoubleValue WARHAMMER_HITBOX_HORIZONTAL_LENIENCY;
    public static final ModConfigSpec.DoubleValue WARHAMMER_HITBOX_VERTICAL_LENIENCY;
    public static final ModConfigSpec.DoubleValue HALBERD_HITBOX_HORIZONTAL_LENIENCY;
    public static final ModConfigSpec.DoubleValue HALBERD_HITBOX_VERTICAL_LENIENCY;
    public static final ModConfigSpec.DoubleValue HALBERD_TIP_OUTWARD_EXTENSION;
    public static final ModConfigSpec.DoubleValue HALBERD_TIP_INWARD_EXTENSION;
    public static final ModConfigSpec.DoubleValue HALBERD_TIP_SWEEP_EXTENSION;
    public static final ModConfigSpec.DoubleValue HALBERD_TWO_HANDED_DAMAGE_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue HALBERD_TWO_HANDED_REACH_BONUS;
    /**
     * Club knockback and stagger are defined inside the club section, after its reach and hitbox
     * settings.
     */
    public static final ModConfigSpec.DoubleValue CLUB_KNOCKBACK;
    public static final ModConfigSpec.IntValue CLUB_STAGGER_TICKS;
    public static final ModConfigSpec.IntValue CLUB_STAGGER_AMPLIFIER;
    /**
     * Everything from warhammer armor effectiveness through the warhammer material multipliers is
     * read from the warhammer section and its smash and material_damage_multipliers subsections.
     */
    public static final ModConfigSpec.DoubleValue WARHAMMER_ARMOR_EFFECTIVENESS;
    public static final ModConfigSpec.DoubleValue WARHAMMER_FULL_PENETRATION_ARMOR;
    public static final ModConfigSpec.DoubleValue WARHAMMER_KNOCKBACK;
    public static final ModConfigSpec.DoubleValue WARHAMMER_ONE_HANDED_DAMAGE_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue WARHAMMER_KNOCKBACK_ROTATION_DEGREES;
    public static final ModConfigSpec.DoubleValue WARHAMMER_SMASH_STAMINA_COST;
    public static final ModConfigSpec.IntValue WARHAMMER_SMASH_COOLDOWN_TICKS;
    public static final ModConfigSpec.DoubleValue WARHAMMER_SMASH_FORWARD_OFFSET;
    public static final ModConfigSpec.DoubleValue WARHAMMER_SMASH_RADIUS;
    public static final ModConfigSpec.DoubleValue WARHAMMER_SMASH_VERTICAL_REACH;
    public static final ModConfigSpec.DoubleValue WARHAMMER_SMASH_DAMAGE_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue WARHAMMER_SMASH_MINIMUM_DAMAGE_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue WARHAMMER_SMASH_KNOCKBACK;
    public static final ModConfigSpec.DoubleValue WARHAMMER_SMASH_VERTICAL_KNOCKBACK;
    /**
     * Warhammer-only material multipliers, stored under warhammer.material_damage_multipliers.
     * That path is distinct from the general table under stamina, even though both use the same
     * short keys.
     */
    public static final ModConfigSpec.DoubleValue WARHAMMER_WOOD_DAMAGE_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue WARHAMMER_STONE_DAMAGE_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue WARHAMMER_COPPER_DAMAGE_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue WARHAMMER_IRON_DAMAGE_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue WARHAMMER_GOLD_DAMAGE_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue WARHAMMER_DIAMOND_DAMAGE_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue WARHAMMER_NETHERITE_DAMAGE_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue WARHAMMER_MITHRIL_DAMAGE_MULTIPLIER;
    /**
     * From here to the end, all fields are defined in the halberd section, including the hook and
     * two-handed third-swing settings.
     */
    public static final ModConfigSpec.DoubleValue HALBERD_KNOCKBACK;
    public static final ModConfigSpec.IntValue HALBERD_CONTROL_TICKS;
    public static final ModConfigSpec.IntValue HALBERD_CONTROL_AMPLIFIER;
    public static final ModConfigSpec.DoubleValue HALBERD_SWING_3_REACH_BONUS;
    public static final ModConfigSpec.DoubleValue HALBERD_SWING_3_CYLINDER_RADIUS_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue HALBERD_SWING_3_CYLINDER_HAND_OFFSET;
    public static final ModConfigSpec.DoubleValue HALBERD_SWING_3_CYLINDER_FORWARD_OFFSET;
    public static final ModConfigSpec.DoubleValue HALBERD_SWING_3_KNOCKBACK;
    public static final ModConfigSpec.IntValue HALBERD_SWING_3_STAGGER_TICKS;
    public static final ModConfigSpec.IntValue HALBERD_SWING_3_STAGGER_AMPLIFIER;
    public static final ModConfigSpec.IntValue HALBERD_HOOK_COOLDOWN_TICKS;
    public static final ModConfigSpec.DoubleValue HALBERD_HOOK_REACH;
    public static final ModConfigSpec.DoubleValue HALBERD_HOOK_HORIZONTAL_LENIENCY;
    public static final ModConfigSpec.DoubleValue HALBERD_HOOK_VERTICAL_LENIENCY;
    public static final ModConfigSpec.DoubleValue HALBERD_HOOK_PULL_STRENGTH;
    public static final ModConfigSpec.DoubleValue HALBERD_HOOK_VERTICAL_MOTION;
    public static final ModConfigSpec.DoubleValue HALBERD_HOOK_OVERSHOOT_DISTANCE;
    public static final ModConfigSpec.DoubleValue HALBERD_HOOK_CLOCKWISE_ROTATION_DEGREES;
    public static final ModConfigSpec.IntValue HALBERD_HOOK_CONTROL_TICKS;
    public static final ModConfigSpec.DoubleValue HALBERD_HOOK_FULL_CONTROL_DEGREES;
    public static final ModConfigSpec.IntValue HALBERD_HOOK_SLOWNESS_TICKS;
    public static final ModConfigSpec.IntValue HALBERD_HOOK_SLOWNESS_AMPLIFIER;

    static {
        // One builder serves the whole spec. Push opens a named section and pop closes the
        // innermost one, so every push needs a matching pop before build. The nesting at the
        // moment of each define decides the full dotted path of its key.
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();

        // Keys defined here resolve as ruleset.<key>; the section ends at the first pop below.
        b.push("ruleset");
        OVERRIDE_DIFFICULTY = b.define("overwrite_difficulty", true);
        DISABLE_NATURAL_REGENERATION = b.define("disable_natural_regeneration", true);
        // Health cap runs from 0 to 2048 with a default of 6.0.
        LIMITED_NATURAL_REGEN_HEALTH_CAP = d(b, "limited_natural_regen_cap", 6.0, 0.0, 2048.0);
        // The minimum of 1 means the interval can never be configured as zero ticks. The default
        // of 25 ticks is 1.25 seconds at the standard 20 ticks per second.
        LIMITED_NATURAL_REGEN_INTERVAL_TICKS = i(b, "limited_natural_regen_interval_ticks", 25, 1, 1200);
        // Exhaustion may be set to zero; the upper bound is 1000.
        LIMITED_NATURAL_REGEN_EXHAUSTION = d(b, "limited_natural_regen_exhaustion", 6.0, 0.0, 1000.0);

        ENABLE_FAST_SATURATION_REGEN = b.define("enable_fast_saturation_regen", true);
        // The stored key is taken exactly as written in this string. Any change to it moves the
        // setting to a new key, and a value saved under the old key is no longer read back.
        LIMITED_NATURAL_REGEN_FAST_INTERVAL_TICKS = i(b, "limtied_natural_regen_fast_interval_ticks", 8, 1, 1200);
        // Heal amount shares the 0 to 2048 range of the health cap above.
        LIMITED_NATURAL_REGEN_HEAL_AMOUNT = d(b, "limited_natural_regen_heal_amount", 1.0, 0.0, 2048.0);
        // The range 0 to 20 matches the vanilla food bar, which tops out at 20 points; 16 is the
        // default.
        FOOD_NEEDED_TO_HEAL = i(b, "food_needed_to_heal", 16, 0, 20);
        FALL_DAMAGE_MULTIPLIER = d(b, "fall_damage_multiplier", 0.8, 0.0, 100.0);
        // Both damage multipliers in this section accept anything from 0 to 100.
        NON_COMBAT_WEAPON_DAMAGE_MULTIPLIER = d(b, "non_combat_weapon_damage_multiplier", 0.6, 0.0, 100.0);
        b.pop();

        b.push("mob_balance");
        // The default of 20 extra ticks is one second at 20 ticks per second; zero is allowed and
        // 200 is the ceiling.
        CREEPER_FUSE_EXTRA_TICKS = i(b, "creeper_fuse_extra_ticks", 20, 0, 200);
        // Range 0 to 5 with a default of 0.9.
        ZOMBIE_ATTACK_REACH_MULTIPLIER = d(b, "zombie_attack_reach_multiplier", 0.9, 0.0, 5.0);
        b.pop();

        b.push("hud");
        // Offsets accept negative values down to -10000 as well as positive ones up to 10000, so
        // the bar can be moved either way along each axis from the zero default.
        STAMINA_BAR_X_OFFSET = i(b, "stamina_bar_x_offset", 0, -10000, 10000);
        STAMINA_BAR_Y_OFFSET = i(b, "stamina_bar_y_offset", 0, -10000, 10000);
        b.pop();

        // The stamina section stays open across the two nested material tables; only the third pop
        // after them closes it.
        b.push("stamina");
        // The minimum of 1 keeps the configured pool from ever being zero.
        MAX_STAMINA = d(b, "maximum", 90.0, 1.0, 10000.0);
        STAMINA_REGEN_PER_TICK = d(b, "regeneration_per_tick", 1.25, 0.0, 100.0);
        // Both regeneration delays allow zero ticks; the exhaustion delay defaults to 40, against
        // 15 for the regular delay.
        STAMINA_REGEN_DELAY = i(b, "regeneration_delay_ticks", 15, 0, 1200);
        EXHAUSTION_REGEN_DELAY = i(b, "exhaustion_regeneration_delay_ticks", 40, 0, 1200);
        // Ticks per stamina of debt, ranging from 0 to 100 with a default of 1.0.
        EXHAUSTION_DEBT_DELAY_PER_STAMINA = d(b, "debt_exhaustion_ticks_per_stamina", 1.0, 0.0, 100.0);
        // Duration has a minimum of 1 tick, while the amplifier may be 0; amplifiers in this file
        // never go above 255.
        EXHAUSTION_SLOWNESS_DURATION = i(b, "exhaustion_slowness_duration_ticks", 5, 1, 1200);
        EXHAUSTION_SLOWNESS_AMPLIFIER = i(b, "exhaustion_slowness_amplifier", 1, 0, 255);
        // The defaults place the initial multiplier (0.35) below the maximum (1.75), but each
        // value is range-checked on its own, so nothing here enforces that order.
        REGEN_INITIAL_MULTIPLIER = d(b, "initial_regeneration_multiplier", 0.35, 0.0, 100.0);
        REGEN_MAXIMUM_MULTIPLIER = d(b, "maximum_regeneration_multiplier", 1.75, 0.0, 100.0);
        // The minimum of 1 means the ramp length can never be zero.
        REGEN_RAMP_TICKS = i(b, "regeneration_ramp_ticks", 100, 1, 12000);
        // Every attack and ability cost in this block shares the range 0 to 10000, so a cost of
        // zero is allowed.
        LONGSWORD_ATTACK_COST = d(b, "longsword_attack_cost", 17.0, 0.0, 10000.0);
        RAPIER_ATTACK_COST = d(b, "rapier_attack_cost", 12.0, 0.0, 10000.0);
        RAPIER_BACKSTEP_COST = d(b, "rapier_backstep_cost", 18.0, 0.0, 10000.0);
        CLUB_ATTACK_COST = d(b, "club_attack_cost", 13.0, 0.0, 10000.0);
        WARHAMMER_ATTACK_COST = d(b, "warhammer_attack_cost", 28.0, 0.0, 10000.0);
        HALBERD_ATTACK_COST = d(b, "halberd_attack_cost", 16.0, 0.0, 10000.0);
        HALBERD_HOOK_COST = d(b, "halberd_hook_cost", 14.0, 0.0, 10000.0);
        // Nested inside stamina, so these keys resolve as stamina.material_multipliers.wood and so
        // on. The same short names are reused in later sections without clashing because their
        // full paths differ.
        b.push("material_multipliers");
        WOOD_STAMINA_MULTIPLIER = d(b, "wood", 1.3, 0.0, 10.0);
        STONE_STAMINA_MULTIPLIER = d(b, "stone", 1.18, 0.0, 10.0);
        COPPER_STAMINA_MULTIPLIER = d(b, "copper", 1.08, 0.0, 10.0);
        IRON_STAMINA_MULTIPLIER = d(b, "iron", 1.0, 0.0, 10.0);
        GOLD_STAMINA_MULTIPLIER = d(b, "gold", 0.95, 0.0, 10.0);
        DIAMOND_STAMINA_MULTIPLIER = d(b, "diamond", 0.9, 0.0, 10.0);
        NETHERITE_STAMINA_MULTIPLIER = d(b, "netherite", 0.82, 0.0, 10.0);
        MITHRIL_STAMINA_MULTIPLIER = d(b, "mithril", 0.75, 0.0, 10.0);
        b.pop();
        // Opened after the previous pop returned to stamina, so this table sits at
        // stamina.material_damage_multipliers despite holding damage values.
        b.push("material_damage_multipliers");
        WOOD_DAMAGE_MULTIPLIER = d(b, "wood", 0.65, 0.0, 10.0);
        STONE_DAMAGE_MULTIPLIER = d(b, "stone", 0.82, 0.0, 10.0);
        COPPER_DAMAGE_MULTIPLIER = d(b, "copper", 0.92, 0.0, 10.0);
        IRON_DAMAGE_MULTIPLIER = d(b, "iron", 1.0, 0.0, 10.0);
        GOLD_DAMAGE_MULTIPLIER = d(b, "gold", 1.05, 0.0, 10.0);
        DIAMOND_DAMAGE_MULTIPLIER = d(b, "diamond", 1.18, 0.0, 10.0);
        NETHERITE_DAMAGE_MULTIPLIER = d(b, "netherite", 1.30, 0.0, 10.0);
        MITHRIL_DAMAGE_MULTIPLIER = d(b, "mithril", 1.50, 0.0, 10.0);
        b.pop();
        // Closes the stamina section itself; without this pop, combos and every later section
        // would nest under stamina.
        b.pop();

        // The combos section contains a nested longsword subsection, so it needs two pops to
        // return to the root.
        b.push("combos");
        COMBO_DAMAGE_BONUS_PER_STEP = d(b, "damage_bonus_per_step", 0.04, 0.0, 10.0);
        // The stamina discount is capped at 1.0 per step, while the damage bonus above may reach
        // 10.
        COMBO_STAMINA_DISCOUNT_PER_STEP = d(b, "stamina_discount_per_step", 0.05, 0.0, 1.0);
        COMBAT_WEAPON_BYPASS_HURT_COOLDOWN = b.define("bypass_vanilla_hurt_cooldown", true);
        // Range 0..20 ticks; checked whether or not the bypass above is on.
        COMBAT_WEAPON_HURT_COOLDOWN_TICKS = i(b, "custom_hurt_cooldown_ticks", 3, 0, 20);
        // Resolves as combos.longsword, which keeps these keys apart from the top-level
        // mithril_longsword section.
        b.push("longsword");
        LONGSWORD_SWING_2_REACH_BONUS = d(b, "swing_2_reach_bonus", 0.35, 0.0, 20.0);
        LONGSWORD_SWING_3_DAMAGE_MULTIPLIER = d(b, "swing_3_finisher_damage_multiplier", 1.06, 0.0, 10.0);
        LONGSWORD_SWING_3_REACH_BONUS = d(b, "swing_3_reach_bonus", 0.50, 0.0, 20.0);
        b.pop();
        // The second pop returns to the root before longsword_guard opens.
        b.pop();

        b.push("longsword_guard");
        // Regeneration multiplier and damage reduction are both limited to 0 to 1, so they stay
        // within a fraction.
        GUARD_REGEN_MULTIPLIER = d(b, "regeneration_multiplier", 0.45, 0.0, 1.0);
        GUARD_DAMAGE_REDUCTION = d(b, "damage_reduction", 0.70, 0.0, 1.0);
        // With the defaults, guarding a 6-damage hit costs 10 + 2*6 = 22 stamina.
        GUARD_BASE_COST = d(b, "base_stamina_cost", 10.0, 0.0, 10000.0);
        GUARD_DAMAGE_COST = d(b, "stamina_cost_per_damage", 2.0, 0.0, 1000.0);
        // The range -1 to 1 matches the span of a dot product between two unit vectors; the
        // default is 0.35.
        GUARD_DIRECTION_DOT = d(b, "direction_dot_threshold", 0.35, -1.0, 1.0);
        // All three guard speed multipliers, and the knockback multiplier after them, are bounded
        // to 0 to 1.
        GUARD_FORWARD_SPEED_MULTIPLIER = d(b, "forward_speed_multiplier", 0.35, 0.0, 1.0);
        GUARD_BACKWARD_SPEED_MULTIPLIER = d(b, "backward_speed_multiplier", 0.65, 0.0, 1.0);
        GUARD_STRAFE_SPEED_MULTIPLIER = d(b, "strafe_speed_multiplier", 0.50, 0.0, 1.0);
        GUARD_KNOCKBACK_MULTIPLIER = d(b, "knockback_taken_multiplier", 0.55, 0.0, 1.0);
        b.pop();

        b.push("stances");
        // The two-handed damage multiplier and one-handed regeneration multiplier range up to 10,
        // while the shielded reduction is bounded to 0 to 1.
        STANCE_TWO_HANDED_DAMAGE_MULTIPLIER = d(b, "two_handed_damage_multiplier", 1.15, 0.0, 10.0);
        STANCE_SHIELDED_DAMAGE_REDUCTION = d(b, "shielded_damage_reduction", 0.15, 0.0, 1.0);
        STANCE_ONE_HANDED_REGEN_MULTIPLIER = d(b, "one_handed_stamina_regeneration_multiplier", 1.05, 0.0, 10.0);
        b.pop();

        b.push("hitboxes");
        // General leniencies default to 0.16 horizontal and 0.38 vertical, larger than the rapier
        // defaults of 0.10 and 0.30 defined next.
        HITBOX_HORIZONTAL_LENIENCY = d(b, "horizontal_leniency", 0.16, 0.0, 10.0);
        HITBOX_VERTICAL_LENIENCY = d(b, "vertical_leniency", 0.38, 0.0, 10.0);
        RAPIER_HITBOX_HORIZONTAL_LENIENCY = d(b, "rapier_horizontal_leniency", 0.10, 0.0, 10.0);
        RAPIER_HITBOX_VERTICAL_LENIENCY = d(b, "rapier_vertical_leniency", 0.30, 0.0, 10.0);
        // Blade start and end are checked independently over 0 to 20, so nothing here requires
        // start to be below end. The defaults span 0.25 to 3.85, a length of 3.6.
        LONGSWORD_BLADE_START = d(b, "longsword_blade_start", 0.25, 0.0, 20.0);
        LONGSWORD_BLADE_END = d(b, "longsword_blade_end", 3.85, 0.0, 20.0);
        // Trail ticks are whole ticks from 0 to 20, while lead ticks are a double from 0 to 5 and
        // may be fractional.
        LONGSWORD_HITBOX_TRAIL_TICKS = i(b, "longsword_trail_ticks", 2, 0, 20);
        LONGSWORD_HITBOX_LEAD_TICKS = d(b, "longsword_lead_ticks", 0.45, 0.0, 5.0);
        // Camera alignment is bounded to 0 to 1; the two size multipliers after it may go up to 5.
        LONGSWORD_HITBOX_CAMERA_ALIGNMENT = d(b, "longsword_camera_alignment", 0.25, 0.0, 1.0);
        LONGSWORD_HITBOX_END_SIZE_MULTIPLIER = d(b, "longsword_end_size_multiplier", 0.65, 0.0, 5.0);
        LONGSWORD_HITBOX_MID_SIZE_MULTIPLIER = d(b, "longsword_mid_size_multiplier", 1.15, 0.0, 5.0);
        // The only hitbox value that can be negative, ranging from -5 to 5.
        LONGSWORD_SWING_2_3_VERTICAL_OFFSET = d(b, "longsword_swing_2_3_vertical_offset", 0.20, -5.0, 5.0);
        LONGSWORD_SWING_2_3_VERTICAL_LENIENCY_BONUS = d(b, "longsword_swing_2_3_vertical_leniency_bonus", 0.12, 0.0, 5.0);
        // The thrust span runs from 0.0 to 4.35 by default, with both ends checked separately over
        // 0 to 20.
        RAPIER_THRUST_START = d(b, "rapier_thrust_start", 0.0, 0.0, 20.0);
        RAPIER_THRUST_END = d(b, "rapier_thrust_end", 4.35, 0.0, 20.0);
        MITHRIL_RAPIER_REACH_BONUS = d(b, "mithril_rapier_reach_bonus", 0.15, 0.0, 20.0);
        b.pop();

        // rapier_backstep holds a nested material_strength_multipliers table, so it is closed by
        // two pops.
        b.push("rapier_backstep");
        BACKSTEP_STRENGTH = d(b, "strength", 0.65, 0.0, 5.0);
        // May be negative, ranging from -2 to 2.
        BACKSTEP_VERTICAL_MOTION = d(b, "minimum_vertical_motion", 0.10, -2.0, 2.0);
        // Cooldown allows zero ticks; the particle count allows zero and up to 1000.
        BACKSTEP_COOLDOWN_TICKS = i(b, "cooldown_ticks", 28, 0, 1200);
        BACKSTEP_PARTICLE_COUNT = i(b, "particle_count", 14, 0, 1000);
        // A fraction from 0 to 1.
        BACKSTEP_MINIMUM_EXHAUSTED_EFFICIENCY = d(b, "minimum_exhausted_efficiency", 0.35, 0.0, 1.0);
        b.push("material_strength_multipliers");
        // The backstep gold default of 0.90 sits below iron at 1.00, whereas gold falls between
        // iron and diamond in the stamina and general damage tables.
        WOOD_BACKSTEP_MULTIPLIER = d(b, "wood", 0.65, 0.0, 10.0);
        STONE_BACKSTEP_MULTIPLIER = d(b, "stone", 0.78, 0.0, 10.0);
        COPPER_BACKSTEP_MULTIPLIER = d(b, "copper", 0.90, 0.0, 10.0);
        IRON_BACKSTEP_MULTIPLIER = d(b, "iron", 1.00, 0.0, 10.0);
        GOLD_BACKSTEP_MULTIPLIER = d(b, "gold", 0.90, 0.0, 10.0);
        DIAMOND_BACKSTEP_MULTIPLIER = d(b, "diamond", 1.08, 0.0, 10.0);
        NETHERITE_BACKSTEP_MULTIPLIER = d(b, "netherite", 1.15, 0.0, 10.0);
        MITHRIL_BACKSTEP_MULTIPLIER = d(b, "mithril", 1.22, 0.0, 10.0);
        b.pop();
        b.pop();

        b.push("rapier_bleed_and_armor");
        // A duration of 100 ticks and an interval of 20 give five intervals per duration at the
        // defaults; both values have a minimum of 1.
        BLEED_DURATION_TICKS = i(b, "duration_ticks", 100, 1, 12000);
        BLEED_INTERVAL_TICKS = i(b, "damage_interval_ticks", 20, 1, 1200);
        // At least one stack is always allowed, up to a maximum of 100.
        BLEED_MAX_STACKS = i(b, "maximum_stacks", 5, 1, 100);
        BLEED_BASE_DAMAGE = d(b, "base_damage_per_pulse", 0.15, 0.0, 1000.0);
        // Damage per pulse grows as base * stacks^exponent; 5 stacks at the defaults give 0.15
        // * 5^1.5, about 1.68.
        BLEED_STACK_EXPONENT = d(b, "stack_damage_exponent", 1.5, 0.0, 10.0);
        // A fraction from 0 to 1.
        RAPIER_ARMOR_EFFECTIVENESS = d(b, "armor_effectiveness", 0.70, 0.0, 1.0);
        b.pop();

        b.push("rapier_tiers");
        // Each durability has a minimum of 1. The rapier defaults equal the heavy weapon
        // durability defaults tier for tier, with gold lowest at 32.
        WOOD_RAPIER_DURABILITY = i(b, "wood_durability", 59, 1, 100000);
        STONE_RAPIER_DURABILITY = i(b, "stone_durability", 131, 1, 100000);
        COPPER_RAPIER_DURABILITY = i(b, "copper_durability", 190, 1, 100000);
        IRON_RAPIER_DURABILITY = i(b, "iron_durability", 250, 1, 100000);
        GOLD_RAPIER_DURABILITY = i(b, "gold_durability", 32, 1, 100000);
        DIAMOND_RAPIER_DURABILITY = i(b, "diamond_durability", 1561, 1, 100000);
        NETHERITE_RAPIER_DURABILITY = i(b, "netherite_durability", 2031, 1, 100000);
        MITHRIL_RAPIER_DURABILITY = i(b, "mithril_durability", 3072, 1, 100000);
        // Rapier damage defaults rise in the listed tier order, from 3.0 for wood to 8.05 for
        // mithril.
        WOOD_RAPIER_DAMAGE = d(b, "wood_attack_damage", 3.0, 0.0, 1000.0);
        STONE_RAPIER_DAMAGE = d(b, "stone_attack_damage", 4.0, 0.0, 1000.0);
        COPPER_RAPIER_DAMAGE = d(b, "copper_attack_damage", 4.5, 0.0, 1000.0);
        IRON_RAPIER_DAMAGE = d(b, "iron_attack_damage", 5.0, 0.0, 1000.0);
        GOLD_RAPIER_DAMAGE = d(b, "gold_attack_damage", 5.5, 0.0, 1000.0);
        DIAMOND_RAPIER_DAMAGE = d(b, "diamond_attack_damage", 6.0, 0.0, 1000.0);
        NETHERITE_RAPIER_DAMAGE = d(b, "netherite_attack_damage", 7.0, 0.0, 1000.0);
        MITHRIL_RAPIER_DAMAGE = d(b, "mithril_attack_damage", 8.05, 0.0, 1000.0);
        // One speed modifier is shared by every rapier tier; it ranges from -10 to 10, with a
        // default of -2.25.
        RAPIER_ATTACK_SPEED = d(b, "attack_speed_modifier", -2.25, -10.0, 10.0);
        b.pop();

        // Top-level section, separate from combos.longsword, holding only durability, damage and
        // speed for this one weapon.
        b.push("mithril_longsword");
        MITHRIL_LONGSWORD_DURABILITY = i(b, "durability", 3072, 1, 100000);
        MITHRIL_LONGSWORD_DAMAGE = d(b, "attack_damage", 8.2, 0.0, 1000.0);
        MITHRIL_LONGSWORD_ATTACK_SPEED = d(b, "attack_speed_modifier", -2.4, -10.0, 10.0);
        b.pop();

        b.push("excalibur");
        // Excalibur defines only damage and a reach bonus here, with no durability or speed key.
        EXCALIBUR_DAMAGE = d(b, "attack_damage", 9.2, 0.0, 1000.0);
        EXCALIBUR_REACH_BONUS = d(b, "reach_bonus", 0.35, 0.0, 20.0);
        b.pop();

        b.push("heavy_weapon_tiers");
        // Same keys as the rapier tier durabilities, but stored under heavy_weapon_tiers, so the
        // two sets are independent.
        WOOD_HEAVY_WEAPON_DURABILITY = i(b, "wood_durability", 59, 1, 100000);
        STONE_HEAVY_WEAPON_DURABILITY = i(b, "stone_durability", 131, 1, 100000);
        COPPER_HEAVY_WEAPON_DURABILITY = i(b, "copper_durability", 190, 1, 100000);
        IRON_HEAVY_WEAPON_DURABILITY = i(b, "iron_durability", 250, 1, 100000);
        GOLD_HEAVY_WEAPON_DURABILITY = i(b, "gold_durability", 32, 1, 100000);
        DIAMOND_HEAVY_WEAPON_DURABILITY = i(b, "diamond_durability", 1561, 1, 100000);
        NETHERITE_HEAVY_WEAPON_DURABILITY = i(b, "netherite_durability", 2031, 1, 100000);
        MITHRIL_HEAVY_WEAPON_DURABILITY = i(b, "mithril_durability", 3072, 1, 100000);
        b.pop();

        b.push("club");
        // The key iron_tier_attack_damage is also used by warhammer and halberd; each sits under
        // its own section path.
        CLUB_BASE_DAMAGE = d(b, "iron_tier_attack_damage", 4.0, 0.0, 1000.0);
        CLUB_ATTACK_SPEED = d(b, "attack_speed_modifier", -2.65, -10.0, 10.0);
        // Durability multipliers here, and for warhammer and halberd, have a minimum of 0.01, so
        // they can never reach zero.
        CLUB_DURABILITY_MULTIPLIER = d(b, "durability_multiplier", 1.25, 0.01, 100.0);
        // Club reach defaults to 3.25, the shortest of the three heavy weapons.
        CLUB_REACH = d(b, "reach", 3.25, 0.0, 20.0);
        MITHRIL_CLUB_REACH_BONUS = d(b, "mithril_reach_bonus", 0.15, 0.0, 20.0);
        CLUB_HITBOX_HORIZONTAL_LENIENCY = d(b, "horizontal_leniency", 0.10, 0.0, 10.0);
        CLUB_HITBOX_VERTICAL_LENIENCY = d(b, "vertical_leniency", 0.30, 0.0, 10.0);
        // Bonus knockback ranges from 0 to 10 for club, warhammer and halberd alike.
        CLUB_KNOCKBACK = d(b, "bonus_knockback", 1.1, 0.0, 10.0);
        CLUB_STAGGER_TICKS = i(b, "stagger_ticks", 10, 0, 1200);
        CLUB_STAGGER_AMPLIFIER = i(b, "stagger_slowness_amplifier", 2, 0, 255);
        b.pop();

        b.push("warhammer");
        // This is the iron-tier damage. Other tiers scale it by the warhammer material multipliers
        // below.
        WARHAMMER_BASE_DAMAGE = d(b, "iron_tier_attack_damage", 11.5, 0.0, 1000.0);
        WARHAMMER_ATTACK_SPEED = d(b, "attack_speed_modifier", -3.15, -10.0, 10.0);
        WARHAMMER_DURABILITY_MULTIPLIER = d(b, "durability_multiplier", 1.0, 0.01, 100.0);
        WARHAMMER_REACH = d(b, "reach", 3.45, 0.0, 20.0);
        WARHAMMER_HITBOX_HORIZONTAL_LENIENCY = d(b, "horizontal_leniency", 0.10, 0.0, 10.0);
        WARHAMMER_HITBOX_VERTICAL_LENIENCY = d(b, "vertical_leniency", 0.30, 0.0, 10.0);
        // Armor effectiveness is a fraction from 0 to 1. The full-penetration armor value after it
        // has a minimum of 1, so it is never zero.
        WARHAMMER_ARMOR_EFFECTIVENESS = d(b, "armor_effectiveness", 0.55, 0.0, 1.0);
        WARHAMMER_FULL_PENETRATION_ARMOR = d(b, "full_penetration_at_armor_points", 20.0, 1.0, 1000.0);
        WARHAMMER_KNOCKBACK = d(b, "bonus_knockback", 0.65, 0.0, 10.0);
        // The key occupied_offhand_damage_multiplier differs from the field name; the key is what
        // the file uses.
        WARHAMMER_ONE_HANDED_DAMAGE_MULTIPLIER = d(b, "occupied_offhand_damage_multiplier", 0.70, 0.0, 10.0);
        // The range from -360 to 360 allows up to a full turn in either direction.
        WARHAMMER_KNOCKBACK_ROTATION_DEGREES = d(b, "knockback_counter_clockwise_degrees", 60.0, -360.0, 360.0);
        // The smash subsection is closed before the warhammer material table opens, so both sit
        // directly under warhammer.
        b.push("smash");
        // Nothing ties the smash cost to the configured maximum stamina. The default of 62 fits
        // within the default maximum of 90, but both values range up to 10000.
        WARHAMMER_SMASH_STAMINA_COST = d(b, "stamina_cost", 62.0, 0.0, 10000.0);
        WARHAMMER_SMASH_COOLDOWN_TICKS = i(b, "cooldown_ticks", 65, 0, 1200);
        WARHAMMER_SMASH_FORWARD_OFFSET = d(b, "impact_forward_offset", 2.0, 0.0, 20.0);
        // The radius minimum of 0.1 keeps the shockwave from being configured as zero-sized.
        WARHAMMER_SMASH_RADIUS = d(b, "shockwave_radius", 3.5, 0.1, 20.0);
        WARHAMMER_SMASH_VERTICAL_REACH = d(b, "shockwave_vertical_reach", 2.25, 0.0, 20.0);
        WARHAMMER_SMASH_DAMAGE_MULTIPLIER = d(b, "center_damage_multiplier", 1.45, 0.0, 20.0);
        // A falloff from 1.45x at the center down to 0.25 of that at the edge gives 0.3625x
        // at full radius.
        WARHAMMER_SMASH_MINIMUM_DAMAGE_MULTIPLIER = d(b, "edge_damage_fraction", 0.25, 0.0, 1.0);
        WARHAMMER_SMASH_KNOCKBACK = d(b, "center_knockback", 1.45, 0.0, 20.0);
        WARHAMMER_SMASH_VERTICAL_KNOCKBACK = d(b, "center_vertical_knockback", 0.30, 0.0, 10.0);
        b.pop();
        b.push("material_damage_multipliers");
        // This table spans 0.45 to 1.85 by default, wider than the general material damage table's
        // 0.65 to 1.50.
        WARHAMMER_WOOD_DAMAGE_MULTIPLIER = d(b, "wood", 0.45, 0.0, 10.0);
        WARHAMMER_STONE_DAMAGE_MULTIPLIER = d(b, "stone", 0.72, 0.0, 10.0);
        WARHAMMER_COPPER_DAMAGE_MULTIPLIER = d(b, "copper", 0.86, 0.0, 10.0);
        WARHAMMER_IRON_DAMAGE_MULTIPLIER = d(b, "iron", 1.00, 0.0, 10.0);
        WARHAMMER_GOLD_DAMAGE_MULTIPLIER = d(b, "gold", 1.08, 0.0, 10.0);
        WARHAMMER_DIAMOND_DAMAGE_MULTIPLIER = d(b, "diamond", 1.30, 0.0, 10.0);
        WARHAMMER_NETHERITE_DAMAGE_MULTIPLIER = d(b, "netherite", 1.60, 0.0, 10.0);
        WARHAMMER_MITHRIL_DAMAGE_MULTIPLIER = d(b, "mithril", 1.85, 0.0, 10.0);
        b.pop();
        // Closes warhammer after its material subsection, returning to the root for halberd.
        b.pop();

        b.push("halberd");
        HALBERD_BASE_DAMAGE = d(b, "iron_tier_attack_damage", 7.1, 0.0, 1000.0);
        HALBERD_ATTACK_SPEED = d(b, "attack_speed_modifier", -3.05, -10.0, 10.0);
        HALBERD_DURABILITY_MULTIPLIER = d(b, "durability_multiplier", 1.0, 0.01, 100.0);
        // Halberd reach defaults to 5.00, against 3.25 for the club and 3.45 for the warhammer.
        HALBERD_REACH = d(b, "reach", 5.00, 0.0, 20.0);
        // Distance from the grip, from 0 to 20, with a default of 0.5.
        HALBERD_BLADE_START = d(b, "blade_start_from_grip", 0.5, 0.0, 20.0);
        HALBERD_HITBOX_HORIZONTAL_LENIENCY = d(b, "horizontal_leniency", 0.10, 0.0, 10.0);
        HALBERD_HITBOX_VERTICAL_LENIENCY = d(b, "vertical_leniency", 0.30, 0.0, 10.0);
        HALBERD_TIP_OUTWARD_EXTENSION = d(b, "tip_outward_extension", 0.50, 0.0, 10.0);
        HALBERD_TIP_INWARD_EXTENSION = d(b, "tip_inward_extension", 0.50, 0.0, 10.0);
        // The sweep extension, per its key, applies to each side; all three tip extensions range
        // from 0 to 10.
        HALBERD_TIP_SWEEP_EXTENSION = d(b, "tip_sweep_extension_each_side", 1.00, 0.0, 10.0);
        HALBERD_TWO_HANDED_DAMAGE_MULTIPLIER = d(b, "two_handed_damage_multiplier", 1.00, 0.0, 10.0);
        HALBERD_TWO_HANDED_REACH_BONUS = d(b, "two_handed_reach_bonus", 0.45, 0.0, 20.0);
        HALBERD_KNOCKBACK = d(b, "bonus_knockback", 0.25, 0.0, 10.0);
        HALBERD_CONTROL_TICKS = i(b, "control_slowness_ticks", 5, 0, 1200);
        HALBERD_CONTROL_AMPLIFIER = i(b, "control_slowness_amplifier", 1, 0, 255);
        HALBERD_SWING_3_REACH_BONUS = d(b, "two_handed_swing_3_additional_reach", 0.60, 0.0, 20.0);
        // The minimum of 0.01 keeps the cylinder radius multiplier above zero.
        HALBERD_SWING_3_CYLINDER_RADIUS_MULTIPLIER = d(b, "two_handed_swing_3_cylinder_radius_multiplier", 0.68, 0.01, 10.0);
        HALBERD_SWING_3_CYLINDER_HAND_OFFSET = d(b, "two_handed_swing_3_cylinder_main_hand_offset", 0.30, 0.0, 10.0);
        // The forward offset may be negative, ranging from -10 to 10.
        HALBERD_SWING_3_CYLINDER_FORWARD_OFFSET = d(b, "two_handed_swing_3_cylinder_forward_offset", 0.75, -10.0, 10.0);
        HALBERD_SWING_3_KNOCKBACK = d(b, "two_handed_swing_3_bonus_knockback", 0.85, 0.0, 10.0);
        HALBERD_SWING_3_STAGGER_TICKS = i(b, "two_handed_swing_3_stagger_ticks", 25, 0, 1200);
        HALBERD_SWING_3_STAGGER_AMPLIFIER = i(b, "two_handed_swing_3_stagger_slowness_amplifier", 2, 0, 255);
        HALBERD_HOOK_COOLDOWN_TICKS = i(b, "hook_cooldown_ticks", 28, 0, 1200);
        // Hook reach defaults to 5.50, half a block beyond the halberd's default reach of 5.00.
        HALBERD_HOOK_REACH = d(b, "hook_reach", 5.50, 0.0, 20.0);
        HALBERD_HOOK_HORIZONTAL_LENIENCY = d(b, "hook_horizontal_leniency", 1.40, 0.0, 10.0);
        HALBERD_HOOK_VERTICAL_LENIENCY = d(b, "hook_vertical_leniency", 1.50, 0.0, 10.0);
        HALBERD_HOOK_PULL_STRENGTH = d(b, "hook_pull_strength", 1.50, 0.0, 10.0);
        // May be negative, ranging from -10 to 10.
        HALBERD_HOOK_VERTICAL_MOTION = d(b, "hook_vertical_motion", 0.32, -10.0, 10.0);
        HALBERD_HOOK_OVERSHOOT_DISTANCE = d(b, "hook_overshoot_distance", 1.35, 0.0, 20.0);
        // Like the warhammer rotation, it ranges from -360 to 360.
        HALBERD_HOOK_CLOCKWISE_ROTATION_DEGREES = d(b, "hook_clockwise_rotation_degrees", 30.0, -360.0, 360.0);
        HALBERD_HOOK_CONTROL_TICKS = i(b, "hook_control_ticks", 8, 0, 1200);
        // The minimum of 1 degree keeps this value from ever being zero.
        HALBERD_HOOK_FULL_CONTROL_DEGREES = d(b, "hook_mouse_degrees_for_full_control", 90.0, 1.0, 360.0);
        HALBERD_HOOK_SLOWNESS_TICKS = i(b, "hook_slowness_ticks", 15, 0, 1200);
        // The hook slowness amplifier defaults to 0, the lowest value the range allows.
        HALBERD_HOOK_SLOWNESS_AMPLIFIER = i(b, "hook_slowness_amplifier", 0, 0, 255);
        b.pop();

        // Built only after the final pop has returned the builder to the root, so the spec covers
        // every setting defined above.
        SPEC = b.build();
    }

    /**
     * Private so that the class is used only through its static handles.
     */
    private CombatConfig() {
    }

    /**
     * Takes the builder as a parameter because it is a local variable of the static block. The
     * double overload of defineInRange returns a DoubleValue bound to the given inclusive minimum
     * and maximum.
     */
    private static ModConfigSpec.DoubleValue d(ModConfigSpec.Builder b, String path, double value, double min, double max) {
        return b.defineInRange(path, value, min, max);
    }

    /**
     * Same as d but with int arguments, which select the int overload and yield an IntValue;
     * passing double literals here would not compile.
     */
    private static ModConfigSpec.IntValue i(ModConfigSpec.Builder b, String path, int value, int min, int max) {
        return b.defineInRange(path, value, min, max);
    }

    
}
