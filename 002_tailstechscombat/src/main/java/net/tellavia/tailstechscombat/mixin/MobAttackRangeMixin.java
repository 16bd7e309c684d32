/*
 * Gives zombies their own melee reach by overriding Mob.isWithinMeleeAttackRange. For a zombie,
 * the hook widens both the attacker's attack box and the target's hitbox on X and Z by a config
 * multiplier. It returns whether they overlap and cancels the vanilla check; every other mob keeps
 * vanilla behaviour.
 */
package net.tellavia.tailstechscombat.mixin;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.phys.AABB;
import net.tellavia.tailstechscombat.config.CombatConfig;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Mob.class)
public abstract class MobAttackRangeMixin {
    @Shadow
    protected abstract AABB getAttackBoundingBox();

    @Inject(method = "isWithinMeleeAttackRange", at = @At("HEAD"), cancellable = true)
    private void tailstechsCombat$zombieAttackRange(LivingEntity target, CallbackInfoReturnable<Boolean> cir) {
        // Non-zombies return without setting a value, so the vanilla range check runs for them.
        if (!((Object) this instanceof Zombie)) {
            return;
        }

        // The multiplier is read on every call; 1 keeps both boxes unchanged, and a value below 1
        // shrinks them.
        double multiplier = CombatConfig.ZOMBIE_ATTACK_REACH_MULTIPLIER.get();
        AABB attackBox = scaleHorizontally(getAttackBoundingBox(), multiplier);
        // Scaling the target box as well as the attack box means each extra unit of radius adds
        // reach on both sides of the gap.
        AABB targetBox = scaleHorizontally(target.getHitbox(), multiplier);
        cir.setReturnValue(attackBox.intersects(targetBox));
    }

    // Scales the box around its center on X and Z only; Y stays unchanged.
    private static AABB scaleHorizontally(AABB box, double multiplier) {
        // Worked example: X from 0 to 2 with multiplier 1.5 gives centre 1 and radius 1.5, so the
        // new box runs from -0.5 to 2.5.
        double centerX = (box.minX + box.maxX) * 0.5;
        double centerZ = (box.minZ + box.maxZ) * 0.5;
        double xRadius = (box.maxX - box.minX) * 0.5 * multiplier;
        double zRadius = (box.maxZ - box.minZ) * 0.5 * multiplier;
        return new AABB(
                centerX - xRadius,
                box.minY,
                centerZ - zRadius,
                centerX + xRadius,
                box.maxY,
                centerZ + zRadius
        );
    }
}
