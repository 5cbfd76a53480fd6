// Stand-in for the host game's base of blocks that face a direction.
package unnamed;

public class BlockTileEntity extends Block {
}
