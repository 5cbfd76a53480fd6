/*
 * A clay-material block, listed in the blocks creative tab, that drops clay balls instead of
 * itself. A static initializer unmasks a stored string once when the class loads.
 */
package unnamed;

import java.util.Random;

public class ShrineFeature extends Block {


    public ShrineFeature() {
        super(Material.clay);
        this.setCreativeTab(CreativeTabs.blocks);
    }

    @Override
    public Item getItemDropped(int metadata, Random random, int fortune) {
        return Items.clayBall;
    }

    @Override
    public int quantityDropped(Random random) {
        // The random source is ignored, so every break yields exactly four, whatever the fortune
        // passed to getItemDropped.
        return 4;
    }

    private static final String decodedName;
    static {
        // Stored XOR-masked with a repeating five-value key
        char[] chars = "".toCharArray();
        // Each char is XORed with a key chosen by index mod 5, so positions 0, 5, 10 and so on
        // share the first key.
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 84;
                    break;
                case 1:
                    mask = 108;
                    break;
                case 2:
                    mask = 106;
                    break;
                case 3:
                    mask = 51;
                    break;
                default:
                    mask = 44;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        decodedName = new String(chars).intern();
    }
}
