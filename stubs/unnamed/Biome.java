// Stand-in for the host game's biome and its table of biomes by id.
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Biome {
    private static final Biome[] biomes = new Biome[256];
    public static final Biome ocean = register(new Biome(0));
    public static final Biome plains = register(new Biome(1));
    public static final Biome desert = register(new Biome(2));
    public static final Biome extremeHills = register(new Biome(3));
    public static final Biome river = register(new Biome(7));
    public static final Biome forest = register(new Biome(4));
    public static final Biome taiga = register(new Biome(5));
    public static final Biome swampland = register(new Biome(6));
    public static final Biome icePlains = register(new Biome(10));
    public static final Biome iceMountains = register(new Biome(11));
    public static final Biome mushroomIsland = register(new Biome(12));
    public static final Biome mushroomIslandShore = register(new Biome(13));
    public static final Biome beach = register(new Biome(14));
    public static final Biome desertHills = register(new Biome(15));
    public static final Biome forestHills = register(new Biome(16));
    public static final Biome taigaHills = register(new Biome(17));
    public static final Biome extremeHillsEdge = register(new Biome(18));
    public static final Biome jungle = register(new ForestBiome(19, false));
    public static final Biome jungleHills = register(new ForestBiome(20, false));
    public static final Biome jungleEdge = register(new ForestBiome(21, true));
    public static final Biome deepOcean = register(new Biome(22));
    public static final Biome stoneBeach = register(new Biome(23));
    public static final Biome coldBeach = register(new Biome(24));
    public static final Biome birchForest = register(new Biome(25));
    public static final Biome birchForestHills = register(new Biome(26));
    public static final Biome roofedForest = register(new Biome(27));
    public static final Biome coldTaiga = register(new Biome(28));
    public static final Biome coldTaigaHills = register(new Biome(29));
    public static final Biome megaTaiga = register(new Biome(30));
    public static final Biome megaTaigaHills = register(new Biome(31));
    public static final Biome extremeHillsPlus = register(new Biome(32));
    public static final Biome savanna = register(new Biome(33));
    public static final Biome savannaPlateau = register(new Biome(34));
    public static final Biome mesa = register(new MesaBiome(35));
    public static final Biome mesaPlateauF = register(new MesaBiome(36));
    public static final Biome mesaPlateau = register(new MesaBiome(37));
    public static final Biome OCEAN = ocean;
    public static final Biome PLAINS = plains;
    public static final Biome DESERT = desert;
    public static final Biome EXTREME_HILLS = extremeHills;
    public static final Biome FOREST = forest;
    public static final Biome TAIGA = taiga;
    public static final Biome ICE_PLAINS = icePlains;
    public static final Biome ICE_MOUNTAINS = iceMountains;
    public static final Biome DESERT_HILLS = desertHills;
    public static final Biome FOREST_HILLS = forestHills;
    public static final Biome TAIGA_HILLS = taigaHills;
    public static final Biome JUNGLE = jungle;
    public static final Biome JUNGLE_HILLS = jungleHills;
    public static final Biome DEEP_OCEAN = deepOcean;
    public static final Biome BIRCH_FOREST = birchForest;
    public static final Biome BIRCH_FOREST_HILLS = birchForestHills;
    public static final Biome ROOFED_FOREST = roofedForest;
    public static final Biome COLD_TAIGA = coldTaiga;
    public static final Biome COLD_TAIGA_HILLS = coldTaigaHills;
    public static final Biome MEGA_TAIGA = megaTaiga;
    public static final Biome MEGA_TAIGA_HILLS = megaTaigaHills;
    public static final Biome EXTREME_HILLS_PLUS = extremeHillsPlus;
    public static final Biome SAVANNA = savanna;
    public static final Biome SAVANNA_PLATEAU = savannaPlateau;
    public static final Biome MESA = mesa;
    public static final Biome MESA_PLATEAU_F = mesaPlateauF;
    public static final Biome DEFAULT_BIOME = new Biome(0);
    public static final Biome HELL_BIOME = new Biome(1);
    public static final Biome SKY_BIOME = new CustomWorldType(2);

    public final int biomeId;
    public float temperature;
    public boolean snowy;
    public float humidity;
    public float spawnWeight;
    public Block topBlock;
    public Block fillerBlock;
    public ChunkDecorator decorator = new ChunkDecorator();
    public Feature treeFeature = new TreeGenerator(false);
    public Feature megaTree = new FancyTreeGenerator(false);
    public WorldGenerator grassFeature = new PlantPatchGenerator();
    public List monsterSpawns = new ArrayList();
    public List creatureSpawns = new ArrayList();
    public List ambientSpawns = new ArrayList();
    public List waterSpawns = new ArrayList();
    public int grassColor;
    public int foliageColor;
    public int waterColor;
    public String biomeName;
    public String flowerName;
    public int color;
    public int attackTarget;
    public float rainfall;
    public float rootHeight;
    public float heightVariation;
    public int flowerDensity;
    public int treeDensity;
    public int grassDensity;
    public BiomeCategory biomeCategory;

    public Biome(int biomeId) {
        this.biomeId = biomeId;
    }

    public static Biome register(Biome biome) {
        biomes[biome.biomeId] = biome;
        return biome;
    }

    /**
     * Ids outside the table give null here; the host game logs a warning and gives ocean instead.
     */
    public static Biome getBiome(int id) {
        return id >= 0 && id < biomes.length ? biomes[id] : null;
    }

    public static Biome getBiomeById(int id) {
        return getBiome(id);
    }

    public static Biome[] getBiomes() {
        return biomes;
    }

    public void decorate(World3 world, Random random, int x, int z) {
        this.decorator.generate(world, random, this, x, z);
    }

    /**
     * Always the same feature here, where the host game picks the big tree one time in ten and the
     * plain tree otherwise.
     */
    public Feature getRandomTreeFeature(Random random) {
        return this.treeFeature;
    }

    public WorldGenerator getRandomTallGrass(Random random) {
        return this.grassFeature;
    }

    public String getRandomFlowerName(Random random, int x, int y, int z) {
        return getRandomWorldGenForGrass(random, x, y, z);
    }

    /**
     * An empty body here; the host game lays the top and filler blocks and bedrock into the
     * column.
     */
    public void genTerrainBlocks(World3 world, Random random, Block[] blocks, byte[] metadata, int x, int z, double noise) {
    }

    public List getSpawnableList(CreatureType type) {
        return type == CreatureType.MONSTER ? this.monsterSpawns : (type == CreatureType.CREATURE ? this.creatureSpawns : (type == CreatureType.AMBIENT ? this.ambientSpawns : this.waterSpawns));
    }

    public List getSpawns(CreatureType type) {
        return this.getSpawnableList(type);
    }

    public int getSkyBrightness(float partialTicks) {
        return 0;
    }

    /**
     * A fixed field here; the host game works grass colour, and foliage colour likewise, out of
     * the biome's temperature and rainfall.
     */
    public int getGrassColor(int x, int y, int z) {
        return this.grassColor;
    }

    public int getFoliageColor(int x, int y, int z) {
        return this.foliageColor;
    }

    public int getColorAt(int x, int y, int z) {
        return getGrassColor(x, y, z);
    }

    public String getRandomWorldGenForGrass(Random random, int x, int y, int z) {
        return this.flowerName;
    }

    public boolean isSnowy() {
        return this.snowy;
    }

    public Class getBiomeClass() {
        return this.getClass();
    }

    public Biome setColor(int color, boolean unused) {
        this.color = color;
        return this;
    }

    public Biome setBiomeName(String name) {
        this.biomeName = name;
        return this;
    }

    public Biome setHeight(BiomeHeight height) {
        this.rootHeight = height.rootHeight;
        this.heightVariation = height.variation;
        return this;
    }

    public Biome setTemperatureRainfall(float temperature, float rainfall) {
        this.temperature = temperature;
        this.rainfall = rainfall;
        return this;
    }

    /**
     * Null here; the host game gives a mutated variant whose id is raised by 128.
     */
    protected Biome createMutation() {
        return null;
    }

    public void generateBiomeTerrain(World3 world, Random random, Block[] blocks, byte[] metadata, int x, int z, double noise) {
    }

    public float getTemperature() {
        return this.temperature;
    }

    /**
     * Only the same object matches here; the host game also counts two biomes of the same class as
     * matching.
     */
    public boolean matchesBiome(Biome other) {
        return this == other;
    }

    public BiomeCategory getBiomeCategory() {
        return this.biomeCategory;
    }
}
