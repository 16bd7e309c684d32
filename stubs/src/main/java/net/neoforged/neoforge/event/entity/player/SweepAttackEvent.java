// Stand-in for NeoForge's net.neoforged.neoforge.event.entity.player.SweepAttackEvent, for running the mods without the game.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

/** Posted when a player's attack would sweep; listeners decide whether it does. */
public class SweepAttackEvent extends PlayerEvent {
    /**
     * No getter exposes this, unlike NeoForge's getTarget().
     */
    private final Entity target;
    private boolean sweeping;

    public SweepAttackEvent(Player player, Entity target, boolean sweeping) {
        super(player);
        this.target = target;
        this.sweeping = sweeping;
    }

    public boolean isSweeping() {
        return sweeping;
    }

    public void setSweeping(boolean sweeping) {
        this.sweeping = sweeping;
    }
}
