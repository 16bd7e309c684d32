// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientPacketListener, for running the mods without the game.
package net.minecraft.client.multiplayer;

import net.minecraft.world.item.crafting.RecipeManager;

/**
 * The client's end of the connection; the recipes the server sent are held here.
 */
public class ClientPacketListener {
    private final RecipeManager recipeManager = new RecipeManager();

    public RecipeManager getRecipeManager() {
        return recipeManager;
    }
}
