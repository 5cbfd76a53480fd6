/*
 * Builds one straight structure piece, 5 blocks wide and 19 long, out of nether brick. createPiece
 * places its box and checks it, generate fills the box, and addChildren asks for a further piece
 * at its front. The piece keeps its box and orientation, which later drive generate's local
 * coordinates.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public class TemplatePiece extends ComponentFactory {
	private static final String fillerKey;

	static {
		fillerKey = decode("");
	}

	// Reverses the XOR applied to the string constants.
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 55;
				break;
			case 1:
				key = 28;
				break;
			case 2:
				key = 4;
				break;
			case 3:
				key = 15;
				break;
			default:
				key = 114;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public TemplatePiece() {
	}

	public TemplatePiece(int type, Random random, BoundingBox boundingBox, int coordBaseMode) {
		super(type);
		this.coordBaseMode = coordBaseMode;
		this.boundingBox = boundingBox;
	}

	@Override
	public void addChildren(StructurePiece piece, List pieces, Random random) {
		// The parent piece must be a RandomPlacer, or the cast throws ClassCastException; 1, 3 and
		// false are passed unchanged to createFront.
		createFront((RandomPlacer) piece, pieces, random, 1, 3, false);
	}

	public static TemplatePiece createPiece(List pieces, Random random, int x, int y, int z, int coordBaseMode,
			int type) {
		// The constants -1, -3, 0 and 5, 10, 19 go to createBox together with the orientation; the
		// footprint that generate fills is x 0..4 by z 0..18.
		BoundingBox box = BoundingBox.createBox(x, y, z, -1, -3, 0, 5, 10, 19, coordBaseMode);
		// Returns null, so no piece is added, when the box fails isLargeEnough or overlaps any
		// piece already in the list.
		return isLargeEnough(box) && StructurePiece.findIntersecting(pieces, box) == null
				? new TemplatePiece(type, random, box, coordBaseMode)
				: null;
	}

	@Override
	public boolean generate(World3 world, Random random, BoundingBox box) {
		boolean loopBreakFlag = LivingEntity2.loopBreakFlag;
		// In local coordinates: a deck at y 3..4 along the full length, headroom cleared at y 5..7
		// between the edges, low walls at y 5 on x 0 and x 4, and thicker layers at y 0..2 near
		// both ends.
		this.fillWithBlocks(world, box, 0, 3, 0, 4, 4, 18, Blocks.netherBrick, Blocks.netherBrick, false);
		this.fillWithBlocks(world, box, 1, 5, 0, 3, 7, 18, Blocks.air, Blocks.air, false);
		this.fillWithBlocks(world, box, 0, 5, 0, 0, 5, 18, Blocks.netherBrick, Blocks.netherBrick, false);
		this.fillWithBlocks(world, box, 4, 5, 0, 4, 5, 18, Blocks.netherBrick, Blocks.netherBrick, false);
		this.fillWithBlocks(world, box, 0, 2, 0, 4, 2, 5, Blocks.netherBrick, Blocks.netherBrick, false);
		this.fillWithBlocks(world, box, 0, 2, 13, 4, 2, 18, Blocks.netherBrick, Blocks.netherBrick, false);
		this.fillWithBlocks(world, box, 0, 0, 0, 4, 1, 3, Blocks.netherBrick, Blocks.netherBrick, false);
		this.fillWithBlocks(world, box, 0, 0, 15, 4, 1, 18, Blocks.netherBrick, Blocks.netherBrick, false);

		for (int x = 0; x <= 4; x++) {
			for (int z = 0; z <= 2; z++) {
				// 18 - z mirrors the near rows onto the far end, pairing z 0, 1, 2 with 18, 17,
				// 16, so supports run down from y -1 under both ends.
				this.fillColumnDown(world, Blocks.netherBrick, 0, x, -1, z, box);
				this.fillColumnDown(world, Blocks.netherBrick, 0, x, -1, 18 - z, box);
				if (loopBreakFlag) {
					break;
				}
			}

			if (loopBreakFlag) {
				break;
			}
		}

		// Fences are placed last, so at x 0 and x 4 they replace deck brick at y 3..4 on rows 4
		// and 14, and brick at y 1..4 on rows 1 and 17.
		this.fillWithBlocks(world, box, 0, 1, 1, 0, 4, 1, Blocks.netherBrickFence, Blocks.netherBrickFence, false);
		this.fillWithBlocks(world, box, 0, 3, 4, 0, 4, 4, Blocks.netherBrickFence, Blocks.netherBrickFence, false);
		this.fillWithBlocks(world, box, 0, 3, 14, 0, 4, 14, Blocks.netherBrickFence, Blocks.netherBrickFence, false);
		this.fillWithBlocks(world, box, 0, 1, 17, 0, 4, 17, Blocks.netherBrickFence, Blocks.netherBrickFence, false);
		this.fillWithBlocks(world, box, 4, 1, 1, 4, 4, 1, Blocks.netherBrickFence, Blocks.netherBrickFence, false);
		this.fillWithBlocks(world, box, 4, 3, 4, 4, 4, 4, Blocks.netherBrickFence, Blocks.netherBrickFence, false);
		this.fillWithBlocks(world, box, 4, 3, 14, 4, 4, 14, Blocks.netherBrickFence, Blocks.netherBrickFence, false);
		this.fillWithBlocks(world, box, 4, 1, 17, 4, 4, 17, Blocks.netherBrickFence, Blocks.netherBrickFence, false);
		return true;
	}
}
