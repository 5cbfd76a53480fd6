// Stand-in for the host game's animal base.
package unnamed;

public abstract class AnimalEntity extends FurnaceMinecart {
    public AnimalEntity(World3 world) {
        super(world);
    }
}
