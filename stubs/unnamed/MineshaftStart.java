// Stand-in for the host game's mineshaft start: holds the project's room, the pieces it leads to and the project's corridor
// in front of the room where there is space for one.
package unnamed;

import java.util.Random;

public class MineshaftStart extends StructureStart {
    public MineshaftStart(World3 world, Random random, int chunkX, int chunkZ) {
        BranchingCorridor room = new BranchingCorridor(0, random, (chunkX << 4) + 2, (chunkZ << 4) + 2);
        this.components.add(room);
        room.addChildren(room, this.components, random);
        BoundingBox box = MineshaftCorridor.createBoundingBox(this.components, random, room.getBoundingBox().minX, room.getBoundingBox().minY, room.getBoundingBox().maxZ + 1, 0);
        if (box != null) {
            MineshaftCorridor corridor = new MineshaftCorridor(1, random, box, 0);
            this.components.add(corridor);
            corridor.addChildren(room, this.components, random);
        }
        this.updateBoundingBox();
    }
}
