// Stand-in for NeoForge's net.neoforged.neoforge.common.NeoForge, for running the mods without the game.
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.IModBusEvent;

public final class NeoForge {
    /** The game bus. Mod-bus events (IModBusEvent) are refused here, as in the game. */
    public static final IEventBus EVENT_BUS = BusBuilder.builder()
            .classChecker(type -> {
                if (IModBusEvent.class.isAssignableFrom(type)) {
                    throw new IllegalArgumentException(type.getName()
                            + " is a mod bus event (IModBusEvent) and cannot be listened for on NeoForge.EVENT_BUS");
                }
            })
            .build();

    private NeoForge() {
    }
}
