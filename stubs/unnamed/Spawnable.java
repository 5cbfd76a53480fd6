// Stand-in for the host game's mark of a creature kind (the mod tells mobs apart by it).
package unnamed;

public interface Spawnable {
}
