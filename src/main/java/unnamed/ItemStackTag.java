/*
 * A tile entity that stores an item and a count. writeToTag saves the item's numeric id and the
 * count under two keys, and readFromTag restores them through Item.getById. getUpdatePacket wraps
 * the same compound in a packet with this block's coordinates and the value 5.
 */
package unnamed;

public class ItemStackTag extends TileEntity {
  private Item stack;
  private int count;
  private static final String STACK_KEY = "".intern();
  private static final String[] KEYS = {"".intern(), "".intern()};

  public ItemStackTag() {
  }

  public ItemStackTag(final Item item, final int quantity) {
    stack = item;
    count = quantity;
  }

  @Override
  public void writeToTag(final NBTTagCompound compound) {
    super.writeToTag(compound);
    // The item is stored as its numeric id rather than as an object, and is turned back into an
    // Item on read.
    compound.setInteger(KEYS[0], Item.getId(stack));
    compound.setInteger(KEYS[1], count);
  }

  @Override
  public void readFromTag(final NBTTagCompound compound) {
    super.readFromTag(compound);
    stack = Item.getById(compound.getInteger(KEYS[0]));
    count = compound.getInteger(KEYS[1]);
  }

  @Override
  public Packet getUpdatePacket() {
    final NBTTagCompound payload = new NBTTagCompound();
    // The payload comes from writeToTag, so it carries the superclass fields as well as the item
    // and count.
    writeToTag(payload);
    return new UpdatePacket(xCoord, yCoord, zCoord, 5, payload);
  }

  public void setStack(final Item item, final int quantity) {
    stack = item;
    count = quantity;
  }

  public Item getStack() {
    return stack;
  }

  public int getCount() {
    return count;
  }
}
