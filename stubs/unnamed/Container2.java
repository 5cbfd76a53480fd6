// Stand-in for the host game's container base: its slots, its listeners, the comparator output it reads from an inventory (none here), and the host's stack merge a shift-click uses.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class Container2 {
    public int windowId;
    public List inventorySlots = new ArrayList();
    protected List listeners = new ArrayList();

    public static int getComparatorOutput(Inventory3 inventory) {
        return 0;
    }

    protected Slot addSlotToContainer(Slot slot) {
        slot.slotNumber = this.inventorySlots.size();
        this.inventorySlots.add(slot);
        return slot;
    }

    protected Slot addSlot(Slot slot) {
        return this.addSlotToContainer(slot);
    }

    public Slot getSlot(int index) {
        return (Slot) this.inventorySlots.get(index);
    }

    public void addListener(InventoryListener listener) {
        this.listeners.add(listener);
    }

    public void detectAndSendChanges() {
    }

    public void updateProgressBar(int id, int value) {
    }

    public boolean canInteractWith(PlayerEntity player) {
        return true;
    }

    public ItemStack transferStackInSlot(PlayerEntity player, int index) {
        return null;
    }

    public void onContainerClosed(PlayerEntity player) {
    }

    // Puts the stack into the slots from start to end (backwards when reverse): first onto stacks of its kind, then into an empty slot.
    protected boolean mergeItemStack(ItemStack stack, int start, int end, boolean reverse) {
        boolean merged = false;

        if (stack.isStackable()) {
            for (int i = reverse ? end - 1 : start; stack.stackSize > 0 && (reverse ? i >= start : i < end); i += reverse ? -1 : 1) {
                ItemStack held = this.getSlot(i).getStack();

                if (held != null && held.isSameType(stack)) {
                    int moved = Math.min(stack.stackSize, stack.getMaxStackSize() - held.stackSize);

                    if (moved > 0) {
                        held.stackSize += moved;
                        stack.stackSize -= moved;
                        this.getSlot(i).onSlotChanged();
                        merged = true;
                    }
                }
            }
        }

        for (int i = reverse ? end - 1 : start; stack.stackSize > 0 && (reverse ? i >= start : i < end); i += reverse ? -1 : 1) {
            Slot slot = this.getSlot(i);

            if (!slot.getHasStack() && slot.isItemValid(stack)) {
                slot.putStack(stack.copy());
                stack.stackSize = 0;
                merged = true;
            }
        }

        return merged;
    }

    public void removeListener(InventoryListener listener) {
        this.listeners.remove(listener);
    }

    // A click on a slot: with shift (mode 1) the container moves the slot's stack; otherwise the stack held on the cursor and
    // the slot's stack change places.
    public ItemStack slotClick(int slotId, int button, int mode, PlayerEntity player) {
        if (mode == 1) {
            return this.transferStackInSlot(player, slotId);
        }
        Slot slot = this.getSlot(slotId);
        ItemStack held = player.inventory.getHeldStack();
        if (held != null && !slot.isItemValid(held)) {
            return null;
        }
        ItemStack taken = slot.getStack();
        slot.putStack(held);
        player.inventory.setHeldStack(taken);
        if (taken != null) {
            slot.onPickupFromSlot(player, taken);
        }
        return taken;
    }

    public void onCraftMatrixChanged(Inventory3 inventory) {
        this.detectAndSendChanges();
    }

    public boolean enchantItem(PlayerEntity player, int action) {
        return false;
    }

    public boolean canMergeSlot(ItemStack stack, Slot slot) {
        return true;
    }

    private short transactionId;

    public short getTransactionId(PlayerInventory inventory) {
        return ++this.transactionId;
    }

    public ItemStack placeBlock(int slotId, int button, int mode, PlayerEntity player) {
        return slotClick(slotId, button, mode, player);
    }

    // The host's retry of a shift-click; the creative search container overrides it.
    protected void handleSlotClick(int slotId, int button, boolean shift, PlayerEntity player) {
    }

    public boolean canTakeFromSlot(Slot slot) {
        return true;
    }
}
