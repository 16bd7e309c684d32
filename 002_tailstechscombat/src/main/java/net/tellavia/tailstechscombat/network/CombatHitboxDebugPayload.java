/*
 * Network payload under the tailstechs_combat:combat_hitbox_debug type, carrying one boolean
 * enabled flag.
 */
package net.tellavia.tailstechscombat.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record CombatHitboxDebugPayload(boolean enabled) implements CustomPacketPayload {
    public static final Type<CombatHitboxDebugPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("tailstechs_combat", "combat_hitbox_debug"));
    /**
     * The whole payload is one boolean written and read symmetrically.
     */
    public static final StreamCodec<FriendlyByteBuf, CombatHitboxDebugPayload> STREAM_CODEC = StreamCodec.of(
            (buffer, payload) -> buffer.writeBoolean(payload.enabled()),
            buffer -> new CombatHitboxDebugPayload(buffer.readBoolean())
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
