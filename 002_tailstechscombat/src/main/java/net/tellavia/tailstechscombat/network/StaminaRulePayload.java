/*
 * Server-to-client copy of the stamina game rule. Clients store the flag in `ClientStaminaState`;
 * the server-side handler ignores it.
 */
package net.tellavia.tailstechscombat.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record StaminaRulePayload(boolean enabled) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<StaminaRulePayload> TYPE = new CustomPacketPayload.Type<>(
            ResourceLocation.fromNamespaceAndPath("tailstechs_combat", "stamina_rule")
    );

    /**
     * One boolean byte each way; there is no other data, so the encoded body is exactly one byte.
     */
    public static final StreamCodec<FriendlyByteBuf, StaminaRulePayload> STREAM_CODEC = StreamCodec.of(
            (buf, payload) -> buf.writeBoolean(payload.enabled()),
            buf -> new StaminaRulePayload(buf.readBoolean())
    );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
