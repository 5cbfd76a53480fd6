/*
 * Builds a large tree on a 2 by 2 trunk. Once canPlaceTree accepts the site, it lays a canopy at
 * the top, then works down the upper half placing short branches along random angles, each capped
 * with leaves. Finally it fills the trunk columns with logs and adds vines on their outer faces.
 * Blocks are placed through setBlock, placeLeafRing and placeLeafDisk inherited from TreeFeature2.
 * When LivingEntity2.loopBreakFlag is set, the branch, leaf and trunk loops each stop after a
 * single pass.
 */
package unnamed;

import java.util.Random;

public class LargeTreeFeature extends TreeFeature2
{
	private static final String label;

	public LargeTreeFeature(boolean notify, int height, int extraHeight, int logMeta, int leavesMeta)
	{
		super(notify, height, extraHeight, logMeta, leavesMeta);
	}

	@Override
	public boolean generate(World3 world, Random random, int x, int y, int z)
	{
		boolean loopBreak = LivingEntity2.loopBreakFlag;
		int height = this.getTreeHeight(random);
		
		if (!this.canPlaceTree(world, random, x, y, z, height))
		{
			return false;
		}
		else
		{
			this.placeCanopyLayer(world, x, z, y + height, 2, random);
			// The first branch starts 2 to 5 blocks below the top, and branches continue while
			// above mid-height; for y = 64 and height 20, branchY starts between 78 and 82 and
			// loops while it is above 74.
			int branchY = y + height - 2 - random.nextInt(4);
			
			while (branchY > y + height / 2)
			{
				float angle = random.nextFloat() * (float)Math.PI * 2.0F;
				// These starting values are overwritten on each step of the loop below, so the
				// leaves centre on the last step's position.
				int branchX = x + (int)(0.5F + MathHelper.cos(angle) * 4.0F);
				int branchZ = z + (int)(0.5F + MathHelper.sin(angle) * 4.0F);
				int step;
				
				for (step = 0; step < 5; ++step)
				{
					// Each step moves one block further along the angle, and step / 2 raises the
					// log from branchY - 3 to branchY - 1 over steps 0 to 4 (offsets -3, -3, -2,
					// -2, -1).
					branchX = x + (int)(1.5F + MathHelper.cos(angle) * (float)step);
					branchZ = z + (int)(1.5F + MathHelper.sin(angle) * (float)step);
					this.setBlock(world, branchX, branchY - 3 + step / 2, branchZ, Blocks.log, this.baseHeight);
					
					if (loopBreak)
					{
						break;
					}
				}
				
				step = 1 + random.nextInt(2);
				int topY = branchY;
				
				// The leaf cap spans 1 or 2 layers below the branch top up to it, and the radius 1
				// - offset widens going down: with step = 2, the radii are 3, 2 and 1 from bottom
				// to top.
				for (int layerY = branchY - step; layerY <= topY; ++layerY)
				{
					int offset = layerY - topY;
					this.placeLeafDisk(world, branchX, layerY, branchZ, 1 - offset, random);
					
					if (loopBreak)
					{
						break;
					}
				}
				
				// Each following branch is 2 to 5 blocks lower, which ends the loop once branchY
				// reaches the midpoint.
				branchY -= 2 + random.nextInt(4);
				
				if (loopBreak)
				{
					break;
				}
			}
			
			// Trunk columns replace only air or leaves; the column at (x, z) runs the full height,
			// while the other three stop one block short because of level < height - 1.
			for (int level = 0; level < height; ++level)
			{
				Block block = world.getBlock(x, y + level, z);
				
				if (block.getMaterial() == Material.air || block.getMaterial() == Material.leaves)
				{
					this.setBlock(world, x, y + level, z, Blocks.log, this.baseHeight);
					
					if (level > 0)
					{
						// Vines skip the bottom level, and each outer face gets one with a 2 in 3
						// chance when isSideSolid holds at that spot; each face passes its own
						// metadata value.
						if (random.nextInt(3) > 0 && world.isSideSolid(x - 1, y + level, z))
						{
							this.setBlock(world, x - 1, y + level, z, Blocks.vine, 8);
						}
						
						if (random.nextInt(3) > 0 && world.isSideSolid(x, y + level, z - 1))
						{
							this.setBlock(world, x, y + level, z - 1, Blocks.vine, 1);
						}
					}
				}
				
				if (level < height - 1)
				{
					block = world.getBlock(x + 1, y + level, z);
					
					if (block.getMaterial() == Material.air || block.getMaterial() == Material.leaves)
					{
						this.setBlock(world, x + 1, y + level, z, Blocks.log, this.baseHeight);
						
						if (level > 0)
						{
							if (random.nextInt(3) > 0 && world.isSideSolid(x + 2, y + level, z))
							{
								this.setBlock(world, x + 2, y + level, z, Blocks.vine, 2);
							}
							
							if (random.nextInt(3) > 0 && world.isSideSolid(x + 1, y + level, z - 1))
							{
								this.setBlock(world, x + 1, y + level, z - 1, Blocks.vine, 1);
							}
						}
					}
					
					block = world.getBlock(x + 1, y + level, z + 1);
					
					if (block.getMaterial() == Material.air || block.getMaterial() == Material.leaves)
					{
						this.setBlock(world, x + 1, y + level, z + 1, Blocks.log, this.baseHeight);
						
						if (level > 0)
						{
							if (random.nextInt(3) > 0 && world.isSideSolid(x + 2, y + level, z + 1))
							{
								this.setBlock(world, x + 2, y + level, z + 1, Blocks.vine, 2);
							}
							
							if (random.nextInt(3) > 0 && world.isSideSolid(x + 1, y + level, z + 2))
							{
								this.setBlock(world, x + 1, y + level, z + 2, Blocks.vine, 4);
							}
						}
					}
					
					block = world.getBlock(x, y + level, z + 1);
					
					if (block.getMaterial() == Material.air || block.getMaterial() == Material.leaves)
					{
						this.setBlock(world, x, y + level, z + 1, Blocks.log, this.baseHeight);
						
						if (level > 0)
						{
							if (random.nextInt(3) > 0 && world.isSideSolid(x - 1, y + level, z + 1))
							{
								this.setBlock(world, x - 1, y + level, z + 1, Blocks.vine, 8);
							}
							
							if (random.nextInt(3) > 0 && world.isSideSolid(x, y + level, z + 2))
							{
								this.setBlock(world, x, y + level, z + 2, Blocks.vine, 4);
							}
						}
					}
				}
				
				if (loopBreak)
				{
					break;
				}
			}
			
			return true;
		}
	}

	/**
	 * The arguments come in the order x, z, y, and y is the top layer.
	 */
	private void placeCanopyLayer(World3 world, int x, int z, int y, int radius, Random random)
	{
		boolean loopBreak = LivingEntity2.loopBreakFlag;
		int layerY = y - 2;
		int topY;
		
		for (topY = y; layerY <= topY; ++layerY)
		{
			int offset = layerY - topY;
			// Layers y - 2, y - 1 and y get radius + 1 - offset, so a radius of 2 gives rings of
			// 5, 4 and 3, widest at the bottom.
			this.placeLeafRing(world, x, layerY, z, radius + 1 - offset, random);
			
			if (loopBreak)
			{
				break;
			}
		}
	}
	
	/**
	 * Builds label by XORing each character with one of five masks picked by position % 5.
	 */
	static
	{
		char[] chars = "".toCharArray();
		int position = 0;
		
		while (position < chars.length)
		{
			int mask;
			
			switch (position % 5)
			{
				case 0:
					mask = 13;
					break;
				case 1:
					mask = 22;
					break;
				case 2:
					mask = 81;
					break;
				case 3:
					mask = 6;
					break;
				default:
					mask = 46;
					break;
			}
			
			chars[position] = (char)(chars[position] ^ mask);
			++position;
		}
		
		label = (new String(chars)).intern();
	}
}
