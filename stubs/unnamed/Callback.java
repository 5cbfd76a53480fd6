// Stand-in for the host game's merchant offer: what the buyer gives (one or two stacks) and what he gets, and its uses.
package unnamed;

public class Callback {
    private ItemStack stack;
    private ItemStack secondary;
    private ItemStack tertiary;
    private int uses;
    private int maxUses = 7;
    private boolean locked;

    public Callback(ItemStack stack, ItemStack secondary, ItemStack tertiary) {
        this.stack = stack;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    public Callback(ItemStack stack, ItemStack tertiary) {
        this(stack, null, tertiary);
    }

    public Callback(ItemStack stack, Item tertiary) {
        this(stack, new ItemStack(tertiary));
    }

    public Callback(NBTTagCompound nbt) {
        this.stack = ItemStack.fromNbt(nbt.getCompoundTag("buy"));
        this.secondary = nbt.hasKey("buyB") ? ItemStack.fromNbt(nbt.getCompoundTag("buyB")) : null;
        this.tertiary = ItemStack.fromNbt(nbt.getCompoundTag("sell"));
        this.uses = nbt.getInteger("uses");
        this.maxUses = nbt.getInteger("maxUses");
        this.locked = nbt.getBoolean("locked");
    }

    public ItemStack getStack() {
        return this.stack;
    }

    public ItemStack getSecondary() {
        return this.secondary;
    }

    public boolean hasSecondary() {
        return this.secondary != null;
    }

    public ItemStack getTertiary() {
        return this.tertiary;
    }

    // The same items asked and given.
    public boolean matches(Callback other) {
        return this.stack.getItem() == other.stack.getItem() && this.tertiary.getItem() == other.tertiary.getItem()
                && (this.secondary == null ? other.secondary == null
                        : other.secondary != null && this.secondary.getItem() == other.secondary.getItem());
    }

    // A matching offer is replaced by this one when this one asks more.
    public boolean replaceWith(Callback other) {
        return this.matches(other) && (this.stack.stackSize < other.stack.stackSize
                || this.secondary != null && this.secondary.stackSize < other.secondary.stackSize);
    }

    public void markUsed() {
        ++this.uses;
    }

    public void setMaxUses(int extra) {
        this.maxUses += extra;
    }

    public boolean isOutOfStock() {
        return this.uses >= this.maxUses;
    }

    public void lock() {
        this.locked = true;
    }

    public boolean isLocked() {
        return this.locked;
    }

    public NBTTagCompound toNbt() {
        NBTTagCompound nbt = new NBTTagCompound();
        nbt.setTag("buy", this.stack.save(new NBTTagCompound()));
        if (this.secondary != null) {
            nbt.setTag("buyB", this.secondary.save(new NBTTagCompound()));
        }
        nbt.setTag("sell", this.tertiary.save(new NBTTagCompound()));
        nbt.setInteger("uses", this.uses);
        nbt.setInteger("maxUses", this.maxUses);
        nbt.setBoolean("locked", this.locked);
        return nbt;
    }
}
