// Stand-in for Minecraft's net.minecraft.client.renderer.texture.TextureAtlasSprite, for running the mods without the game.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

/**
 * A named texture; with no atlas stitched, each sprite spans its whole texture (u and v 0..1).
 */
public class TextureAtlasSprite {
    private final ResourceLocation name;

    public TextureAtlasSprite(ResourceLocation name) {
        this.name = name;
    }

    public float getU0() {
        return 0.0F;
    }

    public float getU1() {
        return 1.0F;
    }

    public float getV0() {
        return 0.0F;
    }

    public float getV1() {
        return 1.0F;
    }

    @Override
    public String toString() {
        return "Sprite[" + name + "]";
    }
}
