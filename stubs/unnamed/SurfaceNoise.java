// Stand-in for the host game's octave surface noise: one of the project's SimplexNoise per octave, their samples added up.
package unnamed;

import java.util.Arrays;
import java.util.Random;

/**
 * Sums SimplexNoise octaves; each step multiplies frequency by amplitudeScale and doubles the
 * 0.55/amplitude weight.
 */
public class SurfaceNoise {
    private final SimplexNoise[] octaves;

    public SurfaceNoise(Random random, int count) {
        this.octaves = new SimplexNoise[count];
        for (int i = 0; i < count; ++i) {
            this.octaves[i] = new SimplexNoise(random);
        }
    }

    public double[] a(double[] out, double x, double z, int width, int height, double xScale, double zScale, double amplitudeScale) {
        if (out == null || out.length < width * height) {
            out = new double[width * height];
        } else {
            Arrays.fill(out, 0.0D);
        }
        double frequency = 1.0D;
        double amplitude = 1.0D;
        for (SimplexNoise octave : this.octaves) {
            octave.addNoise(out, x, z, width, height, xScale * frequency, zScale * frequency, 0.55D / amplitude);
            frequency *= amplitudeScale;
            amplitude *= 0.5D;
        }
        return out;
    }
}
