// Stand-in for the host game's ghast.
package unnamed;

public abstract class Ghast extends Creature {
    public Ghast(World3 world) {
        super(world);
    }
}
