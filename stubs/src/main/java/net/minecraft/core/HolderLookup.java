// Stand-in for Minecraft's net.minecraft.core.HolderLookup, for running the mods without the game.
package net.minecraft.core;

/** Where registry entries are looked up; recipes receive a Provider when they build their result. */
public interface HolderLookup {
    /** Gives access to the registries (the stand-in's RegistryAccess is one). */
    interface Provider {
    }
}
