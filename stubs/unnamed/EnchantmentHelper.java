// Stand-in for the host game's enchantment helper: the table's levels, the enchantments for a level, a stack's enchantments.
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class EnchantmentHelper {
    // ItemStack's own text table: an entry of its enchantment list holds the id under text 3 and the level under text 7.
    private static final String[] STACK_KEYS = stackKeys();

    private static String[] stackKeys() {
        try {
            java.lang.reflect.Field field = ItemStack.class.getDeclaredField("strings");
            field.setAccessible(true);
            return (String[]) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static int getEnchantmentLevel(int id, ItemStack stack) {
        Integer level = getEnchantments(stack).get(id);
        return level != null ? level : 0;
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

    // The tree's ScoreAccumulator adds up the effect of every enchantment the armour holds against the hit.
    public static int getProtectionModifier(ItemStack[] armor, DamageSource source) {
        ScoreAccumulator accumulator = new ScoreAccumulator(null);
        accumulator.source = source;
        for (ItemStack stack : armor) {
            for (Map.Entry<Integer, Integer> entry : getEnchantments(stack).entrySet()) {
                if (BlockProperty.registry[entry.getKey()] != null) {
                    accumulator.accumulate(BlockProperty.registry[entry.getKey()], entry.getValue());
                }
            }
        }
        return accumulator.total;
    }

    public static void applyPreAttackEnchantments(LivingEntity2 target, LivingEntity2 attacker) {
    }

    public static void applyPostAttackEnchantments(LivingEntity2 attacker, Entity4 target) {
    }

    public static ItemStack enchantItem(Random random, ItemStack stack, int level) {
        List list = buildEnchantmentList(random, stack, level);
        if (list != null) {
            for (Object each : list) {
                EnchantmentData data = (EnchantmentData) each;
                stack.addEnchantment(data.enchantment, data.level);
            }
        }
        return stack;
    }

    // The top slot offers a level per bookshelf and a random part of the item's enchantability; the others a third and
    // two thirds of that.
    public static int calcEnchantmentLevel(Random random, int slot, int bookshelves, ItemStack stack) {
        int enchantability = stack.getItemEnchantability();
        if (enchantability <= 0) {
            return 0;
        }
        int top = 1 + bookshelves + random.nextInt(enchantability);
        return Math.max(1, top * (slot + 1) / 3);
    }

    // One of the registered enchantments that suit the item, at its highest level whose range holds the given level;
    // null if none does.
    public static List buildEnchantmentList(Random random, ItemStack stack, int level) {
        List<EnchantmentData> suited = new ArrayList<EnchantmentData>();
        if (stack.getItemEnchantability() > 0) {
            for (BlockProperty enchantment : BlockProperty.registry) {
                if (enchantment != null && enchantment.canApplyTo(stack)) {
                    for (int l = enchantment.getMaxLevel(); l >= enchantment.getMinLevel(); l--) {
                        if (level >= enchantment.getMinEnchantability(l) && level <= enchantment.getMaxEnchantability(l)) {
                            suited.add(new EnchantmentData(enchantment, l));
                            break;
                        }
                    }
                }
            }
        }
        if (suited.isEmpty()) {
            return null;
        }
        List list = new ArrayList();
        list.add(suited.get(random.nextInt(suited.size())));
        return list;
    }

    // The stack's enchantments by id, read from its enchantment list.
    public static Map<Integer, Integer> getEnchantments(ItemStack stack) {
        Map<Integer, Integer> enchantments = new LinkedHashMap<Integer, Integer>();
        NBTTagList list = stack != null ? stack.getEnchantments() : null;
        for (int i = 0; list != null && i < list.tagCount(); i++) {
            NBTTagCompound entry = list.getCompoundTagAt(i);
            enchantments.put((int) entry.getShort(STACK_KEYS[3]), (int) entry.getShort(STACK_KEYS[7]));
        }
        return enchantments;
    }
}
