/*
 * Plays the club trick, a 65-tick flourish, for the local player and mirrors other players' tricks
 * on this client. start() begins the local trick, tick() advances it, and cancel() or finish()
 * ends it; each tells the server through a ClubTrickPayload whose flag is true on start and false
 * on end. Tricks reported for other players are kept in REMOTE_TRICKS as entity id to remaining
 * ticks and counted down inside tick(), so tick() must run every client tick even when no local
 * trick is active.
 */
package net.tellavia.tailstechscombat.client;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.network.PacketDistributor;
import net.tellavia.tailstechscombat.combat.LongswordWeapons;
import net.tellavia.tailstechscombat.item.HeavyWeaponItem;
import net.tellavia.tailstechscombat.network.ClubTrickPayload;

public final class ClientClubTrickAnimation {
    /**
     * 65 ticks is 3.25 seconds at 20 ticks per second.
     */
    private static final int TOTAL_TICKS = 65;
    private static int trickTick;
    /**
     * Item the trick began with; a non-null value is what makes active() true.
     */
    private static Item trickWeapon;
    /**
     * Remaining ticks per remote player, so their animation ends on its own even if no end message
     * arrives.
     */
    private static final Map<Integer, Integer> REMOTE_TRICKS = new HashMap<>();

    private ClientClubTrickAnimation() {
    }

    public static boolean start() {
        Minecraft minecraft = Minecraft.getInstance();
        // A trick cannot start during a running attack, with a shield equipped, or without a club
        // in the main hand.
        if (active()
                || ClientAttackAnimation.active()
                || minecraft.player == null
                || !minecraft.player.isAlive()
                || LongswordWeapons.hasShieldEquipped(minecraft.player)
                || LongswordWeapons.heavyFamily(minecraft.player.getMainHandItem())
                != HeavyWeaponItem.Family.CLUB) {
            return false;
        }

        trickWeapon = minecraft.player.getMainHandItem().getItem();
        trickTick = 0;
        CombatAnimations.playClubTrick(minecraft.player);
        PacketDistributor.sendToServer(new ClubTrickPayload(0, true));
        return true;
    }

    public static void tick() {
        tickRemote();
        if (!active()) {
            return;
        }

        Minecraft minecraft = Minecraft.getInstance();
        // A basic attack, a shield, a weapon swap or death cancels the trick.
        if (minecraft.player == null
                || !minecraft.player.isAlive()
                || ClientAttackAnimation.active()
                || LongswordWeapons.hasShieldEquipped(minecraft.player)
                || minecraft.player.getMainHandItem().getItem() != trickWeapon
                || LongswordWeapons.heavyFamily(minecraft.player.getMainHandItem())
                != HeavyWeaponItem.Family.CLUB) {
            cancel();
            return;
        }

        // The pre-increment makes finish() run on the tick trickTick reaches 65.
        if (++trickTick >= TOTAL_TICKS) {
            finish();
        }
    }

    public static void cancel() {
        if (!active()) {
            return;
        }
        clear();
        // clear() has already run, so active() is false either way; the server is told only when a
        // local player exists.
        if (Minecraft.getInstance().player != null) {
            CombatAnimations.stopCombatAnimation(Minecraft.getInstance().player);
            PacketDistributor.sendToServer(new ClubTrickPayload(0, false));
        }
    }

    public static boolean active() {
        return trickWeapon != null;
    }

    private static void finish() {
        clear();
        if (Minecraft.getInstance().player != null) {
            CombatAnimations.stopCombatAnimation(Minecraft.getInstance().player);
            PacketDistributor.sendToServer(new ClubTrickPayload(0, false));
        }
    }

    private static void clear() {
        trickTick = 0;
        trickWeapon = null;
    }

    /**
     * The local player's own id is ignored, since start() and tick() run that trick. A repeated
     * start resets the countdown to 65, and an end message stops the animation only for a player
     * that has an entry.
     */
    public static void handleRemote(int entityId, boolean playing) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.level == null || minecraft.player == null || entityId == minecraft.player.getId()) {
            return;
        }
        if (playing) {
            if (minecraft.level.getEntity(entityId) instanceof AbstractClientPlayer player) {
                REMOTE_TRICKS.put(entityId, TOTAL_TICKS);
                CombatAnimations.playClubTrick(player);
            }
        } else if (REMOTE_TRICKS.remove(entityId) != null
                && minecraft.level.getEntity(entityId) instanceof AbstractClientPlayer player) {
            CombatAnimations.stopCombatAnimation(player);
        }
    }

    private static void tickRemote() {
        Minecraft minecraft = Minecraft.getInstance();
        Iterator<Map.Entry<Integer, Integer>> iterator = REMOTE_TRICKS.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, Integer> trick = iterator.next();
            // Entries whose player has left, or whose level is gone, are dropped without a stop
            // call, since there is no entity to stop.
            if (minecraft.level == null
                    || !(minecraft.level.getEntity(trick.getKey()) instanceof AbstractClientPlayer player)) {
                iterator.remove();
                continue;
            }

            // An entry set to 65 reaches 0 and stops on the 65th tick after it began.
            int remaining = trick.getValue() - 1;
            if (remaining <= 0) {
                iterator.remove();
                CombatAnimations.stopCombatAnimation(player);
            } else {
                trick.setValue(remaining);
            }
        }
    }
}
