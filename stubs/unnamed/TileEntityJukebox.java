// Stand-in for the host game's jukebox block entity: holds the record put in.
package unnamed;

public class TileEntityJukebox extends TileEntity {
    private ItemStack record;

    public ItemStack getRecord() {
        return this.record;
    }

    public void setRecord(ItemStack record) {
        this.record = record;
    }
}
