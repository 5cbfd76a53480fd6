// Stand-in for the host game's entity list: creates an entity from its saved data.
package unnamed;

public class EntityLoader {
    public static Entity4 createEntityFromTag(NBTTagCompound tag, World3 world) {
        Entity4 entity = new Entity4();
        entity.data = (NBTTagCompound) tag.copy();
        return entity;
    }
}
