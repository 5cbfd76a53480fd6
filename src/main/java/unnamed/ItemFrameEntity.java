/*
 * Hanging entity that holds at most one item stack and a rotation, both kept in data-watcher slots
 * 2 and 3. On the server, attacks and breaking go through tryDropItem. It drops the frame item
 * when broken and a copy of the held stack. clearItemReference detaches a stack from this frame
 * and removes its map decoration. interact puts one item from the player's hand into an empty
 * frame, or turns a filled one. The held item, rotation and drop chance are written to NBT only
 * when an item is present.
 */
package unnamed;

public class ItemFrameEntity extends HangingEntity {

    /**
     * Compared against random.nextFloat(), which is below 1, so 1 always drops the held item and 0
     * never does.
     */
    private float dropChance = 1F;

    public ItemFrameEntity(World3 world) {
        super(world);
    }

    public ItemFrameEntity(World3 world, int x, int y, int z, int facing) {
        super(world, x, y, z, facing);
        setFacing(facing);
    }

    /**
     * Registers the watched item and rotation slots.
     */
    @Override
    protected void initDataTracker() {
        getDataWatcher().setRaw(2, 5);
        getDataWatcher().setValue(3, Byte.valueOf((byte) 0));
    }

    /**
     * While an item is held, an attack drops the item instead of damaging the frame.
     */
    @Override
    public boolean attackEntityFrom(DamageSource source, float amount) {
        if (isInvulnerable()) return false;

        if (getItem() != null) {
            // Only the server drops and clears the item. The client still returns true, so the hit
            // counts as handled without damaging the frame.
            if (!world.isRemote) {
                tryDropItem(source.getEntity(), false);
                setItem(null);
            }

            return true;
        }

        return super.attackEntityFrom(source, amount);
    }

    /**
     * Returns the width of item picture frame.
     */
    @Override
    public int getWidth() {
        return 9;
    }

    /**
     * Returns the height of the item picture frame.
     */
    @Override
    public int getHeight() {
        return 9;
    }

    /**
     * Checks if the entity is in range to render.
     */
    @Override
    public boolean isInRangeToRender(double distanceSq) {
        // With a weight of 1 the range is 1024, so distanceSq must be below 1048576.
        double range = 16D * 64.0D * renderDistanceWeight;
        return distanceSq < range * range;
    }

    /**
     * Called when this entity is broken. Entity parameter may be null.
     */
    @Override
    public void breakHanging(Entity4 entity) {
        tryDropItem(entity, true);
    }

    public void tryDropItem(Entity4 entity, boolean isBroken) {
        ItemStack item = getItem();

        // Creative players get no drops, neither the frame nor the item, but the held stack is
        // still detached from this frame.
        boolean isCreativeMode = (entity instanceof PlayerEntity) && ((PlayerEntity) entity).abilities.isCreativeMode;

        if (isCreativeMode) {
            clearItemReference(item);
            return;
        }

        if (isBroken) {
            entityDropItem(new ItemStack(Items.itemFrame), 0.0F);
        }

        // The stack is copied before it is cleared and dropped, so the stack in the watcher is
        // left alone until the caller replaces it.
        if (item != null && random.nextFloat() < dropChance) {
            item = item.copy();
            clearItemReference(item);
            entityDropItem(item, 0.0F);
        }
    }

    private void clearItemReference(ItemStack stack) {
        if (stack != null) {
            // Removes this frame's marker from the map's decorations. The marker's key is a fixed
            // prefix plus the entity id.
            if (stack.getItem() == Items.filledMap)
                ((MapItemHandler) stack.getItem()).getOrCreateMapState(stack, world).mapDecorations
                        .remove(nbtKeys2[3] + getEntityId());

            stack.setOwner(null);
        }
    }

    public ItemStack getItem() {
        return getDataWatcher().getEntity(2);
    }

    public void setItem(ItemStack item) {
        if (item != null) {
            // The stack is replaced with the result of copy(), cut to one item and marked as owned
            // by this frame before it is watched.
            item = item.copy();
            item.stackSize = 1;
            item.setOwner(this);
        }
        getDataWatcher().updateValue(2, item);
        getDataWatcher().markDirty(2);
    }

    public int getRotation() {
        return getDataWatcher().getByte(3);
    }

    public void setRotation(int rotation) {
        // Rotation wraps modulo 4: 3 + 1 from interact stores 0. A negative argument keeps its
        // sign under %, so -1 stores -1.
        getDataWatcher().updateValue(3, Byte.valueOf((byte) (rotation % 4)));
    }

    @Override
    public void writeEntityToNBT(NBTTagCompound tag) {
        // An empty frame writes nothing of its own here, so its drop chance is not saved either.
        if (getItem() != null) {
            tag.setTag(nbtKeys2[0], getItem().save(new NBTTagCompound()));
            tag.setByte(nbtKeys2[2], (byte) getRotation());
            tag.setFloat(nbtKeys2[1], dropChance);
        }

        super.writeEntityToNBT(tag);
    }

    @Override
    public void readEntityFromNBT(NBTTagCompound tag) {
        NBTTagCompound itemTag = tag.getCompound(nbtKeys2[0]);

        if (itemTag != null && !itemTag.isEmpty()) {
            setItem(ItemStack.fromNbt(itemTag));
            setRotation(tag.getByte(nbtKeys2[2]));

            // The drop chance is replaced only when the hasKey check passes; otherwise it keeps
            // its current value.
            if (tag.hasKey(nbtKeys2[1], 99))
                dropChance = tag.getFloat(nbtKeys2[1]);
        }

        super.readEntityFromNBT(tag);
    }

    @Override
    public boolean interact(PlayerEntity player) {
        ItemStack held;

        if (getItem() == null) {
            held = player.getHeldItem();

            if (held != null && !world.isRemote) {
                setItem(held);

                // Creative players keep their item. For others one item is taken, and the hand
                // slot is emptied once the stack reaches zero.
                if (!player.abilities.isCreativeMode && --held.stackSize <= 0)
                    player.inventory.setInventorySlotContents(player.inventory.currentItem, null);
            }

            // For an empty frame this returns here unless LivingEntity2.loopBreakFlag is set. In
            // that case it falls through and also turns the frame.
            if (!LivingEntity2.loopBreakFlag) return true;
        }

        if (!world.isRemote) setRotation(getRotation() + 1);

        return true;
    }

    private static final String itemKey;
    private static final String[] nbtKeys2;

    // XOR-decodes the constants with a repeating five-value key
    static {
        int[] modes = {35, 116, 96, 86, 18};
        char[] chars = "".toCharArray();
        int len = chars.length;
        char[] result = chars;
        for (int i = 0; i < len; i++) {
            result[i] ^= modes[i % 5];
        }
        itemKey = new String(result).intern();
        String[] arr = new String[]{
                "",
                "",
                "",
                "",
        };
        for (int i = 0; i < arr.length; i++) {
            chars = arr[i].toCharArray();
            len = chars.length;
            result = chars;
            for (int j = 0; j < len; j++) {
                result[j] ^= modes[j % 5];
            }
            arr[i] = new String(result).intern();
        }
        nbtKeys2 = arr;
    }
}
