// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientPacketListener, for running the mods without the game.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.protocol.Packet;

/**
 * The client's end of the connection; vanilla packets it receives are kept in order.
 */
public class ClientPacketListener {
    private final List<Packet<?>> received = new ArrayList<>();

    public void receive(Packet<?> packet) {
        received.add(packet);
    }

    public List<Packet<?>> received() {
        return received;
    }
}
