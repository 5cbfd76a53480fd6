// Stand-in for the host game's enchantment kinds.
package unnamed;

public enum EnchantmentType {
    ARMOR,
    BREAKABLE
}
