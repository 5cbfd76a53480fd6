// Stand-in for the host game's position: a point in the world.
package unnamed;

public interface Position3 {
    double getX();

    double getY();

    double getZ();
}
