// Stand-in for Minecraft's net.minecraft.world.entity.monster.Creeper, for running the mods without the game.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * A creeper: while its swell direction is positive the fuse counts up each tick, and when it
 * reaches maxSwell the creeper explodes (here: it is removed and marked exploded).
 */
public class Creeper extends Monster {
    private int swell;
    private int maxSwell = 30;
    private int swellDir = -1;
    private boolean exploded;

    public Creeper(EntityType<? extends Creeper> type, Level level) {
        super(type, level);
    }

    public Creeper(Level level) {
        this(EntityType.CREEPER, level);
    }

    public void ignite() {
        swellDir = 1;
    }

    public boolean hasExploded() {
        return exploded;
    }

    @Override
    public void tick() {
        if (isAlive() && !exploded) {
            swell = Math.max(0, swell + swellDir);
            if (swell >= maxSwell) {
                swell = maxSwell;
                exploded = true;
                if (!level().isClientSide()) {
                    // The game also explodes here; this stub only removes the creeper.
                    discard();
                }
            }
        }
        super.tick();
    }
}
