// Stand-in for Minecraft's net.minecraft.client.renderer.MultiBufferSource, for running the mods without the game.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType renderType);

    /**
     * Keeps one recording buffer per render type; endBatch moves a buffer's vertices into the drawn
     * list, which is what the screen would have shown.
     */
    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, BufferBuilder> pending = new LinkedHashMap<>();
        private final List<Batch> drawn = new ArrayList<>();

        @Override
        public VertexConsumer getBuffer(RenderType renderType) {
            return pending.computeIfAbsent(renderType, type -> new BufferBuilder());
        }

        public void endBatch(RenderType renderType) {
            BufferBuilder builder = pending.remove(renderType);
            if (builder != null && !builder.vertices().isEmpty()) {
                drawn.add(new Batch(renderType, List.copyOf(builder.vertices())));
            }
        }

        public List<Batch> drawn() {
            return drawn;
        }
    }

    record Batch(RenderType renderType, List<BufferBuilder.Vertex> vertices) {
    }
}
