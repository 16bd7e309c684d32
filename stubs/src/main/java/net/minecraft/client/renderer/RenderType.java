// Stand-in for Minecraft's net.minecraft.client.renderer.RenderType, for running the mods without the game.
package net.minecraft.client.renderer;

public final class RenderType {
    private static final RenderType LINES = new RenderType("lines");

    private final String name;

    private RenderType(String name) {
        this.name = name;
    }

    public static RenderType lines() {
        return LINES;
    }

    @Override
    public String toString() {
        return "RenderType[" + name + "]";
    }
}
