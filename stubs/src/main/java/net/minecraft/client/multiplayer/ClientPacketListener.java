// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientPacketListener, for running the mods without the game.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.item.crafting.RecipeManager;

/**
 * The client's end of the connection; vanilla packets it receives are kept in order, and the
 * recipes the server sent are held here.
 */
public class ClientPacketListener {
    private final List<Packet<?>> received = new ArrayList<>();
    private final RecipeManager recipeManager = new RecipeManager();

    public RecipeManager getRecipeManager() {
        return recipeManager;
    }

    public void receive(Packet<?> packet) {
        received.add(packet);
    }

    public List<Packet<?>> received() {
        return received;
    }
}
