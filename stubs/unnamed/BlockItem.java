// Stand-in for the host game's item that places a block.
package unnamed;

public class BlockItem extends Item {
    public final Block block;

    public BlockItem(Block block) {
        this.block = block;
    }
}
