/*
 * Runs the local player's halberd hook and mirrors other players' hook animations. start checks
 * the preconditions, records the weapon and yaw, plays the animation, applies the cooldown and
 * tells the server the hook started. tick, called once per client tick, counts down remote hooks,
 * aborts the local hook if the weapon or hands change, and adds up the yaw turned each way. At the
 * hit tick it spends stamina, picks one target and sends a hit packet carrying pull direction and
 * strength. A non-null hookWeapon marks the local hook as running, and both cancel and finish
 * reset state through clear and send a stop packet.
 */
package net.tellavia.tailstechscombat.client;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;
import net.tellavia.tailstechscombat.combat.CombatAnimationTimings;
import net.tellavia.tailstechscombat.combat.LongswordWeapons;
import net.tellavia.tailstechscombat.config.CombatConfig;
import net.tellavia.tailstechscombat.item.HeavyWeaponItem;
import net.tellavia.tailstechscombat.network.HalberdHookAnimationPayload;
import net.tellavia.tailstechscombat.network.HalberdHookHitPayload;

public final class ClientHalberdHookAnimation {
    private static final int TOTAL_TICKS = CombatAnimationTimings.HALBERD_HOOK_TOTAL_TICKS;
    /**
     * Remote player entity id mapped to the ticks left before their hook animation is stopped
     * locally.
     */
    private static final Map<Integer, Integer> REMOTE_HOOKS = new HashMap<>();
    private static int hookTick;
    /**
     * Non-null exactly while the local hook runs; active() reads only this field.
     */
    private static Item hookWeapon;
    /**
     * Set once the hit tick passes, so stamina and the hit packet happen at most once per hook.
     */
    private static boolean hookCommitted;
    private static float lastYaw;
    /**
     * Total degrees turned right (positive wrapped yaw change) and left during the hook, each kept
     * as a positive amount.
     */
    private static float rightInputDegrees;
    private static float leftInputDegrees;

    private ClientHalberdHookAnimation() {
    }

    public static boolean start() {
        Minecraft minecraft = Minecraft.getInstance();
        // A hook cannot start if the player is dead, another hook or attack is running, stamina is
        // zero, the main hand is not a halberd, a shield is equipped, the offhand holds anything,
        // or the weapon is on cooldown.
        if (minecraft.player == null || !minecraft.player.isAlive() || active()
                || ClientAttackAnimation.active()
                || ClientStaminaState.get() <= 0.0F
                || LongswordWeapons.heavyFamily(minecraft.player.getMainHandItem()) != HeavyWeaponItem.Family.HALBERD
                || LongswordWeapons.hasShieldEquipped(minecraft.player)
                || !minecraft.player.getOffhandItem().isEmpty()
                || minecraft.player.getCooldowns().isOnCooldown(minecraft.player.getMainHandItem().getItem())) return false;
        // Cancels the club trick so two combat animations do not overlap.
        ClientClubTrickAnimation.cancel();

        hookWeapon = minecraft.player.getMainHandItem().getItem();
        hookTick = 0;
        hookCommitted = false;
        // Baseline for the first yaw change measured in capturePullInput.
        lastYaw = minecraft.player.getYRot();
        rightInputDegrees = 0.0F;
        leftInputDegrees = 0.0F;
        CombatAnimations.stopCombatAnimation(minecraft.player);
        clearVanillaSwing(minecraft.player);
        CombatAnimations.playHalberdHook(minecraft.player);
        // The cooldown is applied at start rather than at the hit, so a cancelled hook still costs
        // it.
        LongswordWeapons.addHalberdCooldown(minecraft.player, CombatConfig.HALBERD_HOOK_COOLDOWN_TICKS.get());
        // true marks the start; cancel and finish send the matching false.
        PacketDistributor.sendToServer(new HalberdHookAnimationPayload(0, true));
        return true;
    }

    public static void tick() {
        // Remote countdowns advance even when no local hook is running.
        tickRemote();
        if (!active()) return;
        Minecraft minecraft = Minecraft.getInstance();
        // Aborts if the player dies, swaps to a different item, or equips a shield or offhand item
        // mid-hook. The item is compared, not the stack.
        if (minecraft.player == null || !minecraft.player.isAlive() || minecraft.level == null
                || minecraft.player.getMainHandItem().getItem() != hookWeapon
                || LongswordWeapons.heavyFamily(minecraft.player.getMainHandItem()) != HeavyWeaponItem.Family.HALBERD
                || LongswordWeapons.hasShieldEquipped(minecraft.player)
                || !minecraft.player.getOffhandItem().isEmpty()) {
            cancel();
            return;
        }

        // Input is read before the counter moves, so tick 1 records the turn made since start.
        capturePullInput(minecraft);
        hookTick++;
        clearVanillaSwing(minecraft.player);
        showDebugArea(minecraft);
        // A total of 20 ticks gives ceil(4.0) = 4, and a total of 3 gives ceil(0.6) = 1. The max
        // keeps the hit tick at 1 or later, so it always comes after start.
        int dealTick = Math.max(1, (int) Math.ceil(TOTAL_TICKS * 0.20D));
        if (!hookCommitted && hookTick >= dealTick) {
            hookCommitted = true;
            // Stamina is spent at the hit tick whether or not a target is found.
            ClientStaminaState.spendAllowExhaustion(LongswordWeapons.halberdHookCost(minecraft.player, minecraft.player.getMainHandItem()), false);
            Entity target = findTarget(minecraft);
            if (target != null) {
                // Net yaw turned in the dominant direction decides pull direction and strength
                boolean forward = rightInputDegrees > leftInputDegrees;
                float dominant = Math.max(rightInputDegrees, leftInputDegrees);
                float opposing = Math.min(rightInputDegrees, leftInputDegrees);
                // With right 50 and left 10 degrees, forward is true and netMotion is 40. A
                // full-control setting of 80 then gives pullControl 0.5. Equal turns give forward
                // false and a pull of 0.
                float netMotion = dominant - opposing;
                float pullControl = (float) Math.clamp(netMotion / CombatConfig.HALBERD_HOOK_FULL_CONTROL_DEGREES.get(), 0.0D, 1.0D);
                PacketDistributor.sendToServer(new HalberdHookHitPayload(target.getId(), forward, pullControl, minecraft.player.getYRot()));
            }
        }
        // Checked after the hit logic, so the hit still fires when the hit tick equals
        // TOTAL_TICKS.
        if (hookTick >= TOTAL_TICKS) finish();
    }

    /**
     * Does nothing when no hook runs, so no stop packet is sent for an idle hook.
     */
    public static void cancel() {
        if (!active()) return;
        clear();
        if (Minecraft.getInstance().player != null) {
            CombatAnimations.stopCombatAnimation(Minecraft.getInstance().player);
            PacketDistributor.sendToServer(new HalberdHookAnimationPayload(0, false));
        }
    }

    public static boolean active() {
        return hookWeapon != null;
    }

    private static void finish() {
        clear();
        if (Minecraft.getInstance().player != null) {
            CombatAnimations.stopCombatAnimation(Minecraft.getInstance().player);
            PacketDistributor.sendToServer(new HalberdHookAnimationPayload(0, false));
        }
    }

    private static void clear() {
        hookTick = 0;
        hookWeapon = null;
        hookCommitted = false;
        lastYaw = 0.0F;
        rightInputDegrees = 0.0F;
        leftInputDegrees = 0.0F;
    }

    private static void capturePullInput(Minecraft minecraft) {
        float yaw = minecraft.player.getYRot();
        // wrapDegrees keeps the change within ±180, so crossing the seam counts as a small turn:
        // going from 179 to -179 gives +2, not -358.
        float delta = Mth.wrapDegrees(yaw - lastYaw);
        lastYaw = yaw;
        // Ignore tiny yaw jitter
        if (Math.abs(delta) < 0.35F) return;
        // A positive change adds to the right total; a negative one is negated and added to the
        // left total.
        if (delta > 0.0F) rightInputDegrees += delta;
        else leftInputDegrees -= delta;
    }

    /**
     * Reset every tick so the vanilla arm swing does not play over the hook animation.
     */
    private static void clearVanillaSwing(Player player) {
        player.swinging = false;
        player.swingTime = 0;
        player.oAttackAnim = 0.0F;
        player.attackAnim = 0.0F;
    }

    /**
     * Prefers the entity under the crosshair if it is a valid target, touches the search box and
     * has its centre within reach. Otherwise it scans every valid entity in the box and returns
     * the one closest to the aim line, or null.
     */
    private static Entity findTarget(Minecraft minecraft) {
        Vec3 eye = minecraft.player.getEyePosition();
        Vec3 view = minecraft.player.getViewVector(1.0F).normalize();
        double range = CombatConfig.HALBERD_HOOK_REACH.get();
        Vec3 end = eye.add(view.scale(range));
        double horizontal = CombatConfig.HALBERD_HOOK_HORIZONTAL_LENIENCY.get();
        double vertical = CombatConfig.HALBERD_HOOK_VERTICAL_LENIENCY.get();
        // The search box spans from the eye to the reach point, grown by the configured
        // leniencies.
        AABB search = new AABB(eye, end).inflate(horizontal, vertical, horizontal);
        if (minecraft.hitResult instanceof EntityHitResult hit
                && validTarget(minecraft, hit.getEntity())
                && hit.getEntity().getBoundingBox().intersects(search)
                && eye.distanceToSqr(hit.getEntity().getBoundingBox().getCenter()) <= range * range) return hit.getEntity();

        Entity best = null;
        double bestAimScore = Double.MAX_VALUE;
        for (Entity candidate : minecraft.level.getEntities(minecraft.player, search, entity -> validTarget(minecraft, entity))) {
            AABB hitbox = candidate.getBoundingBox().inflate(horizontal, vertical, horizontal);
            // A candidate is kept only if the aim segment enters its inflated box or either end of
            // the segment lies inside it.
            if (!hitbox.contains(eye) && !hitbox.contains(end) && hitbox.clip(eye, end).isEmpty()) continue;
            Vec3 center = candidate.getBoundingBox().getCenter();
            // along is the centre's projection onto the view direction, clamped to [0, range].
            // cross is the squared distance from the centre to that nearest point on the segment.
            double along = Math.clamp(center.subtract(eye).dot(view), 0.0D, range);
            double cross = center.distanceToSqr(eye.add(view.scale(along)));
            // Distance from the aim line dominates; distance along it breaks ties
            double score = cross * 100.0D + along;
            // Candidate A with cross 0.04 and along 3 scores 7; B with cross 0.1 and along 1
            // scores 11. A wins although it is farther away.
            if (score < bestAimScore) {
                bestAimScore = score;
                best = candidate;
            }
        }
        return best;
    }

    /**
     * Queued every tick, but the debug class keeps it only while its view is enabled.
     */
    private static void showDebugArea(Minecraft minecraft) {
        Vec3 eye = minecraft.player.getEyePosition();
        double range = CombatConfig.HALBERD_HOOK_REACH.get();
        Vec3 end = eye.add(minecraft.player.getViewVector(1.0F).normalize().scale(range));
        ClientCombatHitboxDebug.showHookArea(eye, end, CombatConfig.HALBERD_HOOK_HORIZONTAL_LENIENCY.get(), CombatConfig.HALBERD_HOOK_VERTICAL_LENIENCY.get());
    }

    /**
     * Only living, pickable, non-spectator, non-player entities that the local player can see
     * count as targets.
     */
    private static boolean validTarget(Minecraft minecraft, Entity entity) {
        return entity instanceof LivingEntity living
                && !(entity instanceof Player)
                && living.isAlive()
                && entity.isPickable()
                && !entity.isSpectator()
                && minecraft.player.hasLineOfSight(entity);
    }

    public static void handleRemote(int entityId, boolean playing) {
        Minecraft minecraft = Minecraft.getInstance();
        // Packets about the local player are ignored, since start and tick run its animation.
        if (minecraft.level == null || minecraft.player == null || entityId == minecraft.player.getId()) return;
        if (playing) {
            if (minecraft.level.getEntity(entityId) instanceof AbstractClientPlayer player) {
                // The countdown starts at the full hook length so tickRemote stops the animation
                // even if no stop packet arrives; a repeat play packet restarts it.
                REMOTE_HOOKS.put(entityId, TOTAL_TICKS);
                CombatAnimations.playHalberdHook(player);
            }
            return;
        }

        // Only tracked ids are stopped, so a stop for an unknown player does not cut off another
        // animation they are playing.
        if (REMOTE_HOOKS.remove(entityId) != null && minecraft.level.getEntity(entityId) instanceof AbstractClientPlayer player) {
            CombatAnimations.stopCombatAnimation(player);
        }
    }

    private static void tickRemote() {
        Minecraft minecraft = Minecraft.getInstance();
        Iterator<Map.Entry<Integer, Integer>> iterator = REMOTE_HOOKS.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, Integer> entry = iterator.next();
            // Entries whose level or player is gone are dropped without calling stop.
            if (minecraft.level == null || !(minecraft.level.getEntity(entry.getKey()) instanceof AbstractClientPlayer player)) {
                iterator.remove();
                continue;
            }
            // An entry holding 1 is removed on this tick, so a remote hook lasts TOTAL_TICKS ticks
            // at most.
            int ticks = entry.getValue() - 1;
            if (ticks <= 0) {
                iterator.remove();
                CombatAnimations.stopCombatAnimation(player);
            } else {
                entry.setValue(ticks);
            }
        }
    }
}
