// Stand-in for the host game's sorter of players by their distance from a position.
package unnamed;

import java.util.Comparator;

public class DistanceComparator implements Comparator<Entity3> {
    private final BlockPos3 pos;

    public DistanceComparator(BlockPos3 pos) {
        this.pos = pos;
    }

    public int compare(Entity3 a, Entity3 b) {
        return Double.compare(this.pos.distanceSq(a.getPosition()), this.pos.distanceSq(b.getPosition()));
    }
}
