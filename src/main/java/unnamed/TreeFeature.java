package unnamed;

import java.util.Random;

public class TreeFeature extends Feature
{
	// Adds up to six extra blocks of height
	private boolean tall;
	private static final String key = "";

	
	public TreeFeature(boolean notUpdatable, boolean isTall)
	{
		super(notUpdatable);
		this.tall = isTall;
	}

	@Override
	public boolean generate(World3 world, Random random, int x, int y, int z)
	{
		int treeHeight = 5 + random.nextInt(3);

		if (tall)
		{
			treeHeight += random.nextInt(7);
		}

		boolean validPos = true;

		// The whole tree must fit into the world height
		if (y < 1 || y + treeHeight + 1 > 256)
		{
			return false;
		}
		else
		{
			// Check that the space for trunk and crown is free
			for (int layer = y; layer <= y + 1 + treeHeight && validPos; ++layer)
			{
				int radius = 1;

				if (layer == y)
				{
					radius = 0;
				}

				if (layer >= y + 1 + treeHeight - 2)
				{
					radius = 2;
				}

				for (int xStart = x - radius; xStart <= x + radius && validPos; ++xStart)
				{
					for (int zStart = z - radius; zStart <= z + radius && validPos; ++zStart)
					{
						if (layer >= 0 && layer < 256)
						{
							if (!isReplaceable(world.getBlock(xStart, layer, zStart)))
							{
								validPos = false;
							}
						}
						else 
						{
							validPos = false;
						}
					}
				}
			}
			
			if (!validPos)
			{
				return false;
			}
			else 
			{
				Block belowBlock = world.getBlock(x, y - 1, z);

				if ((belowBlock == Blocks.grass || belowBlock == Blocks.dirt || belowBlock == Blocks.farmland) && y < 256 - treeHeight - 1)
				{
					this.setBlock(world, x, y - 1, z, Blocks.dirt);

					// Crown: the top four layers, wider further down, corners left out at random
					for (int layer = y - 3 + treeHeight; layer <= y + treeHeight; ++layer)
					{
						int layerOffset = layer - (y + treeHeight);
						int radius = 1 - layerOffset / 2;

						for (int xStart = x - radius; xStart <= x + radius; ++xStart)
						{
							int dx = xStart - x;

							for (int zStart = z - radius; zStart <= z + radius; ++zStart)
							{
								if (Math.abs(dx) != radius || Math.abs(zStart - z) != radius || random.nextInt(2) != 0 && layerOffset != 0)
								{
									Block block = world.getBlock(xStart, layer, zStart);

									if (block.getMaterial() == Material.air || block.getMaterial() == Material.leaves)
									{
										this.setBlock(world, xStart, layer, zStart, Blocks.leaves, 2);
									}
								}
							}
						}
					}

					// Trunk
					for (int layer = 0; layer < treeHeight; ++layer)
					{
						Block block = world.getBlock(x, y + layer, z);

						if (block.getMaterial() == Material.air || block.getMaterial() == Material.leaves)
						{
							this.setBlock(world, x, y + layer, z, Blocks.log, 2);
						}
					}

					return true;
				}
				else
				{
					return false;
				}
			}
		}
	}
}
