// Stand-in for the host game's entity base class: keeps the data it is given and writes it back.
package unnamed;

public class Entity4 extends Entity {
    public static int counter;
    public double posX;
    public double posY;
    public double posZ;
    public double prevPosX;
    public double prevPosY;
    public double prevPosZ;
    public float rotationYaw;
    public float rotationPitch;
    public int entityId;
    public NBTTagCompound data = new NBTTagCompound();
    public Entity4 ridingEntity;

    public boolean saveToTag(NBTTagCompound tag) {
        tag.tagMap.putAll(((NBTTagCompound) this.data.copy()).tagMap);
        return true;
    }

    public void mountEntity(Entity4 entity) {
        this.ridingEntity = entity;
    }

    public int getEntityId() {
        return entityId;
    }

    public void setPosition(double x, double y, double z) {
        this.posX = x;
        this.posY = y;
        this.posZ = z;
    }

    public void setLocationAndAngles(double x, double y, double z, float yaw, float pitch) {
        this.setPosition(x, y, z);
        this.rotationYaw = yaw;
        this.rotationPitch = pitch;
    }
}
