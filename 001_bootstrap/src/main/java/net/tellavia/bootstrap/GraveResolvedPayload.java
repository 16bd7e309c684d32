/*
 * Defines a server-to-client play payload that carries a block position, a dimension id string and
 * an exact flag. The codec writes three ints, a UTF string and a boolean, and the private
 * constructor reads them back in that same order. When a client receives it, the handler queues
 * work onto the client thread. It then finds the client marker-removal class by name and calls it,
 * so the payload still works when that class or its JourneyMap dependencies are absent.
 */
package net.tellavia.bootstrap;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record GraveResolvedPayload(int x, int y, int z, String dimension, boolean exact) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<GraveResolvedPayload> TYPE = new CustomPacketPayload.Type<>(
            ResourceLocation.fromNamespaceAndPath("tailstechs_pack", "grave_resolved"));

    public static final StreamCodec<RegistryFriendlyByteBuf, GraveResolvedPayload> STREAM_CODEC =
            StreamCodec.ofMember(GraveResolvedPayload::write, GraveResolvedPayload::new);

    /**
     * The read order must match write exactly: swapping any two reads would decode later fields
     * from the wrong bytes.
     */
    private GraveResolvedPayload(RegistryFriendlyByteBuf buf) {
        this(buf.readInt(), buf.readInt(), buf.readInt(), buf.readUtf(), buf.readBoolean());
    }

    private void write(RegistryFriendlyByteBuf buf) {
        buf.writeInt(this.x);
        buf.writeInt(this.y);
        buf.writeInt(this.z);
        buf.writeUtf(this.dimension);
        buf.writeBoolean(this.exact);
    }

    @Override
    public CustomPacketPayload.Type<GraveResolvedPayload> type() {
        return TYPE;
    }

    static void register(RegisterPayloadHandlersEvent event) {
        // The payload is registered under protocol version "1" and is handled only in the
        // server-to-client direction.
        event.registrar("1").playToClient(TYPE, STREAM_CODEC, GraveResolvedPayload::handleClient);
    }

    private static void handleClient(final GraveResolvedPayload payload, final IPayloadContext context) {
        context.enqueueWork(() -> {
            try {
                // The class is looked up by name rather than referenced directly, so a missing
                // JourneyMap raises ClassNotFoundException or NoClassDefFoundError in the catches
                // below instead of a linkage failure here.
                Class<?> clazz = Class.forName("net.tellavia.bootstrap.client.JourneyMapDeathMarkerClient");
                // removeResolvedDeathMarker is static, so invoke takes null as its target.
                clazz.getMethod("removeResolvedDeathMarker", GraveResolvedPayload.class).invoke(null, payload);
            } catch (ClassNotFoundException ignored) {
                // JourneyMap is optional.
            } catch (NoClassDefFoundError ignored) {
                // JourneyMap classes are not present.
            } catch (Throwable t) {
                // Any other failure is logged and not rethrown, including an exception thrown
                // inside the invoked method and wrapped by reflection.
                System.err.println("[Tellavia Bootstrap] Failed to remove JourneyMap deathpoint: " + t);
            }
        });
    }
}
