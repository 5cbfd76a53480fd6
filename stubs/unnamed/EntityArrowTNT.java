// Stand-in for the host game's TNT arrow: an arrow.
package unnamed;

public class EntityArrowTNT extends Arrow {
    public EntityArrowTNT(World3 world) {
        super(world);
    }

    public EntityArrowTNT(World3 world, double x, double y, double z) {
        super(world, x, y, z);
    }
}
