// Stand-in for NeoForge's net.neoforged.neoforge.client.event.GatherEffectScreenTooltipsEvent, for running the mods without the game.
package net.neoforged.neoforge.client.event;

import java.util.List;

import net.minecraft.client.gui.screens.inventory.EffectRenderingInventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.neoforged.bus.api.Event;

/**
 * Posted when an effect's tooltip is shown in an inventory screen; listeners may edit the lines.
 */
public class GatherEffectScreenTooltipsEvent extends Event {
    /**
     * NeoForge exposes the screen through getScreen(); this stub keeps no getter for it.
     */
    private final EffectRenderingInventoryScreen<?> screen;
    private final MobEffectInstance effectInstance;
    private final List<Component> tooltip;

    public GatherEffectScreenTooltipsEvent(EffectRenderingInventoryScreen<?> screen, MobEffectInstance effectInstance,
            List<Component> tooltip) {
        this.screen = screen;
        this.effectInstance = effectInstance;
        this.tooltip = tooltip;
    }

    public MobEffectInstance getEffectInstance() {
        return effectInstance;
    }

    public List<Component> getTooltip() {
        return tooltip;
    }
}
