// Stand-in for the player animation library's com.zigythebird.playeranim.animation.PlayerAnimationController, for running the mods without the game.
package com.zigythebird.playeranim.animation;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import com.zigythebird.playeranimcore.api.firstPerson.FirstPersonConfiguration;
import com.zigythebird.playeranimcore.api.firstPerson.FirstPersonMode;
import com.zigythebird.playeranimcore.bones.PlayerAnimBone;
import com.zigythebird.playeranimcore.enums.PlayState;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceLocation;
import standin.playeranim.PlayerAnimations;

/**
 * One animation layer of one player. A triggered animation runs until it ends or is stopped; while
 * none runs, the state handler is asked each tick whether an idle animation plays.
 */
public class PlayerAnimationController {
    @FunctionalInterface
    public interface AnimationStateHandler {
        PlayState handle(PlayerAnimationController controller, State state, Consumer<ResourceLocation> setter);
    }

    /** What the handler sees: the controller's tick within the running animation. */
    public record State(int animationTick) {
    }

    private final AbstractClientPlayer player;
    private final AnimationStateHandler handler;
    private final List<ResourceLocation> triggered = new ArrayList<>();
    private ResourceLocation triggeredAnimation;
    private ResourceLocation idleAnimation;
    private int animationTick;
    private FirstPersonMode firstPersonMode = FirstPersonMode.NONE;
    private boolean firstPersonFollowsCamera;
    private int firstPersonTransitionLength;
    private FirstPersonConfiguration firstPersonConfiguration = new FirstPersonConfiguration();

    public PlayerAnimationController(AbstractClientPlayer player, AnimationStateHandler handler) {
        this.player = player;
        this.handler = handler;
    }

    public AbstractClientPlayer getPlayer() {
        return player;
    }

    public void triggerAnimation(ResourceLocation animation) {
        triggeredAnimation = animation;
        animationTick = 0;
        triggered.add(animation);
    }

    public void stopTriggeredAnimation() {
        triggeredAnimation = null;
    }

    /** Drops the running state: the tick count and any idle animation the handler chose. */
    public void forceAnimationReset() {
        animationTick = 0;
        idleAnimation = null;
    }

    /** The triggered animation, else the idle one, else null. */
    public ResourceLocation getCurrentAnimation() {
        return triggeredAnimation != null ? triggeredAnimation : idleAnimation;
    }

    /** Every animation triggered on this layer, oldest first. */
    public List<ResourceLocation> getTriggeredAnimations() {
        return List.copyOf(triggered);
    }

    /** Advances one client tick. */
    public void tick() {
        if (triggeredAnimation != null) {
            animationTick++;
            PlayerAnimations.Animation data = PlayerAnimations.get(triggeredAnimation);
            if (data != null && animationTick >= data.lengthTicks()) {
                triggeredAnimation = null;
                animationTick = 0;
            }
            return;
        }
        ResourceLocation[] chosen = {idleAnimation};
        PlayState state = handler.handle(this, new State(animationTick), id -> chosen[0] = id);
        if (state == PlayState.STOP || chosen[0] == null) {
            idleAnimation = null;
            animationTick = 0;
            return;
        }
        if (!chosen[0].equals(idleAnimation)) animationTick = 0;
        else animationTick++;
        idleAnimation = chosen[0];
    }

    /**
     * Samples the running animation for this bone at the current tick and writes the result into
     * the bone. A bone the animation does not move (or no animation) is returned unchanged.
     */
    public PlayerAnimBone get3DTransformRaw(PlayerAnimBone bone) {
        ResourceLocation current = getCurrentAnimation();
        if (current == null) return bone;
        PlayerAnimations.Animation data = PlayerAnimations.get(current);
        if (data != null) data.sample(bone, animationTick);
        return bone;
    }

    public void setFirstPersonMode(FirstPersonMode mode) { this.firstPersonMode = mode; }
    public void setFirstPersonFollowsCamera(boolean follows) { this.firstPersonFollowsCamera = follows; }
    public void setFirstPersonTransitionLength(int ticks) { this.firstPersonTransitionLength = ticks; }
    public void setFirstPersonConfiguration(FirstPersonConfiguration configuration) { this.firstPersonConfiguration = configuration; }
}
