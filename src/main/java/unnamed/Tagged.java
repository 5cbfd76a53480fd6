/*
 * A Position3 that can also report the World3 it belongs to.
 */
package unnamed;

public interface Tagged extends Position3
{
    World3 getWorld();

}
