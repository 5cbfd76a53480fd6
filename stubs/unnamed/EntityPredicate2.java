// Stand-in for the host game's entity selector.
package unnamed;

public interface EntityPredicate2 {
    boolean isEntityApplicable(Entity4 entity);

    EntityPredicate2 withInventory = entity -> entity instanceof Inventory3 && entity.isEntityAlive();
}
