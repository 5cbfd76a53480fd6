// Stand-in for the host game's scheduled block update.
package unnamed;

public class EntityData {
    public final int xCoord;
    public final int yCoord;
    public final int zCoord;
    private final Block block;
    public long scheduledTime;
    public int priority;

    public EntityData(int x, int y, int z, Block block) {
        this.xCoord = x;
        this.yCoord = y;
        this.zCoord = z;
        this.block = block;
    }

    public Block getBlock() {
        return this.block;
    }
}
