// Stand-in for the host game's fortress start: holds the project's start piece and the pieces it and they lead to,
// each waiting piece taken in a random order.
package unnamed;

import java.util.List;
import java.util.Random;

public class FortressStart extends StructureStart {
    public FortressStart(World3 world, Random random, int chunkX, int chunkZ) {
        RandomPlacer start = new RandomPlacer(random, (chunkX << 4) + 2, (chunkZ << 4) + 2);
        this.components.add(start);
        start.addChildren(start, this.components, random);
        List pending = start.buffer;
        while (!pending.isEmpty()) {
            StructurePiece piece = (StructurePiece) pending.remove(random.nextInt(pending.size()));
            piece.addChildren(start, this.components, random);
        }
        this.updateBoundingBox();
    }
}
