/*
 * Lays out an 11 by 7 by 11 room piece with three doorways and one of five variants, chosen at
 * random and saved in NBT. createPiece places the box and rejects it on overlap, addChildren
 * attaches pieces on three sides, and generate builds the shell, the doorways and the variant's
 * fittings. Variants 0 to 2 add a pillar with slabs, a ring with a water-topped pillar, or a
 * gallery with a ladder and a chest; 3 and 4 leave the room bare.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public class RoomPiece extends AbstractRoomPiece
{
	/**
	 * Base chest loot; variant 2 merges a random enchanted book entry into it.
	 */
	private static final LootHelper[] chestItems = new LootHelper[] { new LootHelper(Items.IRON_INGOT, 0, 1, 5, 10), new LootHelper(Items.GOLD_INGOT, 0, 1, 3, 5), new LootHelper(Items.REDSTONE, 0, 4, 9, 5), new LootHelper(Items.coal, 0, 3, 8, 10), new LootHelper(Items.BREAD, 0, 1, 3, 15), new LootHelper(Items.APPLE, 0, 1, 3, 15), new LootHelper(Items.IRON_PICKAXE, 0, 1, 1, 1) };
	protected int variant;

	/**
	 * Used when the piece is rebuilt from saved data; readNbtExtra then sets variant.
	 */
	public RoomPiece()
	{
	}

	public RoomPiece(int id, Random random, BoundingBox bounding, int direction)
	{
		super(id);
		coordBaseMode = direction;
		facing = randomDirection(random);
		boundingBox = bounding;

		// nextInt(5) yields 0 to 4, but only 0, 1 and 2 have cases in generate.
		variant = random.nextInt(5);
	}

	@Override
	protected void writeNbtExtra(NBTTagCompound tag)
	{
		super.writeNbtExtra(tag);
		// readNbtExtra reads the same key, so variant survives saving and loading.
		tag.setInteger(nbtKeyB, variant);
	}

	@Override
	protected void readNbtExtra(NBTTagCompound tag)
	{
		super.readNbtExtra(tag);
		variant = tag.getInteger(nbtKeyB);
	}

	@Override
	public void addChildren(StructurePiece start, List pieces, Random random)
	{
		// The numbers match the doorway corners that generate clears: x 4 to 6 at z 10 for
		// forward, and z 4 to 6 at x 0 and x 10 for the sides, each starting at y 1.
		createForward((PieceHolder)start, pieces, random, 4, 1);
		createLeft((PieceHolder)start, pieces, random, 1, 4);
		createRight((PieceHolder)start, pieces, random, 1, 4);
	}

	public static RoomPiece createPiece(List pieces, Random random, int x, int y, int z, int direction, int id)
	{
		// The box starts 4 blocks to one side of and 1 below the given point and spans 11 by 7 by
		// 11, turned by direction. Null is returned when it fails isLargeBox or overlaps an
		// existing piece, so callers must check for null.
		BoundingBox bounding = BoundingBox.createBox(x, y, z, -4, -1, 0, 11, 7, 11, direction);

		return isLargeBox(bounding) && StructurePiece.findIntersecting(pieces, bounding) == null ? new RoomPiece(id, random, bounding, direction) : null;
	}

	@Override
	public boolean generate(World3 world, Random random, BoundingBox bounding)
	{
		// Next to liquid, nothing is placed and false is returned.
		if (!isAdjacentToLiquid(world, bounding))
		{
			fillWithRandomBlocks(world, bounding, 0, 0, 0, 10, 6, 10, true, random, BlockStates.strongholdStones);

			generateRoom(world, random, bounding, facing, 4, 1, 0);

			// The three 3-wide, 3-high doorways are cleared after the shell fill so that the fill
			// does not close them.
			fillWithBlocks(world, bounding, 4, 1, 10, 6, 3, 10, Blocks.air, Blocks.air, false);
			fillWithBlocks(world, bounding, 0, 1, 4, 0, 3, 6, Blocks.air, Blocks.air, false);
			fillWithBlocks(world, bounding, 10, 1, 4, 10, 3, 6, Blocks.air, Blocks.air, false);

			switch (variant)
			{
				case 0:
				{
					// Variant 0 puts a stone brick pillar at (5, 1..3, 5), a torch on each side of
					// it at y 3, and eight slabs around its base.
					placeBlockRotated(world, Blocks.STONE_BRICKS, 0, 5, 1, 5, bounding);
					placeBlockRotated(world, Blocks.STONE_BRICKS, 0, 5, 2, 5, bounding);
					placeBlockRotated(world, Blocks.STONE_BRICKS, 0, 5, 3, 5, bounding);
					placeBlockRotated(world, Blocks.torch, 0, 4, 3, 5, bounding);
					placeBlockRotated(world, Blocks.torch, 0, 6, 3, 5, bounding);
					placeBlockRotated(world, Blocks.torch, 0, 5, 3, 4, bounding);
					placeBlockRotated(world, Blocks.torch, 0, 5, 3, 6, bounding);
					placeBlockRotated(world, Blocks.stoneSlab, 0, 4, 1, 4, bounding);
					placeBlockRotated(world, Blocks.stoneSlab, 0, 4, 1, 5, bounding);
					placeBlockRotated(world, Blocks.stoneSlab, 0, 4, 1, 6, bounding);
					placeBlockRotated(world, Blocks.stoneSlab, 0, 6, 1, 4, bounding);
					placeBlockRotated(world, Blocks.stoneSlab, 0, 6, 1, 5, bounding);
					placeBlockRotated(world, Blocks.stoneSlab, 0, 6, 1, 6, bounding);
					placeBlockRotated(world, Blocks.stoneSlab, 0, 5, 1, 4, bounding);
					placeBlockRotated(world, Blocks.stoneSlab, 0, 5, 1, 6, bounding);

					if (!LivingEntity2.loopBreakFlag) break;
				}

				case 1:
				{
					// Variant 1 builds a 5 by 5 brick ring at y 1 from 3 to 7, plus a central
					// pillar whose top at y 4 is water.
					for (int i = 0; i < 5; i++)
					{
						placeBlockRotated(world, Blocks.STONE_BRICKS, 0, 3, 1, 3 + i, bounding);
						placeBlockRotated(world, Blocks.STONE_BRICKS, 0, 7, 1, 3 + i, bounding);
						placeBlockRotated(world, Blocks.STONE_BRICKS, 0, 3 + i, 1, 3, bounding);
						placeBlockRotated(world, Blocks.STONE_BRICKS, 0, 3 + i, 1, 7, bounding);
						if (LivingEntity2.loopBreakFlag) break;
					}

					placeBlockRotated(world, Blocks.STONE_BRICKS, 0, 5, 1, 5, bounding);
					placeBlockRotated(world, Blocks.STONE_BRICKS, 0, 5, 2, 5, bounding);
					placeBlockRotated(world, Blocks.STONE_BRICKS, 0, 5, 3, 5, bounding);
					placeBlockRotated(world, Blocks.water, 0, 5, 4, 5, bounding);

					if (!LivingEntity2.loopBreakFlag) break;
				}

				case 2:
				{
					// Variant 2 starts with a cobblestone ring at y 3 along x 1, x 9, z 1 and z 9.
					for (int i = 1; i <= 9; i++)
					{
						placeBlockRotated(world, Blocks.cobblestone, 0, 1, 3, i, bounding);
						placeBlockRotated(world, Blocks.cobblestone, 0, 9, 3, i, bounding);
						if (LivingEntity2.loopBreakFlag) break;
					}

					for (int i = 1; i <= 9; i++)
					{
						placeBlockRotated(world, Blocks.cobblestone, 0, i, 3, 1, bounding);
						placeBlockRotated(world, Blocks.cobblestone, 0, i, 3, 9, bounding);
						if (LivingEntity2.loopBreakFlag) break;
					}

					placeBlockRotated(world, Blocks.cobblestone, 0, 5, 1, 4, bounding);
					placeBlockRotated(world, Blocks.cobblestone, 0, 5, 1, 6, bounding);
					placeBlockRotated(world, Blocks.cobblestone, 0, 5, 3, 4, bounding);
					placeBlockRotated(world, Blocks.cobblestone, 0, 5, 3, 6, bounding);
					placeBlockRotated(world, Blocks.cobblestone, 0, 4, 1, 5, bounding);
					placeBlockRotated(world, Blocks.cobblestone, 0, 6, 1, 5, bounding);
					placeBlockRotated(world, Blocks.cobblestone, 0, 4, 3, 5, bounding);
					placeBlockRotated(world, Blocks.cobblestone, 0, 6, 3, 5, bounding);

					// Four corner posts from y 1 to 3 stand around the central torch.
					for (int i = 1; i <= 3; i++)
					{
						placeBlockRotated(world, Blocks.cobblestone, 0, 4, i, 4, bounding);
						placeBlockRotated(world, Blocks.cobblestone, 0, 6, i, 4, bounding);
						placeBlockRotated(world, Blocks.cobblestone, 0, 4, i, 6, bounding);
						placeBlockRotated(world, Blocks.cobblestone, 0, 6, i, 6, bounding);
						if (LivingEntity2.loopBreakFlag) break;
					}

					placeBlockRotated(world, Blocks.torch, 0, 5, 3, 5, bounding);

					// A plank floor at y 3 spans 2 to 8; for i from 4 to 6 only x 2, 3, 7 and 8
					// get planks, which leaves the 3 by 3 middle to the posts and torch placed
					// before.
					for (int i = 2; i <= 8; i++)
					{
						placeBlockRotated(world, Blocks.planks, 0, 2, 3, i, bounding);
						placeBlockRotated(world, Blocks.planks, 0, 3, 3, i, bounding);
						if (i <= 3 || i >= 7)
						{
							placeBlockRotated(world, Blocks.planks, 0, 4, 3, i, bounding);
							placeBlockRotated(world, Blocks.planks, 0, 5, 3, i, bounding);
							placeBlockRotated(world, Blocks.planks, 0, 6, 3, i, bounding);
						}
						placeBlockRotated(world, Blocks.planks, 0, 7, 3, i, bounding);
						placeBlockRotated(world, Blocks.planks, 0, 8, 3, i, bounding);
						if (LivingEntity2.loopBreakFlag) break;
					}

					// Ladder at x 9, z 3, running from y 1 to 3.
					placeBlockRotated(world, Blocks.ladder, getMetaWithRotation(Blocks.ladder, 4), 9, 1, 3, bounding);
					placeBlockRotated(world, Blocks.ladder, getMetaWithRotation(Blocks.ladder, 4), 9, 2, 3, bounding);
					placeBlockRotated(world, Blocks.ladder, getMetaWithRotation(Blocks.ladder, 4), 9, 3, 3, bounding);

					// The chest sits at y 4 on the plank floor, and its last argument is 1 +
					// nextInt(4), that is 1 to 4.
					placeChest(world, bounding, random, 3, 4, 8, LootHelper.merge(chestItems, Items.ENCHANTED_BOOK.pickRandomForTrade(random)), 1 + random.nextInt(4));

					break;
				}
			}

			return true;
		}
		else
		{
			return false;
		}
	}

	private static final String nbtKeyB = unmask("");
	private static final String nbtKeyA = unmask("");

	// Strings are kept XOR-masked with a rolling five-value key.
	private static String unmask(String masked)
	{
		char[] chars = masked.toCharArray();

		// Each character is XORed with the key for its index mod 5, so index 5 reuses the case 0
		// key, and applying the method twice returns the input.
		for (int i = 0; i < chars.length; i++)
		{
			int key;

			switch (i % 5)
			{
				case 0:
					key = 63;
					break;
				case 1:
					key = 43;
					break;
				case 2:
					key = 39;
					break;
				case 3:
					key = 93;
					break;
				default:
					key = 57;
					break;
			}

			chars[i] = (char)(chars[i] ^ key);
		}

		return new String(chars).intern();
	}
}
