// Stand-in for the host game's entity list: the entity classes registered under their names and ids; it creates an
// entity of a registered class by id or from saved data (then reads the data into it).
package unnamed;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class EntityLoader {
    private static final Map<String, Class<? extends Entity4>> byName = new LinkedHashMap<String, Class<? extends Entity4>>();
    private static final Map<Class<? extends Entity4>, String> names = new HashMap<Class<? extends Entity4>, String>();
    private static final Map<Integer, Class<? extends Entity4>> byId = new HashMap<Integer, Class<? extends Entity4>>();
    private static final Map<Class<? extends Entity4>, Integer> ids = new HashMap<Class<? extends Entity4>, Integer>();
    public static final Map<Integer, Object> entityEggs = new LinkedHashMap<Integer, Object>();

    static {
        register(Arrow.class, "Arrow", 1);
        register(ItemFrameEntity.class, "ItemFrameEntity", 2);
        register(Cow.class, "Cow", 3);
        register(CowEntity.class, "CowEntity", 4);
        register(EntityCreeper.class, "EntityCreeper", 5);
        register(Villager.class, "Villager", 6);
        register(BoatEntity.class, "BoatEntity", 7);
        register(SlimeEntity.class, "SlimeEntity", 8);
        register(PigEntity.class, "PigEntity", 21, 0, 0);
        register(HostileMob.class, "HostileMob", 22);
        register(BoostableEntity.class, "BoostableEntity", 23);
        register(ThrownProjectile.class, "ThrownProjectile", 24);
        register(ProjectileEntity.class, "ProjectileEntity", 25);
        register(PrimedBomb.class, "PrimedBomb", 26);
        register(Creature2.class, "Creature2", 27);
        register(EntityMushroomCow.class, "EntityMushroomCow", 28);
        register(InfestingMonster.class, "InfestingMonster", 29);
        register(FireballShooterMob.class, "FireballShooterMob", 30);
        register(Llama.class, "Llama", 31);
        register(CommandBlockMinecart.class, "CommandBlockMinecart", 32);
        register(RideableMinecart.class, "RideableMinecart", 33);
        register(ChestMinecart.class, "ChestMinecart", 34);
        register(FurnaceMinecart2.class, "FurnaceMinecart2", 35);
        register(EntityArrowTNT.class, "EntityArrowTNT", 51);
        register(TntMinecart.class, "TntMinecart", 36);
        register(HopperMinecart.class, "HopperMinecart", 37);
        register(SpawnerMinecart.class, "SpawnerMinecart", 38);
        register(FishingHook.class, "FishingHook", 41);
        register(TypedTileBlock.class, "TypedTileBlock", 42);
        register(DragonBoss.class, "DragonBoss", 43);
    }

    public static void register(Class<? extends Entity4> type, String name, int id) {
        byName.put(name, type);
        names.put(type, name);
        byId.put(id, type);
        ids.put(type, id);
    }

    // A class with a spawn egg of the two colours.
    public static void register(Class<? extends Entity4> type, String name, int id, int primaryColor, int secondaryColor) {
        register(type, name, id);
        entityEggs.put(id, new SpawnEggInfo(id, primaryColor, secondaryColor));
    }

    public static Entity4 createEntity(int id, World3 world) {
        return create(byId.get(id), world);
    }

    public static Entity4 createEntityByName(String name, World3 world) {
        return create(byName.get(name), world);
    }

    // The entity of the class the saved data names, with the data read into it; for a name the list doesn't hold, a
    // plain entity that keeps the data.
    public static Entity4 createEntityFromTag(NBTTagCompound tag, World3 world) {
        Entity4 entity = createEntityByName(tag.getString("id"), world);

        if (entity != null) {
            entity.readFromNBT(tag);
        } else {
            // When the list holds no class for this tag's id, this stub gives a plain entity that
            // keeps a copy of the tag. The game's entity list gives null for such a tag and skips
            // it.
            entity = new Entity4();
            entity.data = (NBTTagCompound) tag.copy();
        }

        return entity;
    }

    public static Entity4 createEntityFromNbt(NBTTagCompound tag, World3 world) {
        return createEntityFromTag(tag, world);
    }

    private static Entity4 create(Class<? extends Entity4> type, World3 world) {
        if (type == null) {
            return null;
        }

        try {
            return type.getConstructor(World3.class).newInstance(world);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getEntityString(Entity4 entity) {
        return names.get(entity.getClass());
    }

    public static int getEntityId(Entity4 entity) {
        Integer id = ids.get(entity.getClass());
        return id != null ? id : -1;
    }

    public static Class getClassForId(int id) {
        return byId.get(id);
    }

    public static String getEntityString(int id) {
        Class<? extends Entity4> type = byId.get(id);
        return type != null ? names.get(type) : null;
    }

    public static Set<String> getEntityNames() {
        return byName.keySet();
    }
}
