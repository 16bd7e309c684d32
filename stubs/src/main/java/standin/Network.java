// Stand-in host part: delivers custom payloads between the server and the client in one JVM, for running the mods without the game.
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

/**
 * Payload registry (filled by PayloadRegistrar) and delivery. Every payload is encoded to bytes with its
 * registered codec and decoded again before the receiving side's handler runs. The host sets the two hooks.
 */
public final class Network {
    /** The players on the server (host sets it). */
    public static Supplier<List<ServerPlayer>> serverPlayers = List::of;
    /** The client's own player (LocalPlayer), or null when no client is connected (host sets it). */
    public static Supplier<Player> clientPlayer = () -> null;

    /** One registered payload: codec and the handler on each side (null where it may not be sent). */
    public record Registration(CustomPacketPayload.Type<?> type, StreamCodec<? super RegistryFriendlyByteBuf, ?> codec,
                               IPayloadHandler<?> clientHandler, IPayloadHandler<?> serverHandler, String version) {
    }

    /** One payload sent: toClient tells the direction, player is the server-side player (target or sender),
     *  bytes its encoded size, handled whether a receiving side ran the handler. */
    public record Sent(boolean toClient, ServerPlayer player, CustomPacketPayload payload, int bytes, boolean handled) {
    }

    /** The receiving side's context: its player; work runs at once. */
    public record Context(Player player) implements IPayloadContext {
        @Override
        public CompletableFuture<Void> enqueueWork(Runnable task) {
            // The task runs at once on the calling thread, where NeoForge queues it for the main
            // thread; an exception it throws comes back as a failed future.
            try {
                task.run();
                return CompletableFuture.completedFuture(null);
            } catch (RuntimeException e) {
                return CompletableFuture.failedFuture(e);
            }
        }
    }

    private static final Map<ResourceLocation, Registration> REGISTRY = new HashMap<>();
    /** Everything sent so far, in order. */
    public static final List<Sent> SENT = new ArrayList<>();

    private Network() {
    }

    public static void register(CustomPacketPayload.Type<?> type, StreamCodec<? super RegistryFriendlyByteBuf, ?> codec,
                                IPayloadHandler<?> clientHandler, IPayloadHandler<?> serverHandler, String version) {
        REGISTRY.put(type.id(), new Registration(type, codec, clientHandler, serverHandler, version));
    }

    /** From the client to the server, as the client's player. */
    public static void toServer(CustomPacketPayload payload) {
        Player client = clientPlayer.get();
        ServerPlayer sender = null;
        if (client != null) {
            for (ServerPlayer player : serverPlayers.get()) {
                if (player.getUUID().equals(client.getUUID())) {
                    sender = player;
                }
            }
        }
        toServer(sender, payload);
    }

    /** From another player's client to the server, as that player. */
    public static void toServer(ServerPlayer sender, CustomPacketPayload payload) {
        deliver(find(payload, false), payload, sender, sender, false);
    }

    /** From the server to one player's client; handled only when that player is the client's own. */
    public static void toClient(ServerPlayer target, CustomPacketPayload payload) {
        Registration registration = find(payload, true);
        Player client = clientPlayer.get();
        Player receiver = client != null && client.getUUID().equals(target.getUUID()) ? client : null;
        deliver(registration, payload, receiver, target, true);
    }

    private static Registration find(CustomPacketPayload payload, boolean toClient) {
        Registration registration = REGISTRY.get(payload.type().id());
        if (registration == null) {
            throw new IllegalStateException("Payload " + payload.type().id() + " is not registered");
        }
        if ((toClient ? registration.clientHandler() : registration.serverHandler()) == null) {
            throw new IllegalStateException("Payload " + payload.type().id() + " may not be sent "
                    + (toClient ? "to the client" : "to the server"));
        }
        return registration;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void deliver(Registration registration, CustomPacketPayload payload, Player receiver,
                                ServerPlayer serverPlayer, boolean toClient) {
        StreamCodec codec = registration.codec();
        RegistryFriendlyByteBuf out = new RegistryFriendlyByteBuf();
        codec.encode(out, payload);
        byte[] bytes = out.toByteArray();
        RegistryFriendlyByteBuf in = new RegistryFriendlyByteBuf(bytes);
        CustomPacketPayload decoded = (CustomPacketPayload) codec.decode(in);
        if (in.readableBytes() != 0) {
            throw new IllegalStateException("Payload " + registration.type().id() + " left " + in.readableBytes()
                    + " of " + bytes.length + " bytes unread");
        }
        SENT.add(new Sent(toClient, serverPlayer, decoded, bytes.length, receiver != null));
        if (receiver != null) {
            IPayloadHandler handler = toClient ? registration.clientHandler() : registration.serverHandler();
            handler.handle(decoded, new Context(receiver));
        }
    }
}
