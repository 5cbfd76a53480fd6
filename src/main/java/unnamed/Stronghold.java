/*
 * A structure generator that puts its structures on rings of chunks around the origin. The ring
 * positions are worked out lazily from the world seed the first time isFeatureChunk runs. One
 * constructor builds the list of biomes with positive spawnWeight used in the biome search. The
 * Map constructor can override the spacing, the number of positions and the per-ring count from
 * string options. getCoords reports the generated positions, and createStart rebuilds a start
 * until its first piece has children.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Stronghold extends MapGenStructure {

	private List allowedBiomes;
	/**
	 * Entries stay null until isFeatureChunk generates them.
	 */
	private ChunkCoord[] positions;
	private boolean positionsGenerated;
	private double distance;
	private int count;

	private static final String reservedKey;
	private static final String[] keys;

	static {
		reservedKey = decode("");
		keys = new String[] { decode(""), decode(""), decode(""), decode("") };
	}

	// XOR each character with a rolling five-value key
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		int index = 0;
		while (index < chars.length) {
			int mask;
			switch (index % 5) {
				case 0:
					mask = 37;
					break;
				case 1:
					mask = 21;
					break;
				case 2:
					mask = 73;
					break;
				case 3:
					mask = 30;
					break;
				default:
					mask = 106;
					break;
			}
			chars[index] = (char) (chars[index] ^ mask);
			index++;
		}
		return new String(chars).intern();
	}

	public Stronghold() {
		positions = new ChunkCoord[3];
		distance = 32.0D;
		count = 3;
		allowedBiomes = new ArrayList();

		Biome[] biomes = Biome.getBiomes();
		int length = biomes.length;

		for (int index = 0; index < length; ++index) {
			Biome biome = biomes[index];
			if (biome != null && biome.spawnWeight > 0.0F) {
				allowedBiomes.add(biome);
			}
		}
	}

	/**
	 * Each option falls back to the current value when parsing fails and is held to a minimum of
	 * 1. keys[1] sets distance, keys[0] resizes positions and keys[2] sets count.
	 */
	public Stronghold(Map map) {
		this();
		Iterator iterator = map.entrySet().iterator();
		Map.Entry entry;
		while (iterator.hasNext()) {
			entry = (Map.Entry)iterator.next();
			if (((String)entry.getKey()).equals(keys[1])) {
				distance = MathHelper.parseDoubleOrMin((String)entry.getValue(), distance, 1.0D);
			} else if (((String)entry.getKey()).equals(keys[0])) {
				// Replaces the array with a new, all-null one of the requested length.
				positions = new ChunkCoord[MathHelper.parseIntOrMin((String)entry.getValue(), positions.length, 1)];
			} else if (((String)entry.getKey()).equals(keys[2])) {
				count = MathHelper.parseIntOrMin((String)entry.getValue(), count, 1);
			}
		}

	}

	@Override
	public String getName() {
		return keys[3];
	}

	@Override
	protected boolean isFeatureChunk(int chunkX, int chunkZ) {
		if (!positionsGenerated) {
			Random random = new Random();
			// Seeding from the world seed makes the layout repeat for the same seed.
			random.setSeed(world.getSeed());
			double angle = random.nextDouble() * 3.141592653589793D * 2.0D;
			int ring = 1;

			for (int index = 0; index < positions.length; ++index) {
				// With ring 1, distance 32 and a draw of 0.5, the radius is (1.25 + 0.5) × 32 × 1
				// = 56 chunks.
				double radius = (1.25D * (double)ring + random.nextDouble()) * distance * (double)ring;
				int x = (int)Math.round(Math.cos(angle) * radius);
				int z = (int)Math.round(Math.sin(angle) * radius);
				// Searches a 112-block radius around the chunk's centre block for an allowed
				// biome. A hit is shifted back to chunk coordinates; a miss keeps the raw ring
				// point.
				ChunkPosition biomePos = world.getBiomeSource().findPosition(
						(x << 4) + 8, (z << 4) + 8, 112, allowedBiomes, random
				);
				if (biomePos != null) {
					x = biomePos.x >> 4;
					z = biomePos.z >> 4;
				}

				positions[index] = new ChunkCoord(x, z);
				// Spacing of 2π·ring/count; with ring 1 and count 3 that is 120°.
				angle += Math.PI * 2 * (double)ring / (double)count;
				if (index == count) {
					ring += 2 + random.nextInt(5);
					count += 1 + random.nextInt(2);
				}
			}

			positionsGenerated = true;
		}

		ChunkCoord[] coords = positions;
		int length = coords.length;

		// A linear scan over all positions on every call.
		for (int index = 0; index < length; ++index) {
			ChunkCoord coord = coords[index];
			if (chunkX == coord.x && chunkZ == coord.z) {
				return true;
			}
		}

		return false;
	}

	@Override
	protected List getCoords() {
		List list = new ArrayList();
		ChunkCoord[] coords = positions;
		int length = coords.length;

		for (int index = 0; index < length; ++index) {
			ChunkCoord coord = coords[index];
			// Skips null entries, so calling this before generation yields an empty list.
			if (coord != null) {
				list.add(coord.getCenter(64));
			}
		}

		return list;
	}

	@Override
	protected StructureStart createStart(int chunkX, int chunkZ) {
		StrongholdStart start = new StrongholdStart(world, chunkGenerator, chunkX, chunkZ);

		// regenerate until the first piece has children
		while (start.getComponents().isEmpty() || ((PieceHolder)start.getComponents().get(0)).children == null) {
			start = new StrongholdStart(world, chunkGenerator, chunkX, chunkZ);
		}

		return start;
	}
}
