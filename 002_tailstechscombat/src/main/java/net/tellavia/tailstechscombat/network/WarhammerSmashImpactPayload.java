/*
 * Client-to-server notice of a warhammer impact. A single var-int field is carried under the type
 * id warhammer_smash_impact; the codec reads back exactly the one value it writes.
 */
package net.tellavia.tailstechscombat.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Sent by the client once per smash when the hammer lands; smashTick is the animation tick of the
 * impact.
 */
public record WarhammerSmashImpactPayload(int smashTick) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<WarhammerSmashImpactPayload> TYPE = new CustomPacketPayload.Type<>(
            ResourceLocation.fromNamespaceAndPath("tailstechs_combat", "warhammer_smash_impact")
    );

    public static final StreamCodec<FriendlyByteBuf, WarhammerSmashImpactPayload> STREAM_CODEC = StreamCodec.of(
            (buf, payload) -> buf.writeVarInt(payload.smashTick()),
            buf -> new WarhammerSmashImpactPayload(buf.readVarInt())
    );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        // Returns the shared TYPE, whose id is the key the registrar uses to match this payload to
        // its codec and handler.
        return TYPE;
    }
}
