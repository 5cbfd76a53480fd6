package unnamed;

public class CustomWorldType extends Biome {
   private static final String labelString;

   public CustomWorldType(int id) {
      super(id);
      this.monsterSpawns.clear();
      this.creatureSpawns.clear();
      this.waterSpawns.clear();
      this.ambientSpawns.clear();
      this.monsterSpawns.add(new SpawnEntry(Entity.class, 10, 4, 4));
      this.topBlock = Blocks.groundBlock;
      this.fillerBlock = Blocks.groundBlock;
      this.decorator = new BiomeDecorator();
   }

   @Override
   public int getSkyBrightness(float partialTicks) {
      return 0;
   }

   static {
      // Decodes the string constant with a repeating five-value XOR key
      char[] chars = "".toCharArray();
      int length = chars.length;
      int index = 0;
      while(index < length) {
         int key;
         switch(index % 5) {
         case 0:
            key = 65;
            break;
         case 1:
            key = 95;
            break;
         case 2:
            key = 79;
            break;
         case 3:
            key = 117;
            break;
         default:
            key = 102;
            break;
         }

         chars[index] = (char)(chars[index] ^ key);
         ++index;
      }

      labelString = (new String(chars)).intern();
   }
}
