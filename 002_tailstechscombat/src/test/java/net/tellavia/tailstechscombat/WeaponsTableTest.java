/*
 * Starts a server, joins a player and uses a weapons table placed at (2, 64, 0), so each test
 * begins with the table menu open. Clicks go through the client's game mode, and the tests then
 * read menu slots: grid cells 0–11, the result in 12, and the player's inventory from 13, with
 * hotbar slots 0 and 1 at 40 and 41. The JEI test runs the plugin and checks the recipes, the
 * drawn layout, the catalyst, the click area and the transfer handler. A codec test checks that a
 * recipe without twelve cells is rejected.
 */
package net.tellavia.tailstechscombat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;
import java.util.List;
import mezz.jei.api.recipe.RecipeIngredientRole;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.tellavia.tailstechscombat.client.gui.WeaponstableScreen;
import net.tellavia.tailstechscombat.init.CombatBlocks;
import net.tellavia.tailstechscombat.init.TailstechsCombatModMenus;
import net.tellavia.tailstechscombat.integration.jei.WeaponsTableJeiPlugin;
import net.tellavia.tailstechscombat.recipe.WeaponsTableRecipes;
import net.tellavia.tailstechscombat.world.inventory.WeaponstableMenu;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Host;
import standin.jei.JeiRuntime;
import standin.jei.RecordingGuiHelper;
import standin.jei.RecordingRecipeLayout;

/** The weapons table crafts as a player uses it, and JEI shows its recipes. */
class WeaponsTableTest {
    /** iron_rapier.json: iron in cells 1, 4, 7 and 9, a stick in cell 10; its right column stays empty. */
    private static final int[] IRON_CELLS = {1, 4, 7, 9};

    private ServerPlayer player;
    private Minecraft minecraft;
    private Item rapier;

    @BeforeEach
    void openTable() {
        Host.startServer();
        player = Host.join("Alex");
        rapier = BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("tailstechs_combat", "iron_rapier"));
        minecraft = Minecraft.getInstance();
        BlockPos pos = new BlockPos(2, 64, 0);
        player.serverLevel().setBlockAndUpdate(pos, CombatBlocks.WEAPONS_TABLE.get().defaultBlockState());
        // Using the block at its centre opens the table menu, which becomes player.containerMenu.
        player.gameMode.useItemOn(new BlockHitResult(new Vec3(2.5, 64.5, 0.5), pos, false));
    }

    private AbstractContainerMenu menu() {
        return player.containerMenu;
    }

    private void click(int slot, int button, ClickType type) {
        // Each click is sent from the client game mode with the client player, so the
        // client-to-server click path is exercised.
        minecraft.gameMode.handleInventoryMouseClick(menu().containerId, slot, button, type, minecraft.player);
    }

    /** Picks up the stack in a menu slot, right-clicks one item into each cell, and puts the rest back. */
    private void place(int from, int... cells) {
        // A left click picks up the whole stack; each right click puts one item into a cell, and
        // naming a cell twice puts two there; the last left click returns the rest.
        click(from, 0, ClickType.PICKUP);
        for (int cell : cells) {
            click(cell, 1, ClickType.PICKUP);
        }
        click(from, 0, ClickType.PICKUP);
    }

    private static int count(Player player, Item item) {
        // Only the main inventory list is summed, so offhand and armour slots are not counted.
        return player.getInventory().items.stream().filter(s -> s.is(item)).mapToInt(ItemStack::getCount).sum();
    }

    private void give(int iron, int sticks) {
        // Inventory slots 0 and 1 are hotbar slots, which the menu shows as 40 and 41.
        player.getInventory().setItem(0, new ItemStack(Items.IRON_INGOT, iron));
        player.getInventory().setItem(1, new ItemStack(Items.STICK, sticks));
    }

    @Test
    void aPlayerCraftsAnIronRapierAtTheTable() {
        WeaponstableScreen screen = assertInstanceOf(WeaponstableScreen.class, minecraft.screen);
        GuiGraphics frame = minecraft.renderFrame(0.0F);
        assertTrue(frame.drawn().stream().anyMatch(d -> d instanceof GuiGraphics.Blit blit
                && blit.texture().getPath().equals("textures/gui/container/weapons_table.png")));

        give(4, 1);
        Host.tick();
        // Four iron go into cells 1, 4, 7 and 9, and one stick into cell 10, the iron rapier
        // layout.
        place(40, IRON_CELLS);
        place(41, 10);
        Host.tick();
        // After a tick the client screen's own menu shows the rapier in result slot 12.
        assertSame(rapier, screen.getMenu().getSlot(12).getItem().getItem(), "the client's screen shows the result");

        // Shift-clicking the result moves the rapier into the inventory and uses up all five
        // inputs.
        click(12, 0, ClickType.QUICK_MOVE);
        Host.tick();
        assertEquals(1, count(minecraft.player, rapier));
        assertEquals(0, count(minecraft.player, Items.IRON_INGOT) + count(minecraft.player, Items.STICK));
        assertTrue(screen.getMenu().getSlot(12).getItem().isEmpty());
    }

    @Test
    void jeiShowsTheCategoryRecipesCatalystClickAreaAndTransfer() {
        var type = WeaponsTableJeiPlugin.JEI_TYPE;
        JeiRuntime jei = Host.runJei();
        assertEquals(List.of(), jei.errors());
        var recipes = jei.getRecipes(type);
        // Thirty-four recipes are expected, all decoded by the table's serializer.
        assertEquals(34, recipes.size(), "every data file decoded by the serializer");
        assertTrue(recipes.stream().allMatch(r -> r.value().getSerializer() == WeaponsTableRecipes.SERIALIZER.get()));

        var holder = recipes.stream().filter(r -> r.id().getPath().equals("iron_rapier")).findFirst().orElseThrow();
        GuiGraphics graphics = new GuiGraphics(200, 100);
        RecordingRecipeLayout layout = JeiRuntime.draw(jei.getCategory(type), holder, graphics, 0, 0, 0, 0);
        // All 12 cells get an input slot, empty cells included: cell 0 holds nothing, and cell 1
        // accepts an iron ingot.
        assertEquals(12, layout.getSlots(RecipeIngredientRole.INPUT).size());
        assertTrue(layout.getSlots(RecipeIngredientRole.INPUT).get(1).getIngredients().get(0).test(new ItemStack(Items.IRON_INGOT)));
        assertTrue(layout.getSlots(RecipeIngredientRole.INPUT).get(0).getIngredients().isEmpty());
        assertSame(rapier, layout.getSlots(RecipeIngredientRole.OUTPUT).get(0).getItemStacks().get(0).getItem());
        // The recipe arrow is drawn at (66, 28) in the category.
        assertTrue(graphics.drawn().stream().anyMatch(d -> d instanceof GuiGraphics.Blit b
                && b.texture().equals(RecordingGuiHelper.ARROW_TEXTURE) && b.x() == 66 && b.y() == 28));

        assertEquals(List.of(new JeiRuntime.Catalyst(CombatBlocks.WEAPONS_TABLE.get(), type)), jei.getCatalysts());
        // The screen's click area includes (90, 54) but not (114, 31).
        assertEquals(List.of(type), jei.recipeTypesAt(WeaponstableScreen.class, 90, 54));
        assertEquals(List.of(), jei.recipeTypesAt(WeaponstableScreen.class, 114, 31));
        // The transfer handler covers recipe slots 0–11 and 36 inventory slots starting at 13.
        assertEquals(List.of(new JeiRuntime.TransferHandler(WeaponstableMenu.class,
                TailstechsCombatModMenus.WEAPONSTABLE.get(), type, 0, 12, 13, 36)), jei.getTransferHandlers());

        ClientLevel level = minecraft.level;
        // The level is nulled only for this check, and the finally block restores it even if the
        // assertion fails.
        minecraft.level = null;
        try {
            assertTrue(Host.runJei().getRecipes(type).isEmpty(), "no recipes without a level");
        } finally {
            minecraft.level = level;
        }
    }

    @Test
    void wrongArrangementConsumptionShiftClickAndReturnOnClose() {
        give(8, 1);
        // Shift-clicking the hotbar stack of 8 iron moves all of it into grid cell 0.
        click(40, 0, ClickType.QUICK_MOVE);
        assertEquals(8, menu().getSlot(0).getItem().getCount(), "shift-click moves a hotbar stack into the grid");
        assertTrue(menu().getSlot(12).getItem().isEmpty(), "a wrong arrangement shows nothing");
        click(0, 0, ClickType.QUICK_MOVE);
        assertEquals(8, menu().getSlot(13).getItem().getCount(), "and a grid stack back to the inventory");

        // Taking the iron from slot 13 puts two into each of cells 1, 4, 7 and 9, so after one
        // craft each cell keeps one ingot.
        place(13, 1, 1, 4, 4, 7, 7, 9, 9);
        place(41, 10);
        assertSame(rapier, menu().getSlot(12).getItem().getItem());
        click(12, 0, ClickType.PICKUP);
        assertSame(rapier, menu().getCarried().getItem());
        // Taking the result uses one item from each cell, so the single stick is gone and the grid
        // no longer matches.
        assertEquals(1, menu().getSlot(1).getItem().getCount(), "taking the result uses one of each input");
        assertTrue(menu().getSlot(10).getItem().isEmpty());
        assertTrue(menu().getSlot(12).getItem().isEmpty(), "without its stick the grid no longer matches");

        // Closing gives the four remaining ingots and the carried rapier back to the player.
        minecraft.screen.onClose();
        assertNull(player.containerMenu);
        assertNull(minecraft.screen);
        assertEquals(4, count(player, Items.IRON_INGOT), "closing gives the inputs back");
        assertEquals(1, count(player, rapier), "and the carried result");
    }

    @Test
    void aRecipeFileWithoutTwelveCellsIsRefused() {
        // This recipe lists only 2 ingredient cells, not 12.
        var json = JsonParser.parseString("{\"ingredients\": [[], {\"item\": \"minecraft:stick\"}],"
                + " \"result\": {\"id\": \"tailstechs_combat:iron_rapier\"}}");
        // The serializer's map codec is turned into a plain codec so it can parse the JSON on its
        // own.
        var codec = WeaponsTableRecipes.SERIALIZER.get().codec().codec();
        IllegalArgumentException refused = assertThrows(IllegalArgumentException.class,
                () -> codec.parse(JsonOps.INSTANCE, json).getOrThrow(IllegalArgumentException::new));
        assertEquals("\"ingredients\" must list 12 cells, got 2", refused.getMessage());
    }
}
