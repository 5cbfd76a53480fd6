/*
 * Describes a dimension. setWorld binds the world, reads the terrain type and generator name,
 * picks a sky renderer and fills the light table, so it must run before any other instance method
 * that reads world or dimensionType. The other methods compute sky and fog values from time,
 * choose a chunk generator and answer per-dimension questions. createProvider picks the subclass,
 * which supplies getName.
 */
package unnamed;

public abstract class WorldProvider {

   public static final float[] sunriseBrightness;
   public World3 world;
   public Controller dimensionType;
   public String generatorName;
   public DefaultSkyRenderer cloudRenderer;
   public boolean hasSkylight;
   public boolean hasCeiling;
   public int dimensionId;
   /**
    * Brightness for light levels 0 to 15, filled by calculateLightBrightness.
    */
   public float[] lightBrightnessTable = new float[16];
   public int buildHeight;
   /**
    * A single RGBA buffer that every getSunriseColor call overwrites, so callers that keep values
    * must copy them.
    */
   private float[] sunriseColor = new float[4];
   private static final String decodedString;


   public final void setWorld(World3 world) {
      this.world = world;
      this.dimensionType = world.getWorldInfo().getTerrainType();
      this.generatorName = world.getWorldInfo().getGeneratorName();
      // Must follow the assignment of this.world, which generateCloudRenderer reads.
      this.generateCloudRenderer();
      this.calculateLightBrightness();
   }

   protected void calculateLightBrightness() {
      boolean loopBreak = LivingEntity2.loopBreakFlag;
      float baseLight = 0.0F;

      // Maps level L to r = 1-L/15 and then (1-r)/(3r+1): level 0 gives 0, level 15 gives 1, and
      // level 5 gives (1/3)/3 = 0.111. With loopBreakFlag set, only level 0 is filled.
      for(int level = 0; level <= 15; ++level) {
         float ratio = 1.0F - (float)level / 15.0F;
         this.lightBrightnessTable[level] = (1.0F - ratio) / (ratio * 3.0F + 1.0F) * (1.0F - baseLight) + baseLight;
         if(loopBreak) {
            break;
         }
      }

   }

   protected void generateCloudRenderer() {
      // Flat terrain gets a SingleBlockSource built from the biome whose id is parsed from the
      // generator name. Other terrain, or flat terrain when the flag is set, ends with a
      // DefaultSkyRenderer.
      if(this.world.getWorldInfo().getTerrainType() == Controller.FLAT) {
         EntryTable table = EntryTable.parse(this.world.getWorldInfo().getGeneratorName());
         this.cloudRenderer = new SingleBlockSource(Biome.getBiomeById(table.getTotalLength()), 0.5F);
         if(!LivingEntity2.loopBreakFlag) {
            return;
         }
      }

      this.cloudRenderer = new DefaultSkyRenderer(this.world);
   }

   public ChunkProvider createChunkProvider() {
      // Flat dimensions use a ChunkGenerator that also receives the generator name; all others use
      // TerrainChunkGenerator.
      return (ChunkProvider)(this.dimensionType == Controller.FLAT?new ChunkGenerator(this.world, this.world.getSeed(), this.world.getWorldInfo().getGeneratorSettings(), this.generatorName):new TerrainChunkGenerator(this.world, this.world.getSeed(), this.world.getWorldInfo().getGeneratorSettings()));
   }

   public boolean isSolidAt(int x, int z) {
      return this.world.getBlockAt(x, z) == Blocks.bedrock;
   }

   public float getCelestialAngle(long worldTime, float partialTicks) {
      // Takes the time within a 24000-tick day, shifts it back a quarter, wraps it into 0..1, then
      // moves a third of the way toward a cosine ease. For example, time 0 gives -0.25, which
      // wraps to 0.75; the cosine part is 0.854, so the result is 0.75 + 0.104/3 ≈ 0.785.
      float angle = ((int)(worldTime % 24000L) + partialTicks) / 24000.0F - 0.25F;
      if(angle < 0.0F) {
         ++angle;
      }

      if(angle > 1.0F) {
         --angle;
      }

      float linearAngle = angle;
      angle = 1.0F - (float)((Math.cos((double)angle * 3.141592653589793D) + 1.0D) / 2.0D);
      angle = linearAngle + (angle - linearAngle) / 3.0F;
      return angle;
   }

   public int getMoonPhase(long worldTime) {
      // Counts whole days modulo 8, adding 8 before the second modulo so negative times stay in
      // 0..7; for example, -24000 gives -1 + 8 = 7.
      return (int)(worldTime / 24000L % 8L + 8L) % 8;
   }

   public boolean isSurfaceWorld() {
      return true;
   }

   public float[] getSunriseColor(float celestialAngle, float partialTicks) {
      float range = 0.4F;
      // A color is returned only when height, which is cos(2pi*angle), lies within plus or minus
      // 0.4 of zero; otherwise the result is null. factor maps -0.4..0.4 onto 0..1, and height 0
      // gives factor 0.5, RGB 0.85, 0.375, 0.2 and alpha 1.
      float height = MathHelper.cos(celestialAngle * 3.1415927F * 2.0F) - 0.0F;
      float center = -0.0F;
      if(height >= center - range && height <= center + range) {
         float factor = (height - center) / range * 0.5F + 0.5F;
         float alpha = 1.0F - (1.0F - MathHelper.sin(factor * 3.1415927F)) * 0.99F;
         alpha = alpha * alpha;
         this.sunriseColor[0] = factor * 0.3F + 0.7F;
         this.sunriseColor[1] = factor * factor * 0.7F + 0.2F;
         this.sunriseColor[2] = factor * factor * 0.0F + 0.2F;
         this.sunriseColor[3] = alpha;
         return this.sunriseColor;
      } else {
         return null;
      }
   }

   public Vec3 getFogColor(float celestialAngle, float partialTicks) {
      // Brightness is 2cos(2pi*angle)+0.5 clamped to 0..1. At zero brightness, each channel keeps
      // 6% of its base color, and blue keeps 9%.
      float brightness = MathHelper.cos(celestialAngle * 3.1415927F * 2.0F) * 2.0F + 0.5F;
      if(brightness < 0.0F) {
         brightness = 0.0F;
      }

      if(brightness > 1.0F) {
         brightness = 1.0F;
      }

      float red = 0.7529412F;
      float green = 0.84705883F;
      float blue = 1.0F;
      red *= brightness * 0.94F + 0.06F;
      green *= brightness * 0.94F + 0.06F;
      blue *= brightness * 0.91F + 0.09F;
      return this.world.getVec3Pool().create((double)red, (double)green, (double)blue);
   }

   public boolean isSkyEnabled() {
      return true;
   }

   public static WorldProvider createProvider(int dimensionId) {
      // Ids -1, 0 and 1 map to OverworldProvider, EndProvider and HellProvider; any other id
      // returns null.
      return (WorldProvider)(dimensionId == -1?new OverworldProvider():(dimensionId == 0?new EndProvider():(dimensionId == 1?new HellProvider():null)));
   }

   public float getCloudHeight() {
      return 128.0F;
   }

   public boolean hasGround() {
      return true;
   }

   public BlockPos2 getWeatherRenderer() {
      return null;
   }

   public int getBuildHeight() {
      // Flat terrain reports 4 and all other terrain reports 64.
      return this.dimensionType == Controller.FLAT?4:64;
   }

   public boolean canSetSpawn() {
      // Spawn can be set only on non-flat terrain with no ceiling.
      return this.dimensionType != Controller.FLAT && !this.hasCeiling;
   }

   public double getCoordinateScale() {
      // Flat terrain gives 1.0; all other terrain gives 1/32.
      return this.dimensionType == Controller.FLAT?1.0D:0.03125D;
   }

   public boolean canRespawnAt(int x, int z) {
      return false;
   }

   public abstract String getName();

   static {
      // each character is XOR-ed with a repeating five-value key
      char[] chars = "".toCharArray();
      for(int index = 0; index < chars.length; ++index) {
         int key;
         switch(index % 5) {
         case 0:
            key = 62;
            break;
         case 1:
            key = 61;
            break;
         case 2:
            key = 74;
            break;
         case 3:
            key = 62;
            break;
         default:
            key = 21;
         }
         chars[index] = (char)(chars[index] ^ key);
      }
      decodedString = new String(chars).intern();

      // Eight values that fall from 1 to 0 in steps of 0.25 and then rise back to 0.75.
      sunriseBrightness = new float[]{1.0F, 0.75F, 0.5F, 0.25F, 0.0F, 0.25F, 0.5F, 0.75F};
   }
}
