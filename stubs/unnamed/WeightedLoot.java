// Stand-in for the host game's fishing catch: a stack with its weight; a roll gives a copy of the stack.
package unnamed;

import java.util.Random;

public class WeightedLoot {
    public final ItemStack stack;
    public final int weight;
    public float chance;
    public boolean unique;

    public WeightedLoot(ItemStack stack, int weight) {
        this.stack = stack;
        this.weight = weight;
    }

    public WeightedLoot setChance(float chance) {
        this.chance = chance;
        return this;
    }

    public WeightedLoot setUnique() {
        this.unique = true;
        return this;
    }

    public ItemStack roll(Random random) {
        return this.stack.copy();
    }
}
