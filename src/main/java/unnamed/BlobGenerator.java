/*
 * Carves an elongated blob of one block into the world by sweeping a chain of ellipsoids along a
 * random straight segment near the given corner, replacing only cells that hold the target block.
 * The segment is centred on (x + 8, z + 8), points in a random horizontal direction and drops zero
 * to two cells in height from end to end. Each of the radius + 1 steps places one ellipsoid,
 * fattest mid-way, and the method returns true on every path.
 */
package unnamed;

import java.util.Random;

public class BlobGenerator extends WorldGenerator
{
    /**
     * Block written into every matching cell.
     */
    private Block block;
    /**
     * Sets both the number of steps and the segment length (radius / 4), and scales ellipsoid
     * size.
     */
    private int radius;
    /**
     * Only cells currently holding this block are replaced; all others are left alone.
     */
    private Block targetBlock;

    private static final String sharedString;

    static
    {
        // Decodes the obfuscated string constant with a five-byte repeating XOR key
        char[] chars = "".toCharArray();

        for (int index = 0; index < chars.length; index++)
        {
            int key;

            switch (index % 5)
            {
                case 0:
                    key = 121;
                    break;

                case 1:
                    key = 106;
                    break;

                case 2:
                    key = 16;
                    break;

                case 3:
                    key = 102;
                    break;

                default:
                    key = 46;
                    break;
            }

            chars[index] = (char) (chars[index] ^ key);
        }

        sharedString = (new String(chars)).intern();
    }

    public BlobGenerator(Block block, int radius)
    {
        // Falls back to Blocks.defaultTarget as the only block that may be replaced.
        this(block, radius, Blocks.defaultTarget);
    }

    public BlobGenerator(Block block, int radius, Block targetBlock)
    {
        this.block = block;
        this.radius = radius;
        this.targetBlock = targetBlock;
    }

    @Override
    public boolean generate(World3 world, Random random, int x, int y, int z)
    {
        boolean breakLoops = LivingEntity2.loopBreakFlag;
        // Angle lies in [0, pi), so sin is never negative; e.g. radius 16 and angle pi/2 give
        // startX = x + 10 and endX = x + 6, with Z staying at z + 8.
        float angle = random.nextFloat() * 3.1415927F;
        double startX = x + 8 + MathHelper.sin(angle) * this.radius / 8.0F;
        double endX = x + 8 - MathHelper.sin(angle) * this.radius / 8.0F;
        double startZ = z + 8 + MathHelper.cos(angle) * this.radius / 8.0F;
        double endZ = z + 8 - MathHelper.cos(angle) * this.radius / 8.0F;
        // nextInt(3) - 2 yields -2, -1 or 0, so each end sits up to two cells below y.
        double startY = y + random.nextInt(3) - 2;
        double endY = y + random.nextInt(3) - 2;
        int step = 0;

        while (step <= this.radius)
        {
            // Linear interpolation: step 0 is the start point and step radius the end point.
            double centerX = startX + (endX - startX) * step / this.radius;
            double centerY = startY + (endY - startY) * step / this.radius;
            double centerZ = startZ + (endZ - startZ) * step / this.radius;
            double scale = random.nextDouble() * this.radius / 16.0;
            // Width and height share one formula, so each ellipsoid is round in the vertical
            // plane; at the middle step sin is 1, so with radius 16 and scale 0.75 the diameter is
            // 2 * 0.75 + 1 = 2.5, while at both ends it shrinks to scale + 1.
            double width = (MathHelper.sin(step * 3.1415927F / this.radius) + 1.0F) * scale + 1.0;
            double height = (MathHelper.sin(step * 3.1415927F / this.radius) + 1.0F) * scale + 1.0;
            int minX = MathHelper.floor(centerX - width / 2.0);
            int minY = MathHelper.floor(centerY - height / 2.0);
            int minZ = MathHelper.floor(centerZ - width / 2.0);
            int maxX = MathHelper.floor(centerX + width / 2.0);
            int maxY = MathHelper.floor(centerY + height / 2.0);
            int maxZ = MathHelper.floor(centerZ + width / 2.0);
            int blockX = minX;

            while (blockX <= maxX)
            {
                double dx = (blockX + 0.5 - centerX) / (width / 2.0);

                // Checks the X term alone first, then X plus Y, so whole columns and rows outside
                // the ellipsoid are skipped before Z is scanned.
                if (dx * dx < 1.0)
                {
                    int blockY = minY;

                    do
                    {
                        if (blockY > maxY)
                        {
                            break;
                        }

                        double dy = (blockY + 0.5 - centerY) / (height / 2.0);

                        if (dx * dx + dy * dy < 1.0)
                        {
                            int blockZ = minZ;

                            do
                            {
                                if (blockZ > maxZ)
                                {
                                    break;
                                }

                                double dz = (blockZ + 0.5 - centerZ) / (width / 2.0);

                                // Cell centres (offset by 0.5) must fall strictly inside the
                                // unit-normalised ellipsoid.
                                if (dx * dx + dy * dy + dz * dz < 1.0 && world.getBlock(blockX, blockY, blockZ) == this.targetBlock)
                                {
                                    world.setBlock(blockX, blockY, blockZ, this.block, 0, 2);
                                }

                                ++blockZ;
                            }
                            while (!breakLoops);
                        }

                        ++blockY;
                    }
                    while (!breakLoops);
                }

                ++blockX;

                if (breakLoops)
                {
                    break;
                }
            }

            ++step;

            // With the flag read at entry set, each loop stops after its first pass and the method
            // returns after the first step.
            if (breakLoops)
            {
                return true;
            }
        }

        return true;
    }
}
