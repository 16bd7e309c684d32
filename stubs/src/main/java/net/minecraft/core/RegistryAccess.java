// Stand-in for Minecraft's net.minecraft.core.RegistryAccess, for running the mods without the game.
package net.minecraft.core;

/** The registries a level gives access to; the stand-in's registries are the global BuiltInRegistries. */
public class RegistryAccess implements HolderLookup.Provider {
    public static final RegistryAccess BUILT_IN = new RegistryAccess();
}
