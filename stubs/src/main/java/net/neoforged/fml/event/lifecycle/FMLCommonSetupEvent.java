// Stand-in for NeoForge's net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent, for running the mods without the game.
package net.neoforged.fml.event.lifecycle;

/** Posted on each mod bus on both sides after registration and config loading. */
public class FMLCommonSetupEvent extends ParallelDispatchEvent {
}
