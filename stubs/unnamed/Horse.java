// Stand-in for the host game's horse.
package unnamed;

public abstract class Horse extends AbstractMount {
    public Horse(World3 world) {
        super(world);
    }

    // The entities that are monsters of this kind.
    public static final EntityPredicate2 mobSelector = new EntityPredicate2() {
        public boolean isEntityApplicable(Entity4 entity) {
            return entity instanceof Horse;
        }
    };
}
