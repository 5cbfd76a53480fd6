// Stand-in for the host game's first piece of a stronghold: a piece on the project's stronghold base that holds the
// pieces it leads to; what it builds is the host's rule, so it places no blocks.
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PieceHolder extends AbstractRoomPiece {
    public List children = new ArrayList();

    public PieceHolder(BoundingBox box) {
        super(0);
        this.boundingBox = box;
    }

    @Override
    public boolean generate(World3 world, Random random, BoundingBox box) {
        return true;
    }

    public LibraryRoomPiece libraryRoom;
}
