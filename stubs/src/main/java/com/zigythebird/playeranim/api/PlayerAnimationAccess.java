// Stand-in for the player animation library's com.zigythebird.playeranim.api.PlayerAnimationAccess, for running the mods without the game.
package com.zigythebird.playeranim.api;

import com.zigythebird.playeranim.animation.PlayerAnimationController;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceLocation;
import standin.playeranim.PlayerAnimations;

public final class PlayerAnimationAccess {
    private PlayerAnimationAccess() {
    }

    /** The player's layer with this id, built on first use; null when no such layer is registered. */
    public static PlayerAnimationController getPlayerAnimationLayer(AbstractClientPlayer player, ResourceLocation id) {
        return PlayerAnimations.layers(player).get(id);
    }
}
