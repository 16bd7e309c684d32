// Stand-in for Minecraft's net.minecraft.world.flag.FeatureFlagSet, for running the mods without the game.
package net.minecraft.world.flag;

import java.util.Set;
import net.minecraft.resources.ResourceLocation;

/** A set of named feature flags (content switches); menu types carry the flags they need. */
public record FeatureFlagSet(Set<ResourceLocation> flags) {
    public static FeatureFlagSet of(ResourceLocation... flags) {
        return new FeatureFlagSet(Set.of(flags));
    }
}
