// Stand-in for the host game's scattered feature generator; where its structures go is the host's rule, so it places none.
package unnamed;

import java.util.Map;

public class ScatteredFeatureGenerator extends MapGenStructure {
    public ScatteredFeatureGenerator() {
    }

    public ScatteredFeatureGenerator(Map options) {
    }

    @Override
    protected StructureStart createStart(int chunkX, int chunkZ) {
        return new ScatteredFeatureStart(this.world, this.rand, chunkX, chunkZ);
    }
}
