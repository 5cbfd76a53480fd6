// Stand-in for the host game's level data that a dimension's world reads from the first world's.
package unnamed;

public class ForwardingPlayerStats extends GameTimeData {
    public final GameTimeData parent;

    public ForwardingPlayerStats(GameTimeData parent) {
        super(parent.getLevelName(), parent.getSeed());
        this.parent = parent;
    }
}
