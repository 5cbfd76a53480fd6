// Stand-in for the host game's entity base class.
package unnamed;

public class Entity4 extends Entity {
    public static int counter;
    public double posX;
    public double posY;
    public double posZ;
    public double prevPosX;
    public double prevPosY;
    public double prevPosZ;
    public NBTTagCompound data = new NBTTagCompound();
    public Entity4 ridingEntity;
    private int entityId;

    public int getEntityId() {
        return this.entityId;
    }

    public void setPosition(double x, double y, double z) {
        this.posX = x;
        this.posY = y;
        this.posZ = z;
    }

    public boolean saveToTag(NBTTagCompound tag) {
        tag.tagMap.putAll(((NBTTagCompound) this.data.copy()).tagMap);
        return true;
    }

    public void mountEntity(Entity4 entity) {
        this.ridingEntity = entity;
    }
}
