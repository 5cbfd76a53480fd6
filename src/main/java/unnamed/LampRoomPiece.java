/*
 * Builds a small room piece for a generated structure. createPiece lays a box from sizes 5, 6, 5
 * at the given origin and returns null if it overlaps a piece already in the list. generate
 * settles that box onto the averaged ground once, then builds the floor, posts, walls, roof and a
 * cleared interior. It adds a lamp ring on the roof edge and a fence post only when hasLamp is
 * set. hasLamp is drawn once at construction and round-trips through NBT, so a reloaded piece
 * rebuilds the same layout.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public class LampRoomPiece extends StructureComponent {

	/**
	 * Set by random.nextBoolean() at construction; it decides both the lamp ring and the fence
	 * post in generate.
	 */
	private boolean hasLamp;
	private static final String dataKey = decode("");
	private static final String tag = decode("");

	public LampRoomPiece(){}

	public LampRoomPiece(StartPiece factory, int componentType, Random random, BoundingBox boundingBox, int coordBaseMode)
	{
		super(factory, componentType);
		this.coordBaseMode = coordBaseMode;
		this.boundingBox = boundingBox;
		hasLamp = random.nextBoolean();
	}

	@Override
	protected void writeNbtExtra(NBTTagCompound compound)
	{
		super.writeNbtExtra(compound);
		// Stored under the same key that readNbtExtra reads; the two must stay in step or a
		// reloaded piece loses its lamp choice.
		compound.setBoolean(LampRoomPiece.dataKey, hasLamp);
	}

	@Override
	protected void readNbtExtra(NBTTagCompound compound)
	{
		super.readNbtExtra(compound);
		hasLamp = compound.getBoolean(LampRoomPiece.dataKey);
	}

	public static LampRoomPiece createPiece(StartPiece factory, List list, Random random, int x, int y, int z, int coordBaseMode, int componentType)
	{
		BoundingBox boundingBox = BoundingBox.createBox(x, y, z, 0, 0, 0, 5, 6, 5, coordBaseMode);
		// Callers get null when the new box intersects an existing piece and must skip placement.
		return StructurePiece.findIntersecting(list, boundingBox) != null ? null : new LampRoomPiece(factory, componentType, random, boundingBox, coordBaseMode);
	}

	@Override
	public boolean generate(World3 world, Random random, BoundingBox box)
	{
		boolean loopBreakFlag = LivingEntity2.loopBreakFlag;

		int k;
		int meta;

		// A groundLevel below zero means the piece has not been settled yet; once it is set, later
		// calls for other clipping boxes keep the same height. If the ground cannot be averaged,
		// the piece builds nothing on this call and still reports success.
		if (groundLevel < 0)
		{
			groundLevel = averageGroundLevel(world, box);

			if (groundLevel < 0)
				return true;

			// Shifts the box so that maxY becomes groundLevel + 5: with maxY 70 and ground 64, the
			// offset is 64 - 70 + 5 = -1.
			boundingBox.offset(0, groundLevel - boundingBox.maxY + 6 - 1, 0);
		}

		this.fillWithBlocks(world, box, 0, 0, 0, 4, 0, 4, Blocks.FLOOR, Blocks.FLOOR, false);
		this.fillWithBlocks(world, box, 0, 4, 0, 4, 4, 4, Blocks.ROOF, Blocks.ROOF, false);
		this.fillWithBlocks(world, box, 1, 4, 1, 3, 4, 3, Blocks.INTERIOR, Blocks.INTERIOR, false);

		this.placeBlockRotated(world, Blocks.FLOOR, 0, 0, 1, 0, box);
		this.placeBlockRotated(world, Blocks.FLOOR, 0, 0, 2, 0, box);
		this.placeBlockRotated(world, Blocks.FLOOR, 0, 0, 3, 0, box);
		this.placeBlockRotated(world, Blocks.FLOOR, 0, 4, 1, 0, box);
		this.placeBlockRotated(world, Blocks.FLOOR, 0, 4, 2, 0, box);
		this.placeBlockRotated(world, Blocks.FLOOR, 0, 4, 3, 0, box);
		this.placeBlockRotated(world, Blocks.FLOOR, 0, 0, 1, 4, box);
		this.placeBlockRotated(world, Blocks.FLOOR, 0, 0, 2, 4, box);
		this.placeBlockRotated(world, Blocks.FLOOR, 0, 0, 3, 4, box);
		this.placeBlockRotated(world, Blocks.FLOOR, 0, 4, 1, 4, box);
		this.placeBlockRotated(world, Blocks.FLOOR, 0, 4, 2, 4, box);
		this.placeBlockRotated(world, Blocks.FLOOR, 0, 4, 3, 4, box);

		this.fillWithBlocks(world, box, 0, 1, 1, 0, 3, 3, Blocks.INTERIOR, Blocks.INTERIOR, false);
		this.fillWithBlocks(world, box, 4, 1, 1, 4, 3, 3, Blocks.INTERIOR, Blocks.INTERIOR, false);
		this.fillWithBlocks(world, box, 1, 1, 4, 3, 3, 4, Blocks.INTERIOR, Blocks.INTERIOR, false);


		this.placeBlockRotated(world, Blocks.FURNITURE, 0, 0, 2, 2, box);
		this.placeBlockRotated(world, Blocks.FURNITURE, 0, 2, 2, 4, box);
		this.placeBlockRotated(world, Blocks.FURNITURE, 0, 4, 2, 2, box);


		// The front wall at z 0 leaves x 2, y 1 to 2 open as a doorway one block wide and two
		// blocks high.
		this.placeBlockRotated(world, Blocks.INTERIOR, 0, 1, 1, 0, box);
		this.placeBlockRotated(world, Blocks.INTERIOR, 0, 1, 2, 0, box);
		this.placeBlockRotated(world, Blocks.INTERIOR, 0, 1, 3, 0, box);
		this.placeBlockRotated(world, Blocks.INTERIOR, 0, 2, 3, 0, box);
		this.placeBlockRotated(world, Blocks.INTERIOR, 0, 3, 3, 0, box);
		this.placeBlockRotated(world, Blocks.INTERIOR, 0, 3, 2, 0, box);
		this.placeBlockRotated(world, Blocks.INTERIOR, 0, 3, 1, 0, box);


		// A ladder goes just outside the doorway at floor height only when that spot is air and
		// the block under it is not, giving a step when the floor sits above the terrain.
		if (this.getBlockRotated(world, 2, 0, -1, box).getMaterial() == Material.AIR && this.getBlockRotated(world, 2, -1, -1, box).getMaterial() != Material.AIR)
		{
			this.placeBlockRotated(world, Blocks.LADDER, this.getMetaWithRotation(Blocks.LADDER, 3), 2, 0, -1, box);
		}

		// Clearing the 3x3x3 interior must come after the walls and before the crafting table and
		// fence, which sit inside it and would otherwise be erased.
		this.fillWithBlocks(world, box, 1, 1, 1, 3, 3, 3, Blocks.AIR, Blocks.AIR, false);

		if (hasLamp)
		{
			//top back of square
			this.placeBlockRotated(world, Blocks.LAMP, 0, 0, 5, 0, box);
			this.placeBlockRotated(world, Blocks.LAMP, 0, 1, 5, 0, box);
			this.placeBlockRotated(world, Blocks.LAMP, 0, 2, 5, 0, box);
			this.placeBlockRotated(world, Blocks.LAMP, 0, 3, 5, 0, box);
			this.placeBlockRotated(world, Blocks.LAMP, 0, 4, 5, 0, box);

			//top front of square
			this.placeBlockRotated(world, Blocks.LAMP, 0, 0, 5, 4, box);
			this.placeBlockRotated(world, Blocks.LAMP, 0, 1, 5, 4, box);
			this.placeBlockRotated(world, Blocks.LAMP, 0, 2, 5, 4, box);
			this.placeBlockRotated(world, Blocks.LAMP, 0, 3, 5, 4, box);
			this.placeBlockRotated(world, Blocks.LAMP, 0, 4, 5, 4, box);

			//middles
			this.placeBlockRotated(world, Blocks.LAMP, 0, 4, 5, 1, box);
			this.placeBlockRotated(world, Blocks.LAMP, 0, 4, 5, 2, box);
			this.placeBlockRotated(world, Blocks.LAMP, 0, 4, 5, 3, box);
			this.placeBlockRotated(world, Blocks.LAMP, 0, 0, 5, 1, box);
			this.placeBlockRotated(world, Blocks.LAMP, 0, 0, 5, 2, box);
			this.placeBlockRotated(world, Blocks.LAMP, 0, 0, 5, 3, box);
		}

		if (hasLamp)
		{
			meta = this.getMetaWithRotation(Blocks.FENCE, 3);
			// A fence column at interior corner x 3, z 3 runs from the floor up through the roof
			// layer at y 4.
			this.placeBlockRotated(world, Blocks.FENCE, meta, 3, 1, 3, box);
			this.placeBlockRotated(world, Blocks.FENCE, meta, 3, 2, 3, box);
			this.placeBlockRotated(world, Blocks.FENCE, meta, 3, 3, 3, box);
			this.placeBlockRotated(world, Blocks.FENCE, meta, 3, 4, 3, box);
		}

		this.placeBlockRotated(world, Blocks.CRAFTING_TABLE, 0, 2, 3, 1, box);

		// Here meta serves as the z index and k as x; for all 25 columns, fillColumnUp starts at y
		// 6 above the roof and fillColumnDown lays FLOOR from y -1 downward.
		for (meta = 0; meta < 5; ++meta)
		{
			for (k = 0; k < 5; ++k)
			{
				this.fillColumnUp(world, k, 6, meta, box);
				this.fillColumnDown(world, Blocks.FLOOR, 0, k, -1, meta, box);
				if(loopBreakFlag)
					break;
			}
			if(loopBreakFlag)
				break;
		}

		this.spawnInhabitants(world, box, 1, 1, 2, 1);
		return true;
	}

	//strings are kept XOR-masked and unmasked when the class loads
	private static String decode(String text)
	{
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int mask;
			switch (i % 5)
			{
				case 0: mask = 94; break;
				case 1: mask = 68; break;
				case 2: mask = 4; break;
				case 3: mask = 42; break;
				default: mask = 46; break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}
}
