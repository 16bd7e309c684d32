/*
 * Start or stop flag for an item-inspect animation plus the entity id. The server only accepts a
 * start from a living player holding something, then relays it with the sender's id to tracking
 * clients.
 */
package net.tellavia.tailstechscombat.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record InspectAnimationPayload(int entityId, boolean playing) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<InspectAnimationPayload> TYPE = new CustomPacketPayload.Type<>(
            ResourceLocation.fromNamespaceAndPath("tailstechs_combat", "inspect_item")
    );

    public static final StreamCodec<FriendlyByteBuf, InspectAnimationPayload> STREAM_CODEC = StreamCodec.of(
            (buf, payload) -> {
                // The id is a VarInt, so small non-negative ids take fewer bytes; decoding reads
                // id then flag.
                buf.writeVarInt(payload.entityId());
                buf.writeBoolean(payload.playing());
            },
            buf -> new InspectAnimationPayload(buf.readVarInt(), buf.readBoolean())
    );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
