// Stand-in for the host game's packet that the mod sends with a place, a fourth number and a flag.
package unnamed;

public class ParticleEffect {
    public final double x;
    public final double y;
    public final double z;
    public final double value;
    public final boolean flag;

    public ParticleEffect(double x, double y, double z, double value, boolean flag) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.value = value;
        this.flag = flag;
    }
}
