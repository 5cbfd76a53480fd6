/*
 * Builds a 10 by 9 by 11 room of random stone with up to four extra doorways. The constructor
 * rolls which doorways exist, and writeNbtExtra and readNbtExtra save and restore those rolls.
 * addChildren then spawns a neighbouring piece for each open doorway, and generate cuts the
 * matching holes. The entry point is createPiece, which builds the rotated box and returns null
 * when that box fails isLargeBox or overlaps a piece already in the list.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public class RoomPiece4 extends AbstractRoomPiece
{
	/**
	 * These flags are set only by the four-argument constructor or by readNbtExtra. The
	 * no-argument constructor leaves all four false until NBT is read.
	 */
	private boolean leftOpening;
	private boolean frontOpening;
	private boolean rightOpening;
	private boolean backOpening;
	private static final String nbtKey;
	private static final String[] nbtKeys3;
	static
	{
		// decode the obfuscated string constants
		char[] obfuscated = "".toCharArray();
		int key;
		for(int i=0, len=obfuscated.length; i<len; i++)
		{
			switch(i%5)
			{
				case 0: key=0x1C; break;
				case 1: key=0x1F; break;
				case 2: key=0x69; break;
				case 3: key=0x61; break;
				case 4: key=0x4C; break;
				default: key=0;
			}
			obfuscated[i] = (char)(obfuscated[i] ^ key);
		}
		nbtKey = new String(obfuscated).intern();
		final String[] keys = new String[4];
		for(int n=0; n<keys.length; n++)
		{
			obfuscated = "".toCharArray();
			for(int i=0, len=obfuscated.length; i<len; i++)
			{
				switch(i%5)
				{
					case 0: key=0x1C; break;
					case 1: key=0x1F; break;
					case 2: key=0x69; break;
					case 3: key=0x61; break;
					case 4: key=0x4C; break;
					default: key=0;
				}
				obfuscated[i] = (char)(obfuscated[i] ^ key);
			}
			keys[n] = new String(obfuscated).intern();
		}
		nbtKeys3 = keys;
	}
	
	public RoomPiece4() {}
	
	public RoomPiece4(final int type, final Random random, final BoundingBox box, final int orientation)
	{
		super(type);
		this.coordBaseMode = orientation;
		facing = randomDirection(random);
		boundingBox = box;
		leftOpening = random.nextBoolean();
		frontOpening = random.nextBoolean();
		rightOpening = random.nextBoolean();
		// Three openings are coin flips. The back one is open when nextInt returns 1 or 2, so two
		// times in three.
		backOpening = random.nextInt(3)>0;
	}
	
	@Override
	protected void writeNbtExtra(NBTTagCompound tag)
	{
		super.writeNbtExtra(tag);
		// The key order 2, 1, 0, 3 must match readNbtExtra, or the flags trade places after a
		// reload.
		tag.setBoolean(nbtKeys3[2], leftOpening);
		tag.setBoolean(nbtKeys3[1], frontOpening);
		tag.setBoolean(nbtKeys3[0], rightOpening);
		tag.setBoolean(nbtKeys3[3], backOpening);
	}
	
	@Override
	protected void readNbtExtra(final NBTTagCompound tag)
	{
		super.readNbtExtra(tag);
		leftOpening = tag.getBoolean(nbtKeys3[2]);
		frontOpening = tag.getBoolean(nbtKeys3[1]);
		rightOpening = tag.getBoolean(nbtKeys3[0]);
		backOpening = tag.getBoolean(nbtKeys3[3]);
	}
	
	@Override
	public void addChildren(final StructurePiece start, final List pieces, final Random random)
	{
		int lowOffset = 3;
		int highOffset = 5;
		// these orientations mirror the side offsets
		if((coordBaseMode==1) || (coordBaseMode==2))
		{
			lowOffset=8-lowOffset;
			highOffset=8-highOffset;
		}
		createForward((PieceHolder)start, pieces, random, 5, 1);
		if(leftOpening)
		{
			// Left and front both branch through createLeft, matching the two holes generate cuts
			// in the x=0 wall. Right and back use createRight, matching the x=9 wall.
			createLeft((PieceHolder)start, pieces, random, lowOffset, 1);
		}
		if(frontOpening)
		{
			createLeft((PieceHolder)start, pieces, random, highOffset, 7);
		}
		if(rightOpening)
		{
			createRight((PieceHolder)start, pieces, random, lowOffset, 1);
		}
		if(backOpening)
		{
			createRight((PieceHolder)start, pieces, random, highOffset, 7);
		}
	}
	
	public static RoomPiece4 createPiece(final List pieces, final Random random, final int x, final int y, final int z, final int orientation, final int type)
	{
		BoundingBox box;
		// Offsets -4, -3, 0 and size 10, 9, 11 are turned into world coordinates for the given
		// orientation.
		box = BoundingBox.createBox(x, y, z, -4, -3, 0, 10, 9, 11, orientation);
		return(RoomPiece4.isLargeBox(box)&&(StructurePiece.findIntersecting(pieces, box)==null))?new RoomPiece4(type, random, box, orientation):null;
	}
	
	@Override
	public boolean generate(final World3 world, final Random random, final BoundingBox box)
	{
		// When the box touches liquid, nothing is placed and false is returned.
		if(isAdjacentToLiquid(world, box))
		{
			return false;
		}
		// The full shell from 0,0,0 to 9,8,10 in local coordinates is built first. generateRoom
		// then places the entrance at 4,3,0 according to facing.
		fillWithRandomBlocks(world, box, 0, 0, 0, 9, 8, 10, true, random, BlockStates.strongholdStones);
		generateRoom(world, random, box, facing, 4, 3, 0);
		if(leftOpening)
		{
			fillWithBlocks(world, box, 0, 3, 1, 0, 5, 3, Blocks.air, Blocks.air, false);
		}
		if(rightOpening)
		{
			fillWithBlocks(world, box, 9, 3, 1, 9, 5, 3, Blocks.air, Blocks.air, false);
		}
		if(frontOpening)
		{
			fillWithBlocks(world, box, 0, 5, 7, 0, 7, 9, Blocks.air, Blocks.air, false);
		}
		if(backOpening)
		{
			fillWithBlocks(world, box, 9, 5, 7, 9, 7, 9, Blocks.air, Blocks.air, false);
		}
		// A 3 by 3 passage is always opened in the far wall at z=10.
		fillWithBlocks(world, box, 5, 1, 10, 7, 3, 10, Blocks.air, Blocks.air, false);
		// The remaining fills lay a raised floor, ledges and slab steps inside the room. Where
		// boxes overlap, later calls overwrite earlier ones.
		fillWithRandomBlocks(world, box, 1, 2, 1, 8, 2, 6, false, random, BlockStates.strongholdStones);
		fillWithRandomBlocks(world, box, 4, 1, 5, 4, 4, 9, false, random, BlockStates.strongholdStones);
		fillWithRandomBlocks(world, box, 8, 1, 5, 8, 4, 9, false, random, BlockStates.strongholdStones);
		fillWithRandomBlocks(world, box, 1, 4, 7, 3, 4, 9, false, random, BlockStates.strongholdStones);
		fillWithRandomBlocks(world, box, 1, 3, 5, 3, 3, 6, false, random, BlockStates.strongholdStones);
		fillWithBlocks(world, box, 1, 3, 4, 3, 3, 4, Blocks.stoneSlab, Blocks.stoneSlab, false);
		fillWithBlocks(world, box, 1, 4, 6, 3, 4, 6, Blocks.stoneSlab, Blocks.stoneSlab, false);
		fillWithRandomBlocks(world, box, 5, 1, 7, 7, 1, 8, false, random, BlockStates.strongholdStones);
		fillWithBlocks(world, box, 5, 1, 9, 7, 1, 9, Blocks.stoneSlab, Blocks.stoneSlab, false);
		fillWithBlocks(world, box, 5, 2, 7, 7, 2, 7, Blocks.stoneSlab, Blocks.stoneSlab, false);
		fillWithBlocks(world, box, 4, 5, 7, 4, 5, 9, Blocks.stoneSlab, Blocks.stoneSlab, false);
		fillWithBlocks(world, box, 8, 5, 7, 8, 5, 9, Blocks.stoneSlab, Blocks.stoneSlab, false);
		fillWithBlocks(world, box, 5, 5, 7, 7, 5, 9, Blocks.doubleStoneSlab, Blocks.doubleStoneSlab, false);
		// A torch is placed at local 6,5,6.
		placeBlockRotated(world, Blocks.torch, 0, 6, 5, 6, box);
		return true;
	}
	
}
