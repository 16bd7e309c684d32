// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientboundSetChunkCacheRadiusPacket, for running the mods without the game.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

/** Tells the client its view distance in chunks. */
public record ClientboundSetChunkCacheRadiusPacket(int radius) implements Packet<ClientGamePacketListener> {
    public int getRadius() {
        return radius;
    }
}
