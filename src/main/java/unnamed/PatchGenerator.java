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
        for (int var6 = 0; var6 < 64; ++var6)
        {
            final int var7 = x + random.nextInt(8) - random.nextInt(8);
            final int var8 = y + random.nextInt(4) - random.nextInt(4);
            final int var9 = z + random.nextInt(8) - random.nextInt(8);

            if (Blocks.patchBlock.canPlaceBlockAt(world, var7, var8, var9) &&
                world.getBlock(var7, var8 - 1, var9) ==
                Blocks.groundBlock)
            {
                world.setBlock(var7, var8, var9, Blocks.patchBlock, 0, 2);
            }

if (loopBreakFlag) break;
        }

        return true;
    }

    // Decodes the class's string constant.
    static
    {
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
