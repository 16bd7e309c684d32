/*
 * Keeps a client-side prediction of the local player's stamina, spending it for actions and
 * regenerating it once per client tick. The prediction is sent to the server as a
 * StaminaSyncPayload after each spend and on every second tick that regenerates. `stamina` is the
 * predicted value, and `displayedStamina` trails it frame by frame through animate() for the HUD.
 * Spends set `regenDelay`, which tickRegeneration counts down before any regeneration happens.
 * Overdrawing adds to `staminaDebt`, which lengthens the exhaustion delay. All state is static and
 * goes back to full when accounting is toggled or the player's UUID changes.
 */
package net.tellavia.tailstechscombat.client;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.PacketDistributor;
import net.tellavia.tailstechscombat.combat.LongswordWeapons;
import net.tellavia.tailstechscombat.combat.StaminaManager;
import net.tellavia.tailstechscombat.combat.StanceManager;
import net.tellavia.tailstechscombat.config.CombatConfig;
import net.tellavia.tailstechscombat.network.StaminaSyncPayload;

public final class ClientStaminaState {
    private static float stamina = StaminaManager.maxStamina();
    private static float displayedStamina = StaminaManager.maxStamina();
    private static int regenDelay;
    /**
     * Total overdraw beyond zero; it is cleared only when the delay counts down to zero (or on a
     * reset), so overdraws made before then stack into one longer exhaustion delay.
     */
    private static float staminaDebt;
    /**
     * Consecutive regenerating ticks with no spend, combat animation or longsword guard, capped at
     * the ramp length; it drives the regeneration multiplier ramp.
     */
    private static int uninterruptedRegenTicks;
    /**
     * Counts only ticks that actually regenerate, so regeneration syncs every second such tick.
     */
    private static int syncTicker;
    /**
     * Owner of the current state; a mismatch in tickRegeneration resets everything to full.
     */
    private static UUID playerId;
    private static boolean enabled = true;

    private ClientStaminaState() {
    }

    /**
     * Returns the predicted stamina when enabled, or always the current maximum when disabled.
     */
    public static float get() {
        return enabled ? stamina : maximum();
    }

    /**
     * Returns the smoothly interpolated HUD stamina when enabled, or always the current
     * maximum when disabled.
     */
    public static float displayed() {
        return enabled ? displayedStamina : maximum();
    }

    /**
     * Returns whether local stamina accounting is active.
     */
    public static boolean enabled() {
        return enabled;
    }

    /**
     * Enables or disables local stamina accounting and resets internal timers.
     */
    public static void setEnabled(boolean value) {
        // Resets only on a real change, so repeating the current value keeps progress; either
        // direction starts at the current maximum with no delay or debt.
        if (enabled != value) {
            stamina = maximum();
            displayedStamina = stamina;
            regenDelay = 0;
            staminaDebt = 0;
            uninterruptedRegenTicks = 0;
        }
        enabled = value;
    }

    /**
     * Replaces the predicted stamina value.
     */
    public static void set(float value) {
        // The clamp range is [0, maximum()], and maximum() follows the current player, so this
        // also trims values above a lowered cap.
        stamina = Math.max(0.0F, Math.min(maximum(), value));
    }

    /**
     * Returns whether the cost can be paid or stamina is disabled.
     */
    public static boolean canAfford(float amount) {
        return !enabled || stamina >= amount;
    }

    /**
     * Spends stamina without the normal regeneration delay; only exhaustion delays regeneration.
     */
    public static boolean spend(float amount) {
        return spendInternal(amount, false);
    }

    /**
     * Spends an active action cost, then waits before cumulative ramp regeneration begins.
     */
    public static boolean spendAction(float amount) {
        return spendInternal(amount, true);
    }

    /**
     * Spends available stamina first, then converts the shortfall into a stamina debt.
     */
    public static float spendAllowExhaustion(float amount, boolean normalDelay) {
        if (!enabled) return 1.0F;
        if (amount <= 0.0F) return 1.0F;

        // Example: 10 available and a cost of 25 gives efficiency 0.4, adds 15 debt, drops stamina
        // to 0 and returns 0.4; 30 available spends normally and returns 1. With nothing left it
        // returns 0 and adds neither debt nor delay.
        float available = stamina;
        if (available <= 0.0F) return 0.0F;

        float efficiency = Math.min(1.0F, available / amount);
        if (available < amount) {
            enterStaminaDebt(amount - available);
            syncNow();
            return efficiency;
        }

        spendInternal(amount, normalDelay);
        return 1.0F;
    }

    /**
     * Applies a guard cost; if it cannot be paid, enters stamina debt and breaks the guard.
     */
    public static void applyGuardCost(float amount) {
        if (!enabled) return;
        // An affordable cost is paid with the normal delay; otherwise the unpaid part becomes debt
        // and the player's item use (the guard) is stopped.
        if (spendAction(amount)) return;

        enterStaminaDebt(Math.max(0.0F, amount - stamina));
        if (Minecraft.getInstance().player != null) Minecraft.getInstance().player.stopUsingItem();
        syncNow();
    }

    private static boolean spendInternal(float amount, boolean normalDelay) {
        if (!enabled) return true;
        if (!canAfford(amount)) return false;

        set(stamina - amount);
        uninterruptedRegenTicks = 0;
        // Reaching zero always takes the exhaustion delay; otherwise normalDelay chooses the
        // regular delay or none, which is why spend() delays only on exhaustion.
        regenDelay = stamina <= 0.0F
                ? StaminaManager.exhaustionRegenerationDelayTicks()
                : (normalDelay ? StaminaManager.regenerationDelayTicks() : 0);
        syncNow();
        return true;
    }

    private static void enterStaminaDebt(float overdraw) {
        staminaDebt += Math.max(0.0F, overdraw);
        set(0.0F);
        uninterruptedRegenTicks = 0;
        // The delay is recomputed from the whole accumulated debt and replaces whatever delay
        // remained.
        regenDelay = StaminaManager.exhaustionRegenerationDelayTicks(staminaDebt);
    }

    /**
     * Smoothly advances the displayed value toward the predicted value every frame.
     */
    public static void animate() {
        if (!enabled) return;
        // Gaps under 0.05 snap; otherwise each frame closes 35% of a rising gap or 12% of a
        // falling one. Example: predicted 50 and displayed 40 gives 43.5.
        float difference = stamina - displayedStamina;
        if (Math.abs(difference) < 0.05F) displayedStamina = stamina;
        else displayedStamina += difference > 0.0F ? difference * 0.35F : difference * 0.12F;
    }

    /**
     * Predicts stamina regeneration once per client tick.
     */
    public static void tickRegeneration() {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null) return;

        // While disabled, the value is pinned to the maximum and never synced.
        if (!enabled) {
            stamina = maximum();
            displayedStamina = stamina;
            return;
        }

        // A first or different player UUID resets the state to full and syncs immediately.
        if (!minecraft.player.getUUID().equals(playerId)) {
            playerId = minecraft.player.getUUID();
            stamina = maximum();
            displayedStamina = stamina;
            regenDelay = 0;
            staminaDebt = 0;
            uninterruptedRegenTicks = 0;
            syncNow();
        }

        // During the delay nothing regenerates and the ramp does not advance; the tick on which
        // the delay expires clears the debt and still skips regeneration.
        if (regenDelay > 0) {
            regenDelay--;
            if (regenDelay == 0) staminaDebt = 0.0F;
            return;
        }
        // An active attack, halberd hook or warhammer smash pauses regeneration and restarts the
        // ramp.
        if (regenerationLockedByCombatAction()) {
            uninterruptedRegenTicks = 0;
            return;
        }

        // Guarding with a longsword still regenerates, scaled by GUARD_REGEN_MULTIPLIER, but it
        // holds the ramp at zero.
        boolean blocking = minecraft.player.isUsingItem()
                && LongswordWeapons.isLongsword(minecraft.player.getUseItem());
        if (blocking) {
            uninterruptedRegenTicks = 0;
        } else {
            uninterruptedRegenTicks = Math.min(
                    StaminaManager.regenerationRampTicks(),
                    uninterruptedRegenTicks + 1);
        }

        // The maximum can fall below the current value; it is clamped, and a full bar returns
        // before the sync counter.
        if (stamina > maximum()) set(maximum());
        if (stamina >= maximum()) return;

        // Example with a 40-tick ramp, 10 ticks accumulated, initial 0.5 and maximum 2.0: progress
        // is 0.25 and ramp is 0.875.
        float progress = (float) uninterruptedRegenTicks
                / StaminaManager.regenerationRampTicks();
        float ramp = StaminaManager.initialRegenerationMultiplier()
                + (StaminaManager.maximumRegenerationMultiplier()
                        - StaminaManager.initialRegenerationMultiplier()) * progress;
        float guardMultiplier = blocking
                ? CombatConfig.GUARD_REGEN_MULTIPLIER.get().floatValue()
                : 1.0F;
        float stanceMultiplier =
                StanceManager.staminaRegenerationMultiplier(
                        minecraft.player);
        set(stamina + StaminaManager.regenerationPerTick(minecraft.player) * ramp * guardMultiplier * stanceMultiplier);

        syncTicker++;
        if (syncTicker >= 2) {
            syncTicker = 0;
            syncNow();
        }
    }

    private static boolean regenerationLockedByCombatAction() {
        return ClientAttackAnimation.active() || ClientHalberdHookAnimation.active()
                || ClientWarhammerSmashAnimation.active();
    }

    private static void syncNow() {
        // Skips sending while there is no server connection.
        if (Minecraft.getInstance().getConnection() != null) {
            PacketDistributor.sendToServer(new StaminaSyncPayload(stamina));
        }
    }

    private static float maximum() {
        // Falls back to the player-independent maximum when no player exists, as during static
        // field initialisation.
        Player player = Minecraft.getInstance().player;
        return player == null ? StaminaManager.maxStamina() : StaminaManager.maxStamina(player);
    }
}
