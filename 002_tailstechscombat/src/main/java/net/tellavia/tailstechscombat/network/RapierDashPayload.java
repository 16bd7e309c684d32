/*
 * Client request for a rapier backstep. The server passes efficiency through to
 * `RapierItem.performServerBackstep`, and offhand selects which `InteractionHand` it receives.
 */
package net.tellavia.tailstechscombat.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record RapierDashPayload(float efficiency, boolean offhand) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<RapierDashPayload> TYPE = new CustomPacketPayload.Type<>(
            ResourceLocation.fromNamespaceAndPath("tailstechs_combat", "rapier_dash")
    );

    public static final StreamCodec<FriendlyByteBuf, RapierDashPayload> STREAM_CODEC = StreamCodec.of(
            (buf, payload) -> {
                // Float first, then boolean; the decoder reads them in exactly this order.
                buf.writeFloat(payload.efficiency());
                buf.writeBoolean(payload.offhand());
            },
            buf -> new RapierDashPayload(buf.readFloat(), buf.readBoolean())
    );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
