// Stand-in for the host game's entity, as the tree names it beside Entity4.
package unnamed;

public class Entity {
    public boolean onGround;
}
