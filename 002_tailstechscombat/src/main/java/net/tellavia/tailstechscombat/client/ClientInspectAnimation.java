/*
 * Plays an item-inspect animation for the local player and mirrors other players' inspects. start
 * only runs with no screen open, a non-empty main hand, no item in use and no other combat
 * animation active, and it keeps a copy of the held stack. tick cancels the inspect if any of that
 * changes and finishes it after TOTAL_TICKS; both outcomes stop the animation and tell the server.
 * Remote inspects are tracked by entity id with a tick countdown, so each one ends even without a
 * stop packet.
 */
package net.tellavia.tailstechscombat.client;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;
import net.tellavia.tailstechscombat.network.InspectAnimationPayload;

public final class ClientInspectAnimation {
    /**
     * Length in ticks of both local and remote inspects.
     */
    private static final int TOTAL_TICKS = 74;
    private static final Map<Integer, Integer> REMOTE_INSPECTIONS = new HashMap<>();
    private static int inspectTick;
    /**
     * Copy of the stack being inspected; non-empty means an inspect is running, which is what
     * active() reports.
     */
    private static ItemStack inspectedStack = ItemStack.EMPTY;

    private ClientInspectAnimation() {
    }

    public static boolean start() {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null || !minecraft.player.isAlive() || minecraft.screen != null
                || minecraft.player.getMainHandItem().isEmpty()
                || minecraft.player.isUsingItem()
                || active()
                || ClientAttackAnimation.active()
                || ClientGuardAnimation.preventsAttack()
                || ClientClubTrickAnimation.active()
                || ClientHalberdHookAnimation.active()
                || ClientWarhammerSmashAnimation.active()) return false;
        // A copy is used so later changes to the held stack do not alter the reference that tick
        // compares against.
        inspectedStack = minecraft.player.getMainHandItem().copy();
        inspectTick = 0;
        CombatAnimations.stopCombatAnimation(minecraft.player);
        CombatAnimations.playInspect(minecraft.player);
        PacketDistributor.sendToServer(new InspectAnimationPayload(0, true));
        return true;
    }

    public static void tick() {
        tickRemote();
        if (!active()) return;
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null || !minecraft.player.isAlive()
                || minecraft.player.isUsingItem()
                || !ItemStack.isSameItemSameComponents(inspectedStack, minecraft.player.getMainHandItem())
                || ClientAttackAnimation.active()
                || ClientGuardAnimation.preventsAttack()
                || ClientClubTrickAnimation.active()
                || ClientHalberdHookAnimation.active()
                || ClientWarhammerSmashAnimation.active()) {
            cancel();
            return;
        }
        // The pre-increment ends the inspect on the 74th tick after start.
        if (++inspectTick >= TOTAL_TICKS) finish();
    }

    /**
     * Does nothing when no inspect runs, so no stop packet goes out twice.
     */
    public static void cancel() {
        if (!active()) return;
        clear();
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player != null) {
            CombatAnimations.stopCombatAnimation(minecraft.player);
            PacketDistributor.sendToServer(new InspectAnimationPayload(0, false));
        }
    }

    public static boolean active() {
        return !inspectedStack.isEmpty();
    }

    private static void finish() {
        clear();
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player != null) {
            CombatAnimations.stopCombatAnimation(minecraft.player);
            PacketDistributor.sendToServer(new InspectAnimationPayload(0, false));
        }
    }

    private static void clear() {
        inspectTick = 0;
        inspectedStack = ItemStack.EMPTY;
    }

    public static void handleRemote(int entityId, boolean playing) {
        Minecraft minecraft = Minecraft.getInstance();
        // Packets about the local player are ignored, since start and tick handle its own inspect.
        if (minecraft.level == null || minecraft.player == null || entityId == minecraft.player.getId()) return;
        if (playing) {
            if (minecraft.level.getEntity(entityId) instanceof AbstractClientPlayer player) {
                // A repeat play packet restarts the countdown at the full length.
                REMOTE_INSPECTIONS.put(entityId, TOTAL_TICKS);
                CombatAnimations.playInspect(player);
            }
            return;
        }

        // Only tracked ids are stopped, so a stop for an unknown player does not interrupt another
        // animation.
        if (REMOTE_INSPECTIONS.remove(entityId) != null
                && minecraft.level.getEntity(entityId) instanceof AbstractClientPlayer player) {
            CombatAnimations.stopCombatAnimation(player);
        }
    }

    private static void tickRemote() {
        Minecraft minecraft = Minecraft.getInstance();
        Iterator<Map.Entry<Integer, Integer>> iterator = REMOTE_INSPECTIONS.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, Integer> entry = iterator.next();
            // Entries whose level or player is gone are dropped without calling stop.
            if (minecraft.level == null || !(minecraft.level.getEntity(entry.getKey()) instanceof AbstractClientPlayer player)) {
                iterator.remove();
                continue;
            }
            // An entry holding 1 is removed and stopped on this tick, so a remote inspect lasts at
            // most TOTAL_TICKS ticks.
            int remaining = entry.getValue() - 1;
            if (remaining <= 0) {
                iterator.remove();
                CombatAnimations.stopCombatAnimation(player);
            } else {
                entry.setValue(remaining);
            }
        }
    }
}
