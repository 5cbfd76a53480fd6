// Stand-in for the host game's block entity: keeps the data it is given and writes it back.
package unnamed;

public class TileEntity {
    public NBTTagCompound data = new NBTTagCompound();

    public void writeToTag(NBTTagCompound tag) {
        tag.tagMap.putAll(((NBTTagCompound) this.data.copy()).tagMap);
    }

    public static TileEntity createFromTag(NBTTagCompound tag) {
        TileEntity tileEntity = new TileEntity();
        tileEntity.data = (NBTTagCompound) tag.copy();
        return tileEntity;
    }
}
