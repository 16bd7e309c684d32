/*
 * Tests that loading the mod fills each registry with its content under the tailstechs_combat
 * namespace and places its items in the vanilla creative tabs. A lookup by id must return the very
 * object the mod's holder returns. Each tab, filtered to this mod's items, must list them in the
 * expected order. The combat tab holds every item of the combat item register, with the table
 * first and the mithril halberd last.
 */
package net.tellavia.tailstechscombat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.tellavia.tailstechscombat.init.CombatBlocks;
import net.tellavia.tailstechscombat.init.CombatItems;
import net.tellavia.tailstechscombat.init.TailstechsCombatModBlocks;
import net.tellavia.tailstechscombat.init.TailstechsCombatModItems;
import net.tellavia.tailstechscombat.init.TailstechsCombatModMenus;
import net.tellavia.tailstechscombat.init.TailstechsCombatModMobEffects;
import net.tellavia.tailstechscombat.init.TailstechsCombatModParticles;
import net.tellavia.tailstechscombat.recipe.WeaponsTableRecipes;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Host;

/** The mod's content is registered and placed in the creative tabs when the host loads it. */
class ContentTest {
    @BeforeAll
    static void load() {
        // The registries and tabs are filled by loading the host once, before the test.
        Host.load();
    }

    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("tailstechs_combat", path);
    }

    private static List<Item> tab(net.minecraft.resources.ResourceKey<net.minecraft.world.item.CreativeModeTab> key) {
        // Keeps only this mod's items from the tab's display list, in display order, so vanilla
        // entries in the same tab don't affect sizes or positions.
        return BuiltInRegistries.CREATIVE_MODE_TAB.get(key.location()).getDisplayItems().stream()
                .map(ItemStack::getItem).filter(item -> BuiltInRegistries.ITEM.getKey(item).getNamespace().equals("tailstechs_combat")).toList();
    }

    @Test
    void everyRegisterIsFilledAndTheTabsHoldTheItemsInOrder() {
        assertSame(CombatItems.EXCALIBUR.get(), BuiltInRegistries.ITEM.get(id("excalibur")));
        assertSame(TailstechsCombatModItems.RAW_MITHRIL.get(), BuiltInRegistries.ITEM.get(id("raw_mithril")));
        assertSame(CombatBlocks.WEAPONS_TABLE.get(), BuiltInRegistries.BLOCK.get(id("weapons_table")));
        assertSame(TailstechsCombatModBlocks.MITHRIL_ORE.get(), BuiltInRegistries.BLOCK.get(id("mithril_ore")));
        assertSame(TailstechsCombatModMobEffects.BLEED.get(), BuiltInRegistries.MOB_EFFECT.get(id("bleed")));
        // These three effects are checked by id alone: each lookup must give an effect whose key
        // is that same id.
        for (String effect : List.of("two_handed_stance", "one_handed_stance", "shielded_stance")) {
            assertEquals(id(effect), BuiltInRegistries.MOB_EFFECT.getKey(BuiltInRegistries.MOB_EFFECT.get(id(effect))));
        }
        assertSame(TailstechsCombatModParticles.WIND_SWOOSH.get(), BuiltInRegistries.PARTICLE_TYPE.get(id("wind_swoosh")));
        assertSame(TailstechsCombatModMenus.WEAPONSTABLE.get(), BuiltInRegistries.MENU.get(id("weaponstable")));
        assertSame(WeaponsTableRecipes.TYPE.get(), BuiltInRegistries.RECIPE_TYPE.get(id("weapons_table")));

        List<Item> combat = tab(CreativeModeTabs.COMBAT);
        // Every entry of the combat item register, in registration order, sets the expected size
        // of the combat tab.
        List<Item> expected = CombatItems.REGISTRY.getEntries().stream().map(holder -> (Item) holder.get()).toList();
        assertEquals(expected.size(), combat.size());
        // The weapons table item leads the tab, followed by the copper sword, mithril longsword,
        // Excalibur and wooden rapier.
        assertEquals(CombatItems.WEAPONS_TABLE.get(), combat.get(0));
        assertEquals(List.of(CombatItems.COPPER_SWORD.get(), CombatItems.MITHRIL_LONGSWORD.get(), CombatItems.EXCALIBUR.get(),
                CombatItems.WOODEN_RAPIER.get()), combat.subList(1, 5));
        // The mithril halberd closes the combat tab.
        assertEquals(CombatItems.MITHRIL_HALBERD.get(), combat.get(combat.size() - 1));
        // The ingredients tab holds only mithril, then raw mithril; the natural blocks tab holds
        // only the ore's item.
        assertEquals(List.of(TailstechsCombatModItems.MITHRIL.get(), TailstechsCombatModItems.RAW_MITHRIL.get()), tab(CreativeModeTabs.INGREDIENTS));
        assertEquals(List.of(TailstechsCombatModBlocks.MITHRIL_ORE.get().asItem()), tab(CreativeModeTabs.NATURAL_BLOCKS));
    }
}
