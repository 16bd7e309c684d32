/*
 * Tests the combat animation layer: which animation each weapon and key starts, and how the layer
 * mirrors and offsets arm transforms. Before each test, two animations with one right-arm keyframe
 * are registered, so samples of the arm bones show what the layer applies. press holds the items,
 * presses the key, releases attack, and reads the layer's current animation two ticks later. play
 * asserts that id, releases the key and waits 80 ticks, so the next action starts from an idle
 * layer.
 */
package net.tellavia.tailstechscombat;

import static org.junit.jupiter.api.Assertions.*;

import com.zigythebird.playeranim.animation.PlayerAnimationController;
import com.zigythebird.playeranim.api.PlayerAnimationAccess;
import com.zigythebird.playeranim.api.PlayerAnimationFactory;
import com.zigythebird.playeranimcore.bones.PlayerAnimBone;
import java.util.List;
import java.util.Map;
import net.minecraft.client.KeyMapping;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.tellavia.tailstechscombat.client.CombatKeyMappings;
import net.tellavia.tailstechscombat.init.CombatItems;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Host;
import standin.playeranim.PlayerAnimations;

/** The combat layer plays each action's animation, mirrored for the off hand and the left arm. */
class CombatAnimationTest extends CombatPlay {
    /**
     * The layer id is used both to find the factory's registered entry and to fetch the
     * controller.
     */
    private static final ResourceLocation LAYER = id("combat");

    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("tailstechs_combat", path);
    }

    @BeforeEach
    void registerAnimations() {
        // The stab and the block move the right arm out 2 and turn it.
        var arm = Map.of("right_arm", List.of(new PlayerAnimations.Keyframe(0, 2, 1, 0, 0, 0.3F, 0.5F, 0)));
        // The stab lasts 10 ticks, so it ends within the 12 ticks waited below. The block lasts
        // 200, so it is still playing whenever it is checked.
        PlayerAnimations.register(id("rapier_stab"), new PlayerAnimations.Animation(10, arm));
        PlayerAnimations.register(id("long_sword_block"), new PlayerAnimations.Animation(200, arm));
    }

    private PlayerAnimationController layer() {
        return PlayerAnimationAccess.getPlayerAnimationLayer(minecraft.player, LAYER);
    }

    private PlayerAnimBone sample(String name, float vanillaY) {
        PlayerAnimBone bone = new PlayerAnimBone(name);
        bone.setPosY(vanillaY);
        // Applies the layer's transform to a bone that starts at the given vanilla y, so an added
        // offset can be told apart from a replaced one.
        return layer().get3DTransformRaw(bone);
    }

    /** Holds the items, presses the key (use stays held); the animation two ticks later. */
    private ResourceLocation press(Item main, Item off, KeyMapping key) {
        hold(main, off);
        key(key, true);
        // When the key is attack, this makes a press and a release; use and inspect stay held.
        key(attack, false);
        Host.tick(2);
        return layer().getCurrentAnimation();
    }

    private void play(String animation, Item main, Item off, KeyMapping key) {
        assertEquals(id(animation), press(main, off, key));
        key(key, false);
        // Eighty ticks lets the action finish before the next one starts.
        Host.tick(80);
    }

    @Test
    void eachActionTriggersItsAnimationOnTheLayerRegisteredAtSetup() {
        // The layer must be registered with priority 2000.
        assertTrue(PlayerAnimationFactory.ANIMATION_DATA_FACTORY.getEntries().stream()
                .anyMatch(entry -> entry.id().equals(LAYER) && entry.priority() == 2000));
        Item sword = CombatItems.COPPER_SWORD.get(), club = CombatItems.IRON_CLUB.get();
        Item halberd = CombatItems.IRON_HALBERD.get(), hammer = CombatItems.IRON_WARHAMMER.get();
        play("rapier_stab", CombatItems.IRON_RAPIER.get(), null, attack);
        play("long_sword_swing_1", sword, null, attack);
        // An off-hand stick leaves the club's swing as is. For the halberd below, it turns the
        // two-hand swing into a one-hand swing.
        play("club_swing", club, Items.STICK, attack);
        play("warhammer_swing", hammer, null, attack);
        play("two_hand_swing_1", halberd, null, attack);
        play("one_hand_swing", halberd, Items.STICK, attack);
        play("long_sword_block", sword, null, use);
        play("club_trick", club, null, use);
        play("halberd_hook_clean", halberd, null, use);
        play("warhammer_smash", hammer, null, use);
        play("inspect", sword, null, CombatKeyMappings.INSPECT);
    }

    @Test
    void offHandAndLeftArmAreMirroredAndCrouchKeepsItsTranslation() {
        var player = minecraft.player;
        Item rapier = CombatItems.IRON_RAPIER.get();
        press(rapier, null, attack);
        PlayerAnimBone right = sample("right_arm", 0);
        // The right arm gets the keyframe unchanged, and the left arm stays untouched.
        assertEquals(List.of(2F, 0.3F, 0.5F), List.of(right.positionX, right.rotY, right.rotZ));
        assertEquals(0F, sample("left_arm", 0).positionX);
        // Crouching keeps the vanilla offset on a moved axis.
        player.setShiftKeyDown(true);
        // Crouching sets y to 3.2; the layer adds its 1 instead of replacing it, giving 4.2.
        assertEquals(1F + 3.2F, sample("right_arm", 3.2F).positionY, 1e-5);
        player.setShiftKeyDown(false);
        // The layer ticks with the client: the 10-tick stab ends.
        Host.tick(12);
        // After 12 ticks the 10-tick stab has ended and the layer is idle.
        assertNull(layer().getCurrentAnimation());

        player.setMainArm(HumanoidArm.LEFT);
        press(rapier, null, attack);
        PlayerAnimBone left = sample("left_arm", 0);
        // With the left arm as main arm, the stab moves to the left arm, with x and both rotations
        // negated.
        assertEquals(List.of(-2F, -0.3F, -0.5F), List.of(left.positionX, left.rotY, left.rotZ));
        Host.tick(40);

        // A guard with an off-hand longsword raises the left arm.
        player.setMainArm(HumanoidArm.RIGHT);
        // With a stick in the main hand and the longsword in the off hand, use still plays the
        // block, mirrored onto the left arm.
        assertEquals(id("long_sword_block"), press(Items.STICK, CombatItems.COPPER_SWORD.get(), use));
        assertEquals(-2F, sample("left_arm", 0).positionX);
    }
}
