/*
 * Client-to-server report of a halberd hook hit. It holds the target's entity id, a close-pull
 * flag, a control strength and a final view yaw, all forwarded unchanged to
 * `HalberdCombat.performHookPull`.
 */
package net.tellavia.tailstechscombat.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record HalberdHookHitPayload(
        int targetEntityId,
        boolean closePull,
        float controlStrength,
        float finalViewYaw
) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<HalberdHookHitPayload> TYPE = new CustomPacketPayload.Type<>(
            ResourceLocation.fromNamespaceAndPath("tailstechs_combat", "halberd_hook_hit")
    );

    public static final StreamCodec<FriendlyByteBuf, HalberdHookHitPayload> STREAM_CODEC = StreamCodec.of(
            (buf, payload) -> {
                // Layout is a VarInt id, one boolean byte and two four-byte floats, read back in
                // the same order. For example, id 300 needs two VarInt bytes, giving a body of
                // 2+1+4+4 = 11 bytes.
                buf.writeVarInt(payload.targetEntityId());
                buf.writeBoolean(payload.closePull());
                buf.writeFloat(payload.controlStrength());
                buf.writeFloat(payload.finalViewYaw());
            },
            buf -> new HalberdHookHitPayload(buf.readVarInt(), buf.readBoolean(), buf.readFloat(), buf.readFloat())
    );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
