// Stand-in for the host game's record of a player's map updates: the step of the columns it has redrawn.
package unnamed;

public class MapUpdateTracker {
    public int step;
}
