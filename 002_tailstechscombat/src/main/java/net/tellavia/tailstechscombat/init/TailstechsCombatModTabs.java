/*
 * Holds the mod's creative-tab register, though no tab is added to it here. On the mod bus it adds
 * the mithril items to two vanilla tabs as each tab's contents are built.
 */
package net.tellavia.tailstechscombat.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.DeferredRegister;

@EventBusSubscriber(modid = "tailstechs_combat", bus = EventBusSubscriber.Bus.MOD)
public class TailstechsCombatModTabs {
    public static final DeferredRegister<CreativeModeTab> REGISTRY =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "tailstechs_combat");

    @SubscribeEvent
    public static void buildTabContentsVanilla(BuildCreativeModeTabContentsEvent tabData) {
        // The event fires once for each tab, so the key check picks which vanilla tab gets which
        // entries. Any other tab gets nothing.
        if (tabData.getTabKey() == CreativeModeTabs.INGREDIENTS) {
            tabData.accept(TailstechsCombatModItems.MITHRIL.get());
            tabData.accept(TailstechsCombatModItems.RAW_MITHRIL.get());
        } else if (tabData.getTabKey() == CreativeModeTabs.NATURAL_BLOCKS) {
            // The ore is a block, so the tab is given its item form.
            tabData.accept(TailstechsCombatModBlocks.MITHRIL_ORE.get().asItem());
        }
    }
}
