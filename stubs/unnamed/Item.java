// Stand-in for the host game's item type and its block items.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class Item {
    private static final Map<Block, Item> byBlock = new HashMap<Block, Item>();

    public static Item register(Block block, Item item) {
        byBlock.put(block, item);
        return item;
    }

    public static Item getItemFromBlock(Block block) {
        return byBlock.get(block);
    }
}
