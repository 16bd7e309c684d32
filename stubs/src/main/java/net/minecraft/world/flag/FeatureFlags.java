// Stand-in for Minecraft's net.minecraft.world.flag.FeatureFlags, for running the mods without the game.
package net.minecraft.world.flag;

import net.minecraft.resources.ResourceLocation;

public final class FeatureFlags {
    public static final ResourceLocation VANILLA = ResourceLocation.withDefaultNamespace("vanilla");
    public static final FeatureFlagSet VANILLA_SET = FeatureFlagSet.of(VANILLA);

    private FeatureFlags() {
    }
}
