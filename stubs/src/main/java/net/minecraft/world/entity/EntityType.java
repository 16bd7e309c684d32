// Stand-in for Minecraft's net.minecraft.world.entity.EntityType, for running the mods without the game.
package net.minecraft.world.entity;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** A kind of entity: its id, box size and (when it can be spawned plainly) its factory. */
public class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = new EntityType<>("player", 0.6F, 1.8F, null);
    public static final EntityType<Zombie> ZOMBIE = new EntityType<>("zombie", 0.6F, 1.95F, Zombie::new);
    public static final EntityType<ItemEntity> ITEM = new EntityType<>("item", 0.25F, 0.25F, ItemEntity::new);
    public static final EntityType<Creeper> CREEPER = new EntityType<>("creeper", 0.6F, 1.7F, Creeper::new);

    private final String id;
    private final float width;
    private final float height;
    private final EntityFactory<T> factory;

    public EntityType(String id, float width, float height, EntityFactory<T> factory) {
        this.id = id;
        this.width = width;
        this.height = height;
        this.factory = factory;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public String getDescriptionId() {
        return "entity.minecraft." + id;
    }

    /** A new entity of this type in the level (not yet added to it), or null when it has no factory. */
    public T create(Level level) {
        return factory == null ? null : factory.create(this, level);
    }

    @Override
    public String toString() {
        return id;
    }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }
}
