// Stand-in for NeoForge's net.neoforged.neoforge.client.event.RegisterGuiLayersEvent, for running the mods without the game.
package net.neoforged.neoforge.client.event;

import java.util.List;

import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/**
 * Adds HUD layers into the ordered layer list, relative to layers already there.
 */
public class RegisterGuiLayersEvent extends Event implements IModBusEvent {
    private final List<LayeredDraw.NamedLayer> layers;

    public RegisterGuiLayersEvent(List<LayeredDraw.NamedLayer> layers) {
        this.layers = layers;
    }

    /**
     * Only registerAbove exists here; NeoForge's event also offers registerBelow, registerAboveAll
     * and registerBelowAll.
     */
    public void registerAbove(ResourceLocation other, ResourceLocation id, LayeredDraw.Layer layer) {
        insert(indexOf(other) + 1, id, layer);
    }

    private int indexOf(ResourceLocation id) {
        for (int i = 0; i < layers.size(); i++) {
            if (layers.get(i).id().equals(id)) return i;
        }
        throw new IllegalArgumentException("Unknown GUI layer " + id);
    }

    private void insert(int index, ResourceLocation id, LayeredDraw.Layer layer) {
        for (LayeredDraw.NamedLayer existing : layers) {
            if (existing.id().equals(id)) throw new IllegalStateException("Duplicate GUI layer " + id);
        }
        layers.add(index, new LayeredDraw.NamedLayer(id, layer));
    }
}
