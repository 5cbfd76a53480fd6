// Stand-in for the host game's ender chest block: a block container that makes the project's ChestEntity for its place.
package unnamed;

public class EnderChestBlock extends AbstractLayerPiece {
    public EnderChestBlock() {
        super(Material.rock);
    }

    public TileEntity createTileEntity(World3 world, int metadata) {
        return new ChestEntity();
    }
}
