// Stand-in for Minecraft's net.minecraft.network.RegistryFriendlyByteBuf, for running the mods without the game.
package net.minecraft.network;

/** The buffer play payloads are written to; registries are global in the stand-in. */
public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
    /**
     * Takes no RegistryAccess, unlike the game's constructor.
     */
    public RegistryFriendlyByteBuf() {
    }

    public RegistryFriendlyByteBuf(byte[] bytes) {
        super(bytes);
    }
}
