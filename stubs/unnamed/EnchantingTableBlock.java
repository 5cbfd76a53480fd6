// Stand-in for the host game's enchanting table block: it holds the table's block entity (SquidEntity).
package unnamed;

public class EnchantingTableBlock extends Block implements BlockEntityProvider {
    public EnchantingTableBlock() {
        super(Material.rock);
    }

    public TileEntity createTileEntity(World3 world, int metadata) {
        return new SquidEntity();
    }
}
