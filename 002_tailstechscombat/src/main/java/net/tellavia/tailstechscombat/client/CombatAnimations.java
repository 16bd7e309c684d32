/*
 * Registers a per-player combat animation layer with the player animation library during client
 * setup, and exposes static play methods that turn a weapon and swing number into an animation id.
 * Every play method goes through trigger, which looks up the player's layer, sets the hand to
 * animate and then triggers the animation. stopCombatAnimation stops the animation, resets the
 * layer and sets the hand back to the main hand. The controller keeps the chosen hand as its own
 * state and reads it each time a bone is sampled, so the hand has to be set before an animation
 * starts. Sampling also restores vanilla crouch offsets that the animation would otherwise
 * overwrite.
 */
package net.tellavia.tailstechscombat.client;

import com.zigythebird.playeranim.animation.PlayerAnimationController;
import com.zigythebird.playeranim.api.PlayerAnimationAccess;
import com.zigythebird.playeranim.api.PlayerAnimationFactory;
import com.zigythebird.playeranimcore.api.firstPerson.FirstPersonConfiguration;
import com.zigythebird.playeranimcore.api.firstPerson.FirstPersonMode;
import com.zigythebird.playeranimcore.bones.PlayerAnimBone;
import com.zigythebird.playeranimcore.enums.PlayState;

import java.util.Map;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Plays the combat animations on a dedicated player animation layer.
 *
 * Animations are authored for the right arm. When the animated hand ends up on the
 * left side, each bone is mirrored before and after sampling so the animation plays
 * on the left arm instead.
 */
@EventBusSubscriber(modid = "tailstechs_combat", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class CombatAnimations {
    /**
     * The same id is the registration key in onClientSetup and the lookup key in controller(). If
     * the two did not match, every play call would find no layer and silently do nothing.
     */
    private static final ResourceLocation COMBAT_LAYER = ResourceLocation.fromNamespaceAndPath("tailstechs_combat", "combat");

    /**
     * Each path is the animation name passed to triggerAnimation. Some paths differ from their
     * constant names, for example HALBERD_HOOK uses halberd_hook_clean and HALBERD_ONE_HAND_SWING
     * uses one_hand_swing.
     */
    private static final ResourceLocation LONGSWORD_SWING_1 = ResourceLocation.fromNamespaceAndPath("tailstechs_combat", "long_sword_swing_1");
    private static final ResourceLocation LONGSWORD_SWING_2 = ResourceLocation.fromNamespaceAndPath("tailstechs_combat", "long_sword_swing_2");
    private static final ResourceLocation LONGSWORD_SWING_3 = ResourceLocation.fromNamespaceAndPath("tailstechs_combat", "long_sword_swing_3");
    private static final ResourceLocation RAPIER_STAB = ResourceLocation.fromNamespaceAndPath("tailstechs_combat", "rapier_stab");
    private static final ResourceLocation LONGSWORD_BLOCK = ResourceLocation.fromNamespaceAndPath("tailstechs_combat", "long_sword_block");
    private static final ResourceLocation LONGSWORD_BLOCK_REVERSE = ResourceLocation.fromNamespaceAndPath("tailstechs_combat", "long_sword_block_reverse");
    private static final ResourceLocation CLUB_SWING = ResourceLocation.fromNamespaceAndPath("tailstechs_combat", "club_swing");
    private static final ResourceLocation CLUB_TRICK = ResourceLocation.fromNamespaceAndPath("tailstechs_combat", "club_trick");
    private static final ResourceLocation WARHAMMER_SWING = ResourceLocation.fromNamespaceAndPath("tailstechs_combat", "warhammer_swing");
    private static final ResourceLocation WARHAMMER_SMASH = ResourceLocation.fromNamespaceAndPath("tailstechs_combat", "warhammer_smash");
    private static final ResourceLocation HALBERD_ONE_HAND_SWING = ResourceLocation.fromNamespaceAndPath("tailstechs_combat", "one_hand_swing");
    /**
     * The two-hand halberd combo has four swing animations but only three recovery animations.
     * playHalberdTwoHandRecovery sends swing 4, like any other unmatched value, to the first
     * recovery.
     */
    private static final ResourceLocation HALBERD_TWO_HAND_SWING_1
            = ResourceLocation.fromNamespaceAndPath("tailstechs_combat", "two_hand_swing_1");
    private static final ResourceLocation HALBERD_TWO_HAND_SWING_1_RECOVERY
            = ResourceLocation.fromNamespaceAndPath("tailstechs_combat", "two_hand_swing_1_recovery");
    private static final ResourceLocation HALBERD_TWO_HAND_SWING_2
            = ResourceLocation.fromNamespaceAndPath("tailstechs_combat", "two_hand_swing_2");
    private static final ResourceLocation HALBERD_TWO_HAND_SWING_2_RECOVERY
            = ResourceLocation.fromNamespaceAndPath("tailstechs_combat", "two_hand_swing_2_recovery");
    private static final ResourceLocation HALBERD_TWO_HAND_SWING_3
            = ResourceLocation.fromNamespaceAndPath("tailstechs_combat", "two_hand_swing_3");
    private static final ResourceLocation HALBERD_TWO_HAND_SWING_3_RECOVERY
            = ResourceLocation.fromNamespaceAndPath("tailstechs_combat", "two_hand_swing_3_recovery");
    private static final ResourceLocation HALBERD_TWO_HAND_SWING_4
            = ResourceLocation.fromNamespaceAndPath("tailstechs_combat", "two_hand_swing_4");
    private static final ResourceLocation HALBERD_HOOK = ResourceLocation.fromNamespaceAndPath("tailstechs_combat", "halberd_hook_clean");
    private static final ResourceLocation INSPECT = ResourceLocation.fromNamespaceAndPath("tailstechs_combat", "inspect");

    /**
     * Holds only static members and is never instantiated.
     */
    private CombatAnimations() {
    }

    /**
     * Registers the combat animation layer during client setup.
     *
     * In first person the layer renders the third-person model following the camera,
     * with both arms, both items and armor shown.
     */
    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // enqueueWork runs the registration on the main thread after parallel mod setup. The
        // factory builds one HandedPlayerAnimationController for each player that gets the layer.
        event.enqueueWork(() -> PlayerAnimationFactory.ANIMATION_DATA_FACTORY
                .registerFactory(COMBAT_LAYER, 2000, player -> {
                    var controller = new HandedPlayerAnimationController(player);
                    // Third-person-model mode with follows-camera set draws the animated full body
                    // from the first-person view, and a transition length of 0 gives no blend into
                    // that mode.
                    controller.setFirstPersonMode(FirstPersonMode.THIRD_PERSON_MODEL);
                    controller.setFirstPersonFollowsCamera(true);
                    controller.setFirstPersonTransitionLength(0);
                    controller.setFirstPersonConfiguration(new FirstPersonConfiguration()
                            .setShowRightArm(true)
                            .setShowRightItem(true)
                            .setShowLeftArm(true)
                            .setShowLeftItem(true)
                            .setShowArmor(true));
                    return controller;
                }));
    }

    /**
     * The swing number is compared with the ClientAttackAnimation constants. Any value other than
     * the second or third swing constant, including an unknown value, plays swing 1.
     */
    public static void playLongswordSwing(AbstractClientPlayer player, int swing) {
        ResourceLocation animation = switch (swing) {
            case ClientAttackAnimation.LONGSWORD_SWING_2 -> LONGSWORD_SWING_2;
            case ClientAttackAnimation.LONGSWORD_SWING_3 -> LONGSWORD_SWING_3;
            default -> LONGSWORD_SWING_1;
        };
        trigger(player, animation);
    }

    public static void playRapierStab(AbstractClientPlayer player) {
        trigger(player, RAPIER_STAB);
    }

    /**
     * This method and the reverse block are the only plays that pass a hand, so only the block can
     * be mirrored onto the off-hand arm on purpose.
     */
    public static void playLongswordBlock(AbstractClientPlayer player, InteractionHand hand) {
        trigger(player, LONGSWORD_BLOCK, hand);
    }

    public static void playLongswordBlockReverse(AbstractClientPlayer player, InteractionHand hand) {
        trigger(player, LONGSWORD_BLOCK_REVERSE, hand);
    }

    public static void playClubSwing(AbstractClientPlayer player) {
        trigger(player, CLUB_SWING);
    }

    public static void playClubTrick(AbstractClientPlayer player) {
        trigger(player, CLUB_TRICK);
    }

    public static void playWarhammerSwing(AbstractClientPlayer player) {
        trigger(player, WARHAMMER_SWING);
    }

    public static void playWarhammerSmash(AbstractClientPlayer player) {
        trigger(player, WARHAMMER_SMASH);
    }

    public static void playHalberdOneHandSwing(AbstractClientPlayer player) {
        trigger(player, HALBERD_ONE_HAND_SWING);
    }

    /**
     * Literal values 2, 3 and 4 pick that swing. 1, 0, negative numbers and anything above 4 all
     * play swing 1.
     */
    public static void playHalberdTwoHandSwing(AbstractClientPlayer player, int swing) {
        ResourceLocation animation = switch (swing) {
            case 2 -> HALBERD_TWO_HAND_SWING_2;
            case 3 -> HALBERD_TWO_HAND_SWING_3;
            case 4 -> HALBERD_TWO_HAND_SWING_4;
            default -> HALBERD_TWO_HAND_SWING_1;
        };
        trigger(player, animation);
    }

    /**
     * Recoveries exist only for swings 1 to 3, so swing 4 or any out-of-range value plays the
     * first recovery.
     */
    public static void playHalberdTwoHandRecovery(AbstractClientPlayer player, int swing) {
        ResourceLocation animation = switch (swing) {
            case 2 -> HALBERD_TWO_HAND_SWING_2_RECOVERY;
            case 3 -> HALBERD_TWO_HAND_SWING_3_RECOVERY;
            default -> HALBERD_TWO_HAND_SWING_1_RECOVERY;
        };
        trigger(player, animation);
    }

    public static void playHalberdHook(AbstractClientPlayer player) {
        trigger(player, HALBERD_HOOK);
    }

    public static void playInspect(AbstractClientPlayer player) {
        trigger(player, INSPECT);
    }

    /**
     * Puts the hand back to MAIN_HAND after stopping and resetting, so bones sampled afterwards
     * are no longer mirrored for an earlier off-hand block.
     */
    public static void stopCombatAnimation(AbstractClientPlayer player) {
        var controller = controller(player);
        if (controller != null) {
            controller.stopTriggeredAnimation();
            controller.forceAnimationReset();
            controller.setAnimationHand(InteractionHand.MAIN_HAND);
        }
    }

    /**
     * Weapon animations without a hand argument always play on the main hand, whichever physical
     * arm that is.
     */
    private static void trigger(AbstractClientPlayer player, ResourceLocation animation) {
        trigger(player, animation, InteractionHand.MAIN_HAND);
    }

    private static void trigger(AbstractClientPlayer player, ResourceLocation animation, InteractionHand hand) {
        // Does nothing when the player has no combat layer.
        var controller = controller(player);
        if (controller != null) {
            // The hand is set before the trigger so the first sampled frame already uses the right
            // side.
            controller.setAnimationHand(hand);
            controller.triggerAnimation(animation);
        }
    }

    /**
     * Returns null when the player has no combat layer or the layer is not this handed controller.
     * Every caller checks for null and then does nothing.
     */
    private static HandedPlayerAnimationController controller(AbstractClientPlayer player) {
        var layer = PlayerAnimationAccess.getPlayerAnimationLayer(player, COMBAT_LAYER);
        return layer instanceof HandedPlayerAnimationController controller ? controller : null;
    }

    /**
     * Plays the right-arm animations on the left arm when the animated hand is on the left side.
     *
     * Each sampled bone is mirrored, sampled under its opposite-side name, and mirrored back.
     */
    private static final class HandedPlayerAnimationController extends PlayerAnimationController {

        /**
         * Swaps left and right names for arms, legs and items. Other bones, such as head or body,
         * are not in the map, so getOrDefault keeps their own name.
         */
        private static final Map<String, String> MIRRORED_BONES = Map.of(
                "left_arm", "right_arm",
                "right_arm", "left_arm",
                "left_leg", "right_leg",
                "right_leg", "left_leg",
                "left_item", "right_item",
                "right_item", "left_item"
        );

        /**
         * One value per controller, and so per player. It starts at MAIN_HAND and changes only
         * through setAnimationHand.
         */
        private InteractionHand animationHand = InteractionHand.MAIN_HAND;

        private HandedPlayerAnimationController(AbstractClientPlayer player) {
            // The state handler always returns STOP, so the layer plays only what triggerAnimation
            // starts.
            super(player, (controller, state, setter) -> PlayState.STOP);
        }

        private void setAnimationHand(InteractionHand hand) {
            this.animationHand = hand;
        }

        @Override
        public PlayerAnimBone get3DTransformRaw(PlayerAnimBone bone) {
            // The vanilla position is saved before sampling because sampling can overwrite it, and
            // the crouch correction below needs the original value.
            float vanillaX = bone.getPosX();
            float vanillaY = bone.getPosY();
            float vanillaZ = bone.getPosZ();
            HumanoidArm mainHand = getPlayer().getMainArm();
            // Turns the logical hand into a physical arm. A left-handed player using MAIN_HAND
            // gets LEFT. A right-handed player using OFF_HAND also gets LEFT, and both cases take
            // the mirrored path.
            HumanoidArm animatedArm = this.animationHand == InteractionHand.MAIN_HAND
                    ? mainHand
                    : (mainHand == HumanoidArm.RIGHT ? HumanoidArm.LEFT : HumanoidArm.RIGHT);
            PlayerAnimBone transformed;
            if (animatedArm == HumanoidArm.LEFT) {
                // The incoming bone is mirrored into right-side space and copied under its
                // opposite name, so the right-arm animation samples it as if it were the right
                // arm. The result is mirrored back and copied into the caller's own bone object,
                // which is then returned.
                mirrorTransform(bone);
                PlayerAnimBone mirroredBone = new PlayerAnimBone(MIRRORED_BONES.getOrDefault(
                        bone.getName(), bone.getName()));
                mirroredBone.copyOtherBone(bone);
                mirroredBone = super.get3DTransformRaw(mirroredBone);
                mirrorTransform(mirroredBone);
                bone.copyOtherBone(mirroredBone);
                transformed = bone;
            } else {
                transformed = super.get3DTransformRaw(bone);
            }
            // The crouch correction runs on both the mirrored and the unmirrored path, after the
            // final transform is known.
            if (getPlayer().isCrouching()) {
                preserveOverriddenCrouchTranslation(transformed, vanillaX, vanillaY, vanillaZ);
            }
            return transformed;
        }

        /**
         * While crouching, adds the vanilla translation back onto every axis whose
         * position the animation changed, so the crouched offset is kept.
         */
        private static void preserveOverriddenCrouchTranslation(
                PlayerAnimBone bone, float vanillaX, float vanillaY, float vanillaZ) {
            // 0.0001 is a float tolerance for zero. An axis gets the vanilla offset added only if
            // the vanilla offset is non-zero and the animation changed it. For example, vanillaY 3
            // with an animated posY of 1 gives 4, while an unchanged posY of 3 stays 3.
            if (Math.abs(vanillaX) > 0.0001f && Math.abs(bone.getPosX() - vanillaX) > 0.0001f) {
                bone.setPosX(bone.getPosX() + vanillaX);
            }
            if (Math.abs(vanillaY) > 0.0001f && Math.abs(bone.getPosY() - vanillaY) > 0.0001f) {
                bone.setPosY(bone.getPosY() + vanillaY);
            }
            if (Math.abs(vanillaZ) > 0.0001f && Math.abs(bone.getPosZ() - vanillaZ) > 0.0001f) {
                bone.setPosZ(bone.getPosZ() + vanillaZ);
            }
        }

        /**
         * Reflects a transform across the body's vertical mid-plane by negating X position, Y and
         * Z rotation, and bend. X rotation and the Y and Z positions stay the same. Applying it
         * twice restores the original, which is why it can surround the sampling step.
         */
        private static void mirrorTransform(PlayerAnimBone bone) {
            bone.positionX *= -1;
            bone.rotY *= -1;
            bone.rotZ *= -1;
            bone.bend *= -1;
        }
    }
}
