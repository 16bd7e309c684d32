// Stand-in for Minecraft's net.minecraft.network.codec.StreamMemberEncoder, for running the mods without the game.
package net.minecraft.network.codec;

@FunctionalInterface
public interface StreamMemberEncoder<O, T> {
    void encode(T value, O buffer);
}
