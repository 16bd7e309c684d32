// Stand-in host part for the player animation library: animation data, the per-player layers and their tick, for running the mods without the game.
package standin.playeranim;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import com.zigythebird.playeranim.animation.PlayerAnimationController;
import com.zigythebird.playeranim.api.PlayerAnimationFactory;
import com.zigythebird.playeranimcore.bones.PlayerAnimBone;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceLocation;

/**
 * The game loads animations from resource packs; none ship with the mods, so a test or run
 * registers the keyframes it wants sampled here. An animation without data still runs (it is
 * recorded on its layer) but moves no bone and only ends when stopped.
 */
public final class PlayerAnimations {
    /** A bone's pose at a tick; positions in model units, rotations in radians. */
    public record Keyframe(int tick, float posX, float posY, float posZ, float rotX, float rotY, float rotZ, float bend) {
    }

    /** Keyframes per bone name (each list in tick order) and the length after which it ends. */
    public record Animation(int lengthTicks, Map<String, List<Keyframe>> bones) {
        /** Writes this animation's pose for the bone at the tick (linear between keyframes). */
        public void sample(PlayerAnimBone bone, float tick) {
            List<Keyframe> frames = bones.get(bone.getName());
            if (frames == null || frames.isEmpty()) return;
            Keyframe before = frames.getFirst();
            Keyframe after = frames.getLast();
            for (Keyframe frame : frames) {
                if (frame.tick() <= tick) before = frame;
                if (frame.tick() >= tick) {
                    after = frame;
                    break;
                }
            }
            float span = after.tick() - before.tick();
            float t = span <= 0 ? 0 : (tick - before.tick()) / span;
            bone.positionX = lerp(before.posX(), after.posX(), t);
            bone.positionY = lerp(before.posY(), after.posY(), t);
            bone.positionZ = lerp(before.posZ(), after.posZ(), t);
            bone.rotX = lerp(before.rotX(), after.rotX(), t);
            bone.rotY = lerp(before.rotY(), after.rotY(), t);
            bone.rotZ = lerp(before.rotZ(), after.rotZ(), t);
            bone.bend = lerp(before.bend(), after.bend(), t);
        }

        private static float lerp(float a, float b, float t) {
            return a + (b - a) * t;
        }
    }

    private static final Map<ResourceLocation, Animation> ANIMATIONS = new HashMap<>();
    private static final Map<AbstractClientPlayer, Map<ResourceLocation, PlayerAnimationController>> LAYERS =
            Collections.synchronizedMap(new WeakHashMap<>());

    private PlayerAnimations() {
    }

    public static synchronized void register(ResourceLocation id, Animation animation) {
        ANIMATIONS.put(id, animation);
    }

    public static synchronized Animation get(ResourceLocation id) {
        return ANIMATIONS.get(id);
    }

    /** The player's layers in priority order, building any registered since the last call. */
    public static Map<ResourceLocation, PlayerAnimationController> layers(AbstractClientPlayer player) {
        synchronized (LAYERS) {
            Map<ResourceLocation, PlayerAnimationController> layers = LAYERS.computeIfAbsent(player, p -> new LinkedHashMap<>());
            List<PlayerAnimationFactory.Entry> entries = PlayerAnimationFactory.ANIMATION_DATA_FACTORY.getEntries();
            if (layers.size() != entries.size()) {
                Map<ResourceLocation, PlayerAnimationController> ordered = new LinkedHashMap<>();
                for (PlayerAnimationFactory.Entry entry : entries) {
                    PlayerAnimationController layer = layers.get(entry.id());
                    ordered.put(entry.id(), layer != null ? layer : entry.factory().invoke(player));
                }
                layers.clear();
                layers.putAll(ordered);
            }
            return Collections.unmodifiableMap(layers);
        }
    }

    /** One client tick for every layer of this player (the game does this each client tick). */
    public static void tick(AbstractClientPlayer player) {
        for (PlayerAnimationController layer : layers(player).values()) layer.tick();
    }

    /** One client tick for every player that has layers. */
    public static void tickAll() {
        List<AbstractClientPlayer> players;
        synchronized (LAYERS) {
            players = new ArrayList<>(LAYERS.keySet());
        }
        for (AbstractClientPlayer player : players) tick(player);
    }
}
