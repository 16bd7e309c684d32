// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientGamePacketListener, for running the mods without the game.
package net.minecraft.network.protocol.game;

/** Marks packets the client handles during play. */
public interface ClientGamePacketListener {
}
