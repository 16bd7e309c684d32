package net.tellavia.tailstechscombat.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.Level;
import net.tellavia.tailstechscombat.init.CombatBlocks;
import net.tellavia.tailstechscombat.init.TailstechsCombatModMenus;
import net.tellavia.tailstechscombat.recipe.WeaponsTableInput;
import net.tellavia.tailstechscombat.recipe.WeaponsTableRecipe;
import net.tellavia.tailstechscombat.recipe.WeaponsTableRecipes;

/**
 * Weapons table menu. Slot order is fixed because the JEI transfer handler relies on it: 0..11 are
 * the inputs (3 wide, 4 tall, row-major), 12 is the result, 13..39 the main inventory and 40..48
 * the hotbar.
 */
public class WeaponstableMenu extends AbstractContainerMenu {
    public static final int INPUT_WIDTH = 3;
    public static final int INPUT_HEIGHT = 4;
    public static final int INPUT_COUNT = INPUT_WIDTH * INPUT_HEIGHT;
    public static final int RESULT_SLOT = 12;
    public static final int INVENTORY_START = 13;
    public static final int HOTBAR_START = 40;
    /**
     * Exclusive end: 13 plus 27 main slots gives 40, and 40 plus 9 hotbar slots gives 49.
     */
    public static final int INVENTORY_END = 49;

    private final ContainerLevelAccess access;
    private final Player player;
    /**
     * Any change to the inputs recomputes the result.
     */
    private final SimpleContainer inputs = new SimpleContainer(INPUT_COUNT) {
        @Override
        public void setChanged() {
            super.setChanged();
            // Slot edits reach this override, including removeItem in onTake, so every grid change
            // leads to updateResult.
            WeaponstableMenu.this.slotsChanged(this);
        }
    };
    /**
     * Holds only the computed weapon; it is rebuilt from the grid on every change and is not
     * returned on close.
     */
    private final SimpleContainer result = new SimpleContainer(1);

    /**
     * Client side; the level access is empty, so closing the screen here returns nothing (the
     * server's menu does that).
     */
    public WeaponstableMenu(int containerId, Inventory inventory) {
        this(containerId, inventory, ContainerLevelAccess.NULL);
    }

    public WeaponstableMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        super(TailstechsCombatModMenus.WEAPONSTABLE.get(), containerId);
        this.access = access;
        this.player = inventory.player;

        // Input grid: x 30..84, y 17..89, matching the JEI layout's row-major order.
        for (int row = 0; row < INPUT_HEIGHT; row++) {
            for (int column = 0; column < INPUT_WIDTH; column++) {
                // The container index equals the menu slot index 0..11 and the recipe's cell
                // index.
                this.addSlot(new Slot(this.inputs, column + row * INPUT_WIDTH, 30 + column * 18, 17 + row * 18));
            }
        }
        // Result sits right of the arrow area (90,31 24x24) that JEI uses as its click area.
        this.addSlot(new ResultSlot(124, 35));

        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                // Inventory indices 9..35 are the main rows, menu slots 13..39; indices 0..8 are
                // the hotbar, added last as slots 40..48.
                this.addSlot(new Slot(inventory, column + row * 9 + 9, 8 + column * 18, 102 + row * 18));
            }
        }
        for (int column = 0; column < 9; column++) {
            this.addSlot(new Slot(inventory, column, 8 + column * 18, 160));
        }
    }

    @Override
    public void slotsChanged(Container container) {
        super.slotsChanged(container);
        // Changes to the result or the player inventory do not recompute anything.
        if (container == this.inputs) {
            this.updateResult();
        }
    }

    /**
     * The first weapons table recipe matching the grid sets the result; with none the result is
     * emptied.
     */
    private void updateResult() {
        // Runs on whichever side holds this menu, against that side's recipe manager.
        Level level = this.player.level();
        List<ItemStack> grid = new ArrayList<>(INPUT_COUNT);
        for (int i = 0; i < INPUT_COUNT; i++) {
            // The grid's own stacks, not copies; matches only reads them.
            grid.add(this.inputs.getItem(i));
        }
        WeaponsTableInput input = new WeaponsTableInput(grid);
        ItemStack output = ItemStack.EMPTY;
        // With several matches, the recipe manager's iteration order decides which one wins.
        for (RecipeHolder<WeaponsTableRecipe> holder : level.getRecipeManager().getAllRecipesFor(WeaponsTableRecipes.TYPE.get())) {
            if (holder.value().matches(input, level)) {
                output = holder.value().assemble(input, level.registryAccess());
                break;
            }
        }
        // Empty when nothing matches, so a weapon never stays after its pattern is broken.
        this.result.setItem(0, output);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        ItemStack moved = ItemStack.EMPTY;
        Slot slot = this.slots.get(index);
        if (slot.hasItem()) {
            ItemStack stack = slot.getItem();
            moved = stack.copy();
            if (index == RESULT_SLOT) {
                // Crafted weapons go to the hotbar end first, as with the crafting table.
                if (!this.moveItemStackTo(stack, INVENTORY_START, INVENTORY_END, true)) {
                    return ItemStack.EMPTY;
                }
            } else if (index < INPUT_COUNT) {
                // Inputs go back to the main inventory first, from slot 13 upwards.
                if (!this.moveItemStackTo(stack, INVENTORY_START, INVENTORY_END, false)) {
                    return ItemStack.EMPTY;
                }
            } else if (!this.moveItemStackTo(stack, 0, INPUT_COUNT, false)) {
                // A full grid: move between the main inventory and the hotbar instead.
                if (index < HOTBAR_START) {
                    if (!this.moveItemStackTo(stack, HOTBAR_START, INVENTORY_END, false)) {
                        return ItemStack.EMPTY;
                    }
                } else if (!this.moveItemStackTo(stack, INVENTORY_START, HOTBAR_START, false)) {
                    return ItemStack.EMPTY;
                }
            }

            // A fully moved stack clears the slot; a partly moved one only marks the slot changed.
            if (stack.isEmpty()) {
                slot.set(ItemStack.EMPTY);
            } else {
                slot.setChanged();
            }
            // Nothing moved: returning empty ends the shift-click instead of repeating it.
            if (stack.getCount() == moved.getCount()) {
                return ItemStack.EMPTY;
            }
            // Runs after the slot was emptied, so the result computed from the remaining inputs
            // is not wiped again.
            slot.onTake(player, stack);
        }
        return moved;
    }

    @Override
    public boolean stillValid(Player player) {
        // Closes the menu when the player is too far away or the block is no longer the weapons
        // table; the client's NULL access always passes.
        return stillValid(this.access, player, CombatBlocks.WEAPONS_TABLE.get());
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        // Inputs go back to the player (or drop at their feet); the result is never real until
        // taken.
        this.access.execute((level, pos) -> this.clearContainer(player, this.inputs));
    }

    /**
     * Output slot: nothing can be placed into it, and taking the weapon uses one item from every
     * filled input.
     */
    private class ResultSlot extends Slot {
        ResultSlot(int x, int y) {
            // Backed by the single slot of the result container.
            super(WeaponstableMenu.this.result, 0, x, y);
        }

        @Override
        public boolean mayPlace(ItemStack stack) {
            // Items only ever leave this slot.
            return false;
        }

        @Override
        public void onTake(Player player, ItemStack stack) {
            // A matching recipe leaves every cell it does not use empty, so one of each filled
            // input is exactly one of each ingredient.
            for (int i = 0; i < INPUT_COUNT; i++) {
                if (!WeaponstableMenu.this.inputs.getItem(i).isEmpty()) {
                    // Each removal changes the grid and recomputes the result; after the last one
                    // the result may be empty.
                    WeaponstableMenu.this.inputs.removeItem(i, 1);
                }
            }
            super.onTake(player, stack);
        }
    }
}
