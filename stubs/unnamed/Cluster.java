// Stand-in for the host game's village: the doors (Cuboid) added to it, their middle, the players' standing and the aggressors.
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps a village's doors, and after each add recomputes the centre and radius from them; the NBT
 * door list is rebuilt through add, standing is a per-name map, and the aggressor list feeds the
 * nearest-target search.
 */
public class Cluster {
    private World3 world;
    private final List<Cuboid> cuboids = new ArrayList<Cuboid>();
    private final Map<String, Integer> reputation = new HashMap<String, Integer>();
    private final List<Entity4> aggressors = new ArrayList<Entity4>();
    private BlockPos3 center = new BlockPos3(0, 0, 0);
    private int radius;

    public Cluster() {
    }

    public Cluster(World3 world) {
        this.world = world;
    }

    public void setWorld(World3 world) {
        this.world = world;
    }

    public void add(Cuboid cuboid) {
        this.cuboids.add(cuboid);
        int x = 0;
        int y = 0;
        int z = 0;
        for (Cuboid each : this.cuboids) {
            x += each.originX;
            y += each.originY;
            z += each.originZ;
        }
        int n = this.cuboids.size();
        this.center = new BlockPos3(x / n, y / n, z / n);
        this.radius = 0;
        for (Cuboid each : this.cuboids) {
            this.radius = Math.max(this.radius, (int) Math.sqrt(each.distanceSquared(this.center.x, this.center.y, this.center.z)));
        }
    }

    public Cuboid findCuboid(int x, int y, int z) {
        for (Cuboid each : this.cuboids) {
            if (each.originX == x && each.originZ == z && Math.abs(each.originY - y) <= 1) {
                return each;
            }
        }
        return null;
    }

    // The door nearest to the point.
    public Cuboid getCuboidAt(int x, int y, int z) {
        Cuboid nearest = null;
        for (Cuboid each : this.cuboids) {
            if (nearest == null || each.distanceSquared(x, y, z) < nearest.distanceSquared(x, y, z)) {
                nearest = each;
            }
        }
        return nearest;
    }

    public BlockPos3 getBounds() {
        return this.center;
    }

    public int getRadius() {
        return this.radius;
    }

    /**
     * Ticking does nothing in this stub, unlike the host's village, which on its tick drops lost
     * doors and stale aggressors and may spawn a golem.
     */
    public void update(int tick) {
    }

    public boolean isFinished() {
        return this.cuboids.isEmpty();
    }

    public void addAggressor(Entity4 entity) {
        this.aggressors.add(entity);
    }

    public void reset() {
        this.aggressors.clear();
    }

    public void adjustReputation(String name, int change) {
        Integer now = this.reputation.get(name);
        this.reputation.put(name, Integer.valueOf((now == null ? 0 : now.intValue()) + change));
    }

    public void boostReputation(int change) {
        for (Map.Entry<String, Integer> entry : this.reputation.entrySet()) {
            entry.setValue(Integer.valueOf(entry.getValue().intValue() + change));
        }
    }

    public void readFromNBT(NBTTagCompound tag) {
        NBTTagList list = tag.getTagList("doors", 10);
        for (int i = 0; i < list.tagCount(); ++i) {
            NBTTagCompound door = list.getCompoundTagAt(i);
            this.add(new Cuboid(door.getInteger("x"), door.getInteger("y"), door.getInteger("z"), door.getInteger("dx"), door.getInteger("dz"), door.getInteger("t")));
        }
    }

    public void writeToNBT(NBTTagCompound tag) {
        NBTTagList list = new NBTTagList();
        for (Cuboid each : this.cuboids) {
            NBTTagCompound door = new NBTTagCompound();
            door.setInteger("x", each.originX);
            door.setInteger("y", each.originY);
            door.setInteger("z", each.originZ);
            door.setInteger("dx", each.extentX);
            door.setInteger("dz", each.extentZ);
            door.setInteger("t", each.limit);
            list.appendTag(door);
        }
        tag.setTag("doors", list);
    }

    // The aggressor nearest to the entity.
    public LivingEntity2 findTarget(LivingEntity2 entity) {
        Entity4 nearest = null;
        for (Entity4 each : this.aggressors) {
            if (nearest == null || each.getDistanceSqToEntity(entity) < nearest.getDistanceSqToEntity(entity)) {
                nearest = each;
            }
        }
        return (LivingEntity2) nearest;
    }

    // The stand-in keeps no rule for the players the village holds in low standing: none.
    public LivingEntity2 findFallbackTarget(LivingEntity2 entity) {
        return null;
    }
}
