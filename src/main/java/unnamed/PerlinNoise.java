/*
 * Gradient (Perlin) noise over a seeded 256-entry permutation, used to add one octave of noise
 * into a caller's array over a regular grid of sample points. The constructor draws random offsets
 * and shuffles the permutation from the given Random, so equal seeds give equal noise. addNoise
 * finds each point's lattice cell and fractional position, smooths the fraction with a fade curve,
 * and interpolates with lerp between corner values from grad2 or grad3. It takes an x–z path when
 * ySize is 1 and a full three-dimensional path otherwise.
 */
package unnamed;

import java.util.Random;

public class PerlinNoise
extends NoiseGenerator {
    /**
     * Holds 256 shuffled values twice, so indices up to 511, formed by adding a lookup to a cell
     * number, stay in range without wrapping.
     */
    private int[] permutation = new int[512];
    public double offsetX;
    public double offsetY;
    public double offsetZ;
    private static final String hashKey;

    static {
        hashKey = decode("");
    }

    // XOR-decodes a string constant with this class's five-step key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 73;
                    break;
                case 1:
                    key = 54;
                    break;
                case 2:
                    key = 126;
                    break;
                case 3:
                    key = 40;
                    break;
                default:
                    key = 107;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public PerlinNoise() {
        this(new Random());
    }

    public PerlinNoise(Random rand) {
        boolean breakLoops = LivingEntity2.loopBreakFlag;
        // Offsets in [0, 256) shift every sample, so different seeds read different parts of the
        // lattice.
        this.offsetX = rand.nextDouble() * 256.0;
        this.offsetY = rand.nextDouble() * 256.0;
        this.offsetZ = rand.nextDouble() * 256.0;
        int n = 0;
        while (n < 256) {
            this.permutation[n] = n++;
            if (breakLoops) {
                break;
            }
        }
        n = 0;
        while (n < 256) {
            // Fisher–Yates shuffle: slot n swaps with a random slot in [n, 255]. After its swap
            // permutation[n] never changes, so copying it to n + 256 at once keeps both halves
            // equal.
            int swapIndex = rand.nextInt(256 - n) + n;
            int previous = this.permutation[n];
            this.permutation[n] = this.permutation[swapIndex];
            this.permutation[swapIndex] = previous;
            this.permutation[n + 256] = this.permutation[n];
            n++;
            if (breakLoops) {
                break;
            }
        }
    }

    public final double lerp(double interpolationPercentage, double startValue, double endValue) {
        // Linear blend: 0 gives startValue, 1 gives endValue, and 0.25 between 2 and 6 gives 3.
        return startValue + interpolationPercentage * (endValue - startValue);
    }

    public final double grad2(int hash, double d, double d2) {
        // The low four hash bits pick the gradient: bit 3 clear keeps d, n below 4 drops the
        // second term, 12 and 14 reuse d, and bits 0 and 1 flip signs. Hash 5 gives d2 - d. The
        // result equals grad3(hash, d, 0, d2).
        int n = hash & 0xF;
        double d3 = (1 - ((n & 8) >> 3)) * d;
        double d4 = n < 4 ? 0.0 : (n != 12 && n != 14 ? d2 : d);
        return ((n & 1) == 0 ? d3 : -d3) + ((n & 2) == 0 ? d4 : -d4);
    }

    public final double grad3(int hash, double d, double d2, double d3) {
        // n below 8 picks d, else d2; the second term is d2 below 4, d for 12 and 14, else d3;
        // bits 0 and 1 flip signs, so n = 9 gives d3 - d2.
        int n = hash & 0xF;
        double d4 = n < 8 ? d : d2;
        double d5 = n < 4 ? d2 : (n != 12 && n != 14 ? d3 : d);
        return ((n & 1) == 0 ? d4 : -d4) + ((n & 2) == 0 ? d5 : -d5);
    }

    /**
     * Adds to, never overwrites, target, scaling each sample by 1/heightFactor; target needs xSize
     * × zSize slots with one y sample and xSize × zSize × ySize otherwise.
     */
    public void addNoise(double[] target, double x, double y, double z, int xSize, int ySize, int zSize, double xFactor, double yFactor, double zFactor, double heightFactor) {
        boolean breakLoops = LivingEntity2.loopBreakFlag;
        // With one y sample, y and offsetY are ignored and the y cell is 0; results go to index ix
        // × zSize + iz.
        if (ySize == 1) {
            int index = 0;
            double scale = 1.0 / heightFactor;
            for (int ix = 0; ix < xSize; ++ix) {
                double px = x + (double) ix * xFactor + this.offsetX;
                // The cast truncates toward zero, so negatives step down one: px = -1.3 gives
                // floor -2, fraction 0.7 and cell -2 & 0xFF = 254.
                int floorX = (int) px;
                if (px < floorX) {
                    floorX--;
                }
                int cellX = floorX & 0xFF;
                px -= floorX;
                // Fade 6t⁵ - 15t⁴ + 10t³ is flat at both ends; t = 0.5 gives 0.5.
                double fadeX = px * px * px * (px * (px * 6.0 - 15.0) + 10.0);
                for (int iz = 0; iz < zSize; ++iz) {
                    double pz = z + (double) iz * zFactor + this.offsetZ;
                    int floorZ = (int) pz;
                    if (pz < floorZ) {
                        floorZ--;
                    }
                    int cellZ = floorZ & 0xFF;
                    pz -= floorZ;
                    double fadeZ = pz * pz * pz * (pz * (pz * 6.0 - 15.0) + 10.0);
                    int hashA = this.permutation[cellX] + 0;
                    int hashAA = this.permutation[hashA] + cellZ;
                    int hashB = this.permutation[cellX + 1] + 0;
                    int hashBA = this.permutation[hashB] + cellZ;
                    double value = this.lerp(fadeZ,
                            this.lerp(fadeX, this.grad2(this.permutation[hashAA], px, pz), this.grad3(this.permutation[hashBA], px - 1.0, 0.0, pz)),
                            this.lerp(fadeX, this.grad3(this.permutation[hashAA + 1], px, 0.0, pz - 1.0), this.grad3(this.permutation[hashBA + 1], px - 1.0, 0.0, pz - 1.0)));
                    target[index++] += value * scale;
                    if (breakLoops) {
                        break;
                    }
                }
                if (breakLoops) {
                    break;
                }
            }
            if (!breakLoops) {
                return;
            }
        }
        // y varies fastest here, so the index is (ix × zSize + iz) × ySize + iy.
        int index = 0;
        double scale = 1.0 / heightFactor;
        int lastCellY = -1;
        double lerp00 = 0.0;
        double lerp10 = 0.0;
        double lerp01 = 0.0;
        double lerp11 = 0.0;
        for (int ix = 0; ix < xSize; ++ix) {
            double px = x + (double) ix * xFactor + this.offsetX;
            int floorX = (int) px;
            if (px < floorX) {
                floorX--;
            }
            int cellX = floorX & 0xFF;
            px -= floorX;
            double fadeX = px * px * px * (px * (px * 6.0 - 15.0) + 10.0);
            for (int iz = 0; iz < zSize; ++iz) {
                double pz = z + (double) iz * zFactor + this.offsetZ;
                int floorZ = (int) pz;
                if (pz < floorZ) {
                    floorZ--;
                }
                int cellZ = floorZ & 0xFF;
                pz -= floorZ;
                double fadeZ = pz * pz * pz * (pz * (pz * 6.0 - 15.0) + 10.0);
                for (int iy = 0; iy < ySize; ++iy) {
                    double py = y + (double) iy * yFactor + this.offsetY;
                    int floorY = (int) py;
                    if (py < floorY) {
                        floorY--;
                    }
                    int cellY = floorY & 0xFF;
                    py -= floorY;
                    double fadeY = py * py * py * (py * (py * 6.0 - 15.0) + 10.0);
                    // corner gradients only change when the y cell changes
                    if (iy == 0 || cellY != lastCellY) {
                        // iy == 0 forces a recompute in each new column, since px and pz changed
                        // even if cellY matches the last column's.
                        lastCellY = cellY;
                        int hashA = this.permutation[cellX] + cellY;
                        int hashAA = this.permutation[hashA] + cellZ;
                        int hashAB = this.permutation[hashA + 1] + cellZ;
                        int hashB = this.permutation[cellX + 1] + cellY;
                        int hashBA = this.permutation[hashB] + cellZ;
                        int hashBB = this.permutation[hashB + 1] + cellZ;
                        lerp00 = this.lerp(fadeX, this.grad3(this.permutation[hashAA], px, py, pz), this.grad3(this.permutation[hashBA], px - 1.0, py, pz));
                        lerp10 = this.lerp(fadeX, this.grad3(this.permutation[hashAB], px, py - 1.0, pz), this.grad3(this.permutation[hashBB], px - 1.0, py - 1.0, pz));
                        lerp01 = this.lerp(fadeX, this.grad3(this.permutation[hashAA + 1], px, py, pz - 1.0), this.grad3(this.permutation[hashBA + 1], px - 1.0, py, pz - 1.0));
                        lerp11 = this.lerp(fadeX, this.grad3(this.permutation[hashAB + 1], px, py - 1.0, pz - 1.0), this.grad3(this.permutation[hashBB + 1], px - 1.0, py - 1.0, pz - 1.0));
                    }
                    // Blends along y within each z face, then along z.
                    double value = this.lerp(fadeZ, this.lerp(fadeY, lerp00, lerp10), this.lerp(fadeY, lerp01, lerp11));
                    target[index++] += value * scale;
                    if (breakLoops) {
                        break;
                    }
                }
                if (breakLoops) {
                    break;
                }
            }
            if (breakLoops) {
                break;
            }
        }
    }
}
