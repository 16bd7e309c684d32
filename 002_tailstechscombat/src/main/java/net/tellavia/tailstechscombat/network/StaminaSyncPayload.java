/*
 * Client-reported stamina value, handled only on the server. There it is written straight into the
 * player's stamina record through `StaminaManager.get(player).setStamina`.
 */
package net.tellavia.tailstechscombat.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record StaminaSyncPayload(float stamina) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<StaminaSyncPayload> TYPE = new CustomPacketPayload.Type<>(
            ResourceLocation.fromNamespaceAndPath("tailstechs_combat", "stamina_sync")
    );

    /**
     * A single four-byte float; no clamping happens in encoding or decoding.
     */
    public static final StreamCodec<FriendlyByteBuf, StaminaSyncPayload> STREAM_CODEC = StreamCodec.of(
            (buf, payload) -> buf.writeFloat(payload.stamina()),
            buf -> new StaminaSyncPayload(buf.readFloat())
    );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
