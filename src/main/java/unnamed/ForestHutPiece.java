/*
 * Builds a small timber house in a 9 by 9 by 6 box. createPiece sizes and rotates the box and
 * rejects it if it is invalid or overlaps an existing piece. On its first successful generate
 * call, the piece is moved vertically to the averaged ground level. After that, generate clears
 * the interior, lays floor, walls, a stair-stepped roof, windows and furnishings, fills under and
 * over the footprint and adds inhabitants. Every placement passes the clip box, so only the part
 * inside it is written.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public class ForestHutPiece extends StructureComponent {

	private static final String encodedKey = unscramble("");

	public ForestHutPiece(){
	}

	public ForestHutPiece(StartPiece start, int type, Random rand, BoundingBox box, int rotation){
		super(start, type);
		coordBaseMode = rotation;
		boundingBox = box;
	}

	public static ForestHutPiece createPiece(StartPiece start, List pieces, Random rand, int x, int y, int z, int facing, int type){
		// Returns null when the box is invalid or intersects another piece, so callers must check.
		BoundingBox box = BoundingBox.createBox(x, y, z, 0, 0, 0, 9, 9, 6, facing);
		return isValidBox(box) && StructurePiece.findIntersecting(pieces, box) == null ? new ForestHutPiece(start, type, rand, box, facing) : null;
	}

	@Override
	protected int getVariantCount(int variant){
		return 1;
	}

	@Override
	public boolean generate(World3 world, Random rand, BoundingBox clip){
		if(LivingEntity2.loopBreakFlag);
		// A negative level means it has not been found yet. If averaging still fails, the method
		// returns true without building, so a later call can retry.
		if(groundLevel < 0){
			groundLevel = averageGroundLevel(world, clip);
			if(groundLevel < 0) return true;
			// Moves the box so maxY ends at groundLevel + 8; with maxY 80 and ground 64 the offset
			// is -8.
			boundingBox.offset(0, groundLevel - boundingBox.maxY + 9 - 1, 0);
		}

		// Clearing first means the later shell and furniture go into empty space.
		fillWithBlocks(world, clip, 1, 1, 1, 7, 5, 4, Blocks.AIR, Blocks.AIR, false);
		// Floor at height 0, ceiling at 5, then narrower plank layers at 6 (z 1 to 4) and 7 (z 2
		// to 3).
		fillWithBlocks(world, clip, 0, 0, 0, 8, 0, 5, Blocks.PLANKS, Blocks.PLANKS, false);
		fillWithBlocks(world, clip, 0, 5, 0, 8, 5, 5, Blocks.PLANKS, Blocks.PLANKS, false);
		fillWithBlocks(world, clip, 0, 6, 1, 8, 6, 4, Blocks.PLANKS, Blocks.PLANKS, false);
		fillWithBlocks(world, clip, 0, 7, 2, 8, 7, 3, Blocks.PLANKS, Blocks.PLANKS, false);
		int leftDir = getMetaWithRotation(Blocks.OAK_STAIRS, 3);
		int rightDir = getMetaWithRotation(Blocks.OAK_STAIRS, 2);

		int z;
		int x;
		// Each pass sets one stair row on each slope at height 6+z, at depth z and 5-z. It runs
		// from height 5 with a one-block overhang at -1 and 6, up to 8 where the rows meet at 2
		// and 3.
		for(z = -1; z <= 2; ++z){
			for(x = 0; x <= 8; ++x){
				placeBlockRotated(world, Blocks.OAK_STAIRS, leftDir, x, 6 + z, z, clip);
				placeBlockRotated(world, Blocks.OAK_STAIRS, rightDir, x, 6 + z, 5 - z, clip);
				if(LivingEntity2.loopBreakFlag) break;
			}
			if(LivingEntity2.loopBreakFlag) break;
		}

		// Plank base ring and corner posts; the front base row starts at x=2, and x=1 there is
		// cleared below.
		fillWithBlocks(world, clip, 0, 1, 0, 0, 1, 5, Blocks.PLANKS, Blocks.PLANKS, false);
		fillWithBlocks(world, clip, 1, 1, 5, 8, 1, 5, Blocks.PLANKS, Blocks.PLANKS, false);
		fillWithBlocks(world, clip, 8, 1, 0, 8, 1, 4, Blocks.PLANKS, Blocks.PLANKS, false);
		fillWithBlocks(world, clip, 2, 1, 0, 7, 1, 0, Blocks.PLANKS, Blocks.PLANKS, false);
		fillWithBlocks(world, clip, 0, 2, 0, 0, 4, 0, Blocks.PLANKS, Blocks.PLANKS, false);
		fillWithBlocks(world, clip, 0, 2, 5, 0, 4, 5, Blocks.PLANKS, Blocks.PLANKS, false);
		fillWithBlocks(world, clip, 8, 2, 5, 8, 4, 5, Blocks.PLANKS, Blocks.PLANKS, false);
		fillWithBlocks(world, clip, 8, 2, 0, 8, 4, 0, Blocks.PLANKS, Blocks.PLANKS, false);
		// Log wall panels fill between the corner posts on all four sides.
		fillWithBlocks(world, clip, 0, 2, 1, 0, 4, 4, Blocks.LOG, Blocks.LOG, false);
		fillWithBlocks(world, clip, 1, 2, 5, 7, 4, 5, Blocks.LOG, Blocks.LOG, false);
		fillWithBlocks(world, clip, 8, 2, 1, 8, 4, 4, Blocks.LOG, Blocks.LOG, false);
		fillWithBlocks(world, clip, 1, 2, 0, 7, 4, 0, Blocks.LOG, Blocks.LOG, false);
		placeBlockRotated(world, Blocks.GLASS_PANE, 0, 4, 2, 0, clip);
		placeBlockRotated(world, Blocks.GLASS_PANE, 0, 5, 2, 0, clip);
		placeBlockRotated(world, Blocks.GLASS_PANE, 0, 6, 2, 0, clip);
		placeBlockRotated(world, Blocks.GLASS_PANE, 0, 4, 3, 0, clip);
		placeBlockRotated(world, Blocks.GLASS_PANE, 0, 5, 3, 0, clip);
		placeBlockRotated(world, Blocks.GLASS_PANE, 0, 6, 3, 0, clip);
		placeBlockRotated(world, Blocks.GLASS_PANE, 0, 0, 2, 2, clip);
		placeBlockRotated(world, Blocks.GLASS_PANE, 0, 0, 2, 3, clip);
		placeBlockRotated(world, Blocks.GLASS_PANE, 0, 0, 3, 2, clip);
		placeBlockRotated(world, Blocks.GLASS_PANE, 0, 0, 3, 3, clip);
		placeBlockRotated(world, Blocks.GLASS_PANE, 0, 8, 2, 2, clip);
		placeBlockRotated(world, Blocks.GLASS_PANE, 0, 8, 2, 3, clip);
		placeBlockRotated(world, Blocks.GLASS_PANE, 0, 8, 3, 2, clip);
		placeBlockRotated(world, Blocks.GLASS_PANE, 0, 8, 3, 3, clip);
		placeBlockRotated(world, Blocks.GLASS_PANE, 0, 2, 2, 5, clip);
		placeBlockRotated(world, Blocks.GLASS_PANE, 0, 3, 2, 5, clip);
		placeBlockRotated(world, Blocks.GLASS_PANE, 0, 5, 2, 5, clip);
		placeBlockRotated(world, Blocks.GLASS_PANE, 0, 6, 2, 5, clip);
		// Beams at height 4 and a slab shelf at height 3 along z=4.
		fillWithBlocks(world, clip, 1, 4, 1, 7, 4, 1, Blocks.LOG, Blocks.LOG, false);
		fillWithBlocks(world, clip, 1, 4, 4, 7, 4, 4, Blocks.LOG, Blocks.LOG, false);
		fillWithBlocks(world, clip, 1, 3, 4, 7, 3, 4, Blocks.SLAB, Blocks.SLAB, false);
		placeBlockRotated(world, Blocks.LOG, 0, 7, 1, 4, clip);
		placeBlockRotated(world, Blocks.OAK_STAIRS, getMetaWithRotation(Blocks.OAK_STAIRS, 0), 7, 1, 3, clip);
		// The variable z is reused here to hold stair metadata.
		z = getMetaWithRotation(Blocks.OAK_STAIRS, 3);
		placeBlockRotated(world, Blocks.OAK_STAIRS, z, 6, 1, 4, clip);
		placeBlockRotated(world, Blocks.OAK_STAIRS, z, 5, 1, 4, clip);
		placeBlockRotated(world, Blocks.OAK_STAIRS, z, 4, 1, 4, clip);
		placeBlockRotated(world, Blocks.OAK_STAIRS, z, 3, 1, 4, clip);
		placeBlockRotated(world, Blocks.FENCE, 0, 6, 1, 3, clip);
		placeBlockRotated(world, Blocks.TORCH, 0, 6, 2, 3, clip);
		placeBlockRotated(world, Blocks.FENCE, 0, 4, 1, 3, clip);
		placeBlockRotated(world, Blocks.TORCH, 0, 4, 2, 3, clip);
		placeBlockRotated(world, Blocks.CRAFTING_TABLE, 0, 7, 1, 1, clip);
		placeBlockRotated(world, Blocks.AIR, 0, 1, 1, 0, clip);
		placeBlockRotated(world, Blocks.AIR, 0, 1, 2, 0, clip);
		placeSupportedBlock(world, clip, rand, 1, 1, 0, getMetaWithRotation(Blocks.BED, 1));
		// The door is placed only where that cell is air and the cell beneath it is not.
		if(getBlockRotated(world, 1, 0, -1, clip).getMaterial() == Material.AIR && getBlockRotated(world, 1, -1, -1, clip).getMaterial() != Material.AIR) placeBlockRotated(world, Blocks.DOOR, getMetaWithRotation(Blocks.DOOR, 3), 1, 0, -1, clip);

		// For each of the 9 by 6 footprint cells (the inner variable passes the first coordinate,
		// the outer the third), calls fillColumnUp from height 9 and fillColumnDown with planks
		// from height -1.
		for(x = 0; x < 6; ++x){
			for(int y = 0; y < 9; ++y){
				fillColumnUp(world, y, 9, x, clip);
				fillColumnDown(world, Blocks.PLANKS, 0, y, -1, x, clip);
				if(LivingEntity2.loopBreakFlag) break;
			}
			if(LivingEntity2.loopBreakFlag) break;
		}

		// Runs after all blocks are set.
		spawnInhabitants(world, clip, 2, 1, 2, 1);
		return true;
	}

	// XORs each character with a repeating five-value key
	private static String unscramble(String s){
		char[] chars = s.toCharArray();
		for(int i = 0; i < chars.length; i++){
			int key;
			switch(i % 5){
				case 0:
					key = 0x12; // 18
					break;
				case 1:
					key = 0x14; // 20
					break;
				case 2:
					key = 0x47;
					break;
				case 3:
					key = 0x6b; // 107
					break;
				default: // 4
					key = 0x1e; // 30
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

}
