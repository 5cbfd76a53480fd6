// Stand-in for the host game's interface of a task the file writer runs.
package unnamed;

public interface Tickable {
    boolean writeNext();

    // A server's tickable (GameServer ticks those it holds).
    default void tick() {
    }
}
