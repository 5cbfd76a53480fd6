/*
 * An item form of a leaves block whose damage value selects a variant. It has subtypes and no
 * durability, maps damage to the block's icon and render type, and builds its display name from
 * the base name plus the matching entry in the block's variant names.
 */
package unnamed;

public class LeavesItemBlock extends BlockItem {
    private final LeavesBlock leaves;
    private static final String LABEL;

    // Decodes the obfuscated string constant.
    static {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int pos = 0;
        int end = length;
        char[] buffer = chars;
        int mode;
        if (length <= 1) {
            mode = 0;
        } else {
            mode = 1;
        }
        while (true) {
            if (mode == 0) {
                char[] work = buffer;
                int at = pos;
                while (at < end) {
                    char c = work[at];
                    int key;
                    switch (pos % 5) {
                        case 0:
                            key = 97;
                            break;
                        case 1:
                            key = 94;
                            break;
                        case 2:
                            key = 61;
                            break;
                        case 3:
                            key = 115;
                            break;
                        default:
                            key = 103;
                            break;
                    }
                    work[at] = (char) (c ^ key);
                    pos++;
                    if (end != 0) {
                        break;
                    }
                    work = buffer;
                    at = end;
                }
                mode = 1;
                continue;
            }
            if (end <= pos) {
                String text = new String(buffer).intern();
                LABEL = text;
                break;
            }
            mode = 0;
        }
    }

    public LeavesItemBlock(LeavesBlock block) {
        super(block);
        this.leaves = block;
        // Max damage 0 with subtypes on lets the damage value act purely as a variant index.
        this.setMaxDamage(0);
        this.setHasSubtypes(true);
    }
    
    public int getMetadata(int metadata) {
        // Bit 4 is always set on the value passed in and other bits pass through, e.g. 1 becomes 5
        // and 6 stays 6.
        return metadata | 4;
    }
    
    public IIcon getIconFromDamage(int metadata) {
        // Side 0 is passed, so only the metadata chooses the icon.
        return leaves.getIcon(0, metadata);
    }
    
    public int getPlacementMetadata(ItemStack stack, int pass) {
        return leaves.getRenderTypeFor(stack.getRawDamage());
    }
    
    @Override
    public String getItemName(ItemStack stack) {
        int i = stack.getRawDamage();

        // Out-of-range damage, whether negative or past the variant list, falls back to variant 0
        // instead of throwing an index error.
        if (i < 0 || i >= leaves.getVariantNames().length) {
            i = 0;
        }

        // The variant name is appended directly after the base name with nothing in between.
        return super.getName() + "" + this.leaves.getVariantNames()[i];
    }
}
