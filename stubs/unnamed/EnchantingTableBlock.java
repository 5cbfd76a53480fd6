// Stand-in for the host game's enchanting table: used, it opens the enchanting container for the player.
package unnamed;

public class EnchantingTableBlock extends Block {
    public EnchantingTableBlock() {
        super(Material.rock);
    }

    public boolean onBlockActivated(World3 world, int x, int y, int z, PlayerEntity player, int side, float hitX, float hitY, float hitZ) {
        if (!world.isRemote) {
            player.openEnchanting(x, y, z, null);
        }
        return true;
    }
}
