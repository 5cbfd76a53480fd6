// Stand-in for the host game's stronghold piece factory; which piece follows is the host's rule, so it makes none.
package unnamed;

import java.util.List;
import java.util.Random;

public class BlockStates {
    public static StructurePiece createPiece(PieceHolder holder, List pieces, Random random, int x, int y, int z, int facing, int type) {
        return null;
    }
}
