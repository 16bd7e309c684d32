// Stand-in for Minecraft's net.minecraft.world.ContainerListener, for running the mods without the game.
package net.minecraft.world;

/** Told when a SimpleContainer's contents change. */
public interface ContainerListener {
    void containerChanged(Container container);
}
