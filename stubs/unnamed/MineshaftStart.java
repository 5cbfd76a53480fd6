// Stand-in for the host game's mineshaft start: holds the project's room and the pieces it leads to.
package unnamed;

import java.util.Random;

public class MineshaftStart extends StructureStart {
    public MineshaftStart(World3 world, Random random, int chunkX, int chunkZ) {
        BranchingCorridor room = new BranchingCorridor(0, random, (chunkX << 4) + 2, (chunkZ << 4) + 2);
        this.components.add(room);
        room.addChildren(room, this.components, random);
        this.updateBoundingBox();
    }
}
