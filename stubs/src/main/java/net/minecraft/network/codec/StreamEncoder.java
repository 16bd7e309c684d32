// Stand-in for Minecraft's net.minecraft.network.codec.StreamEncoder, for running the mods without the game.
package net.minecraft.network.codec;

@FunctionalInterface
public interface StreamEncoder<O, T> {
    void encode(O buffer, T value);
}
