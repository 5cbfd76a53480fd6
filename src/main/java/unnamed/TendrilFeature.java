/*
 * Places a glowstone seed in an air block that has netherrack directly above it, then grows a
 * hanging cluster down from that seed. If either check fails, generate returns false and the world
 * is left unchanged. After seeding, 1500 random tries each turn an air block into glowstone when
 * it touches exactly one existing glowstone face, which grows the cluster block by block.
 */
package unnamed;

import java.util.Random;

public class TendrilFeature extends WorldGenerator {
    @Override
    public boolean generate(World3 world, Random random, int originX, int originY, int originZ) {
        if (!world.isAirBlock(originX, originY, originZ)) {
            return false;
        } else if (world.getBlock(originX, originY + 1, originZ) != Blocks.NETHERRACK) {
            return false;
        } else {
            // The seed is placed before the loop so the early tries have a block to attach to.
            world.setBlock(originX, originY, originZ, Blocks.GLOWSTONE, 0, 2);

            // Grow a cluster downward from the base
            for (int attempt = 0; attempt < 1500; ++attempt) {
                // X and z offsets range from -7 to +7 as the difference of two nextInt(8) calls,
                // so offsets near zero are most likely; y goes from 0 to 11 below the seed.
                int tx = originX + random.nextInt(8) - random.nextInt(8);
                int ty = originY - random.nextInt(12);
                int tz = originZ + random.nextInt(8) - random.nextInt(8);

                if (world.getBlock(tx, ty, tz).getMaterial() == Material.AIR) {
                    // Count neighbours that already belong to the cluster
                    int neighbourCount = 0;
                    // Checks the six face neighbours; diagonal glowstone does not count.
                    for (int face = 0; face < 6; ++face) {
                        Block neighbour = null;
                        if (face == 0) neighbour = world.getBlock(tx - 1, ty,     tz    );
                        if (face == 1) neighbour = world.getBlock(tx + 1, ty,     tz    );
                        if (face == 2) neighbour = world.getBlock(tx,     ty - 1, tz    );
                        if (face == 3) neighbour = world.getBlock(tx,     ty + 1, tz    );
                        if (face == 4) neighbour = world.getBlock(tx,     ty,     tz - 1);
                        if (face == 5) neighbour = world.getBlock(tx,     ty,     tz + 1);
                        if (neighbour == Blocks.GLOWSTONE) {
                            ++neighbourCount;
                        }
                    }
                    // A spot touching two or more cluster blocks is skipped, so the cluster
                    // spreads as thin strands instead of filling gaps.
                    if (neighbourCount == 1) {
                        world.setBlock(tx, ty, tz, Blocks.GLOWSTONE, 0, 2);
                    }
                }
            }

            // True is returned once the seed is placed, even if no try adds a block.
            return true;
        }
    }

    // -------------------------------------------------------------------------
    // String constant, decoded once at class initialisation
    // -------------------------------------------------------------------------
    private static final String lookupKey;

    static {
        // Each char of the literal is XORed with one of five keys, picked by its index mod 5, and
        // the result is interned.
        char[] chars = "".toCharArray();
        int len = chars.length;
        int idx = 0;
        while (idx < len) {
            char c = chars[idx];
            char decoded;
            switch (idx % 5) {
                case 0: decoded = (char)(c ^ 127); break;
                case 1: decoded = (char)(c ^ 62);  break;
                case 2: decoded = (char)(c ^ 109); break;
                case 3: decoded = (char)(c ^ 45);  break;
                default: decoded = (char)(c ^ 77);
            }
            chars[idx] = decoded;
            ++idx;
        }
        lookupKey = new String(chars).intern();
    }
}
