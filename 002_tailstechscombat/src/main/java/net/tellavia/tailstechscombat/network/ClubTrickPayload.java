/*
 * Network payload under the tailstechs_combat:club_trick type, pairing an entity ID with a boolean
 * playing state.
 */
package net.tellavia.tailstechscombat.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record ClubTrickPayload(int entityId, boolean playing) implements CustomPacketPayload {
    public static final Type<ClubTrickPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("tailstechs_combat", "club_trick"));

    /**
     * The writer sends a VarInt ID and then a boolean, and the reader must consume them in that
     * same order.
     */
    public static final StreamCodec<FriendlyByteBuf, ClubTrickPayload> STREAM_CODEC = StreamCodec.of(
            (buffer, payload) -> {
                buffer.writeVarInt(payload.entityId());
                buffer.writeBoolean(payload.playing());
            },
            buffer -> new ClubTrickPayload(buffer.readVarInt(), buffer.readBoolean())
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
