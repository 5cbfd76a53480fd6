package unnamed;

import java.util.Random;

public class ForestBiome extends Biome {
   private boolean small;
   private static final String DECODED_TEXT = decodeText();

    public ForestBiome(int id, boolean small) {
      super(id);
      this.small = small;
      if (small) {
         this.decorator.treeCount = 2;
      } else {
         this.decorator.treeCount = 50;
      }

      this.decorator.flowerCount = 25;
      this.decorator.tallGrassCount = 4;
      if (!small) {
         this.creatureSpawns.add(new SpawnEntry(AnimalEntity.class, 2, 1, 1));
      }

      this.monsterSpawns.add(new SpawnEntry(HostileMob.class, 10, 4, 4));
   }

    @Override
    public Feature getRandomTreeFeature(Random random) {
      if (random.nextInt(10) == 0) {
         return this.megaTree;
      } else if (random.nextInt(2) == 0) {
         return new PlantFeature(3, 0);
      } else {
         return (Feature)(!this.small && random.nextInt(3) == 0 ? new LargeTreeFeature(false, 10, 20, 3, 3) : new TreeGenerator(false, 4 + random.nextInt(7), 3, 3, true));
      }
   }

    @Override
    public WorldGenerator getRandomTallGrass(Random random) {
      return (WorldGenerator)(random.nextInt(4) == 0 ? new FlowerGenerator(Blocks.FLOWER, 2) : new FlowerGenerator(Blocks.FLOWER, 1));
   }

    @Override
    public void decorate(World3 world, Random random, int chunkX, int chunkZ) {
      boolean breakLoop = LivingEntity2.loopBreakFlag;
      super.decorate(world, random, chunkX, chunkZ);
      int x = chunkX + random.nextInt(16) + 8;
      int z = chunkZ + random.nextInt(16) + 8;
      int y = random.nextInt(world.getHeightValue(x, z) * 2);
      (new PatchGenerator()).generate(world, random, x, y, z);
      SpringGenerator springGenerator = new SpringGenerator();
      int attempt = 0;

      while(true) {
         if (attempt < 50) {
            springGenerator.generate(world, random, chunkX + random.nextInt(16) + 8, 128, chunkZ + random.nextInt(16) + 8);
            ++attempt;
            if (!breakLoop) {
               continue;
            }
         }

         return;
      }
   }

   // XOR-decodes the embedded string with a five-value key
   private static String decodeText() {
      char[] chars = "".toCharArray();
      int length = chars.length;
      int index = 0;

      int limit;
      for(limit = length; limit > index; index++) {
         char current = chars[index];
         byte key;
         switch (index % 5) {
            case 0:
               key = 12;
               break;
            case 1:
               key = 71;
               break;
            case 2:
               key = 30;
               break;
            case 3:
               key = 107;
               break;
            default:
               key = 96;
         }

         chars[index] = (char)(current ^ key);
      }

        String decoded = new String(chars);
        return decoded.intern();
   }
}
