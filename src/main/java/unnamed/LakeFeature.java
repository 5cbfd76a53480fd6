/*
 * Carves a lake into the world inside a box that is 16 blocks wide, 8 blocks high and 16 blocks
 * deep. Several random ellipsoids are merged into a boolean grid, and every empty cell bordering
 * the shape is checked against the world. Only after all checks pass do any blocks change: the
 * lower four layers of the shape are filled, the upper four are cleared, and exposed grass is
 * replaced. Then, by the fill block's material, lava lakes get a stone lining and water lakes get
 * snow layers. It returns false, without changing any blocks, when the ground is too low or the
 * rim check fails.
 */
package unnamed;

import java.util.Random;

public class LakeFeature extends WorldGenerator
{
    private static final String unusedText = decode("");

    /** The block the lake is filled with. */
    private Block fillBlock;

    public LakeFeature(Block fillBlock)
    {
        this.fillBlock = fillBlock;
    }

    /**
     * Reverses the XOR masking applied to the class's string constants.
     */
    private static String decode(String encoded)
    {
        // XORs each character with a value chosen by index modulo 5; applying it twice returns the
        // input.
        char[] chars = encoded.toCharArray();

        for (int index = 0; index < chars.length; ++index)
        {
            int mask;

            switch (index % 5)
            {
                case 0:
                    mask = 105;
                    break;
                case 1:
                    mask = 44;
                    break;
                case 2:
                    mask = 120;
                    break;
                case 3:
                    mask = 65;
                    break;
                default:
                    mask = 123;
                    break;
            }

            chars[index] = (char)(chars[index] ^ mask);
        }

        return new String(chars).intern();
    }

    /**
     * Generates the lake at this position:
     * - Merge several random ellipsoids into a 16x8x16 shape
     * - Fail if the rim touches liquid in the upper half or non-solid ground in the lower half
     * - Fill the lower half with the fill block and clear the upper half
     * - Turn exposed grass below the cleared part into dirt or sand
     * - Line lava lakes with stone, and cover water lakes where it can snow
     */
    @Override
    public boolean generate(World3 world, Random random, int x, int y, int z)
    {
        boolean loopBreakFlag = LivingEntity2.loopBreakFlag;
        // Moves x and z so the given position lies near the middle of the 16-wide box.
        x -= 8;
        z -= 8;

        // Moves down through air to find ground, stopping at y = 5 at the lowest.
        while (y > 5 && world.isAir(x, y, z))
        {
            --y;

            if (loopBreakFlag)
            {
                break;
            }
        }

        if (y <= 4)
        {
            return false;
        }
        else
        {
            // After this shift, layer dy = 4 sits at the ground height found above, and layers
            // 0..3 lie below it.
            y -= 4;
            // 16 * 16 * 8 = 2048 cells, indexed as (x * 16 + z) * 8 + y. For example, (2, 3, 5)
            // maps to (32 + 3) * 8 + 5 = 285.
            boolean[] shape = new boolean[2048];
            // Between 4 and 7 ellipsoids.
            int blobCount = random.nextInt(4) + 4;

            for (int blob = 0; blob < blobCount; ++blob)
            {
                // Horizontal diameters run from 3 to 9 and vertical diameters from 2 to 6.
                double sizeX = random.nextDouble() * 6.0D + 3.0D;
                double sizeY = random.nextDouble() * 4.0D + 2.0D;
                double sizeZ = random.nextDouble() * 6.0D + 3.0D;
                // Keeps the center between 1 + size / 2 and 15 - size / 2, so each ellipsoid stays
                // inside the grid. Vertically the range is 2 + size / 2 to 6 - size / 2.
                double centerX = random.nextDouble() * (16.0D - sizeX - 2.0D) + 1.0D + sizeX / 2.0D;
                double centerY = random.nextDouble() * (8.0D - sizeY - 4.0D) + 2.0D + sizeY / 2.0D;
                double centerZ = random.nextDouble() * (16.0D - sizeZ - 2.0D) + 1.0D + sizeZ / 2.0D;

                // Only the inner cells (1..14 across and 1..6 up) are ever marked, so the outer
                // layer stays false and can serve as the rim.
                for (int px = 1; px < 15; ++px)
                {
                    for (int pz = 1; pz < 15; ++pz)
                    {
                        for (int py = 1; py < 7; ++py)
                        {
                            double distX = ((double)px - centerX) / (sizeX / 2.0D);
                            double distY = ((double)py - centerY) / (sizeY / 2.0D);
                            double distZ = ((double)pz - centerZ) / (sizeZ / 2.0D);
                            // A squared normalized distance below 1 means the cell is inside the
                            // ellipsoid. For example, with a diameter of 6 and a point 2 from the
                            // center along x, (2/3)^2 is about 0.44, which is inside.
                            double distance = distX * distX + distY * distY + distZ * distZ;

                            if (distance < 1.0D)
                            {
                                shape[(px * 16 + pz) * 8 + py] = true;
                            }

                            if (loopBreakFlag)
                            {
                                break;
                            }
                        }

                        if (loopBreakFlag)
                        {
                            break;
                        }
                    }

                    if (loopBreakFlag)
                    {
                        break;
                    }
                }

                if (loopBreakFlag)
                {
                    break;
                }
            }

            int dy;
            int dx;
            int dz;

            for (dx = 0; dx < 16; ++dx)
            {
                for (dz = 0; dz < 16; ++dz)
                {
                    for (dy = 0; dy < 8; ++dy)
                    {
                        // A rim cell is outside the shape but shares a face with a cell inside it.
                        // The bounds tests keep the neighbor indices inside the array.
                        boolean onEdge = !shape[(dx * 16 + dz) * 8 + dy] && (dx < 15 && shape[((dx + 1) * 16 + dz) * 8 + dy] || dx > 0 && shape[((dx - 1) * 16 + dz) * 8 + dy] || dz < 15 && shape[(dx * 16 + dz + 1) * 8 + dy] || dz > 0 && shape[(dx * 16 + (dz - 1)) * 8 + dy] || dy < 7 && shape[(dx * 16 + dz) * 8 + dy + 1] || dy > 0 && shape[(dx * 16 + dz) * 8 + (dy - 1)]);

                        if (onEdge)
                        {
                            Material material = world.getBlock(x + dx, y + dy, z + dz).getMaterial();

                            // Liquid touching the upper half would flow into the cleared space, so
                            // the lake is rejected.
                            if (dy >= 4 && material.isLiquid())
                            {
                                return false;
                            }

                            // The lower rim must be solid or already hold the fill block, so the
                            // fill stays contained.
                            if (dy < 4 && !material.isSolid() && world.getBlock(x + dx, y + dy, z + dz) != this.fillBlock)
                            {
                                return false;
                            }
                        }

                        if (loopBreakFlag)
                        {
                            break;
                        }
                    }

                    if (loopBreakFlag)
                    {
                        break;
                    }
                }

                if (loopBreakFlag)
                {
                    break;
                }
            }

            for (dx = 0; dx < 16; ++dx)
            {
                for (dz = 0; dz < 16; ++dz)
                {
                    for (dy = 0; dy < 8; ++dy)
                    {
                        if (shape[(dx * 16 + dz) * 8 + dy])
                        {
                            // Layers 0..3 of the shape get the fill block, and layers 4..7 become
                            // air.
                            world.setBlock(x + dx, y + dy, z + dz, dy >= 4 ? Blocks.air : this.fillBlock, 0, 2);
                        }

                        if (loopBreakFlag)
                        {
                            break;
                        }
                    }

                    if (loopBreakFlag)
                    {
                        break;
                    }
                }

                if (loopBreakFlag)
                {
                    break;
                }
            }

            for (dx = 0; dx < 16; ++dx)
            {
                for (dz = 0; dz < 16; ++dz)
                {
                    for (dy = 4; dy < 8; ++dy)
                    {
                        // Grass directly below a cleared cell that sees sky light becomes sand
                        // where the biome's top block is sand, and dirt elsewhere.
                        if (shape[(dx * 16 + dz) * 8 + dy] && world.getBlock(x + dx, y + dy - 1, z + dz) == Blocks.grass && world.getLightValue(LightType.SKY, x + dx, y + dy, z + dz) > 0)
                        {
                            if (world.getBiome(x + dx, z + dz).topBlock == Blocks.sand)
                            {
                                world.setBlock(x + dx, y + dy - 1, z + dz, Blocks.sand, 0, 2);

                                if (loopBreakFlag)
                                {
                                    world.setBlock(x + dx, y + dy - 1, z + dz, Blocks.dirt, 0, 2);
                                }
                            }
                            else
                            {
                                world.setBlock(x + dx, y + dy - 1, z + dz, Blocks.dirt, 0, 2);
                            }
                        }

                        if (loopBreakFlag)
                        {
                            break;
                        }
                    }

                    if (loopBreakFlag)
                    {
                        break;
                    }
                }

                if (loopBreakFlag)
                {
                    break;
                }
            }

            if (this.fillBlock.getMaterial() == Material.lava)
            {
                for (dx = 0; dx < 16; ++dx)
                {
                    for (dz = 0; dz < 16; ++dz)
                    {
                        for (dy = 0; dy < 8; ++dy)
                        {
                            boolean onEdge = !shape[(dx * 16 + dz) * 8 + dy] && (dx < 15 && shape[((dx + 1) * 16 + dz) * 8 + dy] || dx > 0 && shape[((dx - 1) * 16 + dz) * 8 + dy] || dz < 15 && shape[(dx * 16 + dz + 1) * 8 + dy] || dz > 0 && shape[(dx * 16 + (dz - 1)) * 8 + dy] || dy < 7 && shape[(dx * 16 + dz) * 8 + dy + 1] || dy > 0 && shape[(dx * 16 + dz) * 8 + (dy - 1)]);

                            // Solid rim blocks become stone, always in the lower half and with a
                            // one-in-two chance in the upper half.
                            if (onEdge && (dy < 4 || random.nextInt(2) != 0) && world.getBlock(x + dx, y + dy, z + dz).getMaterial().isSolid())
                            {
                                world.setBlock(x + dx, y + dy, z + dz, Blocks.stone, 0, 2);
                            }

                            if (loopBreakFlag)
                            {
                                break;
                            }
                        }

                        if (loopBreakFlag)
                        {
                            break;
                        }
                    }

                    if (loopBreakFlag)
                    {
                        break;
                    }
                }
            }

            if (this.fillBlock.getMaterial() == Material.water)
            {
                for (dx = 0; dx < 16; ++dx)
                {
                    for (dz = 0; dz < 16; ++dz)
                    {
                        // Layer 4 is the first layer above the fill. Every column of the box is
                        // tested at that height, not just the columns inside the lake.
                        int surfaceY = 4;

                        if (world.canSnowAt(x + dx, y + surfaceY, z + dz))
                        {
                            world.setBlock(x + dx, y + surfaceY, z + dz, Blocks.snowLayer, 0, 2);
                        }

                        if (loopBreakFlag)
                        {
                            break;
                        }
                    }

                    if (loopBreakFlag)
                    {
                        break;
                    }
                }
            }

            // Reached only after the rim check passed and the blocks were placed.
            return true;
        }
    }
}
