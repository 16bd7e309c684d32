// Stand-in for NeoForge's net.neoforged.fml.event.IModBusEvent, for running the mods without the game.
package net.neoforged.fml.event;

/** Marks events that are posted on a mod's bus; NeoForge.EVENT_BUS refuses listeners for them. */
public interface IModBusEvent {
}
