// Stand-in for the host game's leash knot on a fence: the knots placed in the world.
package unnamed;

public class LeashKnot extends HangingEntity {
    public LeashKnot(World3 world) {
        super(world);
    }

    public static LeashKnot find(World3 world, int x, int y, int z) {
        for (Entity4 entity : world.loadedEntityList) {
            if (entity instanceof LeashKnot && ((LeashKnot) entity).tileX == x && ((LeashKnot) entity).tileY == y && ((LeashKnot) entity).tileZ == z) {
                return (LeashKnot) entity;
            }
        }

        return null;
    }

    public static LeashKnot create(World3 world, int x, int y, int z) {
        LeashKnot knot = new LeashKnot(world);
        knot.tileX = x;
        knot.tileY = y;
        knot.tileZ = z;
        world.spawnEntity(knot);
        return knot;
    }

    public int getWidth() {
        return 9;
    }

    public int getHeight() {
        return 9;
    }

    public void breakHanging(Entity4 source) {
    }
}
