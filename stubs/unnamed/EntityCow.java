// Stand-in for the host game's zombie of the pig kind (what lightning makes of a pig).
package unnamed;

public class EntityCow extends EntityAnimal2 {
    public EntityCow(World3 world) {
        super(world);
    }
}
