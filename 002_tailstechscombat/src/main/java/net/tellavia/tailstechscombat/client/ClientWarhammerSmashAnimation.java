/*
 * Runs the local warhammer smash as a tick-driven sequence and mirrors other players' smashes from
 * server messages. start() checks the preconditions, applies the cooldown, plays the animation and
 * notifies the server. tick() advances the smash, pins horizontal movement once the lock time
 * passes, pays stamina and reports the impact once at the impact time, and finishes at the total
 * tick count. A non-null `smashWeapon` marks a smash as active; switching the weapon, equipping a
 * shield or holding anything in the off hand cancels it. Remote smashes are counted down per
 * entity id, so they stop even if no stop message arrives.
 */
package net.tellavia.tailstechscombat.client;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;
import net.tellavia.tailstechscombat.combat.CombatAnimationTimings;
import net.tellavia.tailstechscombat.combat.LongswordWeapons;
import net.tellavia.tailstechscombat.config.CombatConfig;
import net.tellavia.tailstechscombat.item.HeavyWeaponItem;
import net.tellavia.tailstechscombat.network.WarhammerSmashAnimationPayload;
import net.tellavia.tailstechscombat.network.WarhammerSmashImpactPayload;

/**
 * Plays the local warhammer smash, locking movement partway through the swing and committing its
 * impact, and tracks the smash animations of other players.
 */
public final class ClientWarhammerSmashAnimation {
    /**
     * Incremented before the lock and impact checks, so the first tick() sees 1.
     */
    private static int smashTick;
    /**
     * Main-hand item at start; non-null is the active flag, and holding a different item cancels.
     */
    private static Item smashWeapon;
    /**
     * Guarantees the stamina cost and impact packet happen once per smash.
     */
    private static boolean impactCommitted;
    private static boolean movementLocked;
    /**
     * Horizontal position captured on the tick the lock begins.
     */
    private static double lockedX;
    private static double lockedZ;
    /**
     * Entity id mapped to remaining ticks before the animation is stopped locally.
     */
    private static final Map<Integer, Integer> REMOTE_SMASHES = new HashMap<>();

    private ClientWarhammerSmashAnimation() {
    }

    public static boolean start() {
        Minecraft minecraft = Minecraft.getInstance();
        // Stamina is only required to be above zero, not to cover the cost, because the cost is
        // paid at impact with exhaustion allowed.
        if (minecraft.player == null || !minecraft.player.isAlive() || active()
                || ClientAttackAnimation.active() || ClientStaminaState.get() <= 0.0F
                || ClientHalberdHookAnimation.active()
                || LongswordWeapons.heavyFamily(minecraft.player.getMainHandItem())
                        != HeavyWeaponItem.Family.WARHAMMER
                || LongswordWeapons.hasShieldEquipped(minecraft.player)
                || !minecraft.player.getOffhandItem().isEmpty()
                || minecraft.player.getCooldowns().isOnCooldown(
                        minecraft.player.getMainHandItem().getItem())) return false;
        ClientClubTrickAnimation.cancel();

        smashWeapon = minecraft.player.getMainHandItem().getItem();
        smashTick = 0;
        impactCommitted = false;
        movementLocked = false;
        CombatAnimations.stopCombatAnimation(minecraft.player);
        clearVanillaSwing(minecraft.player);
        CombatAnimations.playWarhammerSmash(minecraft.player);
        // The cooldown is applied at start, so a later cancel does not remove it.
        LongswordWeapons.addWarhammerCooldown(minecraft.player,
                CombatConfig.WARHAMMER_SMASH_COOLDOWN_TICKS.get());
        // The flag true marks a start; cancel and finish send false.
        PacketDistributor.sendToServer(new WarhammerSmashAnimationPayload(0, true));
        return true;
    }

    public static void tick() {
        tickRemote();
        // Remote countdowns advance every tick, even without a local smash.
        if (!active()) return;

        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null || !minecraft.player.isAlive() || minecraft.level == null
                || minecraft.player.getMainHandItem().getItem() != smashWeapon
                || LongswordWeapons.heavyFamily(minecraft.player.getMainHandItem())
                        != HeavyWeaponItem.Family.WARHAMMER
                || LongswordWeapons.hasShieldEquipped(minecraft.player)
                || !minecraft.player.getOffhandItem().isEmpty()) {
            cancel();
            return;
        }

        smashTick++;
        clearVanillaSwing(minecraft.player);

        // secondsToTicks rounds up, so 0.42 s becomes ceil(8.4) = 9 ticks.
        int freezeTick = secondsToTicks(CombatAnimationTimings.WARHAMMER_SMASH_MOVEMENT_LOCK_SECONDS);
        if (!movementLocked && smashTick >= freezeTick) {
            movementLocked = true;
            lockedX = minecraft.player.getX();
            lockedZ = minecraft.player.getZ();
        }
        // Runs every tick once the lock is set, reapplying the pinned position.
        maintainMovementLock();

        int impactTick = secondsToTicks(CombatAnimationTimings.WARHAMMER_SMASH_IMPACT_SECONDS);
        // Paid through spendAllowExhaustion, so an underpaid smash still lands while putting the
        // player into stamina debt; the server receives the impact tick.
        if (!impactCommitted && smashTick >= impactTick) {
            impactCommitted = true;
            ClientStaminaState.spendAllowExhaustion(
                    LongswordWeapons.warhammerSmashCost(minecraft.player, minecraft.player.getMainHandItem()),
                    false);
            PacketDistributor.sendToServer(new WarhammerSmashImpactPayload(smashTick));
        }

        // The end is a raw tick count, unlike the lock and impact times given in seconds.
        if (smashTick >= CombatAnimationTimings.WARHAMMER_SMASH_TOTAL_TICKS) finish();
    }

    /**
     * Pins the player's horizontal position and clears movement input while the smash has
     * locked movement.
     */
    public static void maintainMovementLock() {
        if (!active() || !movementLocked) return;
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null) return;
        minecraft.player.input.leftImpulse = 0.0F;
        minecraft.player.input.forwardImpulse = 0.0F;
        minecraft.player.input.jumping = false;
        minecraft.player.setSprinting(false);
        // Y and vertical velocity are kept, so falling continues while horizontal drift is
        // cancelled.
        minecraft.player.setPos(lockedX, minecraft.player.getY(), lockedZ);
        Vec3 motion = minecraft.player.getDeltaMovement();
        minecraft.player.setDeltaMovement(0.0D, motion.y, 0.0D);
    }

    public static void cancel() {
        if (!active()) return;
        clear();
        if (Minecraft.getInstance().player != null) {
            CombatAnimations.stopCombatAnimation(Minecraft.getInstance().player);
            PacketDistributor.sendToServer(new WarhammerSmashAnimationPayload(0, false));
        }
    }

    public static boolean active() {
        return smashWeapon != null;
    }

    private static void finish() {
        clear();
        if (Minecraft.getInstance().player != null) {
            CombatAnimations.stopCombatAnimation(Minecraft.getInstance().player);
            PacketDistributor.sendToServer(new WarhammerSmashAnimationPayload(0, false));
        }
    }

    private static void clear() {
        smashTick = 0;
        smashWeapon = null;
        impactCommitted = false;
        movementLocked = false;
    }

    private static void clearVanillaSwing(Player player) {
        // Zeroed on start and every tick, so the default arm swing does not advance during the
        // smash.
        player.swinging = false;
        player.swingTime = 0;
        player.oAttackAnim = 0.0F;
        player.attackAnim = 0.0F;
    }

    public static void handleRemote(int entityId, boolean playing) {
        Minecraft minecraft = Minecraft.getInstance();
        // The local player's own smash is driven by the local state, not by these messages.
        if (minecraft.level == null || minecraft.player == null
                || entityId == minecraft.player.getId()) return;
        if (playing) {
            if (minecraft.level.getEntity(entityId) instanceof AbstractClientPlayer player) {
                // A repeated start message restarts the full countdown.
                REMOTE_SMASHES.put(entityId, CombatAnimationTimings.WARHAMMER_SMASH_TOTAL_TICKS);
                CombatAnimations.playWarhammerSmash(player);
            }
        } else if (REMOTE_SMASHES.remove(entityId) != null
                && minecraft.level.getEntity(entityId) instanceof AbstractClientPlayer player) {
            CombatAnimations.stopCombatAnimation(player);
        }
    }

    private static void tickRemote() {
        Minecraft minecraft = Minecraft.getInstance();
        Iterator<Map.Entry<Integer, Integer>> iterator =
                REMOTE_SMASHES.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, Integer> smash = iterator.next();
            // Entries whose entity is no longer a loaded client player are dropped without
            // stopping any animation.
            if (minecraft.level == null || !(minecraft.level.getEntity(smash.getKey())
                    instanceof AbstractClientPlayer player)) {
                iterator.remove();
                continue;
            }
            // With a total of 30 ticks, the animation is stopped on the 30th tickRemote call.
            int remaining = smash.getValue() - 1;
            if (remaining <= 0) {
                iterator.remove();
                CombatAnimations.stopCombatAnimation(player);
            } else smash.setValue(remaining);
        }
    }

    private static int secondsToTicks(double seconds) {
        // Converts at 20 ticks per second, rounding up and never below 1.
        return Math.max(1, (int) Math.ceil(seconds * 20.0D));
    }
}
