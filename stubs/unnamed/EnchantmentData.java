// Stand-in for the host game's enchantment with its level.
package unnamed;

public class EnchantmentData {
    public final BlockProperty enchantment;
    public final int level;

    public EnchantmentData(BlockProperty enchantment, int level) {
        this.enchantment = enchantment;
        this.level = level;
    }
}
