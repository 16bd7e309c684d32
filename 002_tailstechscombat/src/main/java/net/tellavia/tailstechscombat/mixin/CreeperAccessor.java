/*
 * Exposes the creeper's private maxSwell field through Mixin-generated accessors, so other code
 * can read and replace it on any creeper.
 */
package net.tellavia.tailstechscombat.mixin;

import net.minecraft.world.entity.monster.Creeper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(Creeper.class)
public interface CreeperAccessor {
    @Accessor("maxSwell")
    int tailstechsCombat$getMaxSwell();

    @Accessor("maxSwell")
    void tailstechsCombat$setMaxSwell(int value);
}
