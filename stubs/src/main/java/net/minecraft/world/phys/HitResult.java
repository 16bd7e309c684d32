// Stand-in for Minecraft's net.minecraft.world.phys.HitResult, for running the mods without the game.
package net.minecraft.world.phys;

/** What a look ray hit: nothing, a block or an entity, and where. */
public abstract class HitResult {
    protected final Vec3 location;

    protected HitResult(Vec3 location) {
        this.location = location;
    }

    public Vec3 getLocation() {
        return location;
    }

    public abstract Type getType();

    public enum Type {
        MISS,
        BLOCK,
        ENTITY
    }
}
