// Stand-in for the host game's mineshaft piece picker; which piece follows another is the host's rule, so it adds none.
package unnamed;

import java.util.List;
import java.util.Random;

public class PieceGenerator {
    public static StructurePiece createChildPiece(StructurePiece start, List pieces, Random random, int x, int y, int z, int facing, int componentType) {
        return null;
    }

    // The host's mineshaft chest loot; the tree does not hold its entries.
    public static final LootHelper[] chestLoot = new LootHelper[0];
}
