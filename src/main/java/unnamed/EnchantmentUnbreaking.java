package unnamed;

import java.util.Random;

public class EnchantmentUnbreaking extends BlockProperty
{
	private static final String ID;
	private static final String NAME;
	
    protected EnchantmentUnbreaking(int rarity, int type)
    {
        super(rarity, type, EnchantmentType.BREAKABLE);
        this.setName(NAME);
    }

    @Override
    public int getMinEnchantability(int level)
    {
        return 5 + (level - 1) * 8;
    }

    @Override
    public int getMaxEnchantability(int level)
    {
        return super.getMinEnchantability(level) + 50;
    }

    @Override
    public int getMaxLevel()
    {
        return 3;
    }

    @Override
    public boolean canApplyTo(ItemStack stack)
    {
        return stack.isDamageable() ? true : super.canApplyTo(stack);
    }

    public static boolean shouldApplyDamage(ItemStack stack, int level, Random rand)
    {
        return stack.getItem() instanceof DyeableArmorItem && rand.nextFloat() < 0.6F ? false : rand.nextInt(level + 1) > 0;
    }

    static {
        // Decodes the name first, then the id.
        final String[] encoded = {"", ""};
        final String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; ++index) {
            final char[] toCharArray = encoded[index].toCharArray();
            for (int length = toCharArray.length, numbinstanceof = 0; numbinstanceof < length; ++numbinstanceof) {
                char c = '\0';
                switch (numbinstanceof % 5) {
                    case 0: {
                        c = '\u000f';
                        break;
                    }
                    case 1: {
                        c = '\u0017';
                        break;
                    }
                    case 2: {
                        c = '\u0010';
                        break;
                    }
                    case 3: {
                        c = 'n';
                        break;
                    }
                    default: {
                        c = '\u000b';
                        break;
                    }
                }
                final char c2 = c;
                final int n = numbinstanceof;
                toCharArray[n] ^= c2;
            }
            decoded[index] = new String(toCharArray).intern();
        }
        NAME = decoded[0];
        ID = decoded[1];
    }
}
