/*
 * Sets up the mod: the constructor attaches the block, item, effect, particle, tab, menu and
 * recipe registers to the mod event bus, registers the common config, and runs the game rule and
 * networking setup. Network messages are not registered directly; addNetworkMessage adds them to a
 * static list, and registerNetworking hands the whole list to the payload registrar when the mod
 * bus fires RegisterPayloadHandlersEvent. A message must therefore be queued before that event, or
 * it is never registered.
 */
package net.tellavia.tailstechscombat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.tellavia.tailstechscombat.combat.CombatGameRules;
import net.tellavia.tailstechscombat.config.CombatConfig;
import net.tellavia.tailstechscombat.init.CombatBlocks;
import net.tellavia.tailstechscombat.init.CombatItems;
import net.tellavia.tailstechscombat.init.TailstechsCombatModBlocks;
import net.tellavia.tailstechscombat.init.TailstechsCombatModItems;
import net.tellavia.tailstechscombat.init.TailstechsCombatModMenus;
import net.tellavia.tailstechscombat.init.TailstechsCombatModMobEffects;
import net.tellavia.tailstechscombat.init.TailstechsCombatModParticles;
import net.tellavia.tailstechscombat.init.TailstechsCombatModTabs;
import net.tellavia.tailstechscombat.network.CombatNetworking;
import net.tellavia.tailstechscombat.recipe.WeaponsTableRecipes;

@Mod("tailstechs_combat")
public class TailstechsCombatMod {
    /**
     * Messages queued by addNetworkMessage; they are handed to the registrar once, when the
     * payload handler event fires.
     */
    private static final List<NetworkMessage<?>> MESSAGES = new ArrayList<>();

    public TailstechsCombatMod(IEventBus modBus, ModContainer container) {
        CombatBlocks.REGISTRY.register(modBus);
        TailstechsCombatModBlocks.REGISTRY.register(modBus);
        CombatItems.REGISTRY.register(modBus);
        TailstechsCombatModItems.REGISTRY.register(modBus);
        TailstechsCombatModMobEffects.REGISTRY.register(modBus);
        TailstechsCombatModParticles.REGISTRY.register(modBus);
        TailstechsCombatModTabs.REGISTRY.register(modBus);
        TailstechsCombatModMenus.REGISTRY.register(modBus);
        WeaponsTableRecipes.RECIPE_TYPES.register(modBus);
        WeaponsTableRecipes.RECIPE_SERIALIZERS.register(modBus);

        // Registered as a COMMON config, so the same spec applies on both the client and the
        // server.
        container.registerConfig(ModConfig.Type.COMMON, CombatConfig.SPEC);

        CombatGameRules.init();
        CombatNetworking.register();
        // This listener runs when the mod bus fires the payload event; by then the constructor has
        // already run, including CombatNetworking.register().
        modBus.addListener(TailstechsCombatMod::registerNetworking);
    }

    private record NetworkMessage<T extends CustomPacketPayload>(
            CustomPacketPayload.Type<T> type,
            StreamCodec<? extends FriendlyByteBuf, T> codec,
            IPayloadHandler<T> handler
    ) {
    }

    /**
     * Queues a message that is registered in both directions; each handler checks the side
     * through context.player(). Must be called before the payload handler event.
     */
    public static <T extends CustomPacketPayload> void addNetworkMessage(
            CustomPacketPayload.Type<T> type,
            StreamCodec<? extends FriendlyByteBuf, T> codec,
            IPayloadHandler<T> handler
    ) {
        // Only adds to the list; nothing reaches the network layer until registerNetworking runs.
        MESSAGES.add(new NetworkMessage<>(type, codec, handler));
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static void registerNetworking(RegisterPayloadHandlersEvent event) {
        // The version string "1" is the protocol version of this mod's payloads.
        final PayloadRegistrar registrar = event.registrar("1");
        for (NetworkMessage<?> message : MESSAGES) {
            // The payload codecs are written against FriendlyByteBuf, which every play buffer
            // is, so the raw cast to the registrar's buffer type is safe.
            registrar.playBidirectional(message.type(), (StreamCodec) message.codec(), (IPayloadHandler) message.handler());
        }
    }
}
