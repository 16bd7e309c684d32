/*
 * Changes how fast the local player moves while using a longsword, by swapping two 0.2F literals
 * in the client's aiStep for config values. Each hook returns the vanilla constant unless
 * isLongswordGuarding holds, so other items and idle play keep normal movement. The first literal
 * gets one config value; the second gets a backward or forward value chosen from the player's
 * current input.
 */
package net.tellavia.tailstechscombat.mixin;

import net.minecraft.client.player.LocalPlayer;
import net.tellavia.tailstechscombat.combat.LongswordWeapons;
import net.tellavia.tailstechscombat.config.CombatConfig;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(LocalPlayer.class)
public abstract class GuardMovementMixin {
    /**
     * Targets the first 0.2F literal in aiStep; the returned float replaces that constant for this
     * tick only.
     */
    @ModifyConstant(method = "aiStep", constant = @Constant(floatValue = 0.2F, ordinal = 0))
    private float tailstechsCombat$guardStrafeSpeed(float original) {
        LocalPlayer player = (LocalPlayer) (Object) this;
        if (!isLongswordGuarding(player)) {
            return original;
        }

        return CombatConfig.GUARD_STRAFE_SPEED_MULTIPLIER.get().floatValue();
    }

    /**
     * Targets the second 0.2F literal; both hooks depend on that literal keeping its order in
     * aiStep.
     */
    @ModifyConstant(method = "aiStep", constant = @Constant(floatValue = 0.2F, ordinal = 1))
    private float tailstechsCombat$guardForwardSpeed(float original) {
        LocalPlayer player = (LocalPlayer) (Object) this;
        if (!isLongswordGuarding(player)) {
            return original;
        }

        // Only a negative forwardImpulse counts as backward, so an impulse of -1 picks the
        // backward value while 0 or 1 picks the forward one.
        boolean backward = player.input.forwardImpulse < 0.0F;
        return backward
                ? CombatConfig.GUARD_BACKWARD_SPEED_MULTIPLIER.get().floatValue()
                : CombatConfig.GUARD_FORWARD_SPEED_MULTIPLIER.get().floatValue();
    }

    /**
     * Both checks are needed: getUseItem is only tested once the player is actually using an item.
     */
    private static boolean isLongswordGuarding(LocalPlayer player) {
        return player.isUsingItem()
                && LongswordWeapons.isLongsword(player.getUseItem());
    }
}
