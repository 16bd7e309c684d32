// Stand-in for Minecraft's net.minecraft.client.gui.LayeredDraw, for running the mods without the game.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.DeltaTracker;
import net.minecraft.resources.ResourceLocation;

/**
 * The HUD's layers in drawing order, each under its id.
 */
public class LayeredDraw {
    private final List<NamedLayer> layers = new ArrayList<>();

    public List<NamedLayer> layers() {
        return layers;
    }

    public void render(GuiGraphics graphics, DeltaTracker deltaTracker) {
        for (NamedLayer layer : layers) {
            // Minecraft raises the depth after each layer; this stub does not.
            layer.layer().render(graphics, deltaTracker);
        }
    }

    public interface Layer {
        void render(GuiGraphics graphics, DeltaTracker deltaTracker);
    }

    public record NamedLayer(ResourceLocation id, Layer layer) {
    }
}
