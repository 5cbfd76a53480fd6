// Stand-in for the host game's block type and its id registry.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class Block {
    public AxisAlignedBB bounds = new AxisAlignedBB(0, 0, 0, 1, 1, 1);
    private static final Map<Integer, Block> byId = new HashMap<Integer, Block>();
    private static final Map<Block, Integer> ids = new HashMap<Block, Integer>();

    private boolean randomTicks;

    public static Block register(int id, Block block) {
        byId.put(id, block);
        ids.put(block, id);
        return block;
    }

    public static Block getBlockById(int id) {
        Block block = byId.get(id);
        return block != null ? block : Blocks.air;
    }

    public static int getIdFromBlock(Block block) {
        Integer id = ids.get(block);
        return id != null ? id : 0;
    }

    public Block setTickRandomly(boolean randomTicks) {
        this.randomTicks = randomTicks;
        return this;
    }

    public boolean ticksRandomly() {
        return this.randomTicks;
    }

    public AxisAlignedBB getSelectedBounds(World3 world, int x, int y, int z) {
        return bounds.offset(x, y, z);
    }
}
