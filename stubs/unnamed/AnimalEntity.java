// Stand-in for the host game's mob base that the skeleton-like CowEntity extends.
package unnamed;

public abstract class AnimalEntity extends Creature {
    public AnimalEntity(World3 world) {
        super(world);
    }
}
