/*
 * Maps swing ids to combo steps and supplies longsword contact and length timings. Two-handed
 * halberd swings are ranked through HalberdCombat, and any id not recognised counts as step 1. The
 * step scales damage up and stamina cost down by configured amounts per step.
 */
package net.tellavia.tailstechscombat.combat;

import net.tellavia.tailstechscombat.config.CombatConfig;

public final class ComboCombat {
    public static final int LONGSWORD_SWING_1 = 1;
    public static final int LONGSWORD_SWING_2 = 2;
    public static final int LONGSWORD_SWING_3 = 11;

    private ComboCombat() {
    }

    public static boolean isLongswordSwing(final int swing) {
        return swing == LONGSWORD_SWING_1 || swing == LONGSWORD_SWING_2
                || swing == LONGSWORD_SWING_3;
    }

    /**
     * Any swing other than 1 uses the swing-2 chain time: swing 1 gives ceil(10.8) = 11 ticks, and
     * swing 2 gives ceil(13.4) = 14.
     */
    public static int longswordChainTick(final int swing) {
        return secondsToTicks(swing == LONGSWORD_SWING_1
                ? CombatAnimationTimings.LONGSWORD_SWING_1_CHAIN_SECONDS
                : CombatAnimationTimings.LONGSWORD_SWING_2_CHAIN_SECONDS);
    }

    /**
     * Swing 3 stays active to its end at 19 ticks; the other swings stop at their chain tick.
     */
    public static int longswordActiveEndTick(final int swing) {
        return swing == LONGSWORD_SWING_3 ? longswordTotalTicks(swing) : longswordChainTick(swing);
    }

    public static double longswordActiveEndSeconds(final int swing) {
        return switch (swing) {
            case LONGSWORD_SWING_1 -> CombatAnimationTimings.LONGSWORD_SWING_1_CHAIN_SECONDS;
            case LONGSWORD_SWING_2 -> CombatAnimationTimings.LONGSWORD_SWING_2_CHAIN_SECONDS;
            // Divides the tick count by 20 to get seconds, so 19 ticks give 0.95 s.
            default -> longswordTotalTicks(swing) / 20D;
        };
    }

    public static int longswordTotalTicks(final int swing) {
        return switch (swing) {
            case LONGSWORD_SWING_1 -> CombatAnimationTimings.LONGSWORD_SWING_1_TOTAL_TICKS;
            case LONGSWORD_SWING_2 -> CombatAnimationTimings.LONGSWORD_SWING_2_TOTAL_TICKS;
            default -> CombatAnimationTimings.LONGSWORD_SWING_3_TOTAL_TICKS;
        };
    }

    public static int step(final int swing) {
        return switch (swing) {
            case LONGSWORD_SWING_2 -> 2;
            case LONGSWORD_SWING_3 -> 3;
            // Two-handed halberd swings start at id 7.
            default -> HalberdCombat.isTwoHandedSwing(swing) ? swing - HalberdCombat.TWO_HANDED_SWING_1 + 1 : 1;
        };
    }

    /**
     * With a bonus of 0.1 per step, step 3 deals 1 + 2 * 0.1 = 1.2 times damage, while step 1
     * stays at 1.
     */
    public static float damageMultiplier(final int swing) {
        return 1F + (step(swing) - 1) * CombatConfig.COMBO_DAMAGE_BONUS_PER_STEP.get().floatValue();
    }

    public static float staminaMultiplier(final int swing) {
        final float discount = (step(swing) - 1) * CombatConfig.COMBO_STAMINA_DISCOUNT_PER_STEP.get().floatValue();
        // Floored at 0, so a large discount makes the swing free rather than negative.
        return Math.max(0F, 1F - discount);
    }

    private static int secondsToTicks(final double seconds) {
        // Rounds up and never returns less than 1 tick.
        return Math.max(1, (int) Math.ceil(seconds * 20D));
    }
}
