// Stand-in for the host game's entity base class: keeps the data it is given and writes it back.
package unnamed;

public class Entity4 {
    public static int counter;
    public NBTTagCompound data = new NBTTagCompound();
    public Entity4 ridingEntity;

    public boolean saveToTag(NBTTagCompound tag) {
        tag.tagMap.putAll(((NBTTagCompound) this.data.copy()).tagMap);
        return true;
    }

    public void mountEntity(Entity4 entity) {
        this.ridingEntity = entity;
    }
}
