/*
 * Reworks one layer of biome ids so that cells beside water or beside unlike neighbours become
 * edge, beach or shore biomes. getInts gets the parent layer's ids for the requested area plus a
 * one-cell border. It then decides each output cell from its own id and the ids directly north,
 * east, west and south of it. fillBlock, isCoastal and isFloraBlock are the shared neighbour
 * tests, and isOceanic decides what counts as water. The result is indexed x + z*width, while the
 * parent array is indexed x+1 + (z+1)*(width+2).
 */
package unnamed;

public class BiomeLayerFilter extends GenLayer {

    private static final String key;
    public BiomeLayerFilter(long seed, GenLayer parent) {
        super(seed);
        this.parent = parent;
    }

    /**
     * When the flag is false, every assignment inside the cell block is followed by a break, so
     * the first rule that matches decides the cell.
     */
    @Override
    public int[] getInts(int areaX, int areaZ, int width, int depth) {
        boolean loopBreakFlag = LivingEntity2.loopBreakFlag;
        // The border keeps every neighbour lookup in range. With width 3, output cell (1,2) reads
        // parent index 2 + 3*5 = 17, with north 12, south 22, west 16 and east 18.
        int[] parentValues = this.parent.getInts(areaX - 1, areaZ - 1, width + 2, depth + 2);
        // Every branch below writes result[x + z*width], so a full pass overwrites each entry,
        // whatever the borrowed array held before.
        int[] result = IntArrayPool.borrowIntArray(width * depth);
        int z = 0;
        while(z < depth) {
            int x = 0;
            while(x < width) {
                // Seeds from absolute world coordinates, so a cell's seed does not depend on where
                // the requested area starts.
                this.initChunkSeed((long)(x + areaX), (long)(z + areaZ));
                int biomeId = parentValues[x + 1 + (z + 1) * (width + 2)];
                Biome biome = Biome.getBiome(biomeId);
                cell: {
                    // A mushroom island keeps its id only when none of its four neighbours is
                    // plain ocean. Deep ocean does not count here, unlike in the isOceanic tests
                    // further down.
                    if (biomeId == Biome.mushroomIsland.biomeId) {
                        int north = parentValues[x + 1 + (z + 1 - 1) * (width + 2)];
                        int east = parentValues[x + 1 + 1 + (z + 1) * (width + 2)];
                        int west = parentValues[x + 1 - 1 + (z + 1) * (width + 2)];
                        int south = parentValues[x + 1 + (z + 1 + 1) * (width + 2)];
                        if (north != Biome.ocean.biomeId && east != Biome.ocean.biomeId && west != Biome.ocean.biomeId && south != Biome.ocean.biomeId) {
                            result[x + z * width] = biomeId;
                            if (!loopBreakFlag) break cell;
                        }
                        result[x + z * width] = Biome.mushroomIslandShore.biomeId;
                        if (!loopBreakFlag) break cell;
                    }
                    // For forest-class cells, any neighbour outside isCoastal makes the cell
                    // jungle edge. If all four neighbours pass, the cell keeps its id unless one
                    // of them is oceanic, which makes it beach.
                    if (biome != null && biome.getBiomeClass() == ForestBiome.class) {
                        int north = parentValues[x + 1 + (z + 1 - 1) * (width + 2)];
                        int east = parentValues[x + 1 + 1 + (z + 1) * (width + 2)];
                        int west = parentValues[x + 1 - 1 + (z + 1) * (width + 2)];
                        int south = parentValues[x + 1 + (z + 1 + 1) * (width + 2)];
                        if (this.isCoastal(north) && this.isCoastal(east) && this.isCoastal(west) && this.isCoastal(south)) {
                            if (!isOceanic(north) && !isOceanic(east) && !isOceanic(west) && !isOceanic(south)) {
                                result[x + z * width] = biomeId;
                                if (!loopBreakFlag) break cell;
                            }
                            result[x + z * width] = Biome.beach.biomeId;
                            if (!loopBreakFlag) break cell;
                        }
                        result[x + z * width] = Biome.jungleEdge.biomeId;
                        if (!loopBreakFlag) break cell;
                    }
                    // The three extreme hills ids skip every test below and go to fillBlock with
                    // stone beach as the shore id.
                    if (biomeId != Biome.extremeHills.biomeId && biomeId != Biome.extremeHillsPlus.biomeId && biomeId != Biome.extremeHillsEdge.biomeId) {
                        // Snowy land that touches water becomes cold beach; fillBlock keeps the id
                        // of a snowy cell that is itself oceanic.
                        if (biome != null && biome.isSnowy()) {
                            this.fillBlock(parentValues, result, x, z, width, biomeId, Biome.coldBeach.biomeId);
                            if (!loopBreakFlag) break cell;
                        }
                        // Outside mesa, a land cell keeps its id unless a neighbour is oceanic,
                        // which turns it into beach. Ocean, deep ocean, river and swamp cells keep
                        // their ids.
                        if (biomeId != Biome.mesa.biomeId && biomeId != Biome.mesaPlateau.biomeId) {
                            if (biomeId != Biome.ocean.biomeId && biomeId != Biome.deepOcean.biomeId && biomeId != Biome.river.biomeId && biomeId != Biome.swampland.biomeId) {
                                int north = parentValues[x + 1 + (z + 1 - 1) * (width + 2)];
                                int east = parentValues[x + 1 + 1 + (z + 1) * (width + 2)];
                                int west = parentValues[x + 1 - 1 + (z + 1) * (width + 2)];
                                int south = parentValues[x + 1 + (z + 1 + 1) * (width + 2)];
                                if (!isOceanic(north) && !isOceanic(east) && !isOceanic(west) && !isOceanic(south)) {
                                    result[x + z * width] = biomeId;
                                    if (!loopBreakFlag) break cell;
                                }
                                result[x + z * width] = Biome.beach.biomeId;
                                if (!loopBreakFlag) break cell;
                            }
                            result[x + z * width] = biomeId;
                            if (!loopBreakFlag) break cell;
                        }
                        // Mesa and mesa plateau keep their id beside water. Away from water they
                        // keep it only when all four neighbours are MesaBiome instances; otherwise
                        // they become desert.
                        int north = parentValues[x + 1 + (z + 1 - 1) * (width + 2)];
                        int east = parentValues[x + 1 + 1 + (z + 1) * (width + 2)];
                        int west = parentValues[x + 1 - 1 + (z + 1) * (width + 2)];
                        int south = parentValues[x + 1 + (z + 1 + 1) * (width + 2)];
                        if (!isOceanic(north) && !isOceanic(east) && !isOceanic(west) && !isOceanic(south)) {
                            if (this.isFloraBlock(north) && this.isFloraBlock(east) && this.isFloraBlock(west) && this.isFloraBlock(south)) {
                                result[x + z * width] = biomeId;
                                if (!loopBreakFlag) break cell;
                            }
                            result[x + z * width] = Biome.desert.biomeId;
                            if (!loopBreakFlag) break cell;
                        }
                        result[x + z * width] = biomeId;
                        if (loopBreakFlag) {
                            this.fillBlock(parentValues, result, x, z, width, biomeId, Biome.stoneBeach.biomeId);
                        }
                    } else {
                        this.fillBlock(parentValues, result, x, z, width, biomeId, Biome.stoneBeach.biomeId);
                    }
                }

                ++x;
                if(loopBreakFlag) break;
            }

            ++z;
            if(loopBreakFlag) break;
        }

        return result;
    }

    /**
     * Shared shore rule: a cell that is oceanic itself, or has no oceanic neighbour, keeps
     * biomeId, and a land cell touching water gets fillId. It uses getInts's bordered indexing, so
     * parent must be width+2 columns wide.
     */
    private void fillBlock(int[] parent, int[] biomeVals, int x, int z, int width, int biomeId, int fillId) {
        boolean loopBreakFlag = LivingEntity2.loopBreakFlag;
        if(isOceanic(biomeId)) {
            biomeVals[x + z * width] = biomeId;
            if(!loopBreakFlag) return;
        }

        int north = parent[x + 1 + (z + 1 - 1) * (width + 2)];
        int east = parent[x + 1 + 1 + (z + 1) * (width + 2)];
        int west = parent[x + 1 - 1 + (z + 1) * (width + 2)];
        int south = parent[x + 1 + (z + 1 + 1) * (width + 2)];

        if(!isOceanic(north) && !isOceanic(east) && !isOceanic(west) && !isOceanic(south)) {
            biomeVals[x + z * width] = biomeId;
            if(!loopBreakFlag) return;
        }
        biomeVals[x + z * width] = fillId;
    }

    /**
     * True for forest-class biomes, jungle, jungle edge, jungle hills, forest, taiga and anything
     * isOceanic accepts.
     */
    private boolean isCoastal(int biomeId) {
        return Biome.getBiome(biomeId) != null && Biome.getBiome(biomeId).getBiomeClass() == ForestBiome.class ? true : (biomeId == Biome.jungleEdge.biomeId ? true : (biomeId == Biome.jungle.biomeId ? true : (biomeId == Biome.jungleHills.biomeId ? true : (biomeId == Biome.forest.biomeId ? true : (biomeId == Biome.taiga.biomeId ? true : isOceanic(biomeId))))));
    }

    /**
     * True only for ids whose registered biome is a MesaBiome. Unknown ids give false, so a mesa
     * cell beside one becomes desert when no water is adjacent.
     */
    private boolean isFloraBlock(int biomeId) {
        return Biome.getBiome(biomeId) != null && Biome.getBiome(biomeId) instanceof MesaBiome;
    }
    static {
        char[] chars = "".toCharArray();
        int pos = 0;
        // XOR each character with a repeating five-value mask
        while (pos < chars.length) {
            int mask;
            switch (pos % 5) {
                case 0:
                    mask = 101;
                    break;
                case 1:
                    mask = 32;
                    break;
                case 2:
                    mask = 119;
                    break;
                case 3:
                    mask = 12;
                    break;
                default:
                    mask = 35;
                    break;
            }
            chars[pos] = (char) (chars[pos] ^ mask);
            pos++;
        }
        key = new String(chars).intern();
    }
}
