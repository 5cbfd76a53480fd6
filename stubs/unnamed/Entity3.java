// Stand-in for the host game's server-side player.
package unnamed;

public class Entity3 extends PlayerEntity {
    public Attribute onInitialSpawn(Attribute data) {
        return data;
    }
}
