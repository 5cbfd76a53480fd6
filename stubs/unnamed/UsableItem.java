// Stand-in for the host game's block item: whether it may be placed on a block's side.
package unnamed;

public class UsableItem extends Item {
    public boolean canUseOn(World3 world, int x, int y, int z, int side, PlayerEntity player, ItemStack stack) {
        return true;
    }
}
