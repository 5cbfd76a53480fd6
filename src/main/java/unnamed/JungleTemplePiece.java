/*
 * Builds a raised brick temple over x 0..11 and z 0..14, with a trapped basement cut into its
 * base. generate lets the parent settle the piece on the ground, then lays the shell, openings,
 * roof and stairs, and then the basement corridors. In the basement, tripwire hooks are wired
 * through redstone to two dispensers, and levers, sticky pistons and a repeater sit beside the
 * second chest. Each of the four containers is placed only while its flag is false. The flags
 * round-trip through writeNbtExtra and readNbtExtra, so a restored piece does not place a
 * container again.
 */
package unnamed;

import java.util.Random;

public class JungleTemplePiece extends ScatteredFeaturePiece
{
	/**
	 * Flags for the two chests (A, B) and the two dispensers (C, D). Each holds the result of its
	 * placement call, so a false result leaves that container to be tried again on a later
	 * generate call.
	 */
	private boolean chestPlacedA;
	private boolean chestPlacedB;
	private boolean chestPlacedC;
	private boolean chestPlacedD;
    /**
     * Shared by both chests, and each chest also merges in one enchanted book picked from random.
     */
    private static final LootHelper[] chestLoot = new LootHelper[] {new LootHelper(Items.diamond, 0, 1, 3, 3), new LootHelper(Items.ironIngot, 0, 1, 5, 10), new LootHelper(Items.goldIngot, 0, 2, 7, 15), new LootHelper(Items.emerald, 0, 1, 3, 2), new LootHelper(Items.bone, 0, 4, 6, 20), new LootHelper(Items.rottenFlesh, 0, 3, 7, 16), new LootHelper(Items.saddle, 0, 1, 1, 3), new LootHelper(Items.ironHorseArmor, 0, 1, 1, 1), new LootHelper(Items.goldHorseArmor, 0, 1, 1, 1), new LootHelper(Items.diamondHorseArmor, 0, 1, 1, 1)};
    /**
     * Dispenser contents: a single arrow entry.
     */
    private static final LootHelper[] secondaryLoot = new LootHelper[] {new LootHelper(Items.arrow, 0, 2, 7, 30)};
    /**
     * One static randomizer is passed to every brick fill and is shared by all temple pieces.
     */
    private static StoneBrickRandomizer stoneBrickState = new StoneBrickRandomizer(null);
	public JungleTemplePiece() {}

    @Override
    protected void writeNbtExtra(NBTTagCompound nbt)
    {
        super.writeNbtExtra(nbt);
        // The field-to-key pairing (A to key 0, B to 3, C to 1, D to 2) must match readNbtExtra
        // exactly, or restored pieces would swap their chest and dispenser flags.
        nbt.setBoolean(nbtKeys[0], this.chestPlacedA);
        nbt.setBoolean(nbtKeys[3], this.chestPlacedB);
        nbt.setBoolean(nbtKeys[1], this.chestPlacedC);
        nbt.setBoolean(nbtKeys[2], this.chestPlacedD);
    }

    @Override
    protected void readNbtExtra(NBTTagCompound nbt)
    {
        super.readNbtExtra(nbt);
        // Mirrors the pairing in writeNbtExtra; reordering one side alone changes which container
        // counts as placed.
        this.chestPlacedA = nbt.getBoolean(nbtKeys[0]);
        this.chestPlacedB = nbt.getBoolean(nbtKeys[3]);
        this.chestPlacedC = nbt.getBoolean(nbtKeys[1]);
        this.chestPlacedD = nbt.getBoolean(nbtKeys[2]);
    }

	public JungleTemplePiece(Random random, int x, int z)
	{
		// Starts at y 64 with sizes 12, 10 and 15; the generate code uses x up to 11 and z up to
		// 14, which match 12 and 15.
		super(random, x, 64, z, 12, 10, 15);
	}

	@Override
	public boolean generate(World3 world, Random random, BoundingBox boundingBox)
	{
		// When adjustToAverageGroundLevel returns false, nothing is placed and generate returns
		// false.
		if (!adjustToAverageGroundLevel(world, boundingBox, 0))
		{
			return false;
		}
		else
		{
			// Stair metas for the four rotation inputs are computed once against the piece's
			// orientation and reused by every stair placed below.
			int stairsMeta3 = getMetaWithRotation(Blocks.stoneStairs, 3);
			int stairsMeta2 = getMetaWithRotation(Blocks.stoneStairs, 2);
			int stairsMeta0 = getMetaWithRotation(Blocks.stoneStairs, 0);
			int stairsMeta1 = getMetaWithRotation(Blocks.stoneStairs, 1);
			// Solid base from y -4 to 0 over the whole footprint; the basement air fills later cut
			// rooms out of it, so it must be laid first.
			fillWithRandomBlocks(world, boundingBox, 0, -4, 0, width - 1, 0, depth - 1, false, random, stoneBrickState);
			// Walls are laid as solid brick first and openings are cut afterwards. Later calls
			// overwrite earlier ones, so reversing the order would fill the openings back in.
			fillWithRandomBlocks(world, boundingBox, 2, 1, 2, 9, 2, 2, false, random, stoneBrickState);
			fillWithRandomBlocks(world, boundingBox, 2, 1, 12, 9, 2, 12, false, random, stoneBrickState);
			fillWithRandomBlocks(world, boundingBox, 2, 1, 3, 2, 2, 11, false, random, stoneBrickState);
			fillWithRandomBlocks(world, boundingBox, 9, 1, 3, 9, 2, 11, false, random, stoneBrickState);
			fillWithRandomBlocks(world, boundingBox, 1, 3, 1, 10, 6, 1, false, random, stoneBrickState);
			fillWithRandomBlocks(world, boundingBox, 1, 3, 13, 10, 6, 13, false, random, stoneBrickState);
			fillWithRandomBlocks(world, boundingBox, 1, 3, 2, 1, 6, 12, false, random, stoneBrickState);
			fillWithRandomBlocks(world, boundingBox, 10, 3, 2, 10, 6, 12, false, random, stoneBrickState);
			// These floor and ceiling slabs start solid; the air fills that follow cut holes in
			// them, for example x 4..7, z 6..9 at y 3.
			fillWithRandomBlocks(world, boundingBox, 2, 3, 2, 9, 3, 12, false, random, stoneBrickState);
			fillWithRandomBlocks(world, boundingBox, 2, 6, 2, 9, 6, 12, false, random, stoneBrickState);
			fillWithRandomBlocks(world, boundingBox, 3, 7, 3, 8, 7, 11, false, random, stoneBrickState);
			fillWithRandomBlocks(world, boundingBox, 4, 8, 4, 7, 8, 10, false, random, stoneBrickState);
			// Hollows the ground floor at y 1..2 inside the walls at x 2 and 9 and z 2 and 12.
			fillWithAir(world, boundingBox, 3, 1, 3, 8, 2, 11);
			fillWithAir(world, boundingBox, 4, 3, 6, 7, 3, 9);
			// Clears y 4..5 across x 2..9 and z 2..12, leaving the y 3 floor and the y 6 ceiling
			// as separate layers.
			fillWithAir(world, boundingBox, 2, 4, 2, 9, 5, 12);
			fillWithAir(world, boundingBox, 4, 6, 5, 7, 6, 9);
			fillWithAir(world, boundingBox, 5, 7, 6, 6, 7, 8);
			// Doorways through the lower walls: at z 2 across y 1..2, and at z 12 at y 2 only.
			// Single-row gaps at y 5 follow in the upper walls at z 1 and z 13.
			fillWithAir(world, boundingBox, 5, 1, 2, 6, 2, 2);
			fillWithAir(world, boundingBox, 5, 2, 12, 6, 2, 12);
			fillWithAir(world, boundingBox, 5, 5, 1, 6, 5, 1);
			fillWithAir(world, boundingBox, 5, 5, 13, 6, 5, 13);
			// Single-block gaps in the upper side walls at x 1 and x 10, at z 5 and at z 9.
			placeBlockRotated(world, Blocks.air, 0, 1, 5, 5, boundingBox);
			placeBlockRotated(world, Blocks.air, 0, 10, 5, 5, boundingBox);
			placeBlockRotated(world, Blocks.air, 0, 1, 5, 9, boundingBox);
			placeBlockRotated(world, Blocks.air, 0, 10, 5, 9, boundingBox);
			int edge;

			// Runs twice, for z 0 and z 14, adding four brick pillars beyond each end wall.
			for (edge = 0; edge <= 14; edge += 14)
			{
				fillWithRandomBlocks(world, boundingBox, 2, 4, edge, 2, 5, edge, false, random, stoneBrickState);
				fillWithRandomBlocks(world, boundingBox, 4, 4, edge, 4, 5, edge, false, random, stoneBrickState);
				fillWithRandomBlocks(world, boundingBox, 7, 4, edge, 7, 5, edge, false, random, stoneBrickState);
				fillWithRandomBlocks(world, boundingBox, 9, 4, edge, 9, 5, edge, false, random, stoneBrickState);
			}

			fillWithRandomBlocks(world, boundingBox, 5, 6, 0, 6, 6, 0, false, random, stoneBrickState);
			int offset;

			// Runs for x 0 and x 11, and the inner loop adds six pillars per side at z 2, 4, ...,
			// 12.
			for (edge = 0; edge <= 11; edge += 11)
			{
				for (offset = 2; offset <= 12; offset += 2)
				{
					fillWithRandomBlocks(world, boundingBox, edge, 4, offset, edge, 5, offset, false, random, stoneBrickState);
				}

				fillWithRandomBlocks(world, boundingBox, edge, 6, 5, edge, 6, 5, false, random, stoneBrickState);
				fillWithRandomBlocks(world, boundingBox, edge, 6, 9, edge, 6, 9, false, random, stoneBrickState);
			}

			fillWithRandomBlocks(world, boundingBox, 2, 7, 2, 2, 9, 2, false, random, stoneBrickState);
			fillWithRandomBlocks(world, boundingBox, 9, 7, 2, 9, 9, 2, false, random, stoneBrickState);
			fillWithRandomBlocks(world, boundingBox, 2, 7, 12, 2, 9, 12, false, random, stoneBrickState);
			fillWithRandomBlocks(world, boundingBox, 9, 7, 12, 9, 9, 12, false, random, stoneBrickState);
			fillWithRandomBlocks(world, boundingBox, 4, 9, 4, 4, 9, 4, false, random, stoneBrickState);
			fillWithRandomBlocks(world, boundingBox, 7, 9, 4, 7, 9, 4, false, random, stoneBrickState);
			fillWithRandomBlocks(world, boundingBox, 4, 9, 10, 4, 9, 10, false, random, stoneBrickState);
			fillWithRandomBlocks(world, boundingBox, 7, 9, 10, 7, 9, 10, false, random, stoneBrickState);
			fillWithRandomBlocks(world, boundingBox, 5, 9, 7, 6, 9, 7, false, random, stoneBrickState);
			placeBlockRotated(world, Blocks.stoneStairs, stairsMeta3, 5, 9, 6, boundingBox);
			placeBlockRotated(world, Blocks.stoneStairs, stairsMeta3, 6, 9, 6, boundingBox);
			placeBlockRotated(world, Blocks.stoneStairs, stairsMeta2, 5, 9, 8, boundingBox);
			placeBlockRotated(world, Blocks.stoneStairs, stairsMeta2, 6, 9, 8, boundingBox);
			placeBlockRotated(world, Blocks.stoneStairs, stairsMeta3, 4, 0, 0, boundingBox);
			placeBlockRotated(world, Blocks.stoneStairs, stairsMeta3, 5, 0, 0, boundingBox);
			placeBlockRotated(world, Blocks.stoneStairs, stairsMeta3, 6, 0, 0, boundingBox);
			placeBlockRotated(world, Blocks.stoneStairs, stairsMeta3, 7, 0, 0, boundingBox);
			// Two diagonal stair runs at x 4 and x 7 climb one block per step, from y 1 at z 8 to
			// y 3 at z 10.
			placeBlockRotated(world, Blocks.stoneStairs, stairsMeta3, 4, 1, 8, boundingBox);
			placeBlockRotated(world, Blocks.stoneStairs, stairsMeta3, 4, 2, 9, boundingBox);
			placeBlockRotated(world, Blocks.stoneStairs, stairsMeta3, 4, 3, 10, boundingBox);
			placeBlockRotated(world, Blocks.stoneStairs, stairsMeta3, 7, 1, 8, boundingBox);
			placeBlockRotated(world, Blocks.stoneStairs, stairsMeta3, 7, 2, 9, boundingBox);
			placeBlockRotated(world, Blocks.stoneStairs, stairsMeta3, 7, 3, 10, boundingBox);
			fillWithRandomBlocks(world, boundingBox, 4, 1, 9, 4, 1, 9, false, random, stoneBrickState);
			fillWithRandomBlocks(world, boundingBox, 7, 1, 9, 7, 1, 9, false, random, stoneBrickState);
			fillWithRandomBlocks(world, boundingBox, 4, 1, 10, 7, 2, 10, false, random, stoneBrickState);
			fillWithRandomBlocks(world, boundingBox, 5, 4, 5, 6, 4, 5, false, random, stoneBrickState);
			placeBlockRotated(world, Blocks.stoneStairs, stairsMeta0, 4, 4, 5, boundingBox);
			placeBlockRotated(world, Blocks.stoneStairs, stairsMeta1, 7, 4, 5, boundingBox);

			// Builds the stair down into the basement. Step k lies at y -k, z 6+k, with air
			// cleared for three blocks beyond it; at k = 3 the stairs sit at y -3, z 9 and air
			// fills z 10..12.
			for (offset = 0; offset < 4; ++offset)
			{
				placeBlockRotated(world, Blocks.stoneStairs, stairsMeta2, 5, 0 - offset, 6 + offset, boundingBox);
				placeBlockRotated(world, Blocks.stoneStairs, stairsMeta2, 6, 0 - offset, 6 + offset, boundingBox);
				fillWithAir(world, boundingBox, 5, 0 - offset, 7 + offset, 6, 0 - offset, 9 + offset);
			}

			// These three fills carve the basement corridors at y -3..-1 out of the solid base:
			// along z 12..13, along x 1..3, and over the wider area x 1..9, z 1..5.
			fillWithAir(world, boundingBox, 1, -3, 12, 10, -1, 13);
			fillWithAir(world, boundingBox, 1, -3, 1, 3, -1, 13);
			fillWithAir(world, boundingBox, 1, -3, 1, 9, -1, 5);

			// Seven columns at x 1, on odd z from 1 to 13.
			for (offset = 1; offset <= 13; offset += 2)
			{
				fillWithRandomBlocks(world, boundingBox, 1, -3, offset, 1, -2, offset, false, random, stoneBrickState);
			}

			for (offset = 2; offset <= 12; offset += 2)
			{
				fillWithRandomBlocks(world, boundingBox, 1, -1, offset, 3, -1, offset, false, random, stoneBrickState);
			}

			fillWithRandomBlocks(world, boundingBox, 2, -2, 1, 5, -2, 1, false, random, stoneBrickState);
			fillWithRandomBlocks(world, boundingBox, 7, -2, 1, 9, -2, 1, false, random, stoneBrickState);
			fillWithRandomBlocks(world, boundingBox, 6, -3, 1, 6, -3, 1, false, random, stoneBrickState);
			fillWithRandomBlocks(world, boundingBox, 6, -1, 1, 6, -1, 1, false, random, stoneBrickState);
			// First trap: hooks sit at x 1 and x 4 on z 8, with wire at x 2 and 3 between them.
			// The redstone runs along x 5 from z 7 down to z 1, then over to the mossy block at x
			// 3, below the dispenser at (3, -2, 1).
			placeBlockRotated(world, Blocks.tripwireHook, getMetaWithRotation(Blocks.tripwireHook, 3) | 4, 1, -3, 8, boundingBox);
			placeBlockRotated(world, Blocks.tripwireHook, getMetaWithRotation(Blocks.tripwireHook, 1) | 4, 4, -3, 8, boundingBox);
			placeBlockRotated(world, Blocks.tripwire, 4, 2, -3, 8, boundingBox);
			placeBlockRotated(world, Blocks.tripwire, 4, 3, -3, 8, boundingBox);
			placeBlockRotated(world, Blocks.redstoneWire, 0, 5, -3, 7, boundingBox);
			placeBlockRotated(world, Blocks.redstoneWire, 0, 5, -3, 6, boundingBox);
			placeBlockRotated(world, Blocks.redstoneWire, 0, 5, -3, 5, boundingBox);
			placeBlockRotated(world, Blocks.redstoneWire, 0, 5, -3, 4, boundingBox);
			placeBlockRotated(world, Blocks.redstoneWire, 0, 5, -3, 3, boundingBox);
			placeBlockRotated(world, Blocks.redstoneWire, 0, 5, -3, 2, boundingBox);
			placeBlockRotated(world, Blocks.redstoneWire, 0, 5, -3, 1, boundingBox);
			placeBlockRotated(world, Blocks.redstoneWire, 0, 4, -3, 1, boundingBox);
			placeBlockRotated(world, Blocks.mossyCobblestone, 0, 3, -3, 1, boundingBox);

			// The dispenser at (3, -2, 1) gets secondaryLoot, and the flag keeps the result, so a
			// successful placement is not repeated.
			if (!chestPlacedC)
			{
				chestPlacedC = placeDispenser(world, boundingBox, random, 3, -2, 1, 2, secondaryLoot, 2);
			}

			placeBlockRotated(world, Blocks.vine, 15, 3, -2, 2, boundingBox);
			// Second trap: hooks sit at z 1 and z 5 on x 7, with wire at z 2..4. Redstone leads
			// through (8,-3,6) and (9,-3,6..5) to the mossy block at (9,-3,4) and the wire on top
			// of it, next to the dispenser at (9,-2,3).
			placeBlockRotated(world, Blocks.tripwireHook, getMetaWithRotation(Blocks.tripwireHook, 2) | 4, 7, -3, 1, boundingBox);
			placeBlockRotated(world, Blocks.tripwireHook, getMetaWithRotation(Blocks.tripwireHook, 0) | 4, 7, -3, 5, boundingBox);
			placeBlockRotated(world, Blocks.tripwire, 4, 7, -3, 2, boundingBox);
			placeBlockRotated(world, Blocks.tripwire, 4, 7, -3, 3, boundingBox);
			placeBlockRotated(world, Blocks.tripwire, 4, 7, -3, 4, boundingBox);
			placeBlockRotated(world, Blocks.redstoneWire, 0, 8, -3, 6, boundingBox);
			placeBlockRotated(world, Blocks.redstoneWire, 0, 9, -3, 6, boundingBox);
			placeBlockRotated(world, Blocks.redstoneWire, 0, 9, -3, 5, boundingBox);
			placeBlockRotated(world, Blocks.mossyCobblestone, 0, 9, -3, 4, boundingBox);
			placeBlockRotated(world, Blocks.redstoneWire, 0, 9, -2, 4, boundingBox);

			if (!chestPlacedD)
			{
				chestPlacedD = placeDispenser(world, boundingBox, random, 9, -2, 3, 4, secondaryLoot, 2);
			}

			placeBlockRotated(world, Blocks.vine, 15, 8, -1, 3, boundingBox);
			placeBlockRotated(world, Blocks.vine, 15, 8, -2, 3, boundingBox);

			// The book pick and the 2 + nextInt(5) count (2..6) are evaluated only when the flag
			// is false. Whether this chest was already placed therefore changes how much of random
			// the later steps consume.
			if (!chestPlacedA)
			{
				chestPlacedA = placeChest(world, boundingBox, random, 8, -3, 3, LootHelper.merge(chestLoot, Items.enchantedBook.pickRandomForTrade(random)), 2 + random.nextInt(5));
			}

			placeBlockRotated(world, Blocks.mossyCobblestone, 0, 9, -3, 2, boundingBox);
			placeBlockRotated(world, Blocks.mossyCobblestone, 0, 8, -3, 1, boundingBox);
			placeBlockRotated(world, Blocks.mossyCobblestone, 0, 4, -3, 5, boundingBox);
			placeBlockRotated(world, Blocks.mossyCobblestone, 0, 5, -2, 5, boundingBox);
			placeBlockRotated(world, Blocks.mossyCobblestone, 0, 5, -1, 5, boundingBox);
			placeBlockRotated(world, Blocks.mossyCobblestone, 0, 6, -3, 5, boundingBox);
			placeBlockRotated(world, Blocks.mossyCobblestone, 0, 7, -2, 5, boundingBox);
			placeBlockRotated(world, Blocks.mossyCobblestone, 0, 7, -1, 5, boundingBox);
			placeBlockRotated(world, Blocks.mossyCobblestone, 0, 8, -3, 5, boundingBox);
			fillWithRandomBlocks(world, boundingBox, 9, -1, 1, 9, -1, 5, false, random, stoneBrickState);
			// Cuts the 3 by 3 by 3 room at x 8..10, y -3..-1, z 8..10 that holds the pistons and
			// the second chest.
			fillWithAir(world, boundingBox, 8, -3, 8, 10, -1, 10);
			// Stone brick meta 3 across x 8..10 at z 11 forms the wall in front of the three
			// levers at z 12.
			placeBlockRotated(world, Blocks.stoneBrick, 3, 8, -2, 11, boundingBox);
			placeBlockRotated(world, Blocks.stoneBrick, 3, 9, -2, 11, boundingBox);
			placeBlockRotated(world, Blocks.stoneBrick, 3, 10, -2, 11, boundingBox);
			placeBlockRotated(world, Blocks.lever, LeverBlock.getOpposite(getMetaWithRotation(Blocks.lever, 2)), 8, -2, 12, boundingBox);
			placeBlockRotated(world, Blocks.lever, LeverBlock.getOpposite(getMetaWithRotation(Blocks.lever, 2)), 9, -2, 12, boundingBox);
			placeBlockRotated(world, Blocks.lever, LeverBlock.getOpposite(getMetaWithRotation(Blocks.lever, 2)), 10, -2, 12, boundingBox);
			fillWithRandomBlocks(world, boundingBox, 8, -3, 8, 8, -3, 10, false, random, stoneBrickState);
			fillWithRandomBlocks(world, boundingBox, 10, -3, 8, 10, -3, 10, false, random, stoneBrickState);
			placeBlockRotated(world, Blocks.mossyCobblestone, 0, 10, -2, 9, boundingBox);
			placeBlockRotated(world, Blocks.redstoneWire, 0, 8, -2, 9, boundingBox);
			placeBlockRotated(world, Blocks.redstoneWire, 0, 8, -2, 10, boundingBox);
			placeBlockRotated(world, Blocks.redstoneWire, 0, 10, -1, 9, boundingBox);
			// The first piston uses raw meta 1, while the other two use the rotated value for
			// input 4.
			placeBlockRotated(world, Blocks.stickyPiston, 1, 9, -2, 8, boundingBox);
			placeBlockRotated(world, Blocks.stickyPiston, getMetaWithRotation(Blocks.stickyPiston, 4), 10, -2, 8, boundingBox);
			placeBlockRotated(world, Blocks.stickyPiston, getMetaWithRotation(Blocks.stickyPiston, 4), 10, -1, 8, boundingBox);
			placeBlockRotated(world, Blocks.unpoweredRepeater, getMetaWithRotation(Blocks.unpoweredRepeater, 2), 10, -2, 10, boundingBox);

			// Second chest at (9, -3, 10) inside the piston room, with the same loot and count
			// rules as the first.
			if (!chestPlacedB)
			{
				chestPlacedB = placeChest(world, boundingBox, random, 9, -3, 10, LootHelper.merge(chestLoot, Items.enchantedBook.pickRandomForTrade(random)), 2 + random.nextInt(5));
			}

			// Returns true even when some containers were not placed; their flags stay false for
			// the next call.
			return true;
		}
	}

    private static final String unusedName;
    /**
     * Keys for the four NBT flags, filled in the static block below before any instance can write
     * or read them.
     */
    private static final String[] nbtKeys;

    static
    {
	    unusedName = decode("");
	    nbtKeys = new String[] {decode(""), decode(""), decode(""), decode("")};
    }

	// XORs each character with a key that repeats every five positions; the first character is always processed
	private static String decode(String text)
	{
		char[] chars = text.toCharArray();
		int index = 0;
		while (index < chars.length)
		{
			int key;
			switch (index % 5)
			{
				case 0:
					key = 33;
					break;
				case 1:
					key = 94;
					break;
				case 2:
					key = 7;
					break;
				case 3:
					key = 25;
					break;
				default:
					key = 80;
					break;
			}
			chars[index] = (char)(chars[index] ^ key);
			index++;
		}
		return new String(chars).intern();
	}
}
