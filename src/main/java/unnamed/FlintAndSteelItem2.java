/*
 * Item that sets fire in the air block next to the clicked face, acting on the server side only.
 * onItemUse steps the coordinates one block out from the face and checks the player's edit
 * permission there. It then plays the ignition sound and places fire, but only if that block is
 * air. Outside creative mode the stack shrinks by one on any permitted use, even when nothing was
 * lit.
 */
package unnamed;

public class FlintAndSteelItem2 extends Item
{
	private static final String usageKey;
	private static String ignitionSound;
	
	public FlintAndSteelItem2()
	{
		this.setCreativeTab(CreativeTabs.tools);
	}
	
	@Override
	public boolean onItemUse(ItemStack stack, PlayerEntity entity, World3 world, int x, int y, int z, int side, float offsetX, float offsetY, float offsetZ)
	{
		// The client returns true without acting, so the block change happens on the server.
		if (world.isRemote)
		{
			return true;
		}
		else
		{
			// Face index to neighbour: 0 down, 1 up, 2 toward -z, 3 toward +z, 4 toward -x, 5
			// toward +x; e.g. face 5 of the block at (4, 64, 7) targets (5, 64, 7).
			if (side == 0)
			{
				--y;
			}
			
			if (side == 1)
			{
				++y;
			}
			
			if (side == 2)
			{
				--z;
			}
			
			if (side == 3)
			{
				++z;
			}
			
			if (side == 4)
			{
				--x;
			}
			
			if (side == 5)
			{
				++x;
			}
			
			// A denied edit returns false and uses up nothing.
			if (!entity.canPlayerEdit(x, y, z, side, stack))
			{
				return false;
			}
			else
			{
				if (world.getBlock(x, y, z).getMaterial() == Material.air)
				{
					// The sound comes from the block centre, with a pitch from 0.8 up to just
					// under 1.2.
					world.playSound((double)x + 0.5D, (double)y + 0.5D, (double)z + 0.5D, ignitionSound, 1.0F, itemRandom.nextFloat() * 0.4F + 0.8F);
					world.setBlock(x, y, z, Blocks.fire);
				}
				
				if (!entity.abilities.isCreativeMode)
				{
					--stack.stackSize;
				}
				
				return true;
			}
		}
	}
	
	// Decodes the XOR-masked string constants.
	static
	{
		// Fills both string fields in turn: the first pass (mode -1) sets ignitionSound and queues
		// another, and the mode-0 pass sets usageKey and ends.
		String buffer = "";
		int mode = -1;
		decode:
		while (true)
		{
			int prevMode = mode;
			char[] chars = buffer.toCharArray();
			int len = chars.length;
			int pos = 0;
			int end = len;
			char[] chars1 = chars;
			int xorPending;
			if (len == 1)
			{
				xorPending = 0;
			}
			else
			{
				xorPending = 1;
			}
			
			while (true)
			{
				if (xorPending == 0)
				{
					char[] current = chars1;
					int index = pos;
					while (true)
					{
						char ch = current[index];
						int key;
						switch (pos % 5)
						{
							case 0:
								key = 56;
								break;
							
							case 1:
								key = 24;
								break;
							
							case 2:
								key = 49;
								break;
							
							case 3:
								key = 91;
								break;
							
							default:
								key = 77;
								break;
						}
						
						current[index] = (char)(ch ^ key);
						pos += 1;
						if ((end = end) != 0)
						{
							break;
						}
						
						current = chars1;
						index = end;
					}
					
					xorPending = 1;
					continue;
				}
				
				if ((end = end) <= pos)
				{
					String result = new String(chars1).intern();
					int index = end;
					switch (prevMode)
					{
						case 0:
							usageKey = result;
							break decode;
						
						default:
							ignitionSound = result;
							buffer = "";
							mode = 0;
							continue decode;
					}
				}
				else
				{
					xorPending = 0;
				}
			}
		}
	}
}
