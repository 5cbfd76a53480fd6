/*
 * Replaces each cell of the parent layer's id grid with a concrete biome id. The choice depends on
 * a base id in the low bits and a variant number packed in bits 8 to 11. The constructor fixes the
 * candidate tables, swapping in a different table for base id 1 under Controller.LEGACY. getInts
 * reads the parent grid, reseeds per cell from world coordinates and draws from those tables with
 * nextInt. Oceanic and mushroom island ids pass through unchanged.
 */
package unnamed;

public class BiomeVariantLayer extends GenLayer
{
    /**
     * Each table is indexed by nextInt over its length, so repeated entries weight the draw: here
     * desert fills three of six slots, savanna two and plains one.
     */
    private Biome[] plainsBiomes = new Biome[] {Biome.desert, Biome.desert, Biome.desert, Biome.savanna, Biome.savanna, Biome.plains};
    private Biome[] desertBiomes = new Biome[] {Biome.forest, Biome.roofedForest, Biome.extremeHills, Biome.plains, Biome.birchForest, Biome.swampland};
    private Biome[] forestBiomes = new Biome[] {Biome.forest, Biome.extremeHills, Biome.taiga, Biome.plains};
    /**
     * icePlains fills three of four slots and coldTaiga one.
     */
    private Biome[] iceBiomes = new Biome[] {Biome.icePlains, Biome.icePlains, Biome.icePlains, Biome.coldTaiga};   
    
    public BiomeVariantLayer(long seed, GenLayer parent, Controller controller)
    {
        super(seed);
        this.parent = parent;
        // LEGACY replaces the table used for base id 1 with six distinct biomes, one slot each.
        if (controller == Controller.LEGACY)
        {
            this.plainsBiomes = new Biome[] {Biome.desert, Biome.forest, Biome.extremeHills, Biome.swampland, Biome.plains, Biome.taiga};
        }
    }   
    
    /**
     * Returns a list of integers representing the biome ids of the layer's current view. The returned int array is
     * arranged in an x, z pattern, where x is the horizontal axis and z is the vertical axis.
     */
    @Override
    public int[] getInts(int areaX, int areaZ, int width, int depth)
    {
        // Read once, so every cell in this call sees the same flag value.
        boolean loopBreakFlag = LivingEntity2.loopBreakFlag;
        int[] parentIds = this.parent.getInts(areaX, areaZ, width, depth);
        // Both grids are row-major, with cell (dx, dz) at dx + dz * width. With the flag false,
        // each branch below writes its cell before leaving the labelled block, so every slot of
        // the borrowed array is filled.
        int[] ids = IntArrayPool.borrowIntArray(width * depth);

        for (int dz = 0; dz < depth; ++dz)
        {
            for (int dx = 0; dx < width; ++dx)
            {
                // Reseeding from world coordinates before any nextInt draw makes a cell's choice
                // depend on its position rather than on where the requested area starts.
                this.initChunkSeed((long)(dx + areaX), (long)(dz + areaZ));
                int value = parentIds[dx + dz * width];
                // Example: value 0x103 (259) gives variant 1 and baseId 3, which becomes megaTaiga
                // below.
                int variant = (value & 3840) >> 8; //  1111 0000 0000
                int baseId = value & -3841; //  1111 1111 1111 1111 1111 0000 1111 1111
                label65:
                {
                    if (isOceanic(baseId))
                    {
                        ids[dx + dz * width] = baseId;
                        if (!loopBreakFlag) break label65;
                    }

                    if (baseId == Biome.mushroomIsland.biomeId)
                    {
                        ids[dx + dz * width] = baseId;
                        if (!loopBreakFlag) break label65;
                    }

                    if (baseId == 1)
                    {
                        // A nonzero variant on base id 1 yields mesaPlateauF one time in three and
                        // mesaPlateau otherwise.
                        if (variant > 0)
                        {
                            if (nextInt(3) == 0)
                            {
                                ids[dx + dz * width] = Biome.mesaPlateauF.biomeId;
                                if (!loopBreakFlag) break label65;
                            }

                            ids[dx + dz * width] = Biome.mesaPlateau.biomeId;
                            if (!loopBreakFlag) break label65;
                        }

                        ids[dx + dz * width] = this.plainsBiomes[nextInt(this.plainsBiomes.length)].biomeId;
                        if (!loopBreakFlag) break label65;
                    }

                    if (baseId == 2)
                    {
                        if (variant > 0)
                        {
                            ids[dx + dz * width] = Biome.jungle.biomeId;
                            if (!loopBreakFlag) break label65;
                        }

                        ids[dx + dz * width] = this.desertBiomes[nextInt(this.desertBiomes.length)].biomeId;
                        if (!loopBreakFlag) break label65;
                    }

                    if (baseId == 3)
                    {
                        if (variant > 0)
                        {
                            ids[dx + dz * width] = Biome.megaTaiga.biomeId;
                            if (!loopBreakFlag) break label65;
                        }

                        ids[dx + dz * width] = this.forestBiomes[nextInt(this.forestBiomes.length)].biomeId;
                        if (!loopBreakFlag) break label65;
                    }

                    if (baseId == 4)
                    {
                        ids[dx + dz * width] = this.iceBiomes[nextInt(this.iceBiomes.length)].biomeId;
                        if (loopBreakFlag)
                        {
                            ids[dx + dz * width] = Biome.mushroomIsland.biomeId;
                        }
                    }
                    else
                    {
                        // Any base id not handled above becomes mushroomIsland.
                        ids[dx + dz * width] = Biome.mushroomIsland.biomeId;
                    }
                }
                if (loopBreakFlag) break;
            }
            if (loopBreakFlag) return ids;
        }

        return ids;
    }
}
