// Stand-in for the host game's enchantment helper: nothing is enchanted in the stand-in.
package unnamed;

import java.util.Random;

public class EnchantmentHelper {
    public static int getEnchantmentLevel(int id, ItemStack stack) {
        return 0;
    }

    public static int getRespiration(LivingEntity2 entity) {
        return 0;
    }

    public static int getLootingModifier(LivingEntity2 entity) {
        return 0;
    }

    public static int getSmiteLevel(LivingEntity2 entity) {
        return 0;
    }

    public static int getBaneOfArthropodsLevel(LivingEntity2 entity) {
        return 0;
    }

    public static int getProtectionModifier(ItemStack[] armor, DamageSource source) {
        return 0;
    }

    public static void applyPreAttackEnchantments(LivingEntity2 target, LivingEntity2 attacker) {
    }

    public static void applyPostAttackEnchantments(LivingEntity2 attacker, Entity4 target) {
    }

    public static ItemStack enchantItem(Random random, ItemStack stack, int level) {
        return stack;
    }

    public static int calcEnchantmentLevel(Random random, int slot, int bookshelves, ItemStack stack) {
        return 0;
    }

    public static java.util.List buildEnchantmentList(Random random, ItemStack stack, int level) {
        return null;
    }

    // The stack's enchantments by id; the stand-in keeps none.
    public static java.util.Map getEnchantments(ItemStack stack) {
        return new java.util.HashMap();
    }
}
