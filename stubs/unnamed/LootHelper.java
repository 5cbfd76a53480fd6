// Stand-in for the host game's weighted chest loot: a stack, the range of its count and its weight; it fills an
// inventory with picks by weight, each into a random slot.
package unnamed;

import java.util.Random;

public class LootHelper {
    private final ItemStack stack;
    private final int minCount;
    private final int maxCount;
    private final int weight;

    public LootHelper(Item item, int meta, int minCount, int maxCount, int weight) {
        this(new ItemStack(item, 1, meta), minCount, maxCount, weight);
    }

    public LootHelper(ItemStack stack, int minCount, int maxCount, int weight) {
        this.stack = stack;
        this.minCount = minCount;
        this.maxCount = maxCount;
        this.weight = weight;
    }

    public static LootHelper[] merge(LootHelper[] loot, LootHelper... extra) {
        LootHelper[] merged = new LootHelper[loot.length + extra.length];
        System.arraycopy(loot, 0, merged, 0, loot.length);
        System.arraycopy(extra, 0, merged, loot.length, extra.length);
        return merged;
    }

    public static void generateChestContents(Random random, LootHelper[] loot, Inventory3 inventory, int count) {
        int total = 0;

        for (LootHelper entry : loot) {
            total += entry.weight;
        }

        for (int i = 0; i < count; ++i) {
            int pick = random.nextInt(total);
            LootHelper entry = loot[0];

            for (LootHelper candidate : loot) {
                pick -= candidate.weight;

                if (pick < 0) {
                    entry = candidate;
                    break;
                }
            }

            ItemStack stack = entry.stack.copy();
            // The whole count goes into one stack here, while the host game puts a count above the
            // item's stack limit into random slots one item at a time.
            stack.stackSize = entry.minCount + random.nextInt(entry.maxCount - entry.minCount + 1);
            inventory.setInventorySlotContents(random.nextInt(inventory.getSizeInventory()), stack);
        }
    }
}
