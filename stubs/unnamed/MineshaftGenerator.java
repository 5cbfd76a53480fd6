// Stand-in for the host game's mineshaft generator; where its structures go is the host's rule, so it places none.
// A start it is given holds the project's mineshaft pieces.
package unnamed;

import java.util.Map;

public class MineshaftGenerator extends MapGenStructure {
    public MineshaftGenerator() {
    }

    public MineshaftGenerator(Map options) {
    }

    @Override
    protected StructureStart createStart(int chunkX, int chunkZ) {
        return new MineshaftStart(this.world, this.rand, chunkX, chunkZ);
    }
}
