// Stand-in for NeoForge's net.neoforged.neoforge.client.event.ClientTickEvent, for running the mods without the game.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class ClientTickEvent extends Event {
    protected ClientTickEvent() {
    }

    /** Posted at the start of each client tick. */
    public static class Pre extends ClientTickEvent {
    }

    /** Posted at the end of each client tick. */
    public static class Post extends ClientTickEvent {
    }
}
