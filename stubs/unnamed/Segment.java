// Stand-in for the host game's layer of a flat world: how many blocks high, which block, its metadata and where it starts.
package unnamed;

public class Segment {
    private final int height;
    private final Block block;
    private final int metadata;
    private int offset;

    public Segment(int height, Block block) {
        this(height, block, 0);
    }

    public Segment(int height, Block block, int metadata) {
        this.height = height;
        this.block = block;
        this.metadata = metadata;
    }

    public int getHeight() {
        return this.height;
    }

    public int getLength() {
        return this.height;
    }

    public Block getBlock() {
        return this.block;
    }

    public int getMetadata() {
        return this.metadata;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getStart() {
        return this.offset;
    }
}
