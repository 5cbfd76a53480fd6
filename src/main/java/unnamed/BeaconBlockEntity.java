/*
 * Runs a beacon. Every 80 world ticks, updateEntity calls updateLevel, which checks that the
 * beacon sees the sky and counts the complete block layers beneath it. It then calls applyEffects,
 * which gives nearby players the chosen effects with a reach set by that level. setPrimaryEffect
 * and setSecondaryEffect accept an effect id only if effectTiers unlocks it at the current level,
 * so the level must be known before the choices are checked. The same object acts as a one-slot
 * inventory for a payment item, and writeToTag and readFromTag carry the two effect ids and the
 * level in NBT, which getUpdatePacket also sends.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public class BeaconBlockEntity extends TileEntity implements Inventory3 {
    /**
     * Row i lists the effects unlocked by pyramid level i+1; setPrimaryEffect reads only rows 0 to
     * 2, while setSecondaryEffect also reaches row 3.
     */
    public static final StatusEffect[][] effectTiers;
    /**
     * World time of the previous active getProgress call, used to detect gaps between calls.
     */
    private long lastTickTime;
    /**
     * Beam fade value that getProgress keeps between 0 and 1.
     */
    private float progress;
    private boolean active;
    /**
     * Holds -1 until the first updateLevel or readFromTag; updateLevel then keeps it between 0 and
     * 4.
     */
    private int level = -1;
    /**
     * Effect ids where 0 means none; applyEffects does nothing while the primary is 0.
     */
    private int primaryEffect;
    private int secondaryEffect;
    /**
     * Sole inventory slot, index 0; null when empty.
     */
    private ItemStack paymentItem;
    private String customName;
    private static final String LABEL;
    private static final String[] strings;

    static {
        LABEL = decode("");
        // Used by index: 0 is the default inventory name, while 1, 2 and 3 are the NBT keys for
        // the primary effect, the level and the secondary effect.
        strings = new String[]{decode(""), decode(""), decode(""), decode("")};
        effectTiers = new StatusEffect[][]{{StatusEffect.SPEED, StatusEffect.HASTE}, {StatusEffect.RESISTANCE, StatusEffect.JUMP_BOOST}, {StatusEffect.STRENGTH}, {StatusEffect.REGENERATION}};
    }

    // Reverses the XOR masking applied to the string constants
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int key;
            // The key cycles through five values by character position, so index 7 uses the case-2
            // key; XOR undoes itself, so applying the same routine twice returns the input.
            switch (index % 5) {
                case 0:
                    key = 125;
                    break;
                case 1:
                    key = 35;
                    break;
                case 2:
                    key = 93;
                    break;
                case 3:
                    key = 58;
                    break;
                default:
                    key = 52;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            ++index;
        }
        // Interning makes equal decoded strings share one instance.
        return new String(chars).intern();
    }

    @Override
    public void updateEntity() {
        // Work runs only when total world time is a multiple of 80; updateLevel goes first so
        // applyEffects sees the fresh level and active flag.
        if (this.worldObj.getTotalWorldTime() % 80L == 0L) {
            this.updateLevel();
            this.applyEffects();
        }

    }

    private void applyEffects() {
        boolean breakFlag = LivingEntity2.loopBreakFlag;
        // Effects are applied only on the server side, with an active beacon, at least one full
        // layer and a chosen primary effect.
        if (this.active && this.level > 0 && !this.worldObj.isRemote && this.primaryEffect > 0) {
            // Reach grows by 10 per level and is added on every side of the block: level 1 gives
            // 20, level 4 gives 50.
            double range = this.level * 10 + 10;
            int amplifier = 0;
            // At level 4, choosing the same effect for both slots gives up a second effect in
            // exchange for amplifier 1 on the first.
            if (this.level >= 4 && this.primaryEffect == this.secondaryEffect) {
                amplifier = 1;
            }

            AxisAlignedBB area = AxisAlignedBB.create().setBounds((double)this.xCoord, (double)this.yCoord, (double)this.zCoord, (double)(this.xCoord + 1), (double)(this.yCoord + 1), (double)(this.zCoord + 1)).expand(range, range, range);
            // The top of the box is raised to world height, so players high above the beacon are
            // still found; the bottom stays range blocks below.
            area.maxY = this.worldObj.getHeight();
            List players = this.worldObj.getEntitiesOfClass(PlayerEntity.class, area);
            for (PlayerEntity player : (List<PlayerEntity>) players) {
                // Each effect lasts 180 ticks, which is longer than two 80-tick update periods,
                // and it is given again at every update while the player stays in the box.
                player.addEffect(new EffectSlot(this.primaryEffect, 180, amplifier, true));
                // When LivingEntity2.loopBreakFlag is set, only the first player in the list is
                // handled.
                if (breakFlag) {
                    break;
                }
            }

            // The secondary effect reuses the same player list and is added at amplifier 0, only
            // when it differs from the primary.
            if (this.level >= 4 && this.primaryEffect != this.secondaryEffect && this.secondaryEffect > 0) {
                Iterator iterator = players.iterator();

                do {
                    if (!iterator.hasNext()) {
                        return;
                    }

                    PlayerEntity player = (PlayerEntity)iterator.next();
                    player.addEffect(new EffectSlot(this.secondaryEffect, 180, 0, true));
                } while(!breakFlag);
            }
        }
    }

    private void updateLevel() {
        boolean breakFlag = LivingEntity2.loopBreakFlag;
        // Saved so the FULL_BEACON award below happens only on the update where the level climbs
        // to 4.
        int previousLevel = this.level;
        scan: {
            // The sky is checked one block above the beacon; with the flag clear, a blocked sky
            // leaves level 0 and an inactive beacon without scanning any layers.
            if (!this.worldObj.canSeeSky(this.xCoord, this.yCoord + 1, this.zCoord)) {
                this.active = false;
                this.level = 0;
                if (!breakFlag) {
                    break scan;
                }
            }

            this.active = true;
            this.level = 0;
            int tier = 1;

            // Each layer below must consist only of the four accepted blocks
            while(tier <= 4) {
                // The layer for tier t lies t blocks below the beacon and is a square of side
                // 2t+1: 3 by 3 for tier 1, 9 by 9 for tier 4.
                int layerY = this.yCoord - tier;
                // The scan stops at layers below y = 0.
                if (layerY < 0 && !breakFlag) {
                    break;
                }

                boolean complete = true;

                // The x loop also ends once complete is false, so the first wrong block ends the
                // check of that layer.
                for(int blockX = this.xCoord - tier; blockX <= this.xCoord + tier && complete; ++blockX) {
                    for(int blockZ = this.zCoord - tier; blockZ <= this.zCoord + tier; ++blockZ) {
                        Block block = this.worldObj.getBlock(blockX, layerY, blockZ);
                        if (block != Blocks.IRON_BLOCK && block != Blocks.GOLD_BLOCK && block != Blocks.EMERALD_BLOCK && block != Blocks.DIAMOND_BLOCK) {
                            complete = false;
                            if (!breakFlag) {
                                break;
                            }
                        }

                        if (breakFlag) {
                            break;
                        }
                    }

                    if (breakFlag) {
                        break;
                    }
                }

                // A gap stops the scan, so the level counts only consecutive full layers from the
                // top: full tiers 1 and 2 with tier 3 broken give level 2, even if tier 4 is full.
                if (!complete && !breakFlag) {
                    break;
                }

                // The level becomes the tier just verified, and the tier moves on to the next
                // layer down.
                this.level = tier++;
                if (breakFlag) {
                    break;
                }
            }

            // A clear sky with no full layer still leaves the beacon inactive.
            if (this.level == 0) {
                this.active = false;
            }
        }

        // On the server, when the level rises to 4 from anything lower, nearby players receive the
        // FULL_BEACON stat.
        if (!this.worldObj.isRemote && this.level == 4 && previousLevel < this.level) {
            // The search box is set from the beacon position to four blocks below it, then
            // expanded by 10, 5 and 10.
            Iterator iterator = this.worldObj.getEntitiesOfClass(PlayerEntity.class, AxisAlignedBB.create().setBounds((double)this.xCoord, (double)this.yCoord, (double)this.zCoord, (double)this.xCoord, (double)(this.yCoord - 4), (double)this.zCoord).expand(10.0D, 5.0D, 10.0D)).iterator();

            do {
                if (!iterator.hasNext()) {
                    return;
                }

                PlayerEntity player = (PlayerEntity)iterator.next();
                player.addStat(Registry2.FULL_BEACON);
            } while(!breakFlag);
        }

    }

    /**
     * Returns the beam's fade value and advances it, so every call changes state: each call adds
     * 0.025, reaching 1 after 40 consecutive calls.
     */
    public float getProgress() {
        if (!this.active) {
            return 0.0F;
        } else {
            int elapsed = (int)(this.worldObj.getTotalWorldTime() - this.lastTickTime);
            // Updated on every active call, so two calls in the same tick see elapsed 0 and each
            // adds 0.025.
            this.lastTickTime = this.worldObj.getTotalWorldTime();
            // A gap of more than one tick first subtracts elapsed/40, with a floor of 0; for
            // example, 20 ticks remove 0.5.
            if (elapsed > 1) {
                this.progress -= (float)elapsed / 40.0F;
                if (this.progress < 0.0F) {
                    this.progress = 0.0F;
                }
            }

            this.progress += 0.025F;
            if (this.progress > 1.0F) {
                this.progress = 1.0F;
            }

            return this.progress;
        }
    }

    public int getPrimaryEffect() {
        return this.primaryEffect;
    }

    public int getSecondaryEffect() {
        return this.secondaryEffect;
    }

    public int getLevel() {
        return this.level;
    }

    /**
     * Sets the level directly without any scan; setPrimaryEffect and setSecondaryEffect check
     * against whatever value is stored here.
     */
    public void setLevel(int level) {
        this.level = level;
    }

    public void setPrimaryEffect(int effectId) {
        boolean breakFlag = LivingEntity2.loopBreakFlag;
        // Reset first, so an id that is not unlocked at the current level leaves no primary
        // effect.
        this.primaryEffect = 0;

        // Only rows below both the level and 3 are searched: level 2 allows speed, haste,
        // resistance and jump boost, while level 0 or -1 allows nothing.
        for(int tier = 0; tier < this.level && tier < 3; ++tier) {
            StatusEffect[] effects = effectTiers[tier];
            int count = effects.length;
            int index = 0;

            while(index < count) {
                StatusEffect effect = effects[index];
                if (effect.effectId == effectId) {
                    this.primaryEffect = effectId;
                    return;
                }

                ++index;
                if (breakFlag) {
                    break;
                }
            }

            if (breakFlag) {
                break;
            }
        }

    }

    public void setSecondaryEffect(int effectId) {
        boolean breakFlag = LivingEntity2.loopBreakFlag;
        this.secondaryEffect = 0;
        // A secondary effect is allowed only at level 4 or above, and then any id in all four rows
        // is accepted, including regeneration from the last row.
        if (this.level >= 4) {
            for(int tier = 0; tier < 4; ++tier) {
                StatusEffect[] effects = effectTiers[tier];
                int count = effects.length;
                int index = 0;

                while(index < count) {
                    StatusEffect effect = effects[index];
                    if (effect.effectId == effectId) {
                        this.secondaryEffect = effectId;
                        return;
                    }

                    ++index;
                    if (breakFlag) {
                        break;
                    }
                }

                if (breakFlag) {
                    break;
                }
            }
        }

    }

    @Override
    public Packet getUpdatePacket() {
        NBTTagCompound tag = new NBTTagCompound();
        // The packet carries the tag that writeToTag builds, with action code 3, so the receiver
        // gets the two effect ids and the level.
        this.writeToTag(tag);
        return new UpdatePacket(this.xCoord, this.yCoord, this.zCoord, 3, tag);
    }

    public double getMaxRenderDistance() {
        return 65536.0D;
    }

    @Override
    public void readFromTag(NBTTagCompound tag) {
        super.readFromTag(tag);
        // The keys must match writeToTag: strings[1] for the primary, strings[3] for the
        // secondary, strings[2] for the level; neither method stores the payment item or the
        // custom name.
        this.primaryEffect = tag.getInteger(strings[1]);
        this.secondaryEffect = tag.getInteger(strings[3]);
        this.level = tag.getInteger(strings[2]);
    }

    @Override
    public void writeToTag(NBTTagCompound tag) {
        super.writeToTag(tag);
        tag.setInteger(strings[1], this.primaryEffect);
        tag.setInteger(strings[3], this.secondaryEffect);
        tag.setInteger(strings[2], this.level);
    }

    @Override
    public int getSizeInventory() {
        return 1;
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        return slot == 0 ? this.paymentItem : null;
    }

    @Override
    public ItemStack decrStackSize(int slot, int amount) {
        if (slot == 0 && this.paymentItem != null) {
            // Taking the whole stack or more hands over the stored object itself and empties the
            // slot. A partial take shrinks the stored stack and returns a new one with the same
            // item and damage, so taking 1 from 3 leaves 2 stored.
            if (amount >= this.paymentItem.stackSize) {
                ItemStack taken = this.paymentItem;
                this.paymentItem = null;
                return taken;
            } else {
                this.paymentItem.stackSize -= amount;
                return new ItemStack(this.paymentItem.getItem(), amount, this.paymentItem.getRawDamage());
            }
        } else {
            return null;
        }
    }

    @Override
    public ItemStack getStackInSlotOnClosing(int slot) {
        // Empties the slot and returns what was there; gives null for any other slot or an empty
        // slot.
        if (slot == 0 && this.paymentItem != null) {
            ItemStack removed = this.paymentItem;
            this.paymentItem = null;
            return removed;
        } else {
            return null;
        }
    }

    @Override
    public void setInventorySlotContents(int slot, ItemStack stack) {
        // Slots other than 0 are ignored.
        if (slot == 0) {
            this.paymentItem = stack;
        }

    }

    @Override
    public String getInventoryName() {
        // An empty custom name counts as no name, so strings[0] is returned.
        return this.hasCustomInventoryName() ? this.customName : strings[0];
    }

    @Override
    public boolean hasCustomInventoryName() {
        return this.customName != null && this.customName.length() > 0;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    @Override
    public int getInventoryStackLimit() {
        return 1;
    }

    @Override
    public boolean isUseableByPlayer(PlayerEntity player) {
        // Usable only while this entity is still the one at its position and the player is within
        // 8 blocks of the block centre, since 64 is 8 squared in squared distance.
        return this.worldObj.getTileEntity(this.xCoord, this.yCoord, this.zCoord) != this ? false : player.getDistanceSq((double)this.xCoord + 0.5D, (double)this.yCoord + 0.5D, (double)this.zCoord + 0.5D) <= 64.0D;
    }

    @Override
    public void openInventory() {
    }

    @Override
    public void closeInventory() {
    }

    @Override
    public boolean isItemValidForSlot(int slot, ItemStack stack) {
        // The slot index is not checked; only iron ingots, gold ingots, emeralds and diamonds are
        // accepted.
        return stack.getItem() == Items.IRON_INGOT || stack.getItem() == Items.EMERALD || stack.getItem() == Items.DIAMOND || stack.getItem() == Items.GOLD_INGOT;
    }
}
