// Stand-in for the host game's entity list: creates an entity from its saved data.
package unnamed;

import java.util.HashSet;
import java.util.Set;

public class EntityLoader {
    private static final Set<String> entityNames = new HashSet<String>();

    public static Set<String> getEntityNames() {
        return entityNames;
    }

    public static Entity4 createEntityFromTag(NBTTagCompound tag, World3 world) {
        Entity4 entity = new Entity4();
        entity.data = (NBTTagCompound) tag.copy();
        return entity;
    }
}
