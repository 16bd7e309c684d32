// Stand-in for Minecraft's net.minecraft.world.phys.EntityHitResult, for running the mods without the game.
package net.minecraft.world.phys;

import net.minecraft.world.entity.Entity;

/** A look ray that hit an entity. */
public class EntityHitResult extends HitResult {
    private final Entity entity;

    public EntityHitResult(Entity entity, Vec3 location) {
        super(location);
        this.entity = entity;
    }

    public Entity getEntity() {
        return entity;
    }
}
