// Stand-in for the host game's mark of a hostile creature kind.
package unnamed;

public interface Hostile extends Spawnable {
}
