package unnamed;

public class TimedTileEntity extends TileEntity {

  private static final String tag;

  // Ticks the block once every 20 world ticks on the server side
  @Override
  public void updateEntity() {
    if(this.worldObj != null && !this.worldObj.isRemote && this.worldObj.getTotalWorldTime() % 20L == 0L) {
      this.block = this.getBlockType();
      if(this.block instanceof Animatable) {
        ((Animatable)this.block).updateTick(this.worldObj, this.xCoord, this.yCoord, this.zCoord);
      }
    }

  }

  static {
    tag = decode("");
  }

  // Strings are stored XOR-masked with a five-value key and unmasked at class load
  private static String decode(String masked) {
    char[] chars = masked.toCharArray();
    int index = 0;

    while(index < chars.length) {
      int key;
      switch(index % 5) {
      case 0:
        key = 81;
        break;
      case 1:
        key = 70;
        break;
      case 2:
        key = 19;
        break;
      case 3:
        key = 89;
        break;
      default:
        key = 126;
      }

      chars[index] = (char)(chars[index] ^ key);
      ++index;
    }

    return (new String(chars)).intern();
  }
}
