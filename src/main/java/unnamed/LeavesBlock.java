/*
 * Leaves that decay once cut off from wood. Breaking a leaf puts a bit-8 mark on the leaves around
 * it. A later random tick on a marked leaf runs a bounded flood fill outward from log blocks,
 * using the floodDistances buffer that this block instance keeps and reuses between ticks. Leaves
 * the fill reaches within four steps lose the mark, and the rest drop their items and turn to air.
 * Drops depend on shears and fortune, the tint is averaged from the surrounding biomes, and
 * subclasses supply icons and variant names.
 */
package unnamed;

import java.util.Random;

public abstract class LeavesBlock extends ConditionalBlock
{
    /**
     * Scratch grid of 32*32*32 ints, indexed as (dx+16)*1024 + (dy+16)*32 + (dz+16) for offsets
     * from the ticking leaf. In it 0 is a log, -2 an unreached leaf, -1 anything else, and 1 to 4
     * the pass in which the fill reached a leaf.
     */
    int[] floodDistances;
    protected int variant;
    protected IIcon[][] stateTable = new IIcon[2][];
    private static final String lookupKey = "".intern();
    private static final String particleName = "".intern();

    public LeavesBlock()
    {
        super(Material.leaves, false);
        // Random ticks are what invoke updateTick, so without this flag marked leaves would never
        // be checked for decay.
        this.setTickRandomly(true);
        this.setCreativeTab(CreativeTabs.decorations);
        this.setHardness(0.2F);
        this.setLightOpacity(1);
        this.setStepSound(soundTypeGrass);
    }

    @Override
    public int getRenderType()
    {
        return ColorLookup.lookup(0.5D, 1.0D);
    }

    @Override
    public int getRenderTypeFor(int meta)
    {
        return ColorLookup.getPaletteC();
    }

    /**
     * Averages the biome foliage colour over the 3x3 columns around the block at this height. Each
     * channel is summed over nine samples, divided by 9 and repacked as 0xRRGGBB; for example, red
     * values of 72 in eight columns and 96 in one give 672/9 = 74.
     */
    @Override
    public int colorMultiplier(IBlockAccess blockAccess, int x, int y, int z)
    {
        boolean skipLoop=LivingEntity2.loopBreakFlag;
        int redSum=0, greenSum=0, blueSum=0;

        for(int dz=-1; dz<=1; ++dz) {
            for(int dx=-1; dx<=1; ++dx) {
                int color=blockAccess.getBiome(x+dx, z+dz).getFoliageColor(x+dx, y, z+dz);

                // Each channel is summed in its own int, so nine values of up to 255 (at most
                // 2295) never spill into another channel.
                redSum+=(color&0xFF0000)>>16;
                greenSum+=(color&0xFF00)>>8;
                blueSum+=(color&0xFF);

                if(skipLoop) return (((redSum/9)&255)<<16)|(((greenSum/9)&255)<<8)|((blueSum/9)&255);
            }

            if(skipLoop) return (((redSum/9)&255)<<16)|(((greenSum/9)&255)<<8)|((blueSum/9)&255);
        }

        return (((redSum/9)&255)<<16)|(((greenSum/9)&255)<<8)|((blueSum/9)&255);
    }

    /**
     * Marking only happens when the cube of radius 2 around the broken block is loaded, one block
     * wider than the 3x3x3 cube that gets marked.
     */
    @Override
    public void breakBlock(World3 world, int x, int y, int z, Block block, int meta)
    {
        boolean skipLoop=LivingEntity2.loopBreakFlag;
        byte searchRadius=1;
        int searchInterval=searchRadius+1;

        if(world.isAreaLoaded(x-searchInterval, y-searchInterval, z-searchInterval, x+searchInterval, y+searchInterval, z+searchInterval))
            for(int dx=-searchRadius; dx<=searchRadius; ++dx) {
                for(int dy=-searchRadius; dy<=searchRadius; ++dy) {
                    for(int dz=-searchRadius; dz<=searchRadius; ++dz) {
                        // Only leaves-material blocks are marked; the OR keeps their variant bits
                        // and bit 4 while adding bit 8, which lets updateTick run its decay check
                        // on them.
                        if(world.getBlock(x+dx, y+dy, z+dz).getMaterial()==Material.leaves)
                            world.setBlockMetadata(x+dx, y+dy, z+dz, world.getBlockMetadata(x+dx, y+dy, z+dz)|8, 4);

                        if(skipLoop) return;
                    }

                    if(skipLoop) return;
                }

                if(skipLoop) return;
            }
    }

    @Override
    public void updateTick(World3 world, int x, int y, int z, Random random)
    {
        boolean skipLoop=LivingEntity2.loopBreakFlag;

        // The check runs only on the server side, and only for leaves that carry bit 8 and lack
        // bit 4, so any other leaf skips the scan entirely.
        if(!world.isRemote) {
            int meta=world.getBlockMetadata(x, y, z);

            if((meta&8)==0)
                return;

            if((meta&4)!=0)
                return;

            // A radius of 4 scans a 9x9x9 cube while the loaded-area check uses radius 5. Offsets
            // of -4..4, plus the ±1 neighbour reads, stay within array indices 11 to 21.
            byte searchRadius=4;
            byte searchDepth=(byte)(searchRadius+1);
            byte maxCheck=32;
            int checkAreaSize=maxCheck*maxCheck;
            int halfCheckArea=maxCheck/2;

            if(floodDistances==null)
                floodDistances=new int[maxCheck*maxCheck*maxCheck];

            // Flood-fill distances from supporting blocks (0) through connected leaves (-2); -1 blocks the fill
            if(world.isAreaLoaded(x-searchDepth, y-searchDepth, z-searchDepth, x+searchDepth, y+searchDepth, z+searchDepth)) {
                for(int dx=-searchRadius; dx<=searchRadius; ++dx) {
                    for(int dy=-searchRadius; dy<=searchRadius; ++dy) {
                        for(int dz=-searchRadius; dz<=searchRadius; ++dz) {
                            Block block=world.getBlock(x+dx, y+dy, z+dz);

                            if(block!=Blocks.log&&block!=Blocks.LOG2) {
                                if(block.getMaterial()==Material.leaves) {
                                    floodDistances[(dx+halfCheckArea)*checkAreaSize+(dy+halfCheckArea)*maxCheck+dz+halfCheckArea]=-2;
                                    if(!skipLoop) continue;
                                }
                                floodDistances[(dx+halfCheckArea)*checkAreaSize+(dy+halfCheckArea)*maxCheck+dz+halfCheckArea]=-1;
                                if(skipLoop) floodDistances[(dx+halfCheckArea)*checkAreaSize+(dy+halfCheckArea)*maxCheck+dz+halfCheckArea]=0;
                            } else {
                                floodDistances[(dx+halfCheckArea)*checkAreaSize+(dy+halfCheckArea)*maxCheck+dz+halfCheckArea]=0;
                            }

                            if(skipLoop) break;
                        }

                        if(skipLoop) break;
                    }

                    if(skipLoop) break;
                }

                // Each pass spreads from cells that hold the previous pass's value to their six
                // face neighbours that are still -2, so a leaf ends up with its shortest leaf path
                // to a log, capped at 4. For a row of log, leaf, centre leaf, the middle leaf gets
                // 1 in pass 1 and the centre gets 2 in pass 2. Only -2 cells are written, so logs
                // and -1 cells never change.
                for(byte fillStep=1; fillStep<=4; ++fillStep) {
                    for(int dx=-searchRadius; dx<=searchRadius; ++dx) {
                        for(int dy=-searchRadius; dy<=searchRadius; ++dy) {
                            for(int dz=-searchRadius; dz<=searchRadius; ++dz) {
                                if(floodDistances[(dx+halfCheckArea)*checkAreaSize+(dy+halfCheckArea)*maxCheck+(dz+halfCheckArea)]==fillStep-1) {
                                    if(floodDistances[(dx+halfCheckArea-1)*checkAreaSize+(dy+halfCheckArea)*maxCheck+dz+halfCheckArea]==-2)
                                        floodDistances[(dx+halfCheckArea-1)*checkAreaSize+(dy+halfCheckArea)*maxCheck+dz+halfCheckArea]=fillStep;

                                    if(floodDistances[(dx+halfCheckArea+1)*checkAreaSize+(dy+halfCheckArea)*maxCheck+dz+halfCheckArea]==-2)
                                        floodDistances[(dx+halfCheckArea+1)*checkAreaSize+(dy+halfCheckArea)*maxCheck+dz+halfCheckArea]=fillStep;

                                    if(floodDistances[(dx+halfCheckArea)*checkAreaSize+(dy+halfCheckArea-1)*maxCheck+dz+halfCheckArea]==-2)
                                        floodDistances[(dx+halfCheckArea)*checkAreaSize+(dy+halfCheckArea-1)*maxCheck+dz+halfCheckArea]=fillStep;

                                    if(floodDistances[(dx+halfCheckArea)*checkAreaSize+(dy+halfCheckArea+1)*maxCheck+dz+halfCheckArea]==-2)
                                        floodDistances[(dx+halfCheckArea)*checkAreaSize+(dy+halfCheckArea+1)*maxCheck+dz+halfCheckArea]=fillStep;

                                    if(floodDistances[(dx+halfCheckArea)*checkAreaSize+(dy+halfCheckArea)*maxCheck+(dz+halfCheckArea-1)]==-2)
                                        floodDistances[(dx+halfCheckArea)*checkAreaSize+(dy+halfCheckArea)*maxCheck+(dz+halfCheckArea-1)]=fillStep;

                                    if(floodDistances[(dx+halfCheckArea)*checkAreaSize+(dy+halfCheckArea)*maxCheck+dz+halfCheckArea+1]==-2)
                                        floodDistances[(dx+halfCheckArea)*checkAreaSize+(dy+halfCheckArea)*maxCheck+dz+halfCheckArea+1]=fillStep;
                                }

                                if(skipLoop) break;
                            }

                            if(skipLoop) break;
                        }

                        if(skipLoop) break;
                    }

                    if(skipLoop) break;
                }
            }

            // The centre cell (16*1024+16*32+16) is the ticking leaf itself. A value of 0 or more
            // means a log was reached within four steps, so bit 8 is cleared (meta & -9). A centre
            // still at -2 has no support and is removed.
            if(floodDistances[halfCheckArea*checkAreaSize+halfCheckArea*maxCheck+halfCheckArea]>=0) {
                world.setBlockMetadata(x, y, z, meta&-9, 4);
                if(!skipLoop) return;
            }

            removeLeaf(world, x, y, z);
        }
    }

    /**
     * While rain falls on the block above and the block below has no solid top, about one call in
     * 15 spawns a particle at a random x,z inside the block, just under its underside.
     */
    @Override
    public void randomDisplayTick(World3 world, int x, int y, int z, Random random)
    {
        if(world.isRainingAt(x, y+1, z)&&!World3.hasSolidTopSurface(world, x, y-1, z)&&random.nextInt(15)==1) {
            double xPos=x+random.nextFloat();
            double yPos=y-0.05D;
            double zPos=z+random.nextFloat();
            world.spawnParticle(particleName, xPos, yPos, zPos, 0.0D, 0.0D, 0.0D);
        }
    }

    /**
     * Drops first, reading the metadata before the block becomes air, so the drop still sees the
     * variant bits.
     */
    private void removeLeaf(World3 world, int x, int y, int z)
    {
        dropBlockAsItem(world, x, y, z, world.getBlockMetadata(x, y, z), 0);
        world.setBlockToAir(x, y, z);
    }

    @Override
    public int quantityDropped(Random random)
    {
        // Gives one item on about one call in 20, otherwise none.
        return random.nextInt(20)==0?1:0;
    }

    @Override
    public Item getItemDropped(int meta, Random random, int fortune)
    {
        return Item.getItemFromBlock(Blocks.sapling);
    }

    @Override
    public void dropBlockAsItemWithChance(World3 world, int x, int y, int z, int meta, float chance, int fortune)
    {
        if(!world.isRemote) {
            // The item is dropped with odds of 1 in dropChance, starting from getBaseDropChance
            // and lowered by 2<<fortune with a floor of 10. Fortune 1 gives 20-4 = 16; fortune 3
            // gives 20-16 = 4, which is raised to 10.
            int dropChance=getBaseDropChance(meta);

            if(fortune>0) {
                dropChance-=2<<fortune;
                if(dropChance<10) dropChance=10;
            }

            if(world.rand.nextInt(dropChance)==0) {
                Item dropItem=getItemDropped(meta, world.rand, fortune);
                dropStack(world, x, y, z, new ItemStack(dropItem, 1, damageDropped(meta)));
            }

            // A second value starts at 200 and drops by 10<<fortune with a floor of 40 before
            // going to dropExperience. Fortune 2 gives 200-40 = 160; fortune 4 gives 200-160 = 40.
            dropChance=200;

            if(fortune>0) {
                dropChance-=10<<fortune;
                if(dropChance<40) dropChance=40;
            }

            dropExperience(world, x, y, z, meta, dropChance);
        }
    }

    /**
     * Empty hook for subclasses, called with the value computed at the end of
     * dropBlockAsItemWithChance.
     */
    protected void dropExperience(World3 world, int x, int y, int z, int meta, int experience)
    {
    }

    /**
     * Subclasses can override this to change the 1-in-N odds; the fortune reduction and its floor
     * of 10 are applied afterwards.
     */
    protected int getBaseDropChance(int meta)
    {
        return 20;
    }

    @Override
    public void harvest(World3 world, PlayerEntity player, int x, int y, int z, int meta)
    {
        // Breaking with shears on the server records the per-block break stat and drops the leaf
        // block itself, keeping only the low two variant bits, instead of the normal harvest. Any
        // other held item falls through to super.harvest.
        if(!world.isRemote&&player.getHeldItem()!=null&&player.getHeldItem().getItem()==Items.SHEARS) {
            player.addStat(KeyRegistry.breakStats[Block.getIdFromBlock(this)], 1);
            dropStack(world, x, y, z, new ItemStack(Item.getItemFromBlock(this), 1, meta&3));
            if(!LivingEntity2.loopBreakFlag) return;
        }
        super.harvest(world, player, x, y, z, meta);
    }

    @Override
    public int damageDropped(int meta)
    {
        // The low two bits are the variant; bits 4 and 8 are the flags read by updateTick and must
        // not end up in item damage.
        return meta&3;
    }

    @Override
    public boolean isOpaqueCube()
    {
        return !allowSameNeighbor;
    }

    @Override
    public abstract IIcon getIcon(int side, int metadata);

    /**
     * The flag is stored in allowSameNeighbor, so isOpaqueCube returns false exactly when true was
     * last passed. variant becomes 0 for true and 1 for false.
     */
    public void setDecaying(boolean decaying)
    {
        this.allowSameNeighbor=decaying;
        variant=decaying ? 0 : 1;
    }

    protected ItemStack createDrop(int meta)
    {
        return new ItemStack(Item.getItemFromBlock(this), 1, meta&3);
    }

    public abstract String[] getVariantNames();
}
