/*
 * Generates a large branching tree in a World3. generate seeds the private Random from the
 * caller's Random and rolls a height if none is set. It then checks the site and runs four steps
 * in this order: generateFoliage, placeAllFoliage, placeTrunks and placeBranches. generateFoliage
 * fills foliageCoords, which the later placement steps read, so it must run first. treeHeight is
 * kept between calls: once it is nonzero it is not rolled again, and checkValidSite may lower it.
 */
package unnamed;

import java.util.Random;

public class FancyTreeGenerator extends Feature {
	/**
	 * Holds, for each main axis, the two other axes; see the table built at the end of the static
	 * initializer.
	 */
	static final byte[] axisMap;

	Random random;
	World3 world;
	int[] origin;
	int treeHeight;
	int branchStart;
	double branchRatio;
	double leafScale;
	double branchSlope;
	double radiusScale;
	double foliageScale;
	int secondaryTrunkCount;
	int heightRange;
	int foliageHeight;
	/**
	 * Each row holds the cluster x, the cluster bottom y, the cluster z, and the y where its
	 * branch leaves the trunk.
	 */
	int[][] foliageCoords;

	public FancyTreeGenerator(boolean notifyBlocks) {
		super(notifyBlocks);
		random = new Random();
		origin = new int[]{0, 0, 0};
		branchRatio = 0.618;
		leafScale = 1.;
		branchSlope = 0.381;
		radiusScale = 1.;
		foliageScale = 1.;
		secondaryTrunkCount = 1;
		heightRange = 12;
		foliageHeight = 4;
	}

	void generateFoliage() {
		this.branchStart = (int) (this.treeHeight * this.branchRatio);
		if (branchStart >= this.treeHeight) {
			branchStart = this.treeHeight - 1;
		}
		// Grows with the square of the height. For example, treeHeight 13 with foliageScale 1
		// gives 1.382 + 1 = 2.382, so 2 clusters per layer.
		int clustersPerLayer = (int) (1.382 + Math.pow(this.foliageScale * this.treeHeight / 13., 2.));
		if (clustersPerLayer < 1) {
			clustersPerLayer = 1;
		}

		// Sized generously because at most treeHeight - foliageHeight + 1 layers are tried, plus
		// the fixed top entry; the array is trimmed at the end.
		int[][] coords = new int[clustersPerLayer * this.treeHeight][4];
		int layerY = this.origin[1] + this.treeHeight - this.foliageHeight;
		int count = 1;
		int branchTopY = this.origin[1] + this.branchStart;
		int layer = layerY - this.origin[1];
		// Entry 0 is always the top cluster, centred on the trunk axis, with its branch base at
		// branchStart.
		coords[0][0] = this.origin[0];
		coords[0][1] = layerY;
		coords[0][2] = this.origin[2];
		coords[0][3] = branchTopY;
		--layerY;

		// Walks the layers from the top cluster down to the base; foliageRadius is negative below
		// 30% of the height, so those layers add nothing.
		while (layer >= 0) {
			int attempt = 0;
			float radius = this.foliageRadius(layer);
			if (radius >= 0.) {
				double offset = 0.5;

				while (attempt < clustersPerLayer) {
					// The random factor lies between 0.328 and 1.328, so clusters scatter from
					// near the trunk to beyond the layer radius.
					double distance = this.radiusScale * radius * (this.random.nextFloat() + 0.328);
					double angle = this.random.nextFloat() * 2. * Math.PI;
					int clusterX = MathHelper.floor(distance * Math.sin(angle) + this.origin[0] + offset);
					int clusterZ = MathHelper.floor(distance * Math.cos(angle) + this.origin[2] + offset);
					int[] clusterBottom = {clusterX, layerY, clusterZ};
					int[] clusterTop = {clusterX, layerY + this.foliageHeight, clusterZ};
					// A cluster is kept only if its whole leaf column and the branch line to it
					// both meet no blocking block.
					if (this.checkLineClear(clusterBottom, clusterTop) == -1) {
						int[] branchBase = {this.origin[0], this.origin[1], this.origin[2]};
						double horizontalDistance = Math.sqrt(Math.pow(Math.abs(this.origin[0] - clusterBottom[0]), 2.) + Math.pow(Math.abs(this.origin[2] - clusterBottom[2]), 2.));
						double drop = horizontalDistance * this.branchSlope;
						// The branch rises by branchSlope per block of horizontal distance but
						// never starts above branchTopY. For example, a distance of 5 gives a drop
						// of 1.905, so a cluster at y 70 gets a base of 68 unless that is above
						// branchTopY.
						if (clusterBottom[1] - drop > branchTopY) {
							branchBase[1] = branchTopY;
						} else {
							branchBase[1] = (int) (clusterBottom[1] - drop);
						}

						if (this.checkLineClear(branchBase, clusterBottom) == -1) {
							coords[count][0] = clusterX;
							coords[count][1] = layerY;
							coords[count][2] = clusterZ;
							coords[count][3] = branchBase[1];
							++count;
						}
					}

					++attempt;
				}
			}

			--layerY;
			--layer;
		}

		this.foliageCoords = new int[count][4];
		System.arraycopy(coords, 0, this.foliageCoords, 0, count);
	}

	void placeLeafDisc(int x, int y, int z, float widthFactor, byte axis, Block leafBlock) {
		// Width 2 gives range 2 and a 5-cell plus shape. Width 3 gives range 3 and a 21-cell disc,
		// which is 5x5 without its corners, because each cell's far corner must lie within
		// widthFactor.
		int range = (int) (widthFactor + 0.618);
		byte firstAxis = axisMap[axis];
		byte secondAxis = axisMap[axis + 3];
		int[] center = {x, y, z};
		int[] pos = {0, 0, 0};
		// The coordinate on the given axis stays fixed; placeFoliageLayer passes axis 1, so discs
		// are horizontal.
		pos[axis] = center[axis];

		for (int du = -range; du <= range; ++du) {
			pos[firstAxis] = center[firstAxis] + du;

			for (int dv = -range; dv <= range; ++dv) {
				if (!(Math.pow(Math.abs(du) + 0.5, 2.) + Math.pow(Math.abs(dv) + 0.5, 2.) > widthFactor * widthFactor)) {
					pos[secondAxis] = center[secondAxis] + dv;
					Block block = this.world.getBlock(pos[0], pos[1], pos[2]);
					// Only air or existing leaves are overwritten, so trunks and terrain survive.
					if (block.getMaterial() == Material.AIR || block.getMaterial() == Material.LEAVES) {
						this.setBlockAndMetadata(this.world, pos[0], pos[1], pos[2], leafBlock, 0);
					}
				}
			}
		}
	}

	float foliageRadius(int layer) {
		// A negative result tells generateFoliage to skip the layer.
		if (layer < (float) this.treeHeight * 0.3) {
			return -1.618F;
		} else {
			float halfHeight = this.treeHeight / 2.F;
			float distance = this.treeHeight / 2.F - layer;
			float radius;
			if (distance == 0.F) {
				radius = halfHeight;
			} else if (Math.abs(distance) >= halfHeight) {
				radius = 0.F;
			} else {
				// Half-chord of a circle with radius treeHeight/2. For treeHeight 10 and layer 7
				// it gives sqrt(25 - 4) ≈ 4.58, halved to 2.29.
				radius = (float) Math.sqrt(Math.pow(Math.abs(halfHeight), 2.) - Math.pow(Math.abs(distance), 2.));
			}

			return radius * 0.5F;
		}
	}

	float leafWidth(int z) {
		// The bottom and top slices of a cluster get width 2, the slices between get 3, and
		// offsets outside the cluster get -1.
		return z >= 0 && z < this.foliageHeight ? (z != 0 && z != this.foliageHeight - 1 ? 3.F : 2.F) : -1.F;
	}

	void placeFoliageLayer(int x, int y, int z) {
		int topY = y + this.foliageHeight;

		for (int layerY = y; layerY < topY; ++layerY) {
			float width = this.leafWidth(layerY - y);
			this.placeLeafDisc(x, layerY, z, width, (byte) 1, Blocks.LEAVES);
		}
	}

	void placeLog(int[] from, int[] to, Block logBlock) {
		int[] delta = {0, 0, 0};
		byte axisIndex = 0;

		byte mainAxis;
		for (mainAxis = 0; axisIndex < 3; ++axisIndex) {
			delta[axisIndex] = to[axisIndex] - from[axisIndex];
			if (Math.abs(delta[axisIndex]) > Math.abs(delta[mainAxis])) {
				mainAxis = axisIndex;
			}
		}

		// A zero-length line places nothing.
		if (delta[mainAxis] != 0) {
			byte firstAxis = axisMap[mainAxis];
			byte secondAxis = axisMap[mainAxis + 3];
			byte step;
			if (delta[mainAxis] > 0) {
				step = 1;
			} else {
				step = -1;
			}

			double firstRatio = (double) delta[firstAxis] / (double) delta[mainAxis];
			double secondRatio = (double) delta[secondAxis] / (double) delta[mainAxis];
			int[] pos = new int[]{0, 0, 0};
			int offset = 0;

			// Visits every offset from 0 through delta inclusive, so both endpoints get a log; the
			// other axes are rounded to the nearest block.
			for (int end = delta[mainAxis] + step; offset != end; offset += step) {
				pos[mainAxis] = MathHelper.floor(from[mainAxis] + offset + 0.5);
				pos[firstAxis] = MathHelper.floor(from[firstAxis] + offset * firstRatio + 0.5);
				pos[secondAxis] = MathHelper.floor(from[secondAxis] + offset * secondRatio + 0.5);
				byte metadata = 0;
				int dx = Math.abs(pos[0] - from[0]);
				int dz = Math.abs(pos[2] - from[2]);
				int maxOffset = Math.max(dx, dz);
				// Metadata 4 marks an x-dominant offset from the start and 8 a z-dominant one;
				// vertical runs keep 0, and ties go to 4.
				if (maxOffset > 0) {
					if (dx == maxOffset) {
						metadata = 4;
					} else if (dz == maxOffset) {
						metadata = 8;
					}
				}

				this.setBlockAndMetadata(this.world, pos[0], pos[1], pos[2], logBlock, metadata);
			}
		}
	}

	void placeAllFoliage() {
		int index = 0;

		for (int count = this.foliageCoords.length; index < count; ++index) {
			int x = this.foliageCoords[index][0];
			int y = this.foliageCoords[index][1];
			int z = this.foliageCoords[index][2];
			this.placeFoliageLayer(x, y, z);
		}
	}

	boolean isHighEnough(int height) {
		return height >= this.treeHeight * 0.2;
	}

	void placeTrunks() {
		int x = this.origin[0];
		int bottomY = this.origin[1];
		int topY = this.origin[1] + this.branchStart;
		int z = this.origin[2];
		int[] bottom = new int[]{x, bottomY, z};
		int[] top = new int[]{x, topY, z};
		this.placeLog(bottom, top, Blocks.LOG);
		// A value of 2 makes a 2x2 trunk at (x,z), (x+1,z), (x+1,z+1) and (x,z+1).
		if (this.secondaryTrunkCount == 2) {
			bottom[0]++;
			top[0]++;
			this.placeLog(bottom, top, Blocks.LOG);
			bottom[2]++;
			top[2]++;
			this.placeLog(bottom, top, Blocks.LOG);
			bottom[0]--;
			top[0]--;
			this.placeLog(bottom, top, Blocks.LOG);
		}
	}

	void placeBranches() {
		int index = 0;
		int count = this.foliageCoords.length;
		int[] base = new int[]{this.origin[0], this.origin[1], this.origin[2]};

		while (index < count) {
			int[] coord = this.foliageCoords[index];
			int[] tip = new int[]{coord[0], coord[1], coord[2]};
			base[1] = coord[3];
			// Branches whose base lies under 20% of treeHeight are skipped. Entry 0 produces a
			// vertical log that extends the trunk up to the top cluster.
			int height = base[1] - this.origin[1];
			if (this.isHighEnough(height)) {
				this.placeLog(base, tip, Blocks.LOG);
			}

			++index;
		}
	}

	/**
	 * Given 2 points, returns the number of blocks from point 1
	 * to the first block the line cannot pass, or -1 if no obstacle found.
	 */
	int checkLineClear(int[] from, int[] to) {
		int[] delta = new int[]{0, 0, 0};
		byte axisIndex = 0;

		byte mainAxis;
		for (mainAxis = 0; axisIndex < 3; ++axisIndex) {
			delta[axisIndex] = to[axisIndex] - from[axisIndex];
			if (Math.abs(delta[axisIndex]) > Math.abs(delta[mainAxis])) {
				mainAxis = axisIndex;
			}
		}

		// Identical points count as clear.
		if (delta[mainAxis] == 0) {
			return -1;
		} else {
			byte firstAxis = axisMap[mainAxis];
			byte secondAxis = axisMap[mainAxis + 3];
			byte step;
			if (delta[mainAxis] > 0) {
				step = 1;
			} else {
				step = -1;
			}

			double firstRatio = delta[firstAxis] / (double) delta[mainAxis];
			double secondRatio = delta[secondAxis] / (double) delta[mainAxis];
			int[] pos = new int[]{0, 0, 0};
			int offset = 0;

			int end;
			for (end = delta[mainAxis] + step; offset != end; offset += step) {
				pos[mainAxis] = from[mainAxis] + offset;
				// Unlike placeLog, this floors without adding 0.5, so the tested cells can differ
				// slightly from the logs later placed.
				pos[firstAxis] = MathHelper.floor(from[firstAxis] + offset * firstRatio);
				pos[secondAxis] = MathHelper.floor(from[secondAxis] + offset * secondRatio);
				Block block = this.world.getBlock(pos[0], pos[1], pos[2]);
				if (!isReplaceable(block)) {
					break;
				}
			}

			if (offset == end) {
				return -1;
			} else {
				// The offset of the first non-replaceable block; 0 means the start block itself is
				// blocked.
				return Math.abs(offset);
			}
		}
	}

	boolean checkValidSite() {
		int[] bottom = new int[]{this.origin[0], this.origin[1], this.origin[2]};
		int[] top = new int[]{this.origin[0], this.origin[1] + this.treeHeight - 1, this.origin[2]};
		Block ground = this.world.getBlock(this.origin[0], this.origin[1] - 1, this.origin[2]);
		// The block under the origin must be grass, dirt or farmland.
		if (ground != Blocks.GRASS && ground != Blocks.DIRT && ground != Blocks.FARMLAND) {
			return false;
		} else {
			int clearLength = this.checkLineClear(bottom, top);
			if (clearLength == -1) {
				return true;
			} else if (clearLength < 6) {
				return false;
			} else {
				this.treeHeight = clearLength;
				return true;
			}
		}
	}

	/**
	 * Sets the height range and foliage cluster height from the first value,
	 * and the radius and foliage scales from the other two.
	 */
	@Override
	public void setScale(double heightFactor, double radiusFactor, double foliageFactor) {
		// A heightFactor of 1.0 gives heightRange 12, and any factor above 0.5 raises the cluster
		// height to 5.
		this.heightRange = (int) (heightFactor * 12.);
		if (heightFactor > 0.5) {
			this.foliageHeight = 5;
		}

		this.radiusScale = radiusFactor;
		this.foliageScale = foliageFactor;
	}

	@Override
	public boolean generate(World3 world, Random random, int x, int y, int z) {
		this.world = world;
		// Drawing one long from the caller's Random makes each tree reproducible from the caller's
		// state.
		long seed = random.nextLong();
		this.random.setSeed(seed);
		origin[0] = x;
		origin[1] = y;
		origin[2] = z;
		if (this.treeHeight == 0) {
			// Gives a height between 5 and 4 + heightRange.
			this.treeHeight = 5 + this.random.nextInt(this.heightRange);
		}

		if (!this.checkValidSite()) {
			return false;
		} else {
			this.generateFoliage();
			this.placeAllFoliage();
			this.placeTrunks();
			this.placeBranches();
			return true;
		}
	}

	private static final String xorKey;

	static {
		String encode= "";
		char[] charArray = encode.toCharArray();
		for (int i=0, length=charArray.length; i < length; i++) {
			switch (i % 5) {
				case 0:
					charArray[i] ^= 0x37;
					break;
				case 1:
					charArray[i] ^= 0x53;
					break;
				case 2:
					charArray[i] ^= 0x4c;
					break;
				case 3:
					charArray[i] ^= 0x65;
					break;
				default :
					charArray[i] ^= 0x6;
					break;
			}
		}
		xorKey = new String(charArray).intern();


		// Entries a and a+3 give the two axes other than a: 0 maps to (2,1), 1 to (0,2) and 2 to
		// (0,1).
		axisMap = new byte[]{2, 0, 0, 1, 2, 1};
	}
}
