// Stand-in for the host game's octave noise under the name TerrainChunkProvider uses.
package unnamed;

import java.util.Random;

public class OctaveNoiseGenerator extends NoiseGenerator2 {
    public OctaveNoiseGenerator(Random random, int count) {
        super(random, count);
    }
}
