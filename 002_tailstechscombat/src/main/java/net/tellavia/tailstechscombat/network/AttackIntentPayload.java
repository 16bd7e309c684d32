/*
 * Network payload under the tailstechs_combat:attack_intent type, holding a single int named
 * swing.
 */
package net.tellavia.tailstechscombat.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record AttackIntentPayload(int swing) implements CustomPacketPayload {
    public static final Type<AttackIntentPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("tailstechs_combat", "attack_intent"));
    /**
     * The value is sent as a VarInt, so small non-negative numbers take fewer bytes than a fixed
     * four-byte int.
     */
    public static final StreamCodec<FriendlyByteBuf, AttackIntentPayload> STREAM_CODEC = StreamCodec.of(
            (buffer, payload) -> buffer.writeVarInt(payload.swing()),
            buffer -> new AttackIntentPayload(buffer.readVarInt())
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
