// Stand-in for Minecraft's net.minecraft.world.item.CreativeModeTab, for running the mods without the game.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;

/** A creative inventory tab: a title and the stacks shown in it (filled when its contents are built). */
public class CreativeModeTab {
    private final Component displayName;
    private final List<ItemStack> displayItems = new ArrayList<>();

    public CreativeModeTab(Component displayName) {
        this.displayName = displayName;
    }

    /** The tab's stacks in the order they were added; the host fills this from BuildCreativeModeTabContentsEvent. */
    public List<ItemStack> getDisplayItems() {
        return displayItems;
    }
}
