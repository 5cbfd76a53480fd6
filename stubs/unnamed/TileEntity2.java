// Stand-in for the host game's saved world data: its key, whether it changed, and its tag form.
package unnamed;

public abstract class TileEntity2 {
    public final String key;
    private boolean dirty;

    public TileEntity2(String key) {
        this.key = key;
    }

    public abstract void readFromNBT(NBTTagCompound compound);

    public abstract void writeToNBT(NBTTagCompound compound);

    public void markDirty() {
        this.dirty = true;
    }
}
