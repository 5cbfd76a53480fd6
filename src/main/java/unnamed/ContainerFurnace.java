/*
 * Builds the slot layout for a furnace screen and keeps the furnace's three progress counters
 * matched between the furnace and its listeners. The constructor adds slots in a fixed order:
 * furnace input 0, fuel 1 and output 2, then 27 main-inventory slots at 3–29 and 9 hotbar slots at
 * 30–38. transferStackInSlot depends on those indices. addListener sends all three counters once,
 * detectAndSendChanges later sends only the counters that differ from the cached values, and
 * updateProgressBar writes received values back using the same ids 0, 1 and 2.
 */
package unnamed;

public class ContainerFurnace extends Container2 {
    private FurnaceTileEntity furnace;
    /**
     * Values last pushed to listeners. They are compared with the furnace on each call, so only
     * counters that changed are sent.
     */
    private int lastCookTime;
    private int lastBurnTime;
    private int lastTotalCookTime;
    private static final String scrambledText;

    static {
        scrambledText = unscramble("");
    }

    /**
     * Reverses the per-character XOR applied to the embedded strings.
     */
    private static String unscramble(String text) {
        char[] chars = text.toCharArray();

        for (int i = 0; i < chars.length; i++) {
            int mask;

            // The mask is picked by index mod 5, so the key repeats every five characters.
            switch (i % 5) {
                case 0:
                    mask = 15;
                    break;
                case 1:
                    mask = 15;
                    break;
                case 2:
                    mask = 37;
                    break;
                case 3:
                    mask = 15;
                    break;
                default:
                    mask = 66;
                    break;
            }

            chars[i] = (char) (chars[i] ^ mask);
        }

        return new String(chars).intern();
    }

    public ContainerFurnace(PlayerInventory playerInventory, FurnaceTileEntity furnace) {
        this.furnace = furnace;
        // The order of addSlot calls fixes the container indices: 0 input, 1 fuel, 2 output, which
        // transferStackInSlot relies on.
        addSlot(new Slot(furnace, 0, 56, 17));
        addSlot(new Slot(furnace, 1, 56, 53));
        addSlot(new SlotFurnaceOutput(playerInventory.player, furnace, 2, 116, 35));
        int row;

        for (row = 0; row < 3; ++row) {
            for (int column = 0; column < 9; ++column) {
                // Inventory index column + row*9 + 9 skips the hotbar entries 0–8. For example,
                // row 1, column 2 maps to inventory index 20 and container slot 14, drawn at x 44,
                // y 102.
                addSlot(new Slot(playerInventory, column + row * 9 + 9, 8 + column * 18, 84 + row * 18));
            }
        }

        for (row = 0; row < 9; ++row) {
            // Hotbar entries 0–8 become container slots 30–38, drawn in one row at y 142.
            addSlot(new Slot(playerInventory, row, 8 + row * 18, 142));
        }
    }

    @Override
    public void addListener(final InventoryListener listener) {
        super.addListener(listener);
        // Current values are sent immediately, so a new listener sees progress without waiting for
        // a change.
        listener.sendWindowProperty(this, 0, furnace.cookTime);
        listener.sendWindowProperty(this, 1, furnace.burnTime);
        listener.sendWindowProperty(this, 2, furnace.burnTimeTotal);
    }

    @Override
    public void detectAndSendChanges() {
        super.detectAndSendChanges();

        // Every listener is compared against the same cached values.
        for (int i = 0; i < listeners.size(); ++i) {
            InventoryListener listener = (InventoryListener) listeners.get(i);

            if (lastCookTime != furnace.cookTime) {
                listener.sendWindowProperty(this, 0, furnace.cookTime);
            }

            if (lastBurnTime != furnace.burnTime) {
                listener.sendWindowProperty(this, 1, furnace.burnTime);
            }

            if (lastTotalCookTime != furnace.burnTimeTotal) {
                listener.sendWindowProperty(this, 2, furnace.burnTimeTotal);
            }
        }

        // The cache is updated only after the loop; updating it inside the loop would hide the
        // change from every listener after the first.
        lastCookTime = furnace.cookTime;
        lastBurnTime = furnace.burnTime;
        lastTotalCookTime = furnace.burnTimeTotal;
    }

    @Override
    public void updateProgressBar(int id, int value) {
        // The ids match those sent in addListener and detectAndSendChanges; any other id is
        // ignored.
        if (id == 0) {
            furnace.cookTime = value;
        }

        if (id == 1) {
            furnace.burnTime = value;
        }

        if (id == 2) {
            furnace.burnTimeTotal = value;
        }
    }

    @Override
    public boolean canInteractWith(PlayerEntity player) {
        return furnace.isUseableByPlayer(player);
    }

    /**
     * Called when a player shift-clicks on a slot.
     */
    @Override
    public ItemStack transferStackInSlot(PlayerEntity player, int index) {
        // Returns null when the slot is empty, a merge fails or nothing moved; otherwise returns a
        // copy of the stack taken before the move.
        ItemStack copy = null;
        Slot slot = (Slot) inventorySlots.get(index);

        if (slot != null && slot.getHasStack()) {
            ItemStack stack = slot.getStack();
            copy = stack.copy();

            if (index == 2) {
                // Output moves into player slots 3–38; this is the only merge here called with the
                // last argument true.
                if (!mergeItemStack(stack, 3, 39, true)) {
                    return null;
                }

                slot.onSlotChange(stack, copy);
            } else if (index != 1 && index != 0) {
                // A stack in a player slot goes to the input if it has a smelting result,
                // otherwise to fuel if it burns. Failing both, it moves between the main inventory
                // (3–29) and the hotbar (30–38).
                if (FurnaceRecipes.getInstance().getResult(stack) != null) {
                    if (!mergeItemStack(stack, 0, 1, false)) {
                        return null;
                    }
                } else if (FurnaceTileEntity.isItemFuel(stack)) {
                    if (!mergeItemStack(stack, 1, 2, false)) {
                        return null;
                    }
                } else if (index >= 3 && index < 30) {
                    if (!mergeItemStack(stack, 30, 39, false)) {
                        return null;
                    }
                } else if (index >= 30 && index < 39 && !mergeItemStack(stack, 3, 30, false)) {
                    return null;
                }
            } else if (!mergeItemStack(stack, 3, 39, false)) {
                return null;
            }

            // The merge shrinks the stack in place, so a size of zero means everything moved and
            // the slot is emptied.
            if (stack.stackSize == 0) {
                slot.putStack((ItemStack) null);
            } else {
                slot.onSlotChanged();
            }

            // An unchanged size means nothing moved, so no pickup is reported.
            if (stack.stackSize == copy.stackSize) {
                return null;
            }

            slot.onPickupFromSlot(player, stack);
        }

        return copy;
    }
}
