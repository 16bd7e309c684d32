// Stand-in for NeoForge's net.neoforged.fml.event.lifecycle.FMLClientSetupEvent, for running the mods without the game.
package net.neoforged.fml.event.lifecycle;

/** Posted on each mod bus on the client after registration and config loading. */
public class FMLClientSetupEvent extends ParallelDispatchEvent {
}
