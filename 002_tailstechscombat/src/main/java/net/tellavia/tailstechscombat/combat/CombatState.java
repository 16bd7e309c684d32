/*
 * Keeps one player's stamina and the state of the swing in progress. Every stamina change goes
 * through setStamina, which clamps it. spend and spendAttackCost deduct stamina and set how long
 * regeneration waits. tickStamina runs per tick to count that delay down and then refill along a
 * ramp. A swing runs from startAttack, through advanceAttack each tick and one spendAttackCost, to
 * endAttack.
 */
package net.tellavia.tailstechscombat.combat;

import net.minecraft.world.phys.Vec3;

/**
 * Per-player stamina cost, regeneration cadence, and authoritative attack commitment.
 */
public final class CombatState {
    private float stamina = StaminaManager.maxStamina();
    private float maximumStamina = StaminaManager.maxStamina();
    private int regenDelay;
    private int uninterruptedRegenTicks;
    /**
     * Game time up to which an attack permit is valid; Long.MIN_VALUE means no permit is open.
     */
    private long attackPermitUntil = Long.MIN_VALUE;
    /**
     * 0 while idle; startAttack sets it to 1 and advanceAttack counts up from there.
     */
    private int attackTick;
    private int attackActiveEndTick;
    private int attackTotalTicks;
    private int attackSwing;
    private boolean attackCostSpent;
    private float attackCost;
    private Vec3 committedDirection = Vec3.ZERO;

    public float stamina() {
        return stamina;
    }

    public void setStamina(final float value) {
        // Clamps to the range 0..maximumStamina; a NaN or infinite value counts as 0.
        stamina = Float.isFinite(value) ? Math.max(0F, Math.min(maximumStamina, value)) : 0F;
    }

    public void setMaximumStamina(final float value) {
        // Negative maxima become 0. Lowering the maximum trims stamina, but raising it does not
        // refill.
        maximumStamina = Math.max(0F, value);
        if (stamina > maximumStamina) stamina = maximumStamina;
    }

    public boolean spend(final float amount) {
        // Zero, negative and unaffordable amounts change nothing. A spend that empties the bar
        // uses the exhaustion delay instead of the normal one.
        if (amount <= 0F || stamina < amount) return false;
        setStamina(stamina - amount);
        uninterruptedRegenTicks = 0;
        regenDelay = exhausted()
                ? StaminaManager.exhaustionRegenerationDelayTicks()
                : StaminaManager.regenerationDelayTicks();
        return true;
    }

    /**
     * @return true when stamina changed and synchronization is useful.
     */
    public boolean tickStamina(final float staminaMultiplier) {
        // During the delay there is no refill, and the ramp counter does not advance.
        if (regenDelay > 0) {
            regenDelay--;
            return false;
        }
        // A multiplier below about 1 restarts the ramp; otherwise the counter climbs to the ramp
        // length, even at full stamina.
        if (staminaMultiplier < 0.999F) {
            uninterruptedRegenTicks = 0;
        } else {
            uninterruptedRegenTicks = Math.min(StaminaManager.regenerationRampTicks(),
                    uninterruptedRegenTicks + 1);
        }
        if (stamina >= maximumStamina) return false;
        final float rampProgress = (float) uninterruptedRegenTicks / StaminaManager.regenerationRampTicks();
        // The ramp is linear. With a 40-tick ramp, initial 0.5 and maximum 2, 20 uninterrupted
        // ticks give 0.5 + 1.5 * 0.5 = 1.25.
        final float rampMultiplier = StaminaManager.initialRegenerationMultiplier()
                + (StaminaManager.maximumRegenerationMultiplier()
                        - StaminaManager.initialRegenerationMultiplier()) * rampProgress;
        setStamina(stamina + StaminaManager.regenerationPerTick()
                * staminaMultiplier * rampMultiplier);
        return true;
    }

    public boolean canAfford(final float amount) {
        return stamina >= amount;
    }

    /**
     * Starts a swing only if no attack is running and the player can afford its stamina.
     */
    public boolean startAttack(final Vec3 direction, final int activeEndTick, final int totalTicks,
            final float cost, final int swing) {
        if (attacking() || !canAfford(cost)) return false;
        attackTick = 1;
        attackActiveEndTick = activeEndTick;
        attackTotalTicks = totalTicks;
        attackSwing = swing;
        // The cost is only recorded here; spendAttackCost deducts it later in the swing.
        attackCostSpent = false;
        attackCost = cost;
        committedDirection = direction.normalize();
        return true;
    }

    public boolean attacking() {
        return attackTick > 0;
    }

    public int advanceAttack() {
        // Post-increment: the first call after startAttack returns 1, the next returns 2.
        return attackTick++;
    }

    public int attackActiveEndTick() {
        return attackActiveEndTick;
    }

    public int attackTotalTicks() {
        return attackTotalTicks;
    }

    public int attackSwing() {
        return attackSwing;
    }

    public Vec3 committedDirection() {
        return committedDirection;
    }

    /**
     * Deducts the attack cost at most once per swing. Returns false if it was already spent or
     * the player cannot afford it.
     */
    public boolean spendAttackCost() {
        if (attackCostSpent) return false;
        // The flag is set before the affordability check, so an unaffordable swing cannot retry
        // the charge. Unlike spend, a successful charge adds no regeneration delay unless it
        // empties the bar.
        attackCostSpent = true;
        if (stamina < attackCost) return false;
        setStamina(stamina - attackCost);
        uninterruptedRegenTicks = 0;
        regenDelay = exhausted() ? StaminaManager.exhaustionRegenerationDelayTicks() : 0;
        return true;
    }

    public void endAttack() {
        attackTick = 0;
        attackActiveEndTick = 0;
        attackTotalTicks = 0;
        attackSwing = 0;
        attackCostSpent = false;
        attackCost = 0F;
        committedDirection = Vec3.ZERO;
    }

    public void exhaust() {
        setStamina(0F);
        uninterruptedRegenTicks = 0;
        regenDelay = StaminaManager.exhaustionRegenerationDelayTicks();
    }

    public boolean exhausted() {
        return stamina <= 0F;
    }

    /** Opens a short window in which one attack is permitted. */
    public void grantAttackPermit(final long gameTime) {
        // The window includes its end: granted at time 100, a consume at 104 succeeds and one at
        // 105 fails; one consume closes it.
        attackPermitUntil = gameTime + 4L;
    }

    public boolean consumeAttackPermit(final long gameTime) {
        if (gameTime > attackPermitUntil) return false;
        attackPermitUntil = Long.MIN_VALUE;
        return true;
    }
}
