// Stand-in for the host game's scattered feature start: holds the project's jungle temple where the chunk's biome is a jungle
// and its desert temple where it is a desert.
package unnamed;

import java.util.Random;

public class ScatteredFeatureStart extends StructureStart {
    public ScatteredFeatureStart(World3 world, Random random, int chunkX, int chunkZ) {
        Biome biome = world.getBiome(chunkX * 16 + 8, chunkZ * 16 + 8);
        if (biome == Biome.jungle || biome == Biome.jungleHills) {
            this.components.add(new JungleTemplePiece(random, chunkX * 16, chunkZ * 16));
        } else if (biome == Biome.desert || biome == Biome.desertHills) {
            this.components.add(new TempleStructure(random, chunkX * 16, chunkZ * 16));
        }
        this.updateBoundingBox();
    }
}
