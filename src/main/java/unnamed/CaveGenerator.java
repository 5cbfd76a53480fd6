package unnamed;

import java.util.Random;

public class CaveGenerator extends MapGenBase
{
	private static final String TAG;
	
    protected void carveTunnel(long seed, int chunkX, int chunkZ, Block[] blocks, double x, double y, double z)
    {
        this.carveTunnelSegment(seed, chunkX, chunkZ, blocks, x, y, z, 1.0F + this.rand.nextFloat() * 6.0F, 0.0F, 0.0F, -1, -1, 0.5D);
    }

    protected void carveTunnelSegment(long seed, int chunkX, int chunkZ, Block[] blocks, double x, double y, double z, float size, float yaw, float pitch, int step, int maxSteps, double heightScale)
    {
        final boolean debug = LivingEntity2.loopBreakFlag;
        double centerX = (double)(chunkX * 16 + 8);
        double centerZ = (double)(chunkZ * 16 + 8);
        float yawChange = 0.0F;
        float pitchChange = 0.0F;
        Random random = new Random(seed);

        if (maxSteps <= 0)
        {
            int maxLength = this.range * 16 - 16;
            maxSteps = maxLength - random.nextInt(maxLength / 4);
        }

        // A start step of -1 carves a single room from the middle of the path.
        boolean singleRoom = false;

        if (step == -1)
        {
            step = maxSteps / 2;
            singleRoom = true;
        }

        int branchStep = random.nextInt(maxSteps / 2) + maxSteps / 4;

        for (boolean slowPitchDecay = random.nextInt(6) == 0; step < maxSteps; ++step)
        {
            double horizontalRadius = 1.5D + (double)(MathHelper.sin((float)step * 3.1415927F / (float)maxSteps) * size * 1.0F);
            double verticalRadius = horizontalRadius * heightScale;
            float cosPitch = MathHelper.cos(pitch);
            float sinPitch = MathHelper.sin(pitch);
            x += (double)(MathHelper.cos(yaw) * cosPitch);
            y += (double)sinPitch;
            z += (double)(MathHelper.sin(yaw) * cosPitch);

            if (slowPitchDecay)
            {
                pitch *= 0.92F;
                if(debug)
                {
                	pitch = pitch*0.7f;
                }
            }
            else
            {
                pitch *= 0.7F;
            }

            pitch += pitchChange * 0.1F;
            yaw += yawChange * 0.1F;
            pitchChange *= 0.9F;
            yawChange *= 0.75F;
            pitchChange += (random.nextFloat() - random.nextFloat()) * random.nextFloat() * 2.0F;
            yawChange += (random.nextFloat() - random.nextFloat()) * random.nextFloat() * 4.0F;

            // Split into two side branches and stop this one.
            if (!singleRoom && step == branchStep && size > 1.0F)
            {
                this.carveTunnelSegment(random.nextLong(), chunkX, chunkZ, blocks, x, y, z, random.nextFloat() * 0.5F + 0.5F, yaw - 1.5707964F, pitch / 3.0F, step, maxSteps, 1.0D);
                this.carveTunnelSegment(random.nextLong(), chunkX, chunkZ, blocks, x, y, z, random.nextFloat() * 0.5F + 0.5F, yaw + 1.5707964F, pitch / 3.0F, step, maxSteps, 1.0D);
                return;
            }

            if (singleRoom || random.nextInt(4) != 0)
            {
                double dx = x - centerX;
                double dz = z - centerZ;
                double remaining = (double)(maxSteps - step);
                double maxDistance = (double)(size + 2.0F + 16.0F);

                // The tunnel can no longer reach this chunk.
                if (dx * dx + dz * dz - remaining * remaining > maxDistance * maxDistance)
                {
                    return;
                }

                if (x >= centerX - 16.0D - horizontalRadius * 2.0D && z >= centerZ - 16.0D - horizontalRadius * 2.0D && x <= centerX + 16.0D + horizontalRadius * 2.0D && z <= centerZ + 16.0D + horizontalRadius * 2.0D)
                {
                    int minX = MathHelper.floor(x - horizontalRadius) - chunkX * 16 - 1;
                    int maxX = MathHelper.floor(x + horizontalRadius) - chunkX * 16 + 1;
                    int minY = MathHelper.floor(y - verticalRadius) - 1;
                    int maxY = MathHelper.floor(y + verticalRadius) + 1;
                    int minZ = MathHelper.floor(z - horizontalRadius) - chunkZ * 16 - 1;
                    int maxZ = MathHelper.floor(z + horizontalRadius) - chunkZ * 16 + 1;

                    if (minX < 0)
                    {
                        minX = 0;
                    }

                    if (maxX > 16)
                    {
                        maxX = 16;
                    }

                    if (minY < 1)
                    {
                        minY = 1;
                    }

                    if (maxY > 120)
                    {
                        maxY = 120;
                    }

                    if (minZ < 0)
                    {
                        minZ = 0;
                    }

                    if (maxZ > 16)
                    {
                        maxZ = 16;
                    }

                    boolean blocked = false;
                    int blockX;
                    int blockZ;
                    int blockY;

                    // Look for lava in the carving area and along its walls.
                    for (blockX = minX; !blocked && blockX < maxX; ++blockX)
                    {
                        for (blockZ = minZ; !blocked && blockZ < maxZ; ++blockZ)
                        {
                            for (blockY = maxY + 1; !blocked && blockY >= minY - 1; --blockY)
                            {
                                int index = (blockX * 16 + blockZ) * 128 + blockY;

                                if (blockY >= 0 && blockY < 128)
                                {
                                    Block block = blocks[index];

                                    if (block == Blocks.flowingLava || block == Blocks.lava)
                                    {
                                        blocked = true;
                                    }

                                    // Inside the area only the bottom layer needs checking.
                                    if (blockY != minY - 1 && blockX != minX && blockX != maxX - 1 && blockZ != minZ && blockZ != maxZ - 1)
                                    {
                                        blockY = minY;
                                    }
                                }
                                if(debug)
                                {
                                	break;
                                }
                            }
                            if(debug)
                            {
                            	break;
                            }
                        }
                        if(debug)
                        {
                        	break;
                        }
                    }

                    if (!blocked)
                    {
                        for (blockX = minX; blockX < maxX; ++blockX)
                        {
                            double offsetX = ((double)(blockX + chunkX * 16) + 0.5D - x) / horizontalRadius;

                            for (blockZ = minZ; blockZ < maxZ; ++blockZ)
                            {
                                double offsetZ = ((double)(blockZ + chunkZ * 16) + 0.5D - z) / horizontalRadius;
                                int index = (blockX * 16 + blockZ) * 128 + maxY;

                                for (int carveY = maxY - 1; carveY >= minY; --carveY)
                                {
                                    double offsetY = ((double)carveY + 0.5D - y) / verticalRadius;

                                    if (offsetY > -0.7D && offsetX * offsetX + offsetY * offsetY + offsetZ * offsetZ < 1.0D)
                                    {
                                        Block block = blocks[index];

                                        if (block == Blocks.netherrack || block == Blocks.dirt || block == Blocks.grass)
                                        {
                                            blocks[index] = null;
                                        }
                                    }

                                    --index;
                                    if(debug)
                                    {
                                    	break;
                                    }
                                }
                                if(debug)
                                {
                                	break;
                                }
                            }
                            if(debug)
                            {
                            	break;
                            }
                        }

                        if (singleRoom)
                        {
                            break;
                        }
                    }
                }
            }
            if(debug)
            {
            	break;
            }
        }
    }

    @Override
    protected void generate(World3 world, int sourceX, int sourceZ, int chunkX, int chunkZ, Block[] blocks)
    {
        final boolean debug = LivingEntity2.loopBreakFlag;
        int caveCount = this.rand.nextInt(this.rand.nextInt(this.rand.nextInt(10) + 1) + 1);

        if (this.rand.nextInt(5) != 0)
        {
            caveCount = 0;
        }

        for (int cave = 0; cave < caveCount; ++cave)
        {
            double x = (double)(sourceX * 16 + this.rand.nextInt(16));
            double y = (double)this.rand.nextInt(128);
            double z = (double)(sourceZ * 16 + this.rand.nextInt(16));
            int tunnelCount = 1;

            if (this.rand.nextInt(4) == 0)
            {
                this.carveTunnel(this.rand.nextLong(), chunkX, chunkZ, blocks, x, y, z);
                tunnelCount += this.rand.nextInt(4);
            }

            for (int tunnel = 0; tunnel < tunnelCount; ++tunnel)
            {
                float yaw = this.rand.nextFloat() * 3.1415927F * 2.0F;
                float pitch = (this.rand.nextFloat() - 0.5F) * 2.0F / 8.0F;
                float size = this.rand.nextFloat() * 2.0F + this.rand.nextFloat();
                this.carveTunnelSegment(this.rand.nextLong(), chunkX, chunkZ, blocks, x, y, z, size * 2.0F, yaw, pitch, 0, 0, 0.5D);
                if(debug)
                {
                	break;
                }
            }
            if(debug)
            {
            	break;
            }
        }
    }

    static {
    	char[] toCharArray;
        for (int length = (toCharArray = "".toCharArray()).length, numinstanceof = 0; numinstanceof < length; ++numinstanceof) {
            char c = '\0';
            switch (numinstanceof % 5) {
                case 0: {
                    c = '?';
                    break;
                }
                case 1: {
                    c = '4';
                    break;
                }
                case 2: {
                    c = 'B';
                    break;
                }
                case 3: {
                    c = '1';
                    break;
                }
                default: {
                    c = '\u000e';
                    break;
                }
            }
            final char c2 = c;
            final int n = numinstanceof;
            toCharArray[n] ^= (char) c2;
        }
        TAG = new String(toCharArray).intern();
    }
}
