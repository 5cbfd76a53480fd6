// Stand-in for the host game's entity selectors: living entities, and living entities that are inventories.
package unnamed;

public class EntitySelectors {
    public static final EntityPredicate2 IS_ENTITY_ALIVE = entity -> entity.isEntityAlive();
    public static final EntityPredicate2 HAS_INVENTORY = entity -> entity instanceof Inventory3 && entity.isEntityAlive();
}
