// Stand-in for the host game's visitor of an item's enchantments and their levels.
package unnamed;

interface EnchantmentEffectVisitor {
    void accumulate(BlockProperty property, int level);
}
