// Stand-in for the host game's stronghold piece factory; which piece follows is the host's rule, so it makes none.
// Its stone picker keeps its default block: which stone goes where is the host's rule.
package unnamed;

import java.util.List;
import java.util.Random;

public class BlockStates {
    public static Class pieceType;

    public static final BaseDecorator strongholdStones = new BaseDecorator() {
        @Override
        public void decorate(Random random, int x, int y, int z, boolean newSpawn) {
        }
    };

    public static StructurePiece createPiece(PieceHolder holder, List pieces, Random random, int x, int y, int z, int facing, int type) {
        return null;
    }

    public static final BaseDecorator RANDOM_BRICKS = strongholdStones;
}
