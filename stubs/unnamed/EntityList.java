// Stand-in for the host game's table of structure piece ids: keeps the ids registered for piece classes.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class EntityList {
    private static final Map<Class, String> pieceIds = new HashMap<Class, String>();

    public static String getPieceId(StructurePiece piece) {
        return pieceIds.get(piece.getClass());
    }
}
