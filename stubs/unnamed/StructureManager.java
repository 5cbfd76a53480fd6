// Stand-in for the host game's structure generator of ChunkGeneratorOverworld.
// Where its structures go is the host's rule, so it places none.
package unnamed;

import java.util.List;

public class StructureManager extends StructureGenerator {
    public boolean isNearStructure(int x, int y, int z) {
        return false;
    }

    public List getSpawnList() {
        return this.getMonsters();
    }

    public void populate(World3 world, java.util.Random random, int chunkX, int chunkZ) {
        this.generate(world, random, chunkX, chunkZ);
    }

    @Override
    protected StructureStart createStart(int chunkX, int chunkZ) {
        return new FortressStart(this.world, this.rand, chunkX, chunkZ);
    }
}
