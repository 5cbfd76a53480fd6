// Stand-in for the host game's stronghold start: holds its first piece, the project's corridor that piece leads to and the
// project's room (the first piece's library room) beyond the corridor where there is space for it.
// Which pieces follow is the host's rule (its piece factory makes none), so it adds no others.
package unnamed;

import java.util.Random;

public class StrongholdStart extends StructureStart {
    public StrongholdStart(World3 world, ChunkProvider generator, int chunkX, int chunkZ) {
        Random random = new Random(world.getSeed());
        int x = (chunkX << 4) + 2;
        int z = (chunkZ << 4) + 2;
        PieceHolder first = new PieceHolder(BoundingBox.createBox(x, 64, z, 0, 0, 0, 5, 11, 5, 0));
        this.components.add(first);
        first.addChildren(first, this.components, random);
        BoxRoomPiece2 corridor = new BoxRoomPiece2(1, random, BoundingBox.createBox(x, 64, z + 5, 0, 0, 0, 5, 5, 4, 0), 0);
        first.children.add(corridor);
        this.components.add(corridor);
        LibraryRoomPiece room = LibraryRoomPiece.createPiece(this.components, random, x, 64, z + 9, 0, 2);
        if (room != null) {
            this.components.add(room);
            room.addChildren(first, this.components, random);
        }
        this.updateBoundingBox();
    }
}
