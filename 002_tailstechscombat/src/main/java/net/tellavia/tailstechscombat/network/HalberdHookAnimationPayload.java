/*
 * Carries a halberd hook animation flag and the entity it belongs to. Clients send start or stop;
 * the server checks it, swaps in the sender's id and relays it so tracking clients play or stop
 * the animation on that entity.
 */
package net.tellavia.tailstechscombat.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record HalberdHookAnimationPayload(int entityId, boolean playing) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<HalberdHookAnimationPayload> TYPE = new CustomPacketPayload.Type<>(
            ResourceLocation.fromNamespaceAndPath("tailstechs_combat", "halberd_hook_animation")
    );

    public static final StreamCodec<FriendlyByteBuf, HalberdHookAnimationPayload> STREAM_CODEC = StreamCodec.of(
            (buf, payload) -> {
                // VarInt id then a one-byte flag; the reader must keep this same order.
                buf.writeVarInt(payload.entityId());
                buf.writeBoolean(payload.playing());
            },
            buf -> new HalberdHookAnimationPayload(buf.readVarInt(), buf.readBoolean())
    );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
