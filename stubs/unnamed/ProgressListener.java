// Stand-in for the host game's listener that the client tells when the player's statistics arrive.
package unnamed;

public interface ProgressListener {
    void updateScreen2();
}
