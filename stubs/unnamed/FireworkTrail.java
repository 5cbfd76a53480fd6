// Stand-in for the host game's firework spark particle: its motion, trail and flicker, colour and fade colour as given.
package unnamed;

public class FireworkTrail extends Particle2 {
    public final ParticleManager manager;
    public boolean trail;
    public boolean flicker;
    public int color;
    public int fadeColor;

    public FireworkTrail(World3 world, double x, double y, double z, double motionX, double motionY, double motionZ, ParticleManager manager) {
        super(world, x, y, z, motionX, motionY, motionZ);
        this.manager = manager;
    }

    public void setTrail(boolean trail) {
        this.trail = trail;
    }

    public void setFlicker(boolean flicker) {
        this.flicker = flicker;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setFadeColor(int fadeColor) {
        this.fadeColor = fadeColor;
    }
}
