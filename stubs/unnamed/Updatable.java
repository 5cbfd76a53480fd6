// Stand-in for the host game's per-tick update hook.
package unnamed;

public interface Updatable {
    void update();
}
