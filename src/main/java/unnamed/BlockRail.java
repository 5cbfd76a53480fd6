/*
 * Keeps bit 8 of a rail's metadata in step with power. A rail gets the bit when it is powered
 * itself, or when a chain of rails of this same block along its axis leads, within 8 hops, to a
 * rail that has the bit and is powered. onNeighborChange tries canConnectTo in both directions.
 * canConnectTo steps one block according to the shape, and checkConnection may call it again one
 * hop further on. The low three bits of the metadata hold the shape.
 */
package unnamed;

public class BlockRail extends BlockRailBase
{
	private static final String tagName, slopeIconName;
	
	protected IIcon slopeTexture;
	
	protected BlockRail()
	{
		super(true);
	}
	
	/**
	 * Bit 8 of the metadata picks slopeTexture; without that bit the base icon is used.
	 */
	@Override
	public IIcon getSideIcon(int side, int meta)
	{
		return (meta & 8) == 0 ? this.blockIcon : this.slopeTexture;
	}
	
	@Override
	public void registerIcons(NameResolver resolver) {
		super.registerIcons(resolver);
		this.slopeTexture = resolver.resolve(this.getTexturePrefix() + slopeIconName);
	}
	
	/**
	 * i counts hops from the starting rail, and the search stops at 8. That limit also bounds the
	 * mutual recursion with checkConnection.
	 */
	protected boolean canConnectTo(World3 world, int x, int y, int z, int meta,
		boolean connect, int i)
	{
		if (i >= 8) {
			return false;
		} else {
			int stateIndex = meta & 7;
			boolean flag1 = true;
			
			// Shapes 0, 4 and 5 run along z, and shapes 1, 2 and 3 run along x; connect picks the
			// direction. For the sloped shapes 2 to 5, the step that climbs also moves up one y
			// and clears flag1. stateIndex is then reduced to the axis, 0 for z and 1 for x, and
			// passed to checkConnection as depth.
			switch (stateIndex)
			{
			case 0:
				if (connect) {
					++z;
				} else {
					--z;
				}
				break;
			case 1:
				if (connect) {
					--x;
				} else {
					++x;
				}
				break;
			case 2:
				if (connect) {
					--x;
				} else {
					++x;
					++y;
					flag1 = false;
				}
				stateIndex = 1;
				break;
			case 3:
				if (connect) {
					--x;
					++y;
					flag1 = false;
				} else {
					++x;
				}
				stateIndex = 1;
				break;
			case 4:
				if (connect) {
					++z;
				} else {
					--z;
					++y;
					flag1 = false;
				}
				stateIndex = 0;
				break;
			case 5:
				if (connect) {
					++z;
					++y;
					flag1 = false;
				} else {
					--z;
				}
				
				stateIndex = 0;
			}
			
			return 
					/*check the neighbouring rail at this height first*/
					(this.checkConnection(world, x, y, z, connect, i, stateIndex)) ? true :
					/*if that fails and the step didn't go up a slope, try
					the y level below.*/
					flag1 && this.checkConnection(world, x, y - 1, z, connect, i, stateIndex);
		}
	}
	
	protected boolean checkConnection(World3 world, int x, int y, int z,
		boolean connect, int i, int depth)
	{
		if (world.getBlock(x, y, z) == this) {
			int meta = world.getBlockMetadata(x, y, z);
			int stateIndex = meta & 7;
			// A neighbour checked on the x axis (depth 1) must not have a z shape (0, 4 or 5). One
			// checked on the z axis (depth 0) must not have an x shape (1, 2 or 3). Only a
			// neighbour with bit 8 set can pass power on.
			if ((depth != 1 || stateIndex != 0 && stateIndex != 4 && stateIndex != 5)
					&& (depth != 0 || stateIndex != 1 && stateIndex != 2 && stateIndex != 3)) {
				if ((meta & 8) != 0) {
					if (world.isBlockPowered(x, y, z)) {
						return true;
					} else {
						return this.canConnectTo(world, x, y, z, meta, connect, i + 1);
					}
				}
			}
		}
		return false;
	}
	
	@Override
	protected void onNeighborChange(World3 world, int x, int y, int z, int state, int stateIndex, Block block)
	{
		boolean flag = false;
		if (!world.isBlockPowered(x, y, z)) {
			if (!this.canConnectTo(world, x, y, z, state, true, 0)
					&& !this.canConnectTo(world, x, y, z, state, false, 0)) {
				flag = false;
			} else {
				flag = true;
			}
		} else {
			flag = true;
		}
		
		// The new metadata is built from the stateIndex argument rather than from state. It is
		// only written when bit 8 must change, so an unchanged rail sends no updates.
		boolean changed = false;
		if (flag && (state & 8) == 0) {
			world.setBlockMetadataWithNotify(x, y, z, stateIndex | 8, 3);
			changed = true;
		} else if (!flag && (state & 8) != 0) {
			world.setBlockMetadataWithNotify(x, y, z, stateIndex, 3);
			changed = true;
		}
		
		// The block below is always told of the change, and for the sloped shapes 2 to 5 the block
		// above is told as well.
		if (changed) {
			world.notifyBlocksOfNeighborChange(x, y - 1, z, this);
			if (stateIndex == 2 || stateIndex == 3 || stateIndex == 4 || stateIndex == 5) {
				world.notifyBlocksOfNeighborChange(x, y + 1, z, this);
			}
		}
	}
	
	static {char[] decodeBuffer;
	//start
		decodeBuffer = "".toCharArray();
		  for (int n2 = decodeBuffer.length, i2 = 0; i2 < n2; i2++) {
		    decodeBuffer[i2] = (char)(decodeBuffer[i2] ^ ((i2 % 5 == 0) ? 106 :
		        ((i2 % 5 == 1) ? 70 :
		        ((i2 % 5 == 2) ? 43 :
		        ((i2 % 5 == 3) ? 8 : 73)))));
		  }
		slopeIconName = new String(decodeBuffer).intern();
	//end
		
		decodeBuffer = "".toCharArray();
		  for (int n2 = decodeBuffer.length, i2 = 0; i2 < n2; i2++) {
		    decodeBuffer[i2] = (char)(decodeBuffer[i2] ^ ((i2 % 5 == 0) ? 106 :
		        ((i2 % 5 == 1) ? 70 :
		        ((i2 % 5 == 2) ? 43 :
		        ((i2 % 5 == 3) ? 8 : 73)))));
		  }
		tagName = new String(decodeBuffer).intern();
	}
}
