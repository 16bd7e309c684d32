/*
 * Network payload carrying an entity ID and a 3D hit position, registered under the
 * tailstechs_combat:attack_hit type. Its codec writes the fields in a fixed order, and the reader
 * rebuilds the record in that same order.
 */
package net.tellavia.tailstechscombat.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record AttackHitPayload(int entityId, double hitX, double hitY, double hitZ) implements CustomPacketPayload {
    public static final Type<AttackHitPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("tailstechs_combat", "attack_hit"));
    /**
     * Wire layout is a VarInt ID followed by three doubles for X, Y and Z. Reordering either
     * lambda without the other would mix up the coordinates.
     */
    public static final StreamCodec<FriendlyByteBuf, AttackHitPayload> STREAM_CODEC = StreamCodec.of(
            (buffer, payload) -> {
                buffer.writeVarInt(payload.entityId());
                buffer.writeDouble(payload.hitX());
                buffer.writeDouble(payload.hitY());
                buffer.writeDouble(payload.hitZ());
            },
            buffer -> new AttackHitPayload(buffer.readVarInt(), buffer.readDouble(), buffer.readDouble(), buffer.readDouble())
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
