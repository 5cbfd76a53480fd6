// Stand-in for the host game's firework flash particle: a particle of the colour it is given.
package unnamed;

public class FireworkSpark extends Particle2 {
    public FireworkSpark(World3 world, double x, double y, double z) {
        super(world, x, y, z, 0.0D, 0.0D, 0.0D);
    }

    public void setColor(float red, float green, float blue) {
        this.particleRed = red;
        this.particleGreen = green;
        this.particleBlue = blue;
    }
}
