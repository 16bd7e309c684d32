/*
 * Holds the fixed timings of each melee attack: whole-swing lengths in ticks, and the times at
 * which a swing can make contact, in seconds from its start. At 20 ticks per second, ComboCombat
 * converts the seconds values by rounding up, so 0.54 s becomes 11 ticks.
 */
package net.tellavia.tailstechscombat.combat;

/**
 * Shared completion and active-contact timings for melee attacks.
 */
public final class CombatAnimationTimings {
    /**
     * For longsword swings 1 and 2 the chain time also ends the contact window in ComboCombat.
     * Here 27/50 is 0.54 s, about 10.8 ticks into the 17-tick swing.
     */
    public static final double LONGSWORD_SWING_1_CHAIN_SECONDS = 27D / 50D;
    public static final int LONGSWORD_SWING_1_TOTAL_TICKS = 17;
    public static final double LONGSWORD_SWING_2_CHAIN_SECONDS = 0.67D;
    public static final int LONGSWORD_SWING_2_TOTAL_TICKS = 19;
    public static final int LONGSWORD_SWING_3_TOTAL_TICKS = 19;
    /**
     * Swing 3 has no chain time; its contact opens at 0.10 s and lasts to its final tick, 19/20 =
     * 0.95 s.
     */
    public static final double LONGSWORD_SWING_3_ACTIVE_START_SECONDS = 0.10D;
    /** Number of final ticks of swing 2 during which the third swing cannot start. */
    public static final int LONGSWORD_SWING_2_ACTIVE_START_CUTOFF_TICKS = 5;
    /** Ticks the longsword guard takes to raise. */
    public static final int GUARD_RAISE_TICKS = 5;

    public static final double RAPIER_ACTIVE_START_SECONDS = 0.21D;
    public static final double RAPIER_ACTIVE_END_SECONDS = 0.42D;
    public static final int RAPIER_TOTAL_TICKS = 12;

    public static final double CLUB_ACTIVE_START_SECONDS = 0.25D;
    public static final double CLUB_ACTIVE_END_SECONDS = 0.48D;
    public static final int CLUB_TOTAL_TICKS = 15;

    /**
     * The warhammer contacts from 0.625 s to 1 s, that is ticks 12.5 to 20 of the 29-tick swing.
     * The one-handed variant lasts 23 ticks.
     */
    public static final double WARHAMMER_ACTIVE_START_SECONDS = 0.625D;
    public static final double WARHAMMER_ACTIVE_END_SECONDS = 1D;
    public static final int WARHAMMER_TOTAL_TICKS = 29;
    public static final int WARHAMMER_ONE_HANDED_TOTAL_TICKS = 23;
    /** Point in the smash windup at which movement locks. */
    public static final double WARHAMMER_SMASH_MOVEMENT_LOCK_SECONDS = 0.21D;
    /** Point in the smash at which the impact lands. */
    public static final double WARHAMMER_SMASH_IMPACT_SECONDS = 0.54D;
    public static final int WARHAMMER_SMASH_TOTAL_TICKS = 23;

    /**
     * 13/50 is 0.26 s, about 5.2 ticks into the 19-tick halberd swing.
     */
    public static final double HALBERD_ACTIVE_START_SECONDS = 13D / 50D;
    public static final double HALBERD_ACTIVE_END_SECONDS = 0.53D;
    public static final int HALBERD_TOTAL_TICKS = 19;
    /**
     * Each of the four two-handed halberd swings has its own window; swing 3 contacts longest,
     * from 0.10 s to 0.68 s.
     */
    public static final double HALBERD_TWO_HANDED_SWING_1_ACTIVE_START_SECONDS = 0.18D;
    public static final double HALBERD_TWO_HANDED_SWING_1_ACTIVE_END_SECONDS = 0.36D;
    public static final double HALBERD_TWO_HANDED_SWING_2_ACTIVE_START_SECONDS = 0.06D;
    public static final double HALBERD_TWO_HANDED_SWING_2_ACTIVE_END_SECONDS = 0.19D;
    public static final double HALBERD_TWO_HANDED_SWING_3_ACTIVE_START_SECONDS = 0.10D;
    public static final double HALBERD_TWO_HANDED_SWING_3_ACTIVE_END_SECONDS = 0.68D;
    public static final double HALBERD_TWO_HANDED_SWING_4_ACTIVE_START_SECONDS = 0.13D;
    public static final double HALBERD_TWO_HANDED_SWING_4_ACTIVE_END_SECONDS = 0.38D;
    /**
     * The hook lasts 20 ticks and has a single active time at 0.20 s instead of a start and end
     * pair.
     */
    public static final int HALBERD_HOOK_TOTAL_TICKS = 20;
    public static final double HALBERD_HOOK_ACTIVE_SECONDS = 0.20D;

    private CombatAnimationTimings() {
    }
}
