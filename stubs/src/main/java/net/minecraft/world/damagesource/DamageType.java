// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageType, for running the mods without the game.
package net.minecraft.world.damagesource;

import java.util.Set;
import net.minecraft.tags.TagKey;

/**
 * A kind of damage. In the game its tags come from data packs; here each type lists the damage
 * type tags it belongs to.
 */
public record DamageType(String msgId, float exhaustion, Set<TagKey<DamageType>> tags) {
    public DamageType {
        tags = Set.copyOf(tags);
    }

    public boolean is(TagKey<DamageType> tag) {
        return tags.contains(tag);
    }
}
