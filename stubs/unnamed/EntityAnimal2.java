// Stand-in for the host game's monster that villagers keep away from.
package unnamed;

public abstract class EntityAnimal2 extends MonsterEntity {
    public EntityAnimal2(World3 world) {
        super(world);
    }
}
