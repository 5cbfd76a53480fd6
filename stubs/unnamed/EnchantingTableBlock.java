// Stand-in for the host game's enchanting table: it holds the table's block entity (SquidEntity); used, it opens the enchanting container for the player.
package unnamed;

public class EnchantingTableBlock extends Block implements BlockEntityProvider {
    public EnchantingTableBlock() {
        super(Material.rock);
    }

    public TileEntity createTileEntity(World3 world, int metadata) {
        return new SquidEntity();
    }

    public boolean onBlockActivated(World3 world, int x, int y, int z, PlayerEntity player, int side, float hitX, float hitY, float hitZ) {
        if (!world.isRemote) {
            player.openEnchanting(x, y, z, null);
        }
        return true;
    }
}
