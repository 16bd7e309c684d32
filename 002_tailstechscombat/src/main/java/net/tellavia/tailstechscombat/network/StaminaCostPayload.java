/*
 * Server-to-client guard stamina cost. `CombatNetworking.chargeGuard` sends it only while the
 * stamina rule is enabled, and the client passes the amount to
 * `ClientStaminaState.applyGuardCost`.
 */
package net.tellavia.tailstechscombat.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record StaminaCostPayload(float amount) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<StaminaCostPayload> TYPE = new CustomPacketPayload.Type<>(
            ResourceLocation.fromNamespaceAndPath("tailstechs_combat", "stamina_cost")
    );

    /**
     * A single four-byte float; neither side checks its sign or range.
     */
    public static final StreamCodec<FriendlyByteBuf, StaminaCostPayload> STREAM_CODEC = StreamCodec.of(
            (buf, payload) -> buf.writeFloat(payload.amount()),
            buf -> new StaminaCostPayload(buf.readFloat())
    );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
