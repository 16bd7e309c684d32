// Stand-in for Minecraft's com.mojang.blaze3d.vertex.BufferBuilder, for running the mods without the game.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

/**
 * Records every vertex written to it instead of filling a GPU buffer.
 */
public class BufferBuilder implements VertexConsumer {
    /**
     * Vertices are kept as Java objects in this list, unlike Minecraft's BufferBuilder, which
     * writes them as bytes into native memory.
     */
    private final List<Vertex> vertices = new ArrayList<>();
    private Vertex current;

    public VertexConsumer addVertex(float x, float y, float z) {
        current = new Vertex(x, y, z);
        vertices.add(current);
        return this;
    }

    public VertexConsumer setColor(int red, int green, int blue, int alpha) {
        current.color = (alpha & 0xFF) << 24 | (red & 0xFF) << 16 | (green & 0xFF) << 8 | blue & 0xFF;
        return this;
    }

    public VertexConsumer setUv(float u, float v) {
        current.u = u;
        current.v = v;
        return this;
    }

    public VertexConsumer setLight(int packedLight) {
        current.light = packedLight;
        return this;
    }

    public VertexConsumer setNormal(float x, float y, float z) {
        current.normalX = x;
        current.normalY = y;
        current.normalZ = z;
        return this;
    }

    public List<Vertex> vertices() {
        return vertices;
    }

    public static final class Vertex {
        public final float x;
        public final float y;
        public final float z;
        public int color = 0xFFFFFFFF;
        public float u;
        public float v;
        public int light;
        public float normalX;
        public float normalY;
        public float normalZ;

        Vertex(float x, float y, float z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }

        @Override
        public String toString() {
            return "Vertex(" + x + ", " + y + ", " + z + ", color=" + Integer.toHexString(color) + ")";
        }
    }
}
