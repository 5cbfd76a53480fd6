/*
 * Runs a four-slot brewing inventory in which slots 0 to 2 hold potions and slot 3 holds the
 * ingredient. Each call to updateEntity counts brewTime down from 400 and calls brew at zero, and
 * it cancels early when canBrew turns false or the ingredient item changes. canBrew and brew share
 * one test, built on applyIngredient, for whether a potion's damage value would change. After
 * every call the fill state of slots 0 to 2 is pushed to the block metadata as a bitmask.
 * readFromTag and writeToTag persist the slots, brewTime and the custom name, and the side-access
 * methods control insertion and extraction.
 */
package unnamed;

import java.util.List;

public class BrewingStandEntity extends TileEntity implements SidedSlotAccess {
    /**
     * Returned by getAccessibleSlots for an argument of 1 and holds only the ingredient slot; it
     * is filled in the static block.
     */
    private static final int[] topSlots;
    /**
     * Returned by getAccessibleSlots for every other argument and holds the three potion slots.
     */
    private static final int[] sideSlots;
    /**
     * Indexes 0 to 2 are potion slots and index 3 is the ingredient slot; a null entry is an empty
     * slot. readFromTag replaces the whole array.
     */
    private ItemStack[] slots = new ItemStack[4];
    /**
     * Ticks left in the running brew, where 0 means no brew is running; it is saved as a short.
     */
    private int brewTime;
    /**
     * Mask last written to the block metadata, so setBlockMetadataWithNotify is only called when
     * the mask actually changes.
     */
    private int lastSlotMask;
    /**
     * Item that was in slot 3 when the brew started; a different item in slot 3 later resets the
     * brew.
     */
    private Item lastIngredient;
    private String customName;
    private static final String unusedString;
    private static final String[] nbtKeys;

    static {
        unusedString = "".intern();
        nbtKeys = new String[]{"".intern(), "".intern(), "".intern(), "".intern(), "".intern()};
        topSlots = new int[]{3};
        sideSlots = new int[]{0, 1, 2};
    }

    @Override
    public String getInventoryName() {
        // Falls back to nbtKeys[0] when no usable custom name is set.
        return (this.hasCustomInventoryName() ? this.customName : nbtKeys[0]);
    }

    @Override
    public boolean hasCustomInventoryName() {
        // An empty string counts as no name, so writeToTag also skips it.
        return (this.customName != null) && (this.customName.length() > 0);
    }

    public void setCustomName(String s) {
        this.customName = s;
    }

    @Override
    public int getSizeInventory() {
        return this.slots.length;
    }

    /**
     * One tick of the brewing state machine, described here for loopBreak false. A running brew is
     * decremented; at zero it finishes through brew, and otherwise it stops when canBrew fails or
     * slot 3 holds another item than lastIngredient. A new brew starts only when none was running,
     * so the tick that finishes a brew never starts the next one. Example: brewTime 1 becomes 0,
     * brew runs, markDirty is called, and only the following tick can set 400 again.
     */
    @Override
    public void updateEntity() {
        boolean loopBreak = LivingEntity2.loopBreakFlag;
        do {
            brewing: {
                if (this.brewTime > 0) {
                    --this.brewTime;
                    if (this.brewTime == 0) {
                        this.brew();
                        this.markDirty();
                        if (!loopBreak) {
                            break brewing;
                        }
                    }
                    // Cancels the brew when the ingredient is gone or would no longer change any
                    // potion.
                    if (!this.canBrew()) {
                        this.brewTime = 0;
                        this.markDirty();
                        if (!loopBreak) {
                            break brewing;
                        }
                    }
                    // slots[3] cannot be null here, because canBrew has just returned true and
                    // that requires a stack in slot 3.
                    if (this.lastIngredient == this.slots[3].getItem()) {
                        break brewing;
                    }
                    // The ingredient item was swapped mid-brew, so the progress is thrown away.
                    this.brewTime = 0;
                    this.markDirty();
                    if (!loopBreak) {
                        break brewing;
                    }
                }
                if (this.canBrew()) {
                    // Each brew takes 400 ticks, and lastIngredient ties this countdown to the
                    // current item.
                    this.brewTime = 400;
                    this.lastIngredient = this.slots[3].getItem();
                }
            }
            // Runs on every tick whether or not a brew is running, so potions added or removed by
            // hand also update the metadata.
            int slotMask = this.getFilledSlotMask();
            if (slotMask != this.lastSlotMask) {
                this.lastSlotMask = slotMask;
                this.worldObj.setBlockMetadataWithNotify(this.xCoord, this.yCoord, this.zCoord, slotMask, 2);
            }
            super.updateEntity();
            return;
        } while (loopBreak);
    }

    public int getBrewTime() {
        return this.brewTime;
    }

    /**
     * True when slot 3 holds a stack of positive size that isBrewingIngredient accepts and at
     * least one potion in slots 0 to 2 would be changed by it. Empty slots and non-potion items
     * are skipped. With loopBreak false the method returns on the first potion that qualifies and
     * returns false after slot 2.
     */
    private boolean canBrew() {
        boolean loopBreak = LivingEntity2.loopBreakFlag;
        if (this.slots[3] != null && this.slots[3].stackSize > 0) {
            ItemStack itemStack = this.slots[3];
            if (!itemStack.getItem().isBrewingIngredient(itemStack)) {
                return false;
            } else {
                boolean flag = false;
                int slot = 0;
                do {
                    if (slot < 3) {
                        if (this.slots[slot] != null && this.slots[slot].getItem() == Items.POTION) {
                            int rawDamage = this.slots[slot].getRawDamage();
                            int newDamage = this.applyIngredient(rawDamage, itemStack);
                            // A potion qualifies when EnchantedBookItem.isStoredEnchantment is
                            // false for its old damage value and true for the new one.
                            if (!EnchantedBookItem.isStoredEnchantment(rawDamage) && EnchantedBookItem.isStoredEnchantment(newDamage)) {
                                flag = true;
                                if (!loopBreak) {
                                    return flag;
                                }
                            }
                            List list = Items.POTION.getEnchantmentsById(rawDamage);
                            List list2 = Items.POTION.getEnchantmentsById(newDamage);
                            // Otherwise it qualifies through the effect-list test: the old damage
                            // is not positive or the two lists are different objects, and the old
                            // list is null or differs from a non-null new list. The value must
                            // also change. Together these match the cases in which brew calls
                            // setDamage.
                            if ((rawDamage <= 0 || list != list2) && (list == null || (!list.equals(list2) && list2 != null))
                                    && rawDamage != newDamage) {
                                flag = true;
                                if (!loopBreak) {
                                    return flag;
                                }
                            }
                        }
                        ++slot;
                        if (loopBreak) {
                            return flag;
                        }
                        continue;
                    }
                    return flag;
                } while (!loopBreak);
                return flag;
            }
        }
        return false;
    }

    /**
     * Applies slot 3 to each qualifying potion and then uses up one ingredient. canBrew is checked
     * again, so a countdown that ends after the inputs changed does nothing. A potion gets the
     * applyIngredient value when the effect-list test passes and the value differs; if that test
     * fails, it gets the value only when isStoredEnchantment turns true for the new value.
     */
    private void brew() {
        boolean loopBreak = LivingEntity2.loopBreakFlag;
        do {
            if (this.canBrew()) {
                // Held in a local because slot 3 may be replaced below, and the container check
                // reads this original stack.
                ItemStack itemStack = this.slots[3];
                int slot = 0;
                do {
                    if (slot < 3) {
                        potionSlot: {
                            if (this.slots[slot] != null && this.slots[slot].getItem() == Items.POTION) {
                                int rawDamage = this.slots[slot].getRawDamage();
                                int newDamage = this.applyIngredient(rawDamage, itemStack);
                                List list = Items.POTION.getEnchantmentsById(rawDamage);
                                List list2 = Items.POTION.getEnchantmentsById(newDamage);
                                if ((rawDamage <= 0 || list != list2) && (list == null || (!list.equals(list2) && list2 != null))) {
                                    if (rawDamage == newDamage) {
                                        // An equal value skips the slot entirely, including the
                                        // isStoredEnchantment check.
                                        break potionSlot;
                                    }
                                    this.slots[slot].setDamage(newDamage);
                                    if (!loopBreak) {
                                        break potionSlot;
                                    }
                                }

                                if ((!EnchantedBookItem.isStoredEnchantment(rawDamage) && EnchantedBookItem.isStoredEnchantment(newDamage))) {
                                    this.slots[slot].setDamage(newDamage);
                                }
                            }
                        }
                        ++slot;
                        if (loopBreak) {
                            break;
                        }
                        continue;
                    }
                    break;
                } while (!loopBreak);

                // An ingredient that has a container item leaves that container in slot 3 as a new
                // ItemStack; with loopBreak false the decrement below is skipped.
                if (itemStack.getItem().hasContainerItem()) {
                    this.slots[3] = new ItemStack(itemStack.getItem().getContainerItem());
                    if (!loopBreak) {
                        break;
                    }
                }

                // Otherwise one ingredient is used up, and a stack that reaches 0 clears the slot
                // so canBrew sees it as empty.
                --this.slots[3].stackSize;
                if (this.slots[3].stackSize <= 0) {
                    this.slots[3] = null;
                }
                break;
            } else return;
        } while (!loopBreak);
    }

    /**
     * Returns the damage value a potion would have after brewing. A null stack, or one that
     * isBrewingIngredient rejects, leaves the value unchanged; any other stack yields
     * TextStyleParser.applyFlagSpec applied to the damage and the item's brewing effect.
     */
    private int applyIngredient(int damage, ItemStack itemStack) {
        return (itemStack == null ? damage : (itemStack.getItem().isBrewingIngredient(itemStack) ? TextStyleParser.applyFlagSpec(damage, itemStack.getItem().getBrewingEffect(itemStack)) : damage));
    }

    @Override
    public void readFromTag(NBTTagCompound nbt) {
        boolean loopBreak = LivingEntity2.loopBreakFlag;
        do {
            super.readFromTag(nbt);
            // Tag type 10 requests a list of compound tags, one for each saved slot.
            NBTTagList tagList = nbt.getTagList(nbtKeys[3], 10);
            // A fresh array drops any stack that is missing from the saved list. Its size comes
            // from the current array, so it stays 4.
            this.slots = new ItemStack[this.getSizeInventory()];
            int index = 0;
            do {
                if (index < tagList.tagCount()) {
                    NBTTagCompound compound = tagList.getCompoundTagAt(index);
                    byte slot = compound.getByte(nbtKeys[4]);
                    // Saved indexes outside the array are skipped instead of throwing.
                    if (slot >= 0 && slot < this.slots.length) {
                        this.slots[slot] = ItemStack.fromNbt(compound);
                    }
                    ++index;
                    if (loopBreak) break;
                    continue;
                }
                break;
            } while (!loopBreak);
            this.brewTime = nbt.getShort(nbtKeys[2]);
            // Type 8 limits this to a string tag; without it customName keeps its current value.
            if (nbt.hasKey(nbtKeys[1], 8)) {
                this.customName = nbt.getString(nbtKeys[1]);
            }
            return;
        } while (!loopBreak);
    }

    /**
     * Writes brewTime, each non-empty slot as a compound tagged with its index byte, and the
     * custom name only when one is set, in the layout that readFromTag expects.
     */
    @Override
    public void writeToTag(NBTTagCompound nbt) {
        boolean loopBreak = LivingEntity2.loopBreakFlag;
        do {
            super.writeToTag(nbt);
            // The 400 set by updateEntity fits in a short.
            nbt.setShort(nbtKeys[2], (short) this.brewTime);
            NBTTagList list = new NBTTagList();

            int slot = 0;

            do {
                if (slot < this.slots.length) {
                    if (this.slots[slot] != null) {
                        NBTTagCompound compound = new NBTTagCompound();
                        compound.setByte(nbtKeys[4], (byte) slot);
                        this.slots[slot].save(compound);
                        list.appendTag(compound);
                    }
                    ++slot;
                    if (loopBreak) {
                        break;
                    }
                    continue;
                }
                break;
            } while (!loopBreak);
            nbt.setTag(nbtKeys[3], list);
            if (this.hasCustomInventoryName()) {
                nbt.setString(nbtKeys[1], this.customName);
            }
            return;
        } while (!loopBreak);
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        // An out-of-range index returns null, the same result as an empty slot.
        return (slot >= 0 && slot < this.slots.length ? this.slots[slot] : null);
    }

    @Override
    public ItemStack decrStackSize(int slot, int count) {
        if (slot >= 0 && slot < this.slots.length) {
            ItemStack stack;
            stack = this.slots[slot];
            this.slots[slot] = null;
            return stack;
        } else {
            return null;
        }
    }

    @Override
    public ItemStack getStackInSlotOnClosing(int slot) {
        if (slot >= 0 && slot < this.slots.length) {
            ItemStack stack;
            stack = this.slots[slot];
            this.slots[slot] = null;
            return stack;
        } else {
            return null;
        }
    }

    @Override
    public void setInventorySlotContents(int slot, ItemStack itemStack) {
        // Writes outside the array are ignored, and passing null clears the slot.
        if (slot >= 0 && slot < this.slots.length) {
            this.slots[slot] = itemStack;
        }
    }

    @Override
    public int getInventoryStackLimit() {
        return 64;
    }

    @Override
    public boolean isUseableByPlayer(PlayerEntity player) {
        // Usable only while this object is still the tile entity at its own position and the
        // player is within squared distance 64, which is 8 blocks, of the block center.
        return this.worldObj.getTileEntity(this.xCoord, this.yCoord, this.zCoord) == this && player.getDistanceSq(this.xCoord + 0.5, this.yCoord + 0.5, this.zCoord + 0.5) <= 64.0;
    }

    @Override
    public void openInventory() {
    }

    @Override
    public void closeInventory() {
    }

    @Override
    public boolean isItemValidForSlot(int slot, ItemStack stack) {
        // Slot 3 accepts only brewing ingredients; every other index accepts potions or glass
        // bottles.
        return slot == 3 ? stack.getItem().isBrewingIngredient(stack) : stack.getItem() == Items.POTION || stack.getItem() == Items.GLASS_BOTTLE;
    }

    public void setBrewTime(int i) {
        this.brewTime = i;
    }

    /**
     * Bit n is set when potion slot n is filled, for n from 0 to 2, and the ingredient slot is
     * left out. Example: slots 0 and 2 filled give 1 | 4 = 5.
     */
    public int getFilledSlotMask() {
        boolean loopBreak = LivingEntity2.loopBreakFlag;
        int i = 0;
        int slot = 0;
        do {
            if (slot < 3) {
                if (this.slots[slot] != null) {
                    i |= 1 << slot;
                }
            } else return i;
            ++slot;
        } while (!loopBreak);
        return i;
    }

    @Override
    public int[] getAccessibleSlots(int slot) {
        return slot == 1 ? topSlots : sideSlots;
    }

    @Override
    public boolean canInsertItem(int slot, ItemStack stack, int side) {
        // Insertion follows the per-slot rules of isItemValidForSlot whatever the side.
        return isItemValidForSlot(slot, stack);
    }

    @Override
    public boolean canExtractItem(int slot, ItemStack stack, int side) {
        // Any slot may be extracted from any side.
        return true;
    }
}
