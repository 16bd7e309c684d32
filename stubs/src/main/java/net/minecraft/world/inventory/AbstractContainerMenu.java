// Stand-in for Minecraft's net.minecraft.world.inventory.AbstractContainerMenu, for running the mods without the game.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.Vec3;

/** A menu: its slots, the stack on the cursor, and the click handling. */
public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();
    public final int containerId;
    private final MenuType<?> menuType;
    private ItemStack carried = ItemStack.EMPTY;
    /** What each slot held at the last broadcastChanges; the stand-in's stand-in for syncing. */
    private final List<ItemStack> lastSlots = new ArrayList<>();

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        if (menuType == null) {
            throw new UnsupportedOperationException("Unable to construct this menu by type");
        }
        return menuType;
    }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        lastSlots.add(ItemStack.EMPTY);
        return slot;
    }

    public Slot getSlot(int index) {
        return slots.get(index);
    }

    /** Shift-click on a slot: moves its stack elsewhere; returns the original stack, or EMPTY when nothing moved. */
    public abstract ItemStack quickMoveStack(Player player, int index);

    public abstract boolean stillValid(Player player);

    /** Within 8 blocks of the block the menu was opened at (always true when there is no position). */
    protected static boolean stillValid(ContainerLevelAccess access, Player player, Block block) {
        // The block argument is ignored; the game also requires the block at pos to still be that
        // block.
        return access.evaluate((level, pos) -> player.position().distanceToSqr(new Vec3(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5)) <= 64.0, true);
    }

    public void slotsChanged(Container container) {
        broadcastChanges();
    }

    /** Records the slots' current contents (the game would send the changed ones to the client). */
    public void broadcastChanges() {
        for (int i = 0; i < slots.size(); i++) {
            ItemStack now = slots.get(i).getItem();
            if (!ItemStack.matches(lastSlots.get(i), now)) {
                lastSlots.set(i, now.copy());
            }
        }
    }

    /** The menu closed: whatever is on the cursor goes back to the player. */
    public void removed(Player player) {
        if (!carried.isEmpty()) {
            if (!player.getInventory().add(carried)) {
                player.drop(carried, false);
            }
            carried = ItemStack.EMPTY;
        }
    }

    /** Gives the container's stacks back to the player (into the inventory, else dropped). */
    protected void clearContainer(Player player, Container container) {
        // The game drops everything when the player is dead or disconnected; this stub always
        // tries the inventory.
        for (int i = 0; i < container.getContainerSize(); i++) {
            ItemStack stack = container.removeItemNoUpdate(i);
            if (!stack.isEmpty() && !player.getInventory().add(stack)) {
                player.drop(stack, false);
            }
        }
    }

    public ItemStack getCarried() {
        return carried;
    }

    /**
     * A click on a slot. PICKUP with button 0 takes/places/merges/swaps the whole stack, button 1
     * takes half or places one; QUICK_MOVE repeats quickMoveStack while it keeps moving the same item.
     */
    public void clicked(int slotIndex, int button, ClickType clickType, Player player) {
        // The game drops the cursor stack on a click at -999, outside the window; this stub
        // ignores it.
        if (slotIndex < 0 || slotIndex >= slots.size()) {
            return;
        }
        Slot slot = slots.get(slotIndex);
        if (clickType == ClickType.QUICK_MOVE) {
            if (!slot.mayPickup(player)) {
                return;
            }
            ItemStack moved = quickMoveStack(player, slotIndex);
            while (!moved.isEmpty() && ItemStack.isSameItem(slot.getItem(), moved)) {
                moved = quickMoveStack(player, slotIndex);
            }
        } else {
            // All other click types act as PICKUP here; the game handles swap, throw, clone, drag
            // and pickup-all apart.
            ItemStack inSlot = slot.getItem();
            if (carried.isEmpty()) {
                if (!inSlot.isEmpty()) {
                    int amount = button == 0 ? inSlot.getCount() : (inSlot.getCount() + 1) / 2;
                    carried = slot.safeTake(amount, Integer.MAX_VALUE, player);
                }
            } else if (slot.mayPlace(carried)) {
                if (inSlot.isEmpty() || ItemStack.isSameItemSameComponents(inSlot, carried)) {
                    int amount = button == 0 ? carried.getCount() : 1;
                    ItemStack left = slot.safeInsert(carried.split(amount));
                    carried.grow(left.getCount());
                    if (carried.isEmpty()) {
                        carried = ItemStack.EMPTY;
                    }
                } else if (carried.getCount() <= slot.getMaxStackSize(carried) && slot.mayPickup(player)) {
                    ItemStack taken = slot.safeTake(inSlot.getCount(), Integer.MAX_VALUE, player);
                    slot.set(carried);
                    carried = taken;
                }
            } else if (ItemStack.isSameItemSameComponents(inSlot, carried) && slot.mayPickup(player)) {
                // A slot that takes nothing (a result slot): add its stack to the cursor if it fits.
                if (carried.getCount() + inSlot.getCount() <= carried.getMaxStackSize()) {
                    ItemStack taken = slot.safeTake(inSlot.getCount(), Integer.MAX_VALUE, player);
                    carried.grow(taken.getCount());
                }
            }
            slot.setChanged();
        }
        broadcastChanges();
    }

    /**
     * Moves the stack into slots [start, end): first onto matching stacks, then into empty slots,
     * from the end backwards when reverse. Returns whether anything moved.
     */
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        if (stack.isStackable()) {
            for (int n = 0; n < end - start && !stack.isEmpty(); n++) {
                Slot slot = slots.get(reverse ? end - 1 - n : start + n);
                ItemStack target = slot.getItem();
                if (!target.isEmpty() && ItemStack.isSameItemSameComponents(stack, target)) {
                    int room = slot.getMaxStackSize(target) - target.getCount();
                    int amount = Math.min(room, stack.getCount());
                    if (amount > 0) {
                        target.grow(amount);
                        stack.shrink(amount);
                        slot.setChanged();
                        moved = true;
                    }
                }
            }
        }
        // The game fills only the first suitable empty slot, then stops; this loop keeps going.
        for (int n = 0; n < end - start && !stack.isEmpty(); n++) {
            Slot slot = slots.get(reverse ? end - 1 - n : start + n);
            if (!slot.hasItem() && slot.mayPlace(stack)) {
                int amount = Math.min(stack.getCount(), slot.getMaxStackSize(stack));
                slot.setByPlayer(stack.split(amount));
                slot.setChanged();
                moved = true;
            }
        }
        return moved;
    }
}
