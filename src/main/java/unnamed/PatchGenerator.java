/*
 * Scatters a patch of blocks around a centre point: 64 random tries each pick a nearby position
 * and place Blocks.patchBlock there when it can be placed and the block beneath is
 * Blocks.groundBlock. The static initializer decodes the blockName constant.
 */
package unnamed;

import java.util.Random;

public class PatchGenerator extends WorldGenerator
{
    private static final String blockName;

    @Override
    public boolean generate(final World3 world,
                            final Random  random,
                            final int     x,
                            final int     y,
                            final int     z)
    {
boolean loopBreakFlag = LivingEntity2.loopBreakFlag;
        // These are 64 tries, not 64 placements; failing tries are skipped, and the same spot can
        // be drawn more than once.
        for (int attempt = 0; attempt < 64; ++attempt)
        {
            // Subtracting two nextInt(8) draws gives offsets from -7 to 7, most often near 0; Y
            // uses nextInt(4) for -3 to 3.
            final int px = x + random.nextInt(8) - random.nextInt(8);
            final int py = y + random.nextInt(4) - random.nextInt(4);
            final int pz = z + random.nextInt(8) - random.nextInt(8);

            // Both checks must pass, and the block below must be exactly groundBlock.
            if (Blocks.patchBlock.canPlaceBlockAt(world, px, py, pz) &&
                world.getBlock(px, py - 1, pz) ==
                Blocks.groundBlock)
            {
                world.setBlock(px, py, pz, Blocks.patchBlock, 0, 2);
            }

if (loopBreakFlag) break;
        }

        // Reports success whether or not anything was placed.
        return true;
    }

    // Decodes the class's string constant.
    static
    {
        // A single pass of the index % 5 XOR loop; with no state machine it yields the one
        // blockName value.
        char[] chars = "".toCharArray();
        int decryptI = 0;
        int decryptN = chars.length;
        int decryptM = decryptN == 1 ? 0 : 1;

        while (true)
        {
            if (decryptM != 0)
            {
                if (decryptI >= decryptN)
                {
                    break;
                }

                decryptM = decryptI;
            }

            char decryptC = chars[decryptI];
            int decryptJ = decryptI;
            int rawKey;

            switch (decryptJ % 5)
            {
                case 0:
                    rawKey = 108;
                    break;
                case 1:
                    rawKey = 9;
                    break;
                case 2:
                    rawKey = 18;
                    break;
                case 3:
                    rawKey = 102;
                    break;
                default:
                    rawKey = 20;
            }

            chars[decryptI++] = (char)(decryptC ^ rawKey);
            decryptM = decryptN;
        }

        blockName = (new String(chars)).intern();
    }
}
