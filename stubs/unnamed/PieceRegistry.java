// Stand-in for the host game's fortress piece factory: creates the project's piece of the entry's kind.
package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class PieceRegistry {
    public interface Factory {
        ComponentFactory create(List pieces, Random random, int x, int y, int z, int mode, int depth);
    }

    private static final Map<Class, Factory> factories = new HashMap<Class, Factory>();

    static {
        register(BoxRoomPiece.class, BoxRoomPiece::create);
        register(WoodlandHutPiece.class, WoodlandHutPiece::createPiece);
        register(StructureCorridorPiece.class, StructureCorridorPiece::createPiece);
        register(RoomPiece2.class, RoomPiece2::createPiece);
        register(SmallRoomPiece.class, SmallRoomPiece::createPiece);
        register(PieceRoom.class, PieceRoom::createPiece);
        register(TemplatePiece.class, TemplatePiece::createPiece);
    }

    public static void register(Class type, Factory factory) {
        factories.put(type, factory);
    }

    public static ComponentFactory createPiece(BoundedCounter entry, List pieces, Random random, int x, int y, int z, int mode, int depth) {
        Factory factory = factories.get(entry.type);
        return factory == null ? null : factory.create(pieces, random, x, y, z, mode, depth);
    }
}
