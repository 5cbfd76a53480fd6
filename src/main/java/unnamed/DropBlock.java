/*
 * Defines a rock-material block listed on the building blocks tab. Breaking it yields cobblestone,
 * whatever the metadata, random source or fortune.
 */
package unnamed;

import java.util.Random;

public class DropBlock extends Block {

    private static final String description;

    // Decodes the string constant of this class.
    static {
        // Runs the same per-char XOR pass once, with no step switch, and stores the one result in
        // description.
        char[] chars = "".toCharArray();
        int length = chars.length;
        int pos = 0;
        int end = length;
        char[] buffer = chars;
        int phase;
        // Phase 0 XORs one char and phase 1 ends the loop once pos reaches end.
        if (length == 1) {
            phase = 0;
        } else {
            phase = 1;
        }
        String value;
        while (true) {
            if (phase == 0) {
                char[] work = buffer;
                int at = pos;
                while (true) {
                    char c = work[at];
                    int key;
                    switch (pos % 5) {
                        case 0:
                            key = 38;
                            break;
                        case 1:
                            key = 90;
                            break;
                        case 2:
                            key = 61;
                            break;
                        case 3:
                            key = 106;
                            break;
                        default:
                            key = 37;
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
                phase = 1;
                continue;
            }
            if (end <= pos) {
                value = new String(buffer).intern();
                break;
            }
            phase = 0;
        }
        description = value;
    }

    public DropBlock() {
        super(Material.rock);
        // Uses the default hardness and sound from Block, since only material and tab are set.
        this.setCreativeTab(CreativeTabs.buildingBlocks);
    }

    @Override
    public Item getItemDropped(int meta, Random random, int fortune) {
        // Every argument is ignored; the number dropped still comes from Block.
        return Item.getItemFromBlock(Blocks.cobblestone);
    }
}
