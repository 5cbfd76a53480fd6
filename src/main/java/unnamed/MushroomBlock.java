/*
 * Defines a small, randomly ticking block that spreads copies of itself into nearby air. It can
 * stay on mycelium, on dirt with metadata 2, or on an opaque block where light is below 13. When
 * bonemeal takes effect, it may be replaced by a BigTreeFeature structure. canPlaceBlockAt and
 * updateTick both rely on canStay, and growGrass leads into placeMushroom.
 */
package unnamed;

import java.util.Random;

public class MushroomBlock extends BlockAttached implements Fertilizable {
	private static final String key;

	protected MushroomBlock() {
		// A half width of 0.2 around 0.5 gives bounds from 0.3 to 0.7 on x and z and a height of
		// 0.4.
		float halfWidth = 0.2F;
		this.setBlockBounds(0.5F - halfWidth, 0.0F, 0.5F - halfWidth, 0.5F + halfWidth, halfWidth * 2.0F, 0.5F + halfWidth);
		this.setTickRandomly(true);
	}

	@Override
	public void updateTick(World3 world, int x, int y, int z, Random random) {
		boolean breakLoops = LivingEntity2.loopBreakFlag;
		int step;
		// Spreading is tried on one tick in 25. The scan covers 9 by 3 by 9, or 243 positions, and
		// includes this block itself, so spreading stops once five matching blocks, this one among
		// them, are found.
		if (random.nextInt(25) == 0) {
			step = 4;
			int remaining = 5;

			// stop spreading when enough mushrooms are already nearby
			for (int scanX = x - step; scanX <= x + step; ++scanX) {
				for (int scanZ = z - step; scanZ <= z + step; ++scanZ) {
					for (int scanY = y - 1; scanY <= y + 1; ++scanY) {
						if (world.getBlock(scanX, scanY, scanZ) == this) {
							--remaining;
							if (remaining <= 0) {
								return;
							}
						}

						if (breakLoops) {
							break;
						}
					}

					if (breakLoops) {
						break;
					}
				}

				if (breakLoops) {
					break;
				}
			}

			// Each offset is -1 to 1 per axis. For y, nextInt(2) - nextInt(2) makes 0 twice as
			// likely as -1 or 1. Over four steps, the origin moves to a target only if it is air
			// and canStay allows it, and a new target is then drawn around the origin.
			int targetX = x + random.nextInt(3) - 1;
			int targetY = y + random.nextInt(2) - random.nextInt(2);
			int targetZ = z + random.nextInt(3) - 1;
			step = 0;

			while (step < 4) {
				if (world.isAirBlock(targetX, targetY, targetZ) && this.canStay(world, targetX, targetY, targetZ)) {
					x = targetX;
					y = targetY;
					z = targetZ;
				}

				targetX = x + random.nextInt(3) - 1;
				targetY = y + random.nextInt(2) - random.nextInt(2);
				targetZ = z + random.nextInt(3) - 1;
				++step;
				if (breakLoops) {
					break;
				}
			}

			// Only the target drawn after the final step is placed, with metadata 0, and only if
			// it passes the same test.
			if (world.isAirBlock(targetX, targetY, targetZ) && this.canStay(world, targetX, targetY, targetZ)) {
				world.setBlock(targetX, targetY, targetZ, this, 0, 2);
			}
		}

	}

	@Override
	public boolean canPlaceBlockAt(World3 world, int x, int y, int z) {
		return super.canPlaceBlockAt(world, x, y, z) && this.canStay(world, x, y, z);
	}

	@Override
	protected boolean isSupportBlock(Block block) {
		return block.isOpaqueCube();
	}

	@Override
	public boolean canStay(World3 world, int x, int y, int z) {
		// Heights outside 0 to 255 always fail.
		if (y >= 0 && y < 256) {
			Block below = world.getBlock(x, y - 1, z);
			// This parses as (mycelium, or dirt with metadata 2) ? true : (light below 13 and
			// opaque block below), so light is ignored on those two supports.
			return below == Blocks.mycelium || below == Blocks.dirt && world.getBlockMetadata(x, y - 1, z) == 2 ? true : world.getLightValue(x, y, z) < 13 && this.isSupportBlock(below);
		} else {
			return false;
		}
	}

	public boolean placeMushroom(World3 world, int x, int y, int z, Random random) {
		// The block is cleared before generation. If no feature applies or generate returns false,
		// the block is restored with its saved metadata and the method returns false.
		int meta = world.getBlockMetadata(x, y, z);
		world.setBlockToAir(x, y, z);
		BigTreeFeature feature = null;
		if (this == Blocks.brownMushroom) {
			feature = new BigTreeFeature(0);
		} else if (this == Blocks.redMushroom) {
			feature = new BigTreeFeature(1);
		}

		if (feature != null && feature.generate(world, random, x, y, z)) {
			return true;
		} else {
			world.setBlock(x, y, z, this, meta, 3);
			return false;
		}
	}

	@Override
	public boolean canGrow(World3 world, int x, int y, int z, boolean remote) {
		return true;
	}

	@Override
	public boolean canUseBonemeal(World3 world, Random random, int x, int y, int z) {
		// Succeeds about 40 percent of the time, since nextFloat() is uniform in [0, 1).
		return random.nextFloat() < 0.4D;
	}

	@Override
	public void growGrass(World3 world, Random random, int x, int y, int z) {
		// The result is dropped; a failed growth only restores the block.
		this.placeMushroom(world, x, y, z, random);
	}

	static {
		key = decode("");
	}

	// Strings are stored XOR-scrambled and decoded at class load.
	private static String decode(String text) {
		char[] chars = text.toCharArray();
		// Each mask is picked by index modulo 5 and applied with XOR; the output is interned.
		for (int index = 0; index < chars.length; index++) {
			int mask;
			switch (index % 5) {
				case 0:
					mask = 92;
					break;
				case 1:
					mask = 25;
					break;
				case 2:
					mask = 51;
					break;
				case 3:
					mask = 9;
					break;
				default:
					mask = 72;
					break;
			}
			chars[index] = (char) (chars[index] ^ mask);
		}
		return new String(chars).intern();
	}
}
