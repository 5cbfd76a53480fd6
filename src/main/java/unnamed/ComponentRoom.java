package unnamed;

import java.util.List;
import java.util.Random;

public class ComponentRoom
extends StructureComponent
{
	private static final String unusedText = decode("");

	public ComponentRoom() {}

	public ComponentRoom(StartPiece par1ComponentNetherMineshaftStart, int par2, Random par3Random, BoundingBox par4StructureBoundingBox, int par5)
	{
		super(par1ComponentNetherMineshaftStart, par2);
		this.coordBaseMode = par5;
		this.boundingBox = par4StructureBoundingBox;
	}

	/**
	 * Returns a new room for the given position and rotation, or null when its
	 * box is invalid or intersects another piece.
	 */
	public static ComponentRoom findValidPlacement(StartPiece par0ComponentNetherMineshaftStart, List par1List, Random par2Random, int par3, int par4, int par5, int par6, int par7)
	{
		BoundingBox boundingbox = BoundingBox.createBox(par3, par4, par5, 0, 0, 0, 9, 7, 12, par6);
		return isValidBox(boundingbox) && StructurePiece.findIntersecting(par1List, boundingbox) == null ? new ComponentRoom(par0ComponentNetherMineshaftStart, par7, par2Random, boundingbox, par6) : null;
	}

	/**
	 * Builds the room's blocks inside the given bounding box.
	 */
	@Override
	public boolean generate(World3 par1World, Random par2Random, BoundingBox par3StructureBoundingBox)
	{
		if (groundLevel < 0)
		{
			groundLevel = averageGroundLevel(par1World, par3StructureBoundingBox);

			if (groundLevel < 0)
			{
				return true;
			}

			boundingBox.offset(0, groundLevel - boundingBox.maxY + 7 - 1, 0);
		}

		fillWithBlocks(par1World, par3StructureBoundingBox, 1, 1, 1, 7, 4, 4, Blocks.air, Blocks.air, false);
		fillWithBlocks(par1World, par3StructureBoundingBox, 2, 1, 6, 8, 4, 10, Blocks.air, Blocks.air, false);
		fillWithBlocks(par1World, par3StructureBoundingBox, 2, 0, 5, 8, 0, 10, Blocks.planks, Blocks.planks, false);
		fillWithBlocks(par1World, par3StructureBoundingBox, 1, 0, 1, 7, 0, 4, Blocks.planks, Blocks.planks, false);
		fillWithBlocks(par1World, par3StructureBoundingBox, 0, 0, 0, 0, 3, 5, Blocks.cobblestone, Blocks.cobblestone, false);
		fillWithBlocks(par1World, par3StructureBoundingBox, 8, 0, 0, 8, 3, 10, Blocks.cobblestone, Blocks.cobblestone, false);
		fillWithBlocks(par1World, par3StructureBoundingBox, 1, 0, 0, 7, 2, 0, Blocks.cobblestone, Blocks.cobblestone, false);
		fillWithBlocks(par1World, par3StructureBoundingBox, 1, 0, 5, 2, 1, 5, Blocks.cobblestone, Blocks.cobblestone, false);
		fillWithBlocks(par1World, par3StructureBoundingBox, 2, 0, 6, 2, 3, 10, Blocks.cobblestone, Blocks.cobblestone, false);
		fillWithBlocks(par1World, par3StructureBoundingBox, 3, 0, 10, 7, 3, 10, Blocks.cobblestone, Blocks.cobblestone, false);
		fillWithBlocks(par1World, par3StructureBoundingBox, 1, 2, 0, 7, 3, 0, Blocks.planks, Blocks.planks, false);
		fillWithBlocks(par1World, par3StructureBoundingBox, 1, 2, 5, 2, 3, 5, Blocks.planks, Blocks.planks, false);
		fillWithBlocks(par1World, par3StructureBoundingBox, 0, 4, 1, 8, 4, 1, Blocks.planks, Blocks.planks, false);
		fillWithBlocks(par1World, par3StructureBoundingBox, 0, 4, 4, 3, 4, 4, Blocks.planks, Blocks.planks, false);
		fillWithBlocks(par1World, par3StructureBoundingBox, 0, 5, 2, 8, 5, 3, Blocks.planks, Blocks.planks, false);
		placeBlockRotated(par1World, Blocks.planks, 0, 0, 4, 2, par3StructureBoundingBox);
		placeBlockRotated(par1World, Blocks.planks, 0, 0, 4, 3, par3StructureBoundingBox);
		placeBlockRotated(par1World, Blocks.planks, 0, 8, 4, 2, par3StructureBoundingBox);
		placeBlockRotated(par1World, Blocks.planks, 0, 8, 4, 3, par3StructureBoundingBox);
		placeBlockRotated(par1World, Blocks.planks, 0, 8, 4, 4, par3StructureBoundingBox);
		int i = getMetaWithRotation(Blocks.woodStairs, 3);
		int j = getMetaWithRotation(Blocks.woodStairs, 2);

		for (int k = -1; k <= 2; ++k)
		{
			for (int l = 0; l <= 8; ++l)
			{
				placeBlockRotated(par1World, Blocks.woodStairs, i, l, 4 + k, k, par3StructureBoundingBox);

				if ((k > -1 || l <= 1) && (k > 0 || l <= 3) && (k > 1 || l <= 4 || l >= 6))
				{
					placeBlockRotated(par1World, Blocks.woodStairs, j, l, 4 + k, 5 - k, par3StructureBoundingBox);
				}
			}
		}

		fillWithBlocks(par1World, par3StructureBoundingBox, 3, 4, 5, 3, 4, 10, Blocks.planks, Blocks.planks, false);
		fillWithBlocks(par1World, par3StructureBoundingBox, 7, 4, 2, 7, 4, 10, Blocks.planks, Blocks.planks, false);
		fillWithBlocks(par1World, par3StructureBoundingBox, 4, 5, 4, 4, 5, 10, Blocks.planks, Blocks.planks, false);
		fillWithBlocks(par1World, par3StructureBoundingBox, 6, 5, 4, 6, 5, 10, Blocks.planks, Blocks.planks, false);
		fillWithBlocks(par1World, par3StructureBoundingBox, 5, 6, 3, 5, 6, 10, Blocks.planks, Blocks.planks, false);
		int k;

		k = getMetaWithRotation(Blocks.woodStairs, 0);

		for (int i1 = 4; i1 >= 1; --i1)
		{
			placeBlockRotated(par1World, Blocks.planks, 0, i1, 2 + i1, 7 - i1, par3StructureBoundingBox);

			for (int j1 = 8 - i1; j1 <= 10; ++j1)
			{
				placeBlockRotated(par1World, Blocks.woodStairs, k, i1, 2 + i1, j1, par3StructureBoundingBox);
			}
		}

		k = getMetaWithRotation(Blocks.woodStairs, 1);
		placeBlockRotated(par1World, Blocks.planks, 0, 6, 6, 3, par3StructureBoundingBox);
		placeBlockRotated(par1World, Blocks.planks, 0, 7, 5, 4, par3StructureBoundingBox);
		placeBlockRotated(par1World, Blocks.woodStairs, k, 6, 6, 4, par3StructureBoundingBox);

		for (int k1 = 6; k1 <= 8; ++k1)
		{
			for (int l1 = 5; l1 <= 10; ++l1)
			{
				placeBlockRotated(par1World, Blocks.woodStairs, k, k1, 12 - k1, l1, par3StructureBoundingBox);
			}
		}

		placeBlockRotated(par1World, Blocks.log, 0, 0, 2, 1, par3StructureBoundingBox);
		placeBlockRotated(par1World, Blocks.log, 0, 0, 2, 4, par3StructureBoundingBox);
		placeBlockRotated(par1World, Blocks.glassPane, 0, 0, 2, 2, par3StructureBoundingBox);
		placeBlockRotated(par1World, Blocks.glassPane, 0, 0, 2, 3, par3StructureBoundingBox);
		placeBlockRotated(par1World, Blocks.log, 0, 4, 2, 0, par3StructureBoundingBox);
		placeBlockRotated(par1World, Blocks.glassPane, 0, 5, 2, 0, par3StructureBoundingBox);
		placeBlockRotated(par1World, Blocks.log, 0, 6, 2, 0, par3StructureBoundingBox);
		placeBlockRotated(par1World, Blocks.log, 0, 8, 2, 1, par3StructureBoundingBox);
		placeBlockRotated(par1World, Blocks.glassPane, 0, 8, 2, 2, par3StructureBoundingBox);
		placeBlockRotated(par1World, Blocks.glassPane, 0, 8, 2, 3, par3StructureBoundingBox);
		placeBlockRotated(par1World, Blocks.log, 0, 8, 2, 4, par3StructureBoundingBox);
		placeBlockRotated(par1World, Blocks.planks, 0, 8, 2, 5, par3StructureBoundingBox);
		placeBlockRotated(par1World, Blocks.log, 0, 8, 2, 6, par3StructureBoundingBox);
		placeBlockRotated(par1World, Blocks.glassPane, 0, 8, 2, 7, par3StructureBoundingBox);
		placeBlockRotated(par1World, Blocks.glassPane, 0, 8, 2, 8, par3StructureBoundingBox);
		placeBlockRotated(par1World, Blocks.log, 0, 8, 2, 9, par3StructureBoundingBox);
		placeBlockRotated(par1World, Blocks.log, 0, 2, 2, 6, par3StructureBoundingBox);
		placeBlockRotated(par1World, Blocks.glassPane, 0, 2, 2, 7, par3StructureBoundingBox);
		placeBlockRotated(par1World, Blocks.glassPane, 0, 2, 2, 8, par3StructureBoundingBox);
		placeBlockRotated(par1World, Blocks.log, 0, 2, 2, 9, par3StructureBoundingBox);
		placeBlockRotated(par1World, Blocks.log, 0, 4, 4, 10, par3StructureBoundingBox);
		placeBlockRotated(par1World, Blocks.glassPane, 0, 5, 4, 10, par3StructureBoundingBox);
		placeBlockRotated(par1World, Blocks.log, 0, 6, 4, 10, par3StructureBoundingBox);
		placeBlockRotated(par1World, Blocks.planks, 0, 5, 5, 10, par3StructureBoundingBox);
		placeBlockRotated(par1World, Blocks.air, 0, 2, 1, 0, par3StructureBoundingBox);
		placeBlockRotated(par1World, Blocks.air, 0, 2, 2, 0, par3StructureBoundingBox);
		placeBlockRotated(par1World, Blocks.torch, 0, 2, 3, 1, par3StructureBoundingBox);
		placeSupportedBlock(par1World, par3StructureBoundingBox, par2Random, 2, 1, 0, getMetaWithRotation(Blocks.door, 1));
		fillWithBlocks(par1World, par3StructureBoundingBox, 1, 0, -1, 3, 2, -1, Blocks.air, Blocks.air, false);

		if (getBlockRotated(par1World, 2, 0, -1, par3StructureBoundingBox).getMaterial() == Material.air && getBlockRotated(par1World, 2, -1, -1, par3StructureBoundingBox).getMaterial() != Material.air)
		{
			placeBlockRotated(par1World, Blocks.stoneStairs, getMetaWithRotation(Blocks.stoneStairs, 3), 2, 0, -1, par3StructureBoundingBox);
		}

		for (int l2 = 0; l2 < 5; ++l2)
		{
			for (int i2 = 0; i2 < 9; ++i2)
			{
				fillColumnUp(par1World, i2, 7, l2, par3StructureBoundingBox);
				fillColumnDown(par1World, Blocks.cobblestone, 0, i2, -1, l2, par3StructureBoundingBox);
			}
		}

		for (int j2 = 5; j2 < 11; ++j2)
		{
			for (int k2 = 2; k2 < 9; ++k2)
			{
				fillColumnUp(par1World, k2, 7, j2, par3StructureBoundingBox);
				fillColumnDown(par1World, Blocks.cobblestone, 0, k2, -1, j2, par3StructureBoundingBox);
			}
		}

		spawnInhabitants(par1World, par3StructureBoundingBox, 4, 1, 2, 2);

		return true;
	}

	private static String decode(String text)
	{
		char[] chars = text.toCharArray();

		for (int index = 0; index < chars.length; index++)
		{
			int key;

			switch (index % 5)
			{
				case 0: key = 22; break;
				case 1: key = 48; break;
				case 2: key = 28; break;
				case 3: key = 66; break;
				default: key = 21;
			}

			chars[index] = (char) (chars[index] ^ key);
		}

		return new String(chars).intern();
	}
}
