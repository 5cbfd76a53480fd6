// Stand-in for the host game's kind of ray trace hit: a block or an entity.
package unnamed;

public enum HitType {
    BLOCK,
    ENTITY
}
