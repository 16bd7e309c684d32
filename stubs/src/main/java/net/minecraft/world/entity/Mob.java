// Stand-in for Minecraft's net.minecraft.world.entity.Mob, for running the mods without the game.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/** A living entity with a target that it attacks in melee once the target is in reach. */
public abstract class Mob extends LivingEntity {
    private LivingEntity target;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    public void setTarget(LivingEntity target) {
        this.target = target;
    }

    /** The box a melee attack reaches: this mob's box widened by 0.8 blocks on X and Z. */
    protected AABB getAttackBoundingBox() {
        return getBoundingBox().inflate(0.8, 0.0, 0.8);
    }

    public boolean isWithinMeleeAttackRange(LivingEntity target) {
        return getAttackBoundingBox().intersects(target.getHitbox());
    }

    /** Hits the target with this mob's attack damage; returns whether the hit landed. */
    public boolean doHurtTarget(Entity target) {
        float damage = (float) getAttributeValue(Attributes.ATTACK_DAMAGE);
        swing(net.minecraft.world.InteractionHand.MAIN_HAND);
        return target.hurt(damageSources().mobAttack(this), damage);
    }

    /** A living target in reach is attacked once its hurt cooldown allows. */
    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide() || !isAlive() || target == null) {
            return;
        }
        if (!target.isAlive()) {
            target = null;
            return;
        }
        // Every 20 ticks this stub hits a target in reach; the game's mobs attack only through AI
        // goals.
        if (tickCount % 20 == 0 && isWithinMeleeAttackRange(target)) {
            doHurtTarget(target);
        }
    }
}
