/*
 * Scatters tall grass around a point: 64 random tries, each placed only on air above grass that
 * TALL_GRASS accepts, with random metadata 0-3; it returns true even if nothing was placed.
 */
package unnamed;

import java.util.Random;

public class PlantPatchGenerator extends WorldGenerator {
   @Override
   public boolean generate(World3 world, Random rand, int x, int y, int z) {
      boolean loopBreak = LivingEntity2.loopBreakFlag;

      for(int attempt = 0; attempt < 64; ++attempt) {
         // The difference of two nextInt(8) calls gives -7..7, leaning toward 0; Y uses -3..3.
         int px = x + rand.nextInt(8) - rand.nextInt(8);
         int py = y + rand.nextInt(4) - rand.nextInt(4);
         int pz = z + rand.nextInt(8) - rand.nextInt(8);
         if (world.isAirBlock(px, py, pz) && world.getBlock(px, py - 1, pz) == Blocks.GRASS && Blocks.TALL_GRASS.canPlaceBlockAt(world, px, py, pz)) {
            world.setBlock(px, py, pz, Blocks.TALL_GRASS, rand.nextInt(4), 2);
         }
         if (loopBreak) {
            break;
         }
      }

      return true;
   }
}
