// Stand-in for Minecraft's net.minecraft.network.protocol.Packet, for running the mods without the game.
package net.minecraft.network.protocol;

/** A vanilla packet; T names the side's listener that would handle it. */
public interface Packet<T> {
}
