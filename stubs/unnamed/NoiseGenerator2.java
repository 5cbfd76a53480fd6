// Stand-in for the host game's octave noise: one of the project's PerlinNoise per octave, their samples added up.
package unnamed;

import java.util.Random;

public class NoiseGenerator2 extends NoiseGenerator {
    private final PerlinNoise[] octaves;

    public NoiseGenerator2(Random random, int count) {
        this.octaves = new PerlinNoise[count];
        for (int i = 0; i < count; ++i) {
            this.octaves[i] = new PerlinNoise(random);
        }
    }

    public double[] sample(double[] out, int x, int y, int z, int xSize, int ySize, int zSize, double xScale, double yScale, double zScale) {
        if (out == null || out.length < xSize * ySize * zSize) {
            out = new double[xSize * ySize * zSize];
        } else {
            java.util.Arrays.fill(out, 0.0D);
        }
        double frequency = 1.0D;
        for (PerlinNoise octave : this.octaves) {
            octave.addNoise(out, x * frequency * xScale, y * frequency * yScale, z * frequency * zScale, xSize, ySize, zSize, xScale * frequency, yScale * frequency, zScale * frequency, frequency);
            frequency /= 2.0D;
        }
        return out;
    }

    public double[] a(double[] out, int x, int y, int z, int xSize, int ySize, int zSize, double xScale, double yScale, double zScale) {
        return this.sample(out, x, y, z, xSize, ySize, zSize, xScale, yScale, zScale);
    }

    public double[] a(double[] out, int x, int z, int xSize, int zSize, double xScale, double zScale, double unused) {
        return this.sample(out, x, 10, z, xSize, 1, zSize, xScale, 1.0D, zScale);
    }

    public double[] generateNoise3D(double[] out, int x, int y, int z, int xSize, int ySize, int zSize, double xScale, double yScale, double zScale) {
        return this.sample(out, x, y, z, xSize, ySize, zSize, xScale, yScale, zScale);
    }

    public double[] generateNoise2D(double[] out, int x, int z, int xSize, int zSize, double xScale, double zScale, double unused) {
        return this.a(out, x, z, xSize, zSize, xScale, zScale, unused);
    }
}
