// Stand-in for the host game's block entity: keeps the data it is given and writes it back with its class and place.
package unnamed;

/**
 * Saves back the tag it read, plus class name and place.
 */
public class TileEntity {
    public NBTTagCompound data = new NBTTagCompound();
    public World3 worldObj;
    public int xCoord;
    public int yCoord;
    public int zCoord;
    protected boolean tileEntityInvalid;

    public void writeToTag(NBTTagCompound tag) {
        tag.tagMap.putAll(((NBTTagCompound) this.data.copy()).tagMap);
        tag.setString("id", this.getClass().getName());
        tag.setInteger("x", this.xCoord);
        tag.setInteger("y", this.yCoord);
        tag.setInteger("z", this.zCoord);
    }

    public static TileEntity createFromTag(NBTTagCompound tag) {
        TileEntity tileEntity;
        try {
            tileEntity = (TileEntity) Class.forName(tag.getString("id")).getConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            // Unknown ids give a plain TileEntity here; the host game returns null.
            tileEntity = new TileEntity();
        }
        tileEntity.readFromTag(tag);
        return tileEntity;
    }

    public void readFromTag(NBTTagCompound tag) {
        this.data = (NBTTagCompound) tag.copy();
        this.xCoord = tag.getInteger("x");
        this.yCoord = tag.getInteger("y");
        this.zCoord = tag.getInteger("z");
    }

    public boolean hasWorld() {
        return this.worldObj != null;
    }

    public World3 getWorld() {
        return this.worldObj;
    }

    public int getBlockMetadata() {
        return this.worldObj.getBlockMetadata(this.xCoord, this.yCoord, this.zCoord);
    }

    public Block getBlockType() {
        return this.worldObj.getBlock(this.xCoord, this.yCoord, this.zCoord);
    }

    public Packet getUpdatePacket() {
        return null;
    }

    /**
     * Empty here; the host game marks the chunk changed.
     */
    public void markDirty() {
    }

    public void updateEntity() {
    }

    public boolean receiveClientEvent(int id, int value) {
        return false;
    }

    public void updateContainingBlockInfo() {
    }

    public void invalidate() {
        this.tileEntityInvalid = true;
    }

    public boolean isInvalid() {
        return this.tileEntityInvalid;
    }

    public void validate() {
        this.tileEntityInvalid = false;
    }

    public Block block;
}
