// Stand-in for the host game's experience orb: the experience it carries.
package unnamed;

public class FireOrb extends Entity4 {
    public final int value;

    public FireOrb(World3 world, double x, double y, double z, int value) {
        super(world);
        this.setPosition(x, y, z);
        this.value = value;
    }

    // The whole amount goes into one orb.
    public static int getSplitValue(int value) {
        return value;
    }
}
