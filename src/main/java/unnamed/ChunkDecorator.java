/*
 * Places ores, surface patches, plants, springs and dungeon blocks into one chunk area of a
 * World3. generate stores the world, random source and chunk coordinates in fields, runs
 * generateFeatures, then clears world and random. A non-null world marks a run in progress and
 * makes another call throw. generateFeatures first calls generateOres, which spreads ore blobs
 * through spawnUniform and spawnTriangular, then runs each surface pass with counts held in
 * protected fields that subclasses can change. Every step draws from the shared Random in a fixed
 * order, so reordering steps or adding a draw changes what the same seed produces.
 */
package unnamed;

import java.util.Random;

public class ChunkDecorator {
	protected World3 world;
	protected Random random;
	protected int chunkX;
	protected int chunkZ;
	protected WorldGenerator springGen;
	protected WorldGenerator dirtGen;
	protected WorldGenerator gravelGen;
	protected WorldGenerator coalGen;
	protected WorldGenerator ironGen;
	protected WorldGenerator goldGen;
	protected WorldGenerator redstoneGen;
	protected WorldGenerator diamondGen;
	protected WorldGenerator lapisGen;
	protected WorldGenerator emeraldGen;
	protected WorldGenerator clayGen;
	protected PlantFeature flowerGen;
	protected WorldGenerator tallGrassGen;
	protected WorldGenerator mushroomGen;
	protected WorldGenerator reedGen;
	protected WorldGenerator pumpkinGen;
	protected WorldGenerator cactusGen;
	protected WorldGenerator waterSpringGen;
	protected int waterSpringCount;
	protected int treeCount;
	protected int flowerCount;
	protected int tallGrassCount;
	protected int brownMushroomCount;
	protected int mushroomPatchCount;
	protected int cactusCount;
	protected int pumpkinCount;
	protected int gravelCount;
	protected int dirtCount;
	protected int springCount;
	protected int sugarCaneCount;
	/**
	 * When false, the final 70 dungeon-block attempts (50 plus 20) are skipped.
	 */
	public boolean generateDungeons;
	private static final String UNUSED_LABEL;
	private static final String ALREADY_RUNNING_MSG;

	/**
	 * Counts not set here (trees, sugar cane, mushrooms, mushroom patches, cacti, pumpkins, water
	 * springs) keep Java's default 0, so their loops do nothing unless a subclass raises them.
	 */
	public ChunkDecorator() {
		this.springGen = new SpringFeature(4);
		this.dirtGen = new SurfacePatchFeature(Blocks.dirt, 7);
		this.gravelGen = new SurfacePatchFeature(Blocks.gravel, 6);
		this.coalGen = new BlobGenerator(Blocks.coalOre, 32);
		this.ironGen = new BlobGenerator(Blocks.IRON_ORE, 32);
		this.goldGen = new BlobGenerator(Blocks.goldOre, 16);
		this.redstoneGen = new BlobGenerator(Blocks.redstoneOre, 8);
		this.diamondGen = new BlobGenerator(Blocks.diamondOre, 8);
		this.lapisGen = new BlobGenerator(Blocks.lapisOre, 7);
		this.emeraldGen = new BlobGenerator(Blocks.emeraldOre, 7);
		this.clayGen = new BlobGenerator(Blocks.clay, 6);
		this.flowerGen = new PlantFeature(Blocks.flower);
		this.tallGrassGen = new PlantFeature(Blocks.tallGrass);
		this.mushroomGen = new PlantFeature(Blocks.mushroom);
		this.reedGen = new BigTreeFeature();
		this.pumpkinGen = new PumpkinFeature();
		this.cactusGen = new CactusFeature();
		this.waterSpringGen = new WaterSpringFeature();
		this.flowerCount = 2;
		this.tallGrassCount = 1;
		this.gravelCount = 1;
		this.dirtCount = 3;
		this.springCount = 1;
		this.generateDungeons = true;
	}

	/**
	 * Main access point for the generator. Generates features at chunk
	 * coordinates (chunkX, chunkZ)
	 */
	public void generate(World3 world, Random random, Biome biome, int chunkX, int chunkZ) {
		// world is non-null only between the assignment below and the reset at the end, so a
		// non-null value means a run is in progress; if generateFeatures throws, the reset is
		// skipped and later calls throw too.
		try {
			if (this.world != null)
				throw new RuntimeException(ALREADY_RUNNING_MSG);
		} catch (RuntimeException e) {
			throw e;
		}

		this.world = world;
		this.random = random;
		this.chunkX = chunkX;
		this.chunkZ = chunkZ;
		this.generateFeatures(biome);
		// Clearing world and random lets the next call pass the guard; chunkX and chunkZ keep
		// their last values.
		this.world = null;
		this.random = null;
	}

	/**
	 * Generates features at the given chunk coordinates in the world.
	 */
	protected void generateFeatures(Biome biome) {
		// The flag is read once; when true, each counted loop below stops after its first pass,
		// while the single chance-based steps outside loops still run.
		boolean loopBreakFlag = LivingEntity2.loopBreakFlag;

		int x;
		int y;
		int z;

		this.generateOres();

		//generate dirt throughout chunk
		for (x = 0; x < this.dirtCount; ++x) {
			//get position within chunk
			y = this.chunkX + this.random.nextInt(16) + 8;
			// Here y carries the x coordinate; surface positions fall in chunkX+8 to chunkX+23 and
			// chunkZ+8 to chunkZ+23, placed at the surface height the world reports.
			z = this.chunkZ + this.random.nextInt(16) + 8;

			this.dirtGen.generate(this.world, this.random, y, this.world.getSurfaceHeight(y, z), z);
			if (loopBreakFlag) break;	
		}
		
		//generate springs throughout chunk
		for (x = 0; x < this.springCount; ++x) {
			//get position within chunk
			y = this.chunkX + this.random.nextInt(16) + 8;
			z = this.chunkZ + this.random.nextInt(16) + 8;

			this.springGen.generate(this.world, this.random, y, this.world.getSurfaceHeight(y, z), z);
			if (loopBreakFlag) break;	

		}
		
		//generate gravel throughout chunk
		for (x = 0; x < this.gravelCount; ++x) {

			y = this.chunkX + this.random.nextInt(16) + 8;
			z = this.chunkZ + this.random.nextInt(16) + 8;

			this.gravelGen.generate(this.world, this.random, y, this.world.getSurfaceHeight(y, z), z);
			if (loopBreakFlag) break;	

		}

		// Tree attempts are treeCount plus one on a 1-in-10 draw, with y reused as that count;
		// with treeCount at 0, nine chunks in ten get no tree attempt.
		y = this.treeCount;
		try {
			if (this.random.nextInt(10) == 0) {
				++y;
			}
		} catch (RuntimeException e) {
			throw e;
		}

		//Create trees
		for (x = 0; x < y; ++x) {
			
			//get position
			z = this.chunkX + this.random.nextInt(16) + 8;
			int b = this.chunkZ + this.random.nextInt(16) + 8;

			//generate tree
			int c = this.world.getTopSolidY(z, b);
			// The biome picks the tree feature with the shared random; decorate runs only when
			// generate returns true, at the same position, whose height comes from getTopSolidY.
			Feature tree = biome.getRandomTreeFeature(this.random);
			tree.setScale(1.0D, 1.0D, 1.0D);
			try {
				if (tree.generate(this.world, this.random, z, c, b)) {
					tree.decorate(this.world, this.random, z, c, b);
				}
			} catch (RuntimeException e) {
				throw e;
			}

			if (loopBreakFlag) break;	
		}

		//Reeds
		for (x = 0; x < this.sugarCaneCount; ++x) {
			y = this.chunkX + this.random.nextInt(16) + 8;
			z = this.chunkZ + this.random.nextInt(16) + 8;

			this.reedGen.generate(this.world, this.random, y, this.world.getTopSolidY(y, z), z);
			if (loopBreakFlag) break;	
		}

		//Flowers
		for (x = 0; x < this.flowerCount; ++x) {
			//get position
			y = this.chunkX + this.random.nextInt(16) + 8;
			z = this.chunkZ + this.random.nextInt(16) + 8;
			// Flower height is drawn from 0 to the top solid y plus 31, so it can land above or
			// below the surface; a flower type whose material is AIR is skipped.
			int b = this.random.nextInt(this.world.getTopSolidY(y, z) + 32);

			//generate flower
			String flowerName = biome.getRandomFlowerName(this.random, y, b, z);

			FlowerType flowerType = FlowerType.byName(flowerName);
			try {
				if (flowerType.getMaterial() != Material.AIR) {
					this.flowerGen.setBlock(flowerType, FlowerType.getMetadata(flowerName));
					this.flowerGen.generate(this.world, this.random, y, b, z);
				}
			} catch (RuntimeException e) {
				throw e;
			}

			if (loopBreakFlag) break;	
		}

		//Tall grass
		for (x = 0; x < this.tallGrassCount; ++x) {
			//get position
			y = this.chunkX + this.random.nextInt(16) + 8;
			z = this.chunkZ + this.random.nextInt(16) + 8;
			// Heights here and in the passes below run from 0 to twice the top solid y minus one;
			// Random.nextInt throws IllegalArgumentException if that product is 0 or less.
			int b = this.random.nextInt(this.world.getTopSolidY(y, z) * 2);

			//generate grass
			WorldGenerator grass = biome.getRandomTallGrass(this.random);
			grass.generate(this.world, this.random, y, b, z);

			if (loopBreakFlag) break;	
		}

		//Brown mushrooms
		for (x = 0; x < this.brownMushroomCount; ++x) {
			//get position
			y = this.chunkX + this.random.nextInt(16) + 8;
			z = this.chunkZ + this.random.nextInt(16) + 8;
			int b = this.random.nextInt(this.world.getTopSolidY(y, z) * 2);

			//generate mushroom
			new MushroomFeature(Blocks.brownMushroom).generate(this.world, this.random, y, b, z);

			if (loopBreakFlag) break;	
		}

		//generate water springs
		for (x = 0; x < this.waterSpringCount; ++x) {
			y = this.chunkX + this.random.nextInt(16) + 8;
			z = this.chunkZ + this.random.nextInt(16) + 8;
			int b = this.random.nextInt(this.world.getTopSolidY(y, z) * 2);

			try {
				//move down through air until the block below is solid
				while (b > 0) {
					// Starting from the random height, b walks down while the block below is air,
					// stopping at 0 or on top of the first non-air block.
					if (!this.world.isAir(y, b - 1, z)) {
						break;
					}
					--b;
					if (loopBreakFlag) break;
				}
			} catch (RuntimeException e) {
				throw e;
			}
			//generate spring
			this.waterSpringGen.generate(this.world, this.random, y, b, z);

			if (loopBreakFlag) break;	
		}
		//mushroom patches
		int patchX;
		for (x = 0; x < this.mushroomPatchCount; ++x) {
			// Each round makes a 1-in-4 tallGrassGen attempt at the top solid y and a 1-in-8
			// mushroomGen attempt at a random height; both chance draws are taken every round.
			if (this.random.nextInt(4) == 0) {
				patchX = this.chunkX + this.random.nextInt(16) + 8;
				z = this.chunkZ + this.random.nextInt(16) + 8;
				int b = this.world.getTopSolidY(patchX, z);

				this.tallGrassGen.generate(this.world, this.random, patchX, b, z);
			}

			if (this.random.nextInt(8) == 0) {
				patchX = this.chunkX + this.random.nextInt(16) + 8;
				z = this.chunkZ + this.random.nextInt(16) + 8;
				int b = this.random.nextInt(this.world.getTopSolidY(patchX, z) * 2);
				this.mushroomGen.generate(this.world, this.random, patchX, b, z);
			}

			if (loopBreakFlag) break;	
		}

		// One more pair of chance attempts follows the loop, regardless of mushroomPatchCount or
		// the loop-break flag.
		if (this.random.nextInt(4) == 0) {
			x = this.chunkX + this.random.nextInt(16) + 8;
			z = this.chunkZ + this.random.nextInt(16) + 8;
			y = this.random.nextInt(this.world.getTopSolidY(x, z) * 2);
			this.tallGrassGen.generate(this.world, this.random, x, y, z);
		}

		if (this.random.nextInt(8) == 0) {
			x = this.chunkX + this.random.nextInt(16) + 8;
			z = this.chunkZ + this.random.nextInt(16) + 8;
			y = this.random.nextInt(this.world.getTopSolidY(x, z) * 2);
			this.mushroomGen.generate(this.world, this.random, x, y, z);
		}

		//more pumpkins
		for (x = 0; x < this.pumpkinCount; ++x) {
			// pumpkinCount attempts come first, then the ten fixed attempts below add to them.
			y = this.chunkX + this.random.nextInt(16) + 8;
			z = this.chunkZ + this.random.nextInt(16) + 8;
			int b = this.random.nextInt(this.world.getTopSolidY(y, z) * 2);
			this.pumpkinGen.generate(this.world, this.random, y, b, z);

			if (loopBreakFlag) break;	
		}

		//ten more pumpkin attempts
		for (x = 0; x < 10; ++x) {
			//generate position
			y = this.chunkX + this.random.nextInt(16) + 8;
			z = this.chunkZ + this.random.nextInt(16) + 8;
			int b = this.random.nextInt(this.world.getTopSolidY(y, z) * 2);
			this.pumpkinGen.generate(this.world, this.random, y, b, z);

			if (loopBreakFlag) break;	
		}
		//rare plant patch
		if (this.random.nextInt(32) == 0) {
			//generate position
			x = this.chunkX + this.random.nextInt(16) + 8;
			z = this.chunkZ + this.random.nextInt(16) + 8;
			// A single attempt, made on a 1-in-32 draw, with a newly built PlantPatchGenerator.
			y = this.random.nextInt(this.world.getTopSolidY(x, z) * 2);
			(new PlantPatchGenerator()).generate(this.world, this.random, x, y, z);
		}
		//cacti
		for (x = 0; x < this.cactusCount; ++x) {
			y = this.chunkX + this.random.nextInt(16) + 8;
			z = this.chunkZ + this.random.nextInt(16) + 8;
			int b = this.random.nextInt(this.world.getTopSolidY(y, z) * 2);
			this.cactusGen.generate(this.world, this.random, y, b, z);

			if (loopBreakFlag) break;	
		}

		if (this.generateDungeons) {
			//Generate some dungeons
			for (x = 0; x < 50; ++x) {
				// Arguments go x, height, z here: z holds the height and b the z position.
				y = this.chunkX + this.random.nextInt(16) + 8;
				// nextInt(nextInt(248)+8) ranges 0 to 254 but favours low heights, since the bound
				// itself is random and often small.
				z = this.random.nextInt(this.random.nextInt(248) + 8);
				int b = this.chunkZ + this.random.nextInt(16) + 8;
				(new DungeonFeature(Blocks.dungeonBlock)).generate(this.world, this.random, y, z, b);

				if (loopBreakFlag) break;	
			}

			for (x = 0; x < 20; ++x) {
				y = this.chunkX + this.random.nextInt(16) + 8;
				// Three nested draws skew heights further down: the middle bound is 8 to 254, so
				// heights run 0 to 253, mostly near the bottom.
				z = this.random.nextInt(this.random.nextInt(this.random.nextInt(240) + 8) + 8);
				int b = this.chunkZ + this.random.nextInt(16) + 8;
				(new DungeonFeature(Blocks.deepDungeonBlock)).generate(this.world, this.random, y, z, b);

				if (loopBreakFlag) break;	
			}
		}
	}

	/**
	 * Runs the generator count times at heights uniformly distributed from minY to maxY.
	 */
	protected void spawnUniform(int count, WorldGenerator generator, int minY, int maxY) {
		boolean loopBreakFlag = LivingEntity2.loopBreakFlag;

		for (int i = 0; i < count; ++i) {
			int x = this.chunkX + this.random.nextInt(16);
			// Heights run from minY to maxY minus 1; maxY must exceed minY or nextInt throws. x
			// and z use chunkX to chunkX+15 without the +8 offset of the surface passes.
			int y = this.random.nextInt(maxY - minY) + minY;
			int z = this.chunkZ + this.random.nextInt(16);
			generator.generate(this.world, this.random, x, y, z);
		
			if (loopBreakFlag) break;	

		}
	}

	/**
	 * Runs the generator count times at heights triangle distributed around baseY.
	 */
	protected void spawnTriangular(int count, WorldGenerator generator, int baseY, int spread) {
		boolean loopBreakFlag = LivingEntity2.loopBreakFlag;

		for (int i = 0; i < count; ++i) {
			int x = this.chunkX + this.random.nextInt(16);
			// Two draws of 0 to spread-1 sum to a triangular spread from baseY-spread to
			// baseY+spread-2, peaking at baseY-1; for clay, baseY 16 and spread 16 give 0 to 30,
			// most often 15.
			int y = this.random.nextInt(spread) + this.random.nextInt(spread) + (baseY - spread);
			int z = this.chunkZ + this.random.nextInt(16);
			generator.generate(this.world, this.random, x, y, z);
		
			if (loopBreakFlag) break;	
		
		}
	}

	/**
	 * Generates ore veins
	 */
	protected void generateOres() {
		// Each ore gets an attempt count and height band, such as 20 coal attempts at heights 0 to
		// 255 and 1 emerald attempt at 0 to 15; changing any count shifts every later random draw.
		this.spawnUniform(20, this.coalGen, 0, 256);
		this.spawnUniform(10, this.ironGen, 0, 256);
		this.spawnUniform(20, this.goldGen, 0, 128);
		this.spawnUniform(20, this.redstoneGen, 0, 64);
		this.spawnUniform(2, this.diamondGen, 0, 32);
		this.spawnUniform(8, this.lapisGen, 0, 16);
		this.spawnUniform(1, this.emeraldGen, 0, 16);
		this.spawnTriangular(1, this.clayGen, 16, 16);
	}

	static {
		
		/*
		 * Decode both strings with a repeating five-key XOR
		 * */
		char[] charInput = "".toCharArray();
		for (int counter = 0; counter < charInput.length; counter++){
			char debugChar;
			switch (counter % 5) {
				case 0: debugChar=(char) (charInput[counter]^'@'); break;
				case 1: debugChar=(char) (charInput[counter]^'f'); break;
				case 2: debugChar=(char) (charInput[counter]^'\u001b');break;
				case 3: debugChar=(char) (charInput[counter]^'w'); break;
				default : debugChar=(char) (charInput[counter]^'^');break;
			}
			charInput[counter] = debugChar; 
		}
		UNUSED_LABEL = new String(charInput).intern();
		charInput = "".toCharArray();
		for (int counter = 0; counter < charInput.length; counter++){
			char debugChar;
			switch (counter % 5) {
				case 0: debugChar=(char) (charInput[counter]^'@'); break;
				case 1: debugChar=(char) (charInput[counter]^'f'); break;
				case 2: debugChar=(char) (charInput[counter]^'\u001b');break;
				case 3: debugChar=(char) (charInput[counter]^'w'); break;
				default : debugChar=(char) (charInput[counter]^'^');break;
			}
			charInput[counter] = debugChar; 
		}
		// This is the message generate throws when a run is already in progress.
		ALREADY_RUNNING_MSG = new String(charInput).intern();
	}
}
