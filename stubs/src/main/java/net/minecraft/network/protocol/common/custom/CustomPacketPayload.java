// Stand-in for Minecraft's net.minecraft.network.protocol.common.custom.CustomPacketPayload, for running the mods without the game.
package net.minecraft.network.protocol.common.custom;

import net.minecraft.resources.ResourceLocation;

/** A mod's packet; its Type names it on both sides. */
public interface CustomPacketPayload {
    Type<? extends CustomPacketPayload> type();

    record Type<T extends CustomPacketPayload>(ResourceLocation id) {
    }
}
