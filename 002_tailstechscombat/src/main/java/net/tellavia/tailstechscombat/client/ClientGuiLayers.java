/*
 * Registers, on the mod event bus, a stamina GUI layer drawn just above the vanilla hotbar and
 * painted by StaminaHud.render.
 */
package net.tellavia.tailstechscombat.client;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

@EventBusSubscriber(modid = "tailstechs_combat", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public final class ClientGuiLayers {
    /**
     * Layer id tailstechs_combat:stamina; registerAbove needs it to be unique among GUI layers.
     */
    private static final ResourceLocation STAMINA_LAYER = ResourceLocation.fromNamespaceAndPath("tailstechs_combat", "stamina");

    private ClientGuiLayers() {
    }

    @SubscribeEvent
    public static void registerGuiLayers(RegisterGuiLayersEvent event) {
        event.registerAbove(VanillaGuiLayers.HOTBAR, STAMINA_LAYER, StaminaHud::render);
    }
}
