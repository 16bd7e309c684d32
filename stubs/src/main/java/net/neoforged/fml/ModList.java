// Stand-in for NeoForge's net.neoforged.fml.ModList, for running the mods without the game.
package net.neoforged.fml;

import java.util.List;

/** The mods the host loaded, in load order. */
public final class ModList {
    /**
     * Nothing reads this in the stub; the game's ModList gives it out through get().
     */
    private static ModList instance = new ModList(List.of());

    private final List<ModContainer> mods;

    private ModList(List<ModContainer> mods) {
        this.mods = List.copyOf(mods);
    }

    /** Called by the host once the mods are constructed. */
    public static void set(List<ModContainer> mods) {
        instance = new ModList(mods);
    }
}
