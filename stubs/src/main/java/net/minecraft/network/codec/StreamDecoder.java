// Stand-in for Minecraft's net.minecraft.network.codec.StreamDecoder, for running the mods without the game.
package net.minecraft.network.codec;

@FunctionalInterface
public interface StreamDecoder<I, T> {
    T decode(I buffer);
}
