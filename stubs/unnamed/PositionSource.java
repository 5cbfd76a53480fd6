// Stand-in for the host game's hopper interface: an inventory that knows its world and place.
package unnamed;

public interface PositionSource extends Inventory3 {
    World3 getWorld();

    double getX();

    double getY();

    double getZ();
}
