// Stand-in for the host game's fortress end piece; the tree does not hold it, so it makes none.
package unnamed;

import java.util.List;
import java.util.Random;

public class EndPiece {
    public static ComponentFactory create(List pieces, Random random, int x, int y, int z, int mode, int depth) {
        return null;
    }
}
