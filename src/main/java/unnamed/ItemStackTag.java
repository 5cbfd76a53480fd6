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
  public void writeData(final NBTTagCompound compound) {
    super.writeData(compound);
    compound.setInteger(KEYS[0], Item.getIdFromItem(stack));
    compound.setInteger(KEYS[1], count);
  }

  @Override
  public void readData(final NBTTagCompound compound) {
    super.readData(compound);
    stack = Item.getItemById(compound.getInteger(KEYS[0]));
    count = compound.getInteger(KEYS[1]);
  }

  @Override
  public Packet getUpdatePacket() {
    final NBTTagCompound payload = new NBTTagCompound();
    writeData(payload);
    return new UpdatePacket(x, y, z, 5, payload);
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
