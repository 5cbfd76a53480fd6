// Stand-in for the host game's item type, its id registry and its block items; an item's use does nothing.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class Item {
    private static final Map<Block, Item> byBlock = new HashMap<Block, Item>();
    private static final Map<Integer, Item> byId = new HashMap<Integer, Item>();
    private static final Map<Item, Integer> ids = new HashMap<Item, Integer>();
    public int maxStackSize = 64;
    public int maxDamage;
    public boolean hasSubtypes;
    public String name = "";

    public static Item registerItem(int id, Item item) {
        byId.put(id, item);
        ids.put(item, id);
        return item;
    }

    public static int getId(Item item) {
        Integer id = ids.get(item);
        return id != null ? id : 0;
    }

    public static Item getById(int id) {
        return byId.get(id);
    }

    public static Item register(Block block, Item item) {
        byBlock.put(block, item);
        return item;
    }

    public static Item getItemFromBlock(Block block) {
        return byBlock.get(block);
    }

    public int getMaxStackSize() {
        return this.maxStackSize;
    }

    public int getMaxDamage() {
        return this.maxDamage;
    }

    public int getDurability() {
        return this.maxDamage;
    }

    public boolean isSimple() {
        return this.hasSubtypes;
    }

    public String getName() {
        return this.name;
    }

    public boolean hasMultipleIcons() {
        return false;
    }

    public boolean canHarvestBlock(Block block) {
        return false;
    }

    public boolean isRepairable() {
        return false;
    }
}
