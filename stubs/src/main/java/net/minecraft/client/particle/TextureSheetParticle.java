// Stand-in for Minecraft's net.minecraft.client.particle.TextureSheetParticle, for running the mods without the game.
package net.minecraft.client.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.world.phys.Vec3;

/**
 * A particle drawn as one square of its sprite, quadSize blocks from centre to edge.
 */
public abstract class TextureSheetParticle extends Particle {
    protected TextureAtlasSprite sprite;
    protected float quadSize;

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z) {
        super(level, x, y, z);
        this.quadSize = 0.1F * (random.nextFloat() * 0.5F + 0.5F) * 2.0F;
    }

    protected void setSprite(TextureAtlasSprite sprite) {
        this.sprite = sprite;
    }

    public void pickSprite(SpriteSet sprites) {
        setSprite(sprites.get(random));
    }

    public float getQuadSize(float partialTicks) {
        return quadSize;
    }

    /** Writes the quad's four corners, camera-relative, in the x-y plane around the particle. */
    @Override
    public void render(VertexConsumer buffer, Camera camera, float partialTicks) {
        Vec3 cameraPos = camera.getPosition();
        float cx = (float) (xo + (x - xo) * partialTicks - cameraPos.x);
        float cy = (float) (yo + (y - yo) * partialTicks - cameraPos.y);
        float cz = (float) (zo + (z - zo) * partialTicks - cameraPos.z);
        float size = getQuadSize(partialTicks);
        int light = getLightColor(partialTicks);
        // A missing sprite falls back to the full 0..1 texture here, where Minecraft's particle
        // reads the sprite with no null check.
        float u0 = sprite == null ? 0.0F : sprite.getU0();
        float u1 = sprite == null ? 1.0F : sprite.getU1();
        float v0 = sprite == null ? 0.0F : sprite.getV0();
        float v1 = sprite == null ? 1.0F : sprite.getV1();
        // These corners stay flat in the x-y plane here, unlike Minecraft, which turns the quad by
        // the camera's rotation so it faces the viewer.
        buffer.addVertex(cx - size, cy - size, cz).setUv(u1, v1).setColor(rCol, gCol, bCol, alpha).setLight(light);
        buffer.addVertex(cx - size, cy + size, cz).setUv(u1, v0).setColor(rCol, gCol, bCol, alpha).setLight(light);
        buffer.addVertex(cx + size, cy + size, cz).setUv(u0, v0).setColor(rCol, gCol, bCol, alpha).setLight(light);
        buffer.addVertex(cx + size, cy - size, cz).setUv(u0, v1).setColor(rCol, gCol, bCol, alpha).setLight(light);
    }
}
