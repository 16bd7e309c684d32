package net.tellavia.tailstechscombat.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

/**
 * Short translucent streak left along the blade tip path of a sweep; it drifts with the small
 * motion the sweep gives it and fades out over its life.
 */
public class WindSwooshParticle extends TextureSheetParticle {
    protected WindSwooshParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd, SpriteSet sprites) {
        super(level, x, y, z);
        // Set after super so the base constructor's random spread does not disturb the motion.
        this.xd = xd;
        this.yd = yd;
        this.zd = zd;
        // Six ticks (0.3 s) keeps the trail short even on fast swings.
        this.lifetime = 6;
        // With friction 0.8 and no gravity, speed is multiplied by 0.8 each tick, so it falls to
        // about 0.26 of its start after 6 ticks.
        this.gravity = 0.0F;
        this.friction = 0.8F;
        // No block collision, so the streak can pass through walls next to the swing.
        this.hasPhysics = false;
        this.quadSize *= 1.6F;
        this.alpha = 0.8F;
        // Picks one random sprite from the set; it does not animate through them.
        this.pickSprite(sprites);
    }

    @Override
    public void tick() {
        super.tick();
        // Linear fade from 0.8 to 0 over the lifetime, e.g. 0.4 at tick 3 of 6.
        this.alpha = 0.8F * (1.0F - (float) this.age / this.lifetime);
    }

    @Override
    public ParticleRenderType getRenderType() {
        // Translucent sheet, because the alpha changes every tick in tick().
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }

    /**
     * Creates the particle client-side from the spawned type with the given motion.
     */
    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle createParticle(SimpleParticleType type, ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
            return new WindSwooshParticle(level, x, y, z, xd, yd, zd, this.sprites);
        }
    }
}
