// Stand-in for the host game's world.
package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class World3 {
    private final Map<List<Integer>, Block> blocks = new HashMap<>();

    public Block getBlock(int x, int y, int z) {
        return blocks.get(List.of(x, y, z));
    }

    public void setBlock(int x, int y, int z, Block block) {
        blocks.put(List.of(x, y, z), block);
    }
}
