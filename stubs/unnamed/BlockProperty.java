// Stand-in for the host game's enchantment base and its registry; the registry creates the project's enchantments.
package unnamed;

public class BlockProperty {
    public static final BlockProperty[] registry = new BlockProperty[256];
    public static final BlockProperty unbreaking = new EnchantmentUnbreaking(34, 5);
    public static final BlockProperty power = new BlockProperty(48, 10, EnchantmentType.BREAKABLE);
    public static final BlockProperty punch = new BlockProperty(49, 2, EnchantmentType.BREAKABLE);
    public static final BlockProperty flame = new BlockProperty(50, 2, EnchantmentType.BREAKABLE);
    // Armour's protection: each level takes a point off a hit, as ScoreAccumulator adds it up for the damage code.
    public static final BlockProperty protection = new BlockProperty(0, 10, EnchantmentType.ARMOR) {
        @Override
        public int getMaxLevel() {
            return 4;
        }

        @Override
        public boolean canApplyTo(ItemStack stack) {
            return stack.getItem() instanceof ArmorItem;
        }

        @Override
        public int getEffectValue(int level, DamageSource source) {
            return level;
        }
    };
    public static final BlockProperty[] ENCHANTMENTS = {protection, unbreaking, power, punch, flame};

    public final int id;
    private final int weight;
    public final EnchantmentType type;
    private String name;

    protected BlockProperty(int id, int weight, EnchantmentType type) {
        this.id = id;
        this.weight = weight;
        this.type = type;
        registry[id] = this;
    }

    public BlockProperty setName(String name) {
        this.name = name;
        return this;
    }

    public int getMinEnchantability(int level) {
        return 1 + level * 10;
    }

    public int getMaxEnchantability(int level) {
        return this.getMinEnchantability(level) + 5;
    }

    public int getMinLevel() {
        return 1;
    }

    public int getMaxLevel() {
        return 1;
    }

    public boolean canApplyTo(ItemStack stack) {
        return false;
    }

    public String getTranslatedName(int level) {
        return this.name;
    }

    // Two enchantments go on one item unless they are the same one.
    public boolean canApplyTogether(BlockProperty other) {
        return this != other;
    }

    public int getEffectValue(int level, DamageSource source) {
        return 0;
    }
}
