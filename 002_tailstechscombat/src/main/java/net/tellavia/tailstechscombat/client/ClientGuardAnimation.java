/*
 * Client-side state machine that drives the longsword guard animation from whether the local
 * player is actively using a longsword. Each call to tick moves through IDLE, RAISING, HOLDING and
 * LOWERING. Raising cancels any attack animation and plays the block animation, lowering plays it
 * in reverse, and the return to idle stops it. preventsAttack blocks attacks in every phase except
 * idle, and cancelForAttack forces an immediate return to idle.
 */
package net.tellavia.tailstechscombat.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.InteractionHand;
import net.tellavia.tailstechscombat.combat.CombatAnimationTimings;
import net.tellavia.tailstechscombat.combat.LongswordWeapons;

public final class ClientGuardAnimation {
    private static GuardPhase phase = GuardPhase.IDLE;
    /**
     * Counts ticks only within RAISING or LOWERING; it is reset on every phase change that uses
     * it.
     */
    private static int phaseTicks;
    /**
     * Kept from the moment of raising, so the reverse animation plays on the same hand after the
     * input has ended.
     */
    private static InteractionHand guardHand = InteractionHand.MAIN_HAND;

    private ClientGuardAnimation() {
    }

    public static void tick() {
        Minecraft minecraft = Minecraft.getInstance();
        LocalPlayer player = minecraft.player;
        if (player == null) return;
        boolean guardInput = player.isUsingItem() && LongswordWeapons.isLongsword(player.getUseItem());

        switch (phase) {
            case IDLE -> {
                if (guardInput) {
                    ClientAttackAnimation.cancelForGuard();
                    phase = GuardPhase.RAISING;
                    phaseTicks = 0;
                    guardHand = player.getUsedItemHand();
                    CombatAnimations.playLongswordBlock(player, guardHand);
                }
            }
            case RAISING -> {
                // Letting go mid-raise goes straight to lowering with the counter reset, so
                // lowering always runs its full transition length.
                if (!guardInput) {
                    startLowering();
                    return;
                }
                phaseTicks++;
                if (phaseTicks >= transitionTicks()) phase = GuardPhase.HOLDING;
            }
            case HOLDING -> {
                if (!guardInput) startLowering();
            }
            // Input is not checked here: pressing guard again while lowering waits until idle, and
            // the raise starts on the tick after that.
            case LOWERING -> {
                phaseTicks++;
                if (phaseTicks >= transitionTicks()) {
                    phase = GuardPhase.IDLE;
                    phaseTicks = 0;
                    CombatAnimations.stopCombatAnimation(player);
                    guardHand = InteractionHand.MAIN_HAND;
                }
            }
        }
    }

    private static void startLowering() {
        Minecraft minecraft = Minecraft.getInstance();
        phase = GuardPhase.LOWERING;
        phaseTicks = 0;
        if (minecraft.player != null) CombatAnimations.playLongswordBlockReverse(minecraft.player, guardHand);
    }

    /**
     * Also true while lowering, so attacks stay blocked until the guard is fully down.
     */
    public static boolean preventsAttack() {
        return phase != GuardPhase.IDLE;
    }

    private static int transitionTicks() {
        return CombatAnimationTimings.GUARD_RAISE_TICKS;
    }

    /**
     * Stopping item use keeps the next tick from seeing guard input and raising the guard again.
     */
    public static void cancelForAttack() {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player != null) {
            minecraft.player.stopUsingItem();
            CombatAnimations.stopCombatAnimation(minecraft.player);
        }
        phase = GuardPhase.IDLE;
        phaseTicks = 0;
        guardHand = InteractionHand.MAIN_HAND;
    }

    private enum GuardPhase {
        IDLE,
        RAISING,
        HOLDING,
        LOWERING
    }
}
