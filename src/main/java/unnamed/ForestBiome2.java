/*
 * Sets up a forest biome that uses one surface block for both top and filler, has no creature
 * spawns and fixed decoration counts, and adds a rare extra tree after the standard decoration.
 */
package unnamed;

import java.util.Random;

public class ForestBiome2 extends Biome {
    public ForestBiome2(int id) {
        super(id);
        this.creatureSpawns.clear();
        this.topBlock = Blocks.forestSurface;
        this.fillerBlock = Blocks.forestSurface;
        this.decorator.waterSpringCount = -999;
        this.decorator.treeCount = 2;
        this.decorator.tallGrassCount = 50;
        this.decorator.flowerCount = 10;
        this.creatureSpawns.clear();
    }

    @Override
    public void decorate(World3 world, Random random, int chunkX, int chunkZ) {
        super.decorate(world, random, chunkX, chunkZ);

        // One call in a thousand adds the extra tree. x and z land 8 to 23 blocks past the chunk
        // origin, and y is one above the column's height value.
        if (random.nextInt(1000) == 0) {
            int x = chunkX + random.nextInt(16) + 8;
            int z = chunkZ + random.nextInt(16) + 8;
            (new ForestTreeGenerator()).generate(world, random, x, world.getHeightValue(x, z) + 1, z);
        }
    }

}
