// Stand-in for Minecraft's net.minecraft.server.network.ServerGamePacketListenerImpl, for running the mods without the game.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

/** A player's connection on the server; vanilla packets sent on it are kept in order. */
public class ServerGamePacketListenerImpl {
    public final ServerPlayer player;
    /** Every packet sent to this player, oldest first; read by the host, tests and runs. */
    public final List<Packet<?>> sentPackets = new ArrayList<>();

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    public void send(Packet<?> packet) {
        // Only recorded here; Minecraft writes the packet to the network.
        sentPackets.add(packet);
    }
}
