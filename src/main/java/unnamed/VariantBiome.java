/*
 * Creates a biome that copies its settings from a base biome, appends label to its name, and
 * raises temperature by 0.1 and humidity by 0.2. Terrain, decoration, tree choice, colours, class,
 * matching and category are answered by the base. The base is kept in delegate, which every
 * overridden method uses.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Random;

public class VariantBiome extends Biome {
	protected Biome delegate;

	private static final String suffix;
	private static final String label;

	public VariantBiome(int id, Biome base) {
		super(id);
		this.delegate = base;
		this.setColor(base.color, true);
		this.biomeName = base.biomeName + label;
		this.rainfall = base.rainfall;
		this.rootHeight = base.rootHeight;
		this.heightVariation = base.heightVariation;
		this.temperature = base.temperature;
		this.humidity = base.humidity;
		this.topBlock = base.topBlock;
		this.fillerBlock = base.fillerBlock;
		this.flowerDensity = base.flowerDensity;
		this.treeDensity = base.treeDensity;
		this.grassDensity = base.grassDensity;
		// Spawn lists are copied into new ArrayLists, so adding or removing entries here leaves
		// the base's lists unchanged; the entries themselves are shared.
		this.monsterSpawns = new ArrayList(base.monsterSpawns);
		this.creatureSpawns = new ArrayList(base.creatureSpawns);
		this.ambientSpawns = new ArrayList(base.ambientSpawns);
		this.waterSpawns = new ArrayList(base.waterSpawns);
		this.topBlock = base.topBlock;
		this.fillerBlock = base.fillerBlock;
		// These assignments come after the plain copies, so the stored values end up above the
		// base's; for example, a base temperature of 0.8 gives 0.9.
		this.temperature = base.temperature + 0.1F;
		this.humidity = base.humidity + 0.2F;
	}

	@Override
	public void decorate(World3 world, Random random, int chunkX, int chunkZ) {
		// Runs the base's decorator but passes this biome, not the base, as the biome argument.
		this.delegate.decorator.generate(world, random, this, chunkX, chunkZ);
	}

	@Override
	public void genTerrainBlocks(World3 world, Random random, Block[] blocks, byte[] metas, int x, int z, double noise) {
		this.delegate.genTerrainBlocks(world, random, blocks, metas, x, z, noise);
	}

	@Override
	public float getTemperature() {
		// Answers with the base's temperature, not the raised temperature field set in the
		// constructor.
		return this.delegate.getTemperature();
	}

	@Override
	public Feature getRandomTreeFeature(Random random) {
		return this.delegate.getRandomTreeFeature(random);
	}

	@Override
	public int getGrassColor(int x, int y, int z) {
		return this.delegate.getGrassColor(x, y, z);
	}

	@Override
	public int getFoliageColor(int x, int y, int z) {
		return this.delegate.getFoliageColor(x, y, z);
	}

	@Override
	public Class getBiomeClass() {
		return this.delegate.getBiomeClass();
	}

	@Override
	public boolean matchesBiome(Biome other) {
		// Decided entirely by the base, so this biome matches exactly what the base matches.
		return this.delegate.matchesBiome(other);
	}

	@Override
	public BiomeCategory getBiomeCategory() {
		return this.delegate.getBiomeCategory();
	}

	static {
		label = decode("");
		suffix = decode("");
	}

	// Strings are stored XOR-scrambled and decoded at class load.
	private static String decode(String text) {
		char[] chars = text.toCharArray();
		int index = 0;
		// Each mask is picked by index modulo 5 and applied with XOR; the output is interned.
		while (index < chars.length) {
			int mask;
			switch (index % 5) {
				case 0:
					mask = 13;
					break;
				case 1:
					mask = 11;
					break;
				case 2:
					mask = 56;
					break;
				case 3:
					mask = 24;
					break;
				default:
					mask = 96;
					break;
			}
			chars[index] = (char) (chars[index] ^ mask);
			index++;
		}
		return new String(chars).intern();
	}
}
