// Stand-in for Minecraft's net.minecraft.client.multiplayer.MultiPlayerGameMode, for running the mods without the game.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;

/**
 * The client's actions that the server must also perform: each runs on the client player, then,
 * as the game's packet would, on the same player on the integrated server.
 */
public class MultiPlayerGameMode {
    private final Minecraft minecraft;

    public MultiPlayerGameMode(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public InteractionResult useItem(Player player, InteractionHand hand) {
        InteractionResult result = useHeldItem(player, hand);
        ServerPlayer serverPlayer = serverPlayer(player);
        if (serverPlayer != null) {
            useHeldItem(serverPlayer, hand);
        }
        return result;
    }

    private static InteractionResult useHeldItem(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (stack.isEmpty() || player.getCooldowns().isOnCooldown(stack.getItem())) {
            return InteractionResult.PASS;
        }
        InteractionResultHolder<ItemStack> holder = stack.use(player.level(), player, hand);
        ItemStack result = holder.getObject();
        if (result != stack) {
            player.setItemInHand(hand, result);
        }
        return holder.getResult();
    }

    /** The server player attacks the target (the client only resets its attack timer). */
    public void attack(Player player, Entity target) {
        // Minecraft also runs the attack on the client player outside spectator mode; here only
        // the timer resets.
        player.resetAttackStrengthTicker();
        ServerPlayer serverPlayer = serverPlayer(player);
        if (serverPlayer == null) return;
        Entity serverTarget = serverPlayer.level().getEntity(target.getId());
        if (serverTarget != null) {
            serverPlayer.attack(serverTarget);
        }
    }

    /** A click in the open screen: the server player's menu of that id handles it; the client's copy follows at the next sync. */
    public void handleInventoryMouseClick(int containerId, int slotId, int mouseButton, ClickType clickType, Player player) {
        ServerPlayer serverPlayer = serverPlayer(player);
        // Minecraft applies the click to the client menu at once too; here the client waits for
        // the sync.
        if (serverPlayer != null && serverPlayer.containerMenu != null && serverPlayer.containerMenu.containerId == containerId) {
            serverPlayer.containerMenu.clicked(slotId, mouseButton, clickType, serverPlayer);
        }
    }

    public void releaseUsingItem(Player player) {
        player.releaseUsingItem();
        ServerPlayer serverPlayer = serverPlayer(player);
        if (serverPlayer != null) {
            serverPlayer.releaseUsingItem();
        }
    }

    private ServerPlayer serverPlayer(Player player) {
        MinecraftServer server = minecraft.getSingleplayerServer();
        if (server == null) return null;
        for (ServerPlayer candidate : server.getPlayerList().getPlayers()) {
            if (candidate.getUUID().equals(player.getUUID())) return candidate;
        }
        return null;
    }
}
