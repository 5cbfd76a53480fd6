// Stand-in for the host game's monster base.
package unnamed;

public abstract class MonsterEntity extends Creature {
    public MonsterEntity(World3 world) {
        super(world);
    }
}
