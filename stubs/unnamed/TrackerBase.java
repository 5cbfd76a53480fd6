// Stand-in for the host game's statistics writer that the client's player is given.
package unnamed;

public class TrackerBase {
}
