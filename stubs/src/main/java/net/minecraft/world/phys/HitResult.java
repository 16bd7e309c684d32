// Stand-in for Minecraft's net.minecraft.world.phys.HitResult, for running the mods without the game.
package net.minecraft.world.phys;

/** What a look ray hit: a block or an entity, and where. */
public abstract class HitResult {
    /**
     * This stub has no getLocation() or getType(); the game's HitResult has both.
     */
    protected final Vec3 location;

    protected HitResult(Vec3 location) {
        this.location = location;
    }
}
