// Stand-in for Minecraft's net.minecraft.client.player.RemotePlayer, for running the mods without the game.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.client.multiplayer.ClientLevel;

/**
 * Another player on this client; the host copies its state from the server each tick.
 */
public class RemotePlayer extends AbstractClientPlayer {
    public RemotePlayer(ClientLevel level, UUID uuid, String name) {
        super(level, uuid, name);
    }
}
