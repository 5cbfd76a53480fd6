/*
 * Builds one layer of a biome map by turning some parent-layer cells into a hill, plateau or other
 * variant taken from a fixed table. The second layer's value at each cell decides whether that
 * cell may change and whether the variant's +128 form is used. getInts asks both input layers for
 * the requested area grown by one cell on every side, so each output cell can see its four direct
 * neighbours in the parent data. Random draws are seeded per world cell through initChunkSeed
 * before use. The result comes from IntArrayPool with width * height entries in row-major order.
 */
package unnamed;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class EdgeBlendFilter extends GenLayer
{
    private static final Logger LOGGER;
    /**
     * Second input layer. Its value at each cell selects the +128 shortcut, the mutate case, or
     * neither.
     */
    private GenLayer overlay;
    private static final String stringKey;
    /**
     * Prepended to the biome id in the debug message that is logged for ids above 255.
     */
    private static final String debugPrefix;

    /**
     * seed goes to GenLayer. parent supplies the biome ids to change and overlay supplies the
     * control values; both are sampled over the same padded area.
     */
    public EdgeBlendFilter(final long seed, final GenLayer parent, final GenLayer overlay) {
        super(seed);
        super.parent = parent;
        this.overlay = overlay;
    }

    @Override
    public int[] getInts(final int areaX, final int areaY, final int width, final int height) {
        // Read once per call and tested by every branch below; the labelled breaks end a choice
        // only while it is clear.
        final boolean breakFlag = LivingEntity2.loopBreakFlag;
        // Both inputs cover (width + 2) x (height + 2) cells, starting one cell up and left of the
        // area, so output cell (col, row) sits at col + 1 + (row + 1) * (width + 2). With width 4
        // the stride is 6 and cell (0, 0) is index 7.
        final int[] parentValues = super.parent.getInts(areaX - 1, areaY - 1, width + 2, height + 2);
        final int[] overlayValues = this.overlay.getInts(areaX - 1, areaY - 1, width + 2, height + 2);
        final int[] result = IntArrayPool.borrowIntArray(width * height);
        for (int row = 0; row < height; ++row) {
            for (int col = 0; col < width; ++col) {
                // Seeding from world coordinates before any nextInt call ties each cell's random
                // choices to its position rather than to the order cells are visited.
                this.initChunkSeed((long)(col + areaX), (long)(row + areaY));
                final int biome = parentValues[col + 1 + (row + 1) * (width + 2)];
                final int overlayValue = overlayValues[col + 1 + (row + 1) * (width + 2)];
                // Java's remainder keeps the sign, so overlay values 0 and 1 give -2 and -1 and
                // never select this case. Values 2, 31 and 60 give 0 and do select it.
                final boolean mutate = (overlayValue - 2) % 29 == 0;
                if (biome > 255) {
                    EdgeBlendFilter.LOGGER.debug(EdgeBlendFilter.debugPrefix + biome);
                }
                cell: {
                    // Overlay values 3, 32, 61 and so on give remainder 1. A non-zero id below 128
                    // then becomes id + 128 if Biome.getBiome returns a biome for it, and
                    // otherwise stays unchanged, with no random draw and no neighbour check.
                    if (biome != 0 && overlayValue >= 2 && (overlayValue - 2) % 29 == 1 && biome < 128) {
                        if (Biome.getBiome(biome + 128) != null) {
                            result[col + row * width] = biome + 128;
                            if (!breakFlag) {
                                break cell;
                            }
                        }
                        result[col + row * width] = biome;
                        if (!breakFlag) {
                            break cell;
                        }
                    }
                    // Outside the mutate case, draws 1 and 2 keep the biome, so only one such cell
                    // in three goes on to the table. Mutate cells always go on.
                    if (this.nextInt(3) != 0 && !mutate) {
                        result[col + row * width] = biome;
                        if (!breakFlag) {
                            break cell;
                        }
                    }
                    // Starting equal to the biome means an id missing from the table leaves no
                    // change, and the cell is written as is further down. Each match ends the
                    // chain, so the first matching entry wins.
                    int replacement = biome;
                    variant: {
                        if (biome == Biome.DESERT.biomeId) {
                            replacement = Biome.DESERT_HILLS.biomeId;
                            if (!breakFlag) {
                                break variant;
                            }
                        }
                        if (biome == Biome.FOREST.biomeId) {
                            replacement = Biome.FOREST_HILLS.biomeId;
                            if (!breakFlag) {
                                break variant;
                            }
                        }
                        if (biome == Biome.BIRCH_FOREST.biomeId) {
                            replacement = Biome.BIRCH_FOREST_HILLS.biomeId;
                            if (!breakFlag) {
                                break variant;
                            }
                        }
                        if (biome == Biome.ROOFED_FOREST.biomeId) {
                            replacement = Biome.PLAINS.biomeId;
                            if (!breakFlag) {
                                break variant;
                            }
                        }
                        if (biome == Biome.TAIGA.biomeId) {
                            replacement = Biome.TAIGA_HILLS.biomeId;
                            if (!breakFlag) {
                                break variant;
                            }
                        }
                        if (biome == Biome.MEGA_TAIGA.biomeId) {
                            replacement = Biome.MEGA_TAIGA_HILLS.biomeId;
                            if (!breakFlag) {
                                break variant;
                            }
                        }
                        if (biome == Biome.COLD_TAIGA.biomeId) {
                            replacement = Biome.COLD_TAIGA_HILLS.biomeId;
                            if (!breakFlag) {
                                break variant;
                            }
                        }
                        if (biome == Biome.PLAINS.biomeId) {
                            // One draw in three turns plains into forest hills; the other two give
                            // forest.
                            if (this.nextInt(3) == 0) {
                                replacement = Biome.FOREST_HILLS.biomeId;
                                if (!breakFlag) {
                                    break variant;
                                }
                            }
                            replacement = Biome.FOREST.biomeId;
                            if (!breakFlag) {
                                break variant;
                            }
                        }
                        if (biome == Biome.ICE_PLAINS.biomeId) {
                            replacement = Biome.ICE_MOUNTAINS.biomeId;
                            if (!breakFlag) {
                                break variant;
                            }
                        }
                        if (biome == Biome.JUNGLE.biomeId) {
                            replacement = Biome.JUNGLE_HILLS.biomeId;
                            if (!breakFlag) {
                                break variant;
                            }
                        }
                        if (biome == Biome.OCEAN.biomeId) {
                            replacement = Biome.DEEP_OCEAN.biomeId;
                            if (!breakFlag) {
                                break variant;
                            }
                        }
                        if (biome == Biome.EXTREME_HILLS.biomeId) {
                            replacement = Biome.EXTREME_HILLS_PLUS.biomeId;
                            if (!breakFlag) {
                                break variant;
                            }
                        }
                        if (biome == Biome.SAVANNA.biomeId) {
                            replacement = Biome.SAVANNA_PLATEAU.biomeId;
                            if (!breakFlag) {
                                break variant;
                            }
                        }
                        // This entry compares with biomesMatch rather than ==, so which ids it
                        // accepts depends on that method.
                        if (this.biomesMatch(biome, Biome.MESA_PLATEAU_F.biomeId)) {
                            replacement = Biome.MESA.biomeId;
                            if (!breakFlag) {
                                break variant;
                            }
                        }
                        // Deep ocean changes only on one draw in three. A second, even draw then
                        // picks plains or forest, so each has probability 1/6 and deep ocean stays
                        // in the other 2/3.
                        if (biome == Biome.DEEP_OCEAN.biomeId && this.nextInt(3) == 0) {
                            if (this.nextInt(2) == 0) {
                                replacement = Biome.PLAINS.biomeId;
                                if (breakFlag) {
                                    replacement = Biome.FOREST.biomeId;
                                }
                            }
                            else {
                                replacement = Biome.FOREST.biomeId;
                            }
                        }
                    }
                    // In the mutate case a changed replacement moves to its +128 form if
                    // Biome.getBiome finds one. If none exists, the cell falls back to the
                    // original biome rather than the plain variant.
                    if (mutate && replacement != biome) {
                        if (Biome.getBiome(replacement + 128) != null) {
                            replacement += 128;
                            if (breakFlag) {
                                replacement = biome;
                            }
                        }
                        else {
                            replacement = biome;
                        }
                    }
                    // No change was chosen, so the neighbour check is skipped.
                    if (replacement == biome) {
                        result[col + row * width] = biome;
                        if (!breakFlag) {
                            break cell;
                        }
                    }
                    // the replacement only applies when at least three direct neighbours match
                    final int north = parentValues[col + 1 + (row + 1 - 1) * (width + 2)];
                    // North and south step one padded row (width + 2) up or down, and west and
                    // east step one index. With width 4, cell (0, 0) at index 7 reads indices 1,
                    // 13, 6 and 8.
                    final int east = parentValues[col + 1 + 1 + (row + 1) * (width + 2)];
                    final int west = parentValues[col + 1 - 1 + (row + 1) * (width + 2)];
                    final int south = parentValues[col + 1 + (row + 1 + 1) * (width + 2)];
                    // Each of the four neighbours adds one when biomesMatch accepts it against the
                    // original biome, so the count runs from 0 to 4.
                    int matchingNeighbors = 0;
                    if (this.biomesMatch(north, biome)) {
                        ++matchingNeighbors;
                    }
                    if (this.biomesMatch(east, biome)) {
                        ++matchingNeighbors;
                    }
                    if (this.biomesMatch(west, biome)) {
                        ++matchingNeighbors;
                    }
                    if (this.biomesMatch(south, biome)) {
                        ++matchingNeighbors;
                    }
                    // With fewer than three matches, such as a cell on a border between two
                    // biomes, the original biome is kept. The variant therefore appears only
                    // inside larger patches.
                    if (matchingNeighbors >= 3) {
                        result[col + row * width] = replacement;
                        if (breakFlag) {
                            result[col + row * width] = biome;
                        }
                    }
                    else {
                        result[col + row * width] = biome;
                    }
                }
                // A set flag ends both loops after the first cell, so only result[0] is written.
                if (breakFlag) {
                    break;
                }
            }
            if (breakFlag) {
                break;
            }
        }
        return result;
    }

    static {
        String encoded = "";
        // Step -1 stores the first decoded string as prefix and switches to 0. Step 0 stores the
        // second as key and leaves the loop, so exactly two strings are decoded.
        int step = -1;
        String prefix = null;
        String key = null;
        // Decodes the XOR-masked string constants one after another.
        decoding:
        while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            // a string of at most one character is decoded once before the length check
            boolean force = length == 1;
            while (force || pos < length) {
                force = false;
                int mask;
                switch (pos % 5) {
                    case 0:
                        mask = 85;
                        break;
                    case 1:
                        mask = 21;
                        break;
                    case 2:
                        mask = 65;
                        break;
                    case 3:
                        mask = 24;
                        break;
                    default:
                        mask = 99;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ mask);
                pos++;
            }
            String decoded = new String(chars).intern();
            switch (step) {
                case 0:
                    key = decoded;
                    break decoding;
                default:
                    prefix = decoded;
                    encoded = "";
                    step = 0;
                    continue decoding;
            }
        }
        debugPrefix = prefix;
        stringKey = key;
        // LogManager.getLogger() with no argument names the logger after the calling class,
        // EdgeBlendFilter.
        LOGGER = LogManager.getLogger();
    }
}
