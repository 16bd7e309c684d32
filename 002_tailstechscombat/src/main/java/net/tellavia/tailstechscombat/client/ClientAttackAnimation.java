/*
 * Runs the local player's basic attack on the client as a tick-driven state machine kept in static
 * fields. start() picks the first swing from the held weapon and grip. tick() advances it each
 * client tick, charges stamina once the swing's active window has passed, and chains to the next
 * swing while the attack key stays held. Each chained swing is reported with an
 * AttackIntentPayload and played through CombatAnimations. A swing id of 0 means idle; stop()
 * returns every field to that state, and other client animations check active() to avoid
 * overlapping it.
 */
package net.tellavia.tailstechscombat.client;

import net.minecraft.client.Minecraft;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.network.PacketDistributor;
import net.tellavia.tailstechscombat.combat.CombatAnimationTimings;
import net.tellavia.tailstechscombat.combat.ComboCombat;
import net.tellavia.tailstechscombat.combat.HalberdCombat;
import net.tellavia.tailstechscombat.combat.LongswordWeapons;
import net.tellavia.tailstechscombat.combat.StaminaManager;
import net.tellavia.tailstechscombat.item.HeavyWeaponItem;
import net.tellavia.tailstechscombat.network.AttackIntentPayload;

public final class ClientAttackAnimation {
    /**
     * Swing ids are taken from ComboCombat and HalberdCombat, so the ids used here and sent in
     * AttackIntentPayload agree with those classes.
     */
    public static final int LONGSWORD_SWING_1 = ComboCombat.LONGSWORD_SWING_1;
    public static final int LONGSWORD_SWING_2 = ComboCombat.LONGSWORD_SWING_2;
    public static final int LONGSWORD_SWING_3 = ComboCombat.LONGSWORD_SWING_3;
    /**
     * Tick 9, the 8.4 ticks of the rapier's active window rounded up, so stamina is charged after
     * the window has fully passed.
     */
    public static final int RAPIER_ACTIVE_END_TICK = StaminaManager.RAPIER_ACTIVE_END_TICK;
    public static final int RAPIER_TOTAL_TICKS = CombatAnimationTimings.RAPIER_TOTAL_TICKS;
    public static final int HALBERD_ONE_HANDED_SWING = HalberdCombat.ONE_HANDED_SWING;
    public static final int HALBERD_TWO_HANDED_SWING_1 = HalberdCombat.TWO_HANDED_SWING_1;
    public static final int HALBERD_TWO_HANDED_SWING_2 = HalberdCombat.TWO_HANDED_SWING_2;
    public static final int HALBERD_TWO_HANDED_SWING_3 = HalberdCombat.TWO_HANDED_SWING_3;
    public static final int HALBERD_TWO_HANDED_SWING_4 = HalberdCombat.TWO_HANDED_SWING_4;

    /**
     * Ticks since the current swing or halberd recovery began; startSwing, startHalberdRecovery
     * and stop reset it to 0.
     */
    private static int attackTick;
    /**
     * Current swing id; 0 means no attack is running, which is what active() tests.
     */
    private static int swing;
    /**
     * Set once this swing's stamina has been spent, so tick() charges each swing only once.
     */
    private static boolean costCommitted;
    /**
     * Weapon cost read once in start() and reused for every chained swing; each swing's attackCost
     * is this value times that swing's ComboCombat multiplier.
     */
    private static float baseAttackCost;
    private static float attackCost;
    /**
     * Item the attack began with. tick() and wantsAndCanChain() compare it by identity, so
     * switching to a different item ends the attack, while another stack of the same item does
     * not.
     */
    private static Item attackWeapon;
    /**
     * Grip snapshots taken in start(): true when a halberd or warhammer was held with an empty off
     * hand. tick() stops the attack if the off hand no longer matches that state.
     */
    private static boolean twoHandedHalberd;
    private static boolean twoHandedWarhammer;
    /**
     * While true, tick() only counts toward recoveryTicks after a two-handed halberd swing; it
     * charges no stamina and does no chaining.
     */
    private static boolean recovering;
    private static int recoveryTicks;

    private ClientAttackAnimation() {
    }

    public static boolean start() {
        // Refuses while this attack, the halberd hook or the warhammer smash is running; a running
        // club trick is cancelled instead, so the attack replaces it.
        if (active() || ClientHalberdHookAnimation.active() || ClientWarhammerSmashAnimation.active()) {
            return false;
        }
        ClientClubTrickAnimation.cancel();

        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null || !minecraft.player.isAlive()) {
            return false;
        }
        // Weapon, cost and grip are fixed here for the whole combo; later swings reuse them
        // instead of reading the hands again.
        attackWeapon = minecraft.player.getMainHandItem().getItem();
        baseAttackCost = LongswordWeapons.staminaCost(minecraft.player, minecraft.player.getMainHandItem());
        HeavyWeaponItem.Family family = LongswordWeapons.heavyFamily(minecraft.player.getMainHandItem());
        twoHandedHalberd = family == HeavyWeaponItem.Family.HALBERD && minecraft.player.getOffhandItem().isEmpty();
        twoHandedWarhammer = family == HeavyWeaponItem.Family.WARHAMMER && minecraft.player.getOffhandItem().isEmpty();
        // Heavy families map to swings 4 (club), 5 (warhammer) and 6 (one-handed halberd).
        startSwing(LongswordWeapons.isRapier(minecraft.player.getMainHandItem()) ? 3
                : twoHandedHalberd ? HALBERD_TWO_HANDED_SWING_1
                : family == null ? ClientAttackAnimation.LONGSWORD_SWING_1 : 4 + family.ordinal());
        return true;
    }

    public static void tick() {
        if (!active()) {
            return;
        }

        Minecraft minecraft = Minecraft.getInstance();
        // Ends the attack when the player is gone or dead, or holds a different or non-combat
        // item, or a halberd or warhammer grip no longer matches the snapshot, or the third
        // longsword swing finds the off hand occupied.
        if (minecraft.player == null
                || !minecraft.player.isAlive()
                || minecraft.player.getMainHandItem().getItem() != attackWeapon
                || !LongswordWeapons.isCombatWeapon(minecraft.player.getMainHandItem())
                || (LongswordWeapons.heavyFamily(minecraft.player.getMainHandItem()) == HeavyWeaponItem.Family.HALBERD
                && twoHandedHalberd != minecraft.player.getOffhandItem().isEmpty())
                || (LongswordWeapons.heavyFamily(minecraft.player.getMainHandItem()) == HeavyWeaponItem.Family.WARHAMMER
                && twoHandedWarhammer != minecraft.player.getOffhandItem().isEmpty())
                || (swing == LONGSWORD_SWING_3 && !minecraft.player.getOffhandItem().isEmpty())) {
            stop();
            return;
        }

        // During a rapier stab the vanilla arm-swing fields are zeroed every tick, so only the
        // CombatAnimations stab is shown.
        if (swing == 3) {
            minecraft.player.swinging = false;
            minecraft.player.swingTime = 0;
            minecraft.player.oAttackAnim = 0.0F;
            minecraft.player.attackAnim = 0.0F;
        }
        // Incremented before any other check, so the first tick after startSwing sees attackTick
        // 1.
        attackTick++;
        if (recovering) {
            if (attackTick >= recoveryTicks) {
                stop();
            }
            return;
        }

        // Stamina is spent once the active window has closed, not when the swing starts; a swing
        // stopped before activeEndTick() is never charged.
        if (!costCommitted && attackTick >= activeEndTick()) {
            ClientStaminaState.spendAllowExhaustion(attackCost, false);
            costCommitted = true;
        }

        // Longsword swing 1 chains into swing 2 from its chain tick onward while the key is held;
        // otherwise it runs to its total ticks and stops. Chaining starts the next swing at once,
        // restarting its cost and timers.
        if (swing == LONGSWORD_SWING_1
                && attackTick >= ComboCombat.longswordChainTick(swing)
                && wantsAndCanChain()) {
            startSwing(LONGSWORD_SWING_2);
            PacketDistributor.sendToServer(new AttackIntentPayload(LONGSWORD_SWING_2));
        } else if (swing == LONGSWORD_SWING_1 && attackTick >= ComboCombat.longswordTotalTicks(swing)) {
            stop();
        } else if (swing == LONGSWORD_SWING_2
                && attackTick >= ComboCombat.longswordChainTick(swing)
                && wantsAndCanChain()) {
            // Swing 2 continues to swing 3 only with an empty off hand; with an item in the off
            // hand the combo loops back to swing 1.
            int nextSwing = minecraft.player.getOffhandItem().isEmpty() ? LONGSWORD_SWING_3 : LONGSWORD_SWING_1;
            startSwing(nextSwing);
            PacketDistributor.sendToServer(new AttackIntentPayload(nextSwing));
        } else if (swing == LONGSWORD_SWING_2 && attackTick >= ComboCombat.longswordTotalTicks(swing)) {
            stop();
        } else if (swing == LONGSWORD_SWING_3 && attackTick >= ComboCombat.longswordTotalTicks(swing)) {
            // Swing 3 has no early chain tick: it can restart the combo at swing 1 only after
            // playing out fully.
            if (wantsAndCanChain()) {
                startSwing(LONGSWORD_SWING_1);
                PacketDistributor.sendToServer(new AttackIntentPayload(LONGSWORD_SWING_1));
            } else {
                stop();
            }
        } else if (swing == 3 && attackTick >= RAPIER_TOTAL_TICKS) {
            // The rapier stab repeats for as long as the key is held and stamina remains.
            if (wantsAndCanChain()) {
                startSwing(3);
                PacketDistributor.sendToServer(new AttackIntentPayload(3));
            } else {
                stop();
            }
        } else if (isTwoHandedHalberdSwing(swing) && attackTick >= halberdTwoHandSwingTicks(swing -
                HALBERD_TWO_HANDED_SWING_1 + 1)) {
            // comboStep runs from 1 to 4 over the two-handed swings; the third swing gives 3.
            // halberdTwoHandSwingTicks maps that step back to the same swing, so the check above
            // uses this swing's own length.
            int comboStep = swing - HALBERD_TWO_HANDED_SWING_1 + 1;
            if (wantsAndCanChain()) {
                // After the fourth swing the chain wraps back to the first.
                int nextSwing = swing == HALBERD_TWO_HANDED_SWING_4 ? HALBERD_TWO_HANDED_SWING_1 : swing + 1;
                startSwing(nextSwing);
                PacketDistributor.sendToServer(new AttackIntentPayload(nextSwing));
            } else if (comboStep < 4) {
                startHalberdRecovery(comboStep);
            } else {
                stop();
            }
        } else if (swing >= 4 && swing <= HALBERD_ONE_HANDED_SWING && attackTick >= totalTicks()) {
            // Club, warhammer and one-handed halberd swings have no combo; holding the key repeats
            // the same swing.
            if (wantsAndCanChain()) {
                int repeatedSwing = swing;
                startSwing(repeatedSwing);
                PacketDistributor.sendToServer(new AttackIntentPayload(repeatedSwing));
            } else {
                stop();
            }
        }
    }

    /**
     * Chaining needs the same weapon still in hand, the attack key held, stamina above zero rather
     * than the full next cost, and no guard blocking attacks.
     */
    private static boolean wantsAndCanChain() {
        Minecraft minecraft = Minecraft.getInstance();
        return minecraft.player != null
                && minecraft.player.getMainHandItem().getItem() == attackWeapon
                && minecraft.options.keyAttack.isDown()
                && ClientStaminaState.get() > 0.0F
                && !ClientGuardAnimation.preventsAttack();
    }

    /**
     * Resets the per-swing timers and stamina flag and recomputes attackCost from baseAttackCost,
     * so each chained swing is charged anew; then picks the animation from the swing id.
     */
    private static void startSwing(int nextSwing) {
        swing = nextSwing;
        attackTick = 0;
        attackCost = baseAttackCost * ComboCombat.staminaMultiplier(swing);
        costCommitted = false;
        recovering = false;
        recoveryTicks = 0;
        ClientSwordSweep.begin();

        if (Minecraft.getInstance().player != null) {
            if (swing == 3) {
                CombatAnimations.playRapierStab(Minecraft.getInstance().player);
            } else if (swing == 4) {
                CombatAnimations.playClubSwing(Minecraft.getInstance().player);
            } else if (swing == 5) {
                // Swing 5 is the warhammer: the two-handed grip plays the warhammer animation,
                // while the one-handed grip uses the one-handed halberd swing.
                if (twoHandedWarhammer) {
                    CombatAnimations.playWarhammerSwing(Minecraft.getInstance().player);
                } else {
                    CombatAnimations.playHalberdOneHandSwing(Minecraft.getInstance().player);
                }
            } else if (swing == HALBERD_ONE_HANDED_SWING) {
                CombatAnimations.playHalberdOneHandSwing(Minecraft.getInstance().player);
            } else if (isTwoHandedHalberdSwing(swing)) {
                CombatAnimations.playHalberdTwoHandSwing(Minecraft.getInstance().player,
                        swing - HALBERD_TWO_HANDED_SWING_1 + 1);
            } else {
                CombatAnimations.playLongswordSwing(Minecraft.getInstance().player, swing);
            }
        }
    }

    /**
     * Starts the pause after an unchained two-handed halberd swing: 7 ticks after step 1, 6 after
     * step 2 and 8 otherwise. costCommitted is set so no charge is pending, and swing keeps the
     * finished id, so active() stays true.
     */
    private static void startHalberdRecovery(int afterSwing) {
        recovering = true;
        attackTick = 0;
        costCommitted = true;
        recoveryTicks = switch (afterSwing) {
            case 1 -> 7;
            case 2 -> 6;
            default -> 8;
        };
        ClientSwordSweep.end();
        if (Minecraft.getInstance().player != null) {
            CombatAnimations.playHalberdTwoHandRecovery(Minecraft.getInstance().player, afterSwing);
        }
    }

    /**
     * Clears every field back to idle; setting swing to 0 is what makes active() false.
     */
    private static void stop() {
        attackTick = 0;
        swing = 0;
        baseAttackCost = 0.0F;
        attackCost = 0.0F;
        costCommitted = false;
        attackWeapon = null;
        twoHandedHalberd = false;
        twoHandedWarhammer = false;
        recovering = false;
        recoveryTicks = 0;
        ClientSwordSweep.end();
        if (Minecraft.getInstance().player != null) {
            CombatAnimations.stopCombatAnimation(Minecraft.getInstance().player);
        }
    }

    /**
     * Lets a guard interrupt an attack; does nothing when idle.
     */
    public static void cancelForGuard() {
        if (active()) {
            stop();
        }
    }

    public static boolean active() {
        return swing != 0;
    }

    public static int swing() {
        return swing;
    }

    /**
     * True only during a two-handed halberd swing, including its recovery, because recovery keeps
     * the swing id.
     */
    public static boolean twoHandedHalberd() {
        return twoHandedHalberd && isTwoHandedHalberdSwing(swing);
    }

    /**
     * The warhammer grip matters only on swing 5.
     */
    public static boolean twoHandedWarhammer() {
        return twoHandedWarhammer && swing == 5;
    }

    public static boolean recovering() {
        return recovering;
    }

    public static boolean isTwoHandedHalberdSwing(int value) {
        return HalberdCombat.isTwoHandedSwing(value);
    }

    /**
     * Fraction of the current swing played, capped at 1; tick 5 with partialTick 0.5 in an 11-tick
     * swing gives 0.5. During recovery it is still measured against the finished swing's length.
     */
    public static float progress(float partialTick) {
        if (!active()) {
            return 0.0F;
        }
        return Math.min(1.0F, (attackTick + partialTick) / totalTicks());
    }

    /**
     * Converts ticks to seconds at 20 ticks per second, so 10 ticks gives 0.5.
     */
    public static float elapsedSeconds() {
        return active() ? attackTick / 20.0F : 0.0F;
    }

    /**
     * Last tick of the swing's active window, converted from seconds, rounded up to whole ticks
     * and kept at least 1. The one-handed warhammer's 0.53 s gives 10.6, which rounds to 11. Any
     * other unmatched id takes the one-handed halberd timing.
     */
    private static int activeEndTick() {
        if (ComboCombat.isLongswordSwing(swing)) {
            return ComboCombat.longswordActiveEndTick(swing);
        }
        if (swing == 3) {
            return RAPIER_ACTIVE_END_TICK;
        }
        if (isTwoHandedHalberdSwing(swing)) {
            return Math.max(1, (int) Math.ceil(HalberdCombat.activeEnd(swing) * 20.0D));
        }
        double seconds = switch (swing) {
            case 4 -> CombatAnimationTimings.CLUB_ACTIVE_END_SECONDS;
            case 5 -> twoHandedWarhammer ? CombatAnimationTimings.WARHAMMER_ACTIVE_END_SECONDS : 0.53D;
            default -> CombatAnimationTimings.HALBERD_ACTIVE_END_SECONDS;
        };
        return Math.max(1, (int) Math.ceil(seconds * 20.0D));
    }

    /**
     * Full length of the current swing in ticks, used for progress() and for ending or repeating
     * swings other than the first two longsword swings.
     */
    private static int totalTicks() {
        if (ComboCombat.isLongswordSwing(swing)) {
            return ComboCombat.longswordTotalTicks(swing);
        }
        if (isTwoHandedHalberdSwing(swing)) {
            return HalberdCombat.totalTicks(swing);
        }
        return switch (swing) {
            case 3 -> RAPIER_TOTAL_TICKS;
            case 4 -> CombatAnimationTimings.CLUB_TOTAL_TICKS;
            case 5 -> twoHandedWarhammer
                    ? CombatAnimationTimings.WARHAMMER_TOTAL_TICKS
                    : CombatAnimationTimings.WARHAMMER_ONE_HANDED_TOTAL_TICKS;
            default -> CombatAnimationTimings.HALBERD_TOTAL_TICKS;
        };
    }

    /**
     * Turns a combo step from 1 to 4 into its two-handed swing id and returns that swing's length.
     */
    private static int halberdTwoHandSwingTicks(int comboStep) {
        return HalberdCombat.totalTicks(HALBERD_TWO_HANDED_SWING_1 + comboStep - 1);
    }
}
