/*
 * Replaces the name and description that the hard difficulty reports with translated text while
 * the OVERRIDE_DIFFICULTY config flag is on. Both injections run at the head of the vanilla getter
 * and cancel it only for HARD. Other difficulties, or a false flag, fall through to the vanilla
 * text.
 */
package net.tellavia.tailstechscombat.mixin;

import net.minecraft.network.chat.Component;
import net.minecraft.world.Difficulty;
import net.tellavia.tailstechscombat.config.CombatConfig;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Difficulty.class)
public abstract class DifficultyDisplayMixin {
    @Inject(method = "getDisplayName", at = @At("HEAD"), cancellable = true)
    private void tailstechsCombat$displayName(CallbackInfoReturnable<Component> cir) {
        // Casting to Object lets the mixin compare its own enum instance with HARD; the flag is
        // read on every call, so a changed value applies on the next lookup.
        if ((Object) this == Difficulty.HARD && CombatConfig.OVERRIDE_DIFFICULTY.get()) {
            cir.setReturnValue(Component.translatable("tailstechs_combat.difficulty.non_negotiable"));
        }
    }

    @Inject(method = "getInfo", at = @At("HEAD"), cancellable = true)
    private void tailstechsCombat$info(CallbackInfoReturnable<Component> cir) {
        if ((Object) this == Difficulty.HARD && CombatConfig.OVERRIDE_DIFFICULTY.get()) {
            cir.setReturnValue(Component.translatable("tailstechs_combat.difficulty.non_negotiable.info"));
        }
    }
}
