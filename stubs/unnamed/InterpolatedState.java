// Stand-in for the host game's magma cube: its size and its squish, the last tick's and this tick's.
package unnamed;

public class InterpolatedState extends Creature {
    public int size = 1;
    public float previousValue;
    public float currentValue;

    public InterpolatedState(World3 world) {
        super(world);
    }

    public int getSize() {
        return this.size;
    }
}
