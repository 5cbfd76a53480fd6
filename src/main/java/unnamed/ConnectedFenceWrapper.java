/*
 * Presents a wrapped block as a half-height slab with a raised step on one side, and forwards many
 * events and queries to the wrapped block. Metadata bits 0–1 hold the facing, and bit 4 puts the
 * slab in the top half (y 0.5–1) instead of the bottom. addBoxes builds collision in order from
 * the slab (updateBounds), the step (setSideBounds) and, when the step was not trimmed, an extra
 * quarter (setOtherSideBounds). rayTrace instead tests eight half-size cubes one at a time through
 * the collectingSides and currentSide fields, drops the two cubes the table marks as empty and
 * picks one hit.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public class ConnectedFenceWrapper extends Block
{
	/**
	 * Receives the calls forwarded by the overrides below; its material, sound, resistance and
	 * name are copied once in the constructor.
	 */
	private final Block wrappedBlock;
	/**
	 * Indexed by facing (meta & 3) plus 4 when bit 4 is set; each row names the two octants,
	 * numbered as in setBlockBoundsBasedOnState, that rayTrace discards. Example: facing 0 without
	 * bit 4 uses row 0, {2, 6}, the octants with low x and high y, which is where setSideBounds
	 * leaves air above the slab.
	 */
	private static final int[][] SIDE_TABLE = {{2, 6}, {3, 7}, {2, 3}, {6, 7}, {0, 4}, {1, 5}, {0, 1}, {4, 5}};

	/**
	 * Passed to the wrapped block as its metadata in getIcon and getMapColor, in place of this
	 * block's own metadata.
	 */
	private final int connectionSide;
	/**
	 * True only while rayTrace loops over octants; at all other times bounds queries get the full
	 * cube.
	 */
	private boolean collectingSides;
	/**
	 * Octant index read by setBlockBoundsBasedOnState while collectingSides is set.
	 */
	private int currentSide; // 8 variations (1 << 3)

	protected ConnectedFenceWrapper(Block block, int side)
	{
		super(block.material);
		wrappedBlock = block;
		connectionSide = side;

		setStepSound(block.stepSound);
		// Only this stored value is reduced to a third; getExplosionResistance still returns the
		// wrapped block's own value.
		setResistance(block.explosionResistance / 3F);
		setBlockName(block.name);

		setLightOpacity(255);
		setCreativeTab(CreativeTabs.tabBlock);
	}

	@Override
	public void setBlockBoundsBasedOnState(IBlockAccess iBlockAccess, int x, int y, int z)
	{
		// During rayTrace each octant becomes the bounds in turn; for example currentSide 5
		// (binary 101) gives x 0.5–1, y 0–0.5, z 0.5–1.
		if (collectingSides)
		{
			// currentSide % 2 => x
			// (currentSide / 2) % 2 => y
			// (currentSide / 4) % 2 => z
			setBlockBounds(
					0.5F * (float)(currentSide % 2),
					0.5F * (float)((currentSide / 2) % 2),
					0.5F * (float)((currentSide / 4) % 2),
					0.5F + 0.5F * (float)(currentSide % 2),
					0.5F + 0.5F * (float)((currentSide / 2) % 2),
					0.5F + 0.5F * (float)((currentSide / 4) % 2));
			return;
		}
		setBlockBounds(0, 0, 0, 1, 1, 1);
	}

	@Override
	public boolean isFullCube() { return false; }

	@Override
	public boolean isNormalCube() { return false; }

	@Override
	public int getRenderType() { return 10; }

	/**
	 * Sets the slab used as the first collision box: y 0.5–1 when bit 4 is set, y 0–0.5 otherwise;
	 * the facing bits are ignored.
	 */
	public void updateBounds(IBlockAccess iBlockAccess, int x, int y, int z)
	{
		// Upper-slab
		if ((iBlockAccess.getBlockMetadata(x, y, z) & 4) != 0)
		{
			setBlockBounds(0, 0.5F, 0, 1, 1, 1);
			return;
		}
		setBlockBounds(0, 0, 0, 1, 0.5F, 1);
	}

	/**
	 * Any instance of this class counts, whatever block it wraps.
	 */
	public static boolean isConnectable(Block b) { return b instanceof ConnectedFenceWrapper; }
	/**
	 * Requires identical metadata, so facing and half must both match the caller's.
	 */
	private boolean isConnectedTo(IBlockAccess iBlockAccess, int x, int y, int z, int meta)
	{
		return isConnectable(iBlockAccess.getBlock(x, y, z)) && iBlockAccess.getBlockMetadata(x, y, z) == meta;
	}

	/**
	 * Sets the step box in the vertical half opposite the slab, covering half the cell along the
	 * facing axis: facing 0 takes x 0.5–1, 1 takes x 0–0.5, 2 takes z 0.5–1, 3 takes z 0–0.5. When
	 * the neighbor on the step's side is a same-half block of this class turned across it, and the
	 * block beside the half being removed does not match, the step is cut to a quarter and false
	 * is returned.
	 */
	public boolean setSideBounds(IBlockAccess iBlockAccess, int x, int y, int z)
	{
		//meta:
		//&3 => facing
		//&4 => Upper slab
		final int meta = iBlockAccess.getBlockMetadata(x, y, z);
		final int side = meta & 3;

		// Lower half if upper slab
		float startY = 0.5F;
		float endY = 1F;
		if ((meta & 4) != 0)
		{
			startY = 0F;
			endY = 0.5F;
		}

		float startX = 0F;
		float endX = 1F;
		float startZ = 0F;
		float endZ = 0.5F;

		// Stays true unless a quarter cut happens; addBoxes uses it to decide whether to try
		// setOtherSideBounds.
		boolean ret = true;

		if (side == 0)
		{
			startX = 0.5F;
			endZ = 1F;

			Block sideBlock = iBlockAccess.getBlock(x + 1, y, z);
			int sideMeta = iBlockAccess.getBlockMetadata(x + 1, y, z);
			// Only same-half blocks of this class can trim the step, and the neighbor's facing
			// decides which half goes. Example: facing 0, x+1 neighbor at facing 3, no matching
			// block at z+1 leaves x 0.5–1, z 0–0.5.
			if (isConnectable(sideBlock) && (meta & 4) == (sideMeta & 4))
			{
				int sideRot = sideMeta & 3;
				if (sideRot == 3 && !isConnectedTo(iBlockAccess, x, y, z+1, meta))
				{
					endZ = 0.5F;
					ret = false;
				}
				if (sideRot == 2 && !isConnectedTo(iBlockAccess, x, y, z-1, meta))
				{
					startZ = 0.5F;
					ret = false;
				}
			}
		}

		if (side == 1)
		{
			endX = 0.5F;
			endZ = 1F;

			Block sideBlock = iBlockAccess.getBlock(x - 1, y, z);
			int sideMeta = iBlockAccess.getBlockMetadata(x - 1, y, z);
			if (isConnectable(sideBlock) && (meta & 4) == (sideMeta & 4))
			{
				int sideRot = sideMeta & 3;
				if (sideRot == 3 && !isConnectedTo(iBlockAccess, x, y, z+1, meta))
				{
					endZ = 0.5F;
					ret = false;
				}
				if (sideRot == 2 && !isConnectedTo(iBlockAccess, x, y, z-1, meta))
				{
					startZ = 0.5F;
					ret = false;
				}
			}
		}

		if (side == 2)
		{
			startZ = 0.5F;
			endZ = 1F;

			Block sideBlock = iBlockAccess.getBlock(x, y, z + 1);
			int sideMeta = iBlockAccess.getBlockMetadata(x, y, z + 1);
			if (isConnectable(sideBlock) && (meta & 4) == (sideMeta & 4))
			{
				int sideRot = sideMeta & 3;
				if (sideRot == 1 && !isConnectedTo(iBlockAccess, x + 1, y, z, meta))
				{
					endX = 0.5F;
					ret = false;
				}
				if (sideRot == 0 && !isConnectedTo(iBlockAccess, x - 1, y, z, meta))
				{
					startX = 0.5F;
					ret = false;
				}
			}
		}

		// Facing 3 keeps the initial z 0–0.5 span, so only the x trims apply.
		if (side == 3)
		{
			Block sideBlock = iBlockAccess.getBlock(x, y, z - 1);
			int sideMeta = iBlockAccess.getBlockMetadata(x, y, z - 1);
			if (isConnectable(sideBlock) && (meta & 4) == (sideMeta & 4))
			{
				int sideRot = sideMeta & 3;
				if (sideRot == 1 && !isConnectedTo(iBlockAccess, x + 1, y, z, meta))
				{
					endX = 0.5F;
					ret = false;
				}
				if (sideRot == 0 && !isConnectedTo(iBlockAccess, x - 1, y, z, meta))
				{
					startX = 0.5F;
					ret = false;
				}
			}
		}

		// Applied whatever the result, so addBoxes always gets a step box.
		setBlockBounds(startX, startY, startZ, endX, endY, endZ);

		return ret;
	}

	/**
	 * Checks the neighbor opposite the one setSideBounds checks; when it is a same-half block of
	 * this class turned across, and the block beside the chosen quarter does not match, sets a
	 * quarter box in the step's half next to the step and returns true. Otherwise returns false
	 * and leaves the current bounds untouched.
	 */
	public boolean setOtherSideBounds(IBlockAccess iBlockAccess, int x, int y, int z)
	{
		//meta:
		//&3 => facing
		//&4 => Upper slab
		final int meta = iBlockAccess.getBlockMetadata(x, y, z);
		final int side = meta & 3;

		// Lower half if upper slab
		float startY = 0.5F;
		float endY = 1F;
		if ((meta & 4) != 0)
		{
			startY = 0F;
			endY = 0.5F;
		}

		float startX = 0F;
		float endX = 0.5F;
		float startZ = 0.5F;
		float endZ = 1F;

		boolean ret = false;

		if (side == 0)
		{
			Block sideBlock = iBlockAccess.getBlock(x - 1, y, z);
			int sideMeta = iBlockAccess.getBlockMetadata(x - 1, y, z);
			if (isConnectable(sideBlock) && (meta & 4) == (sideMeta & 4))
			{
				int sideRot = sideMeta & 3;
				// Example: facing 0 with bit 4 clear, x-1 neighbor at facing 3 and no matching
				// block at z-1 gives x 0–0.5, y 0.5–1, z 0–0.5.
				if (sideRot == 3 && !isConnectedTo(iBlockAccess, x, y, z-1, meta))
				{
					startZ = 0F;
					endZ = 0.5F;
					ret = true;
				}
				if (sideRot == 2 && !isConnectedTo(iBlockAccess, x, y, z+1, meta))
				{
					startZ = 0.5F;
					endZ = 1F;
					ret = true;
				}
			}
		}

		if (side == 1)
		{
			Block sideBlock = iBlockAccess.getBlock(x + 1, y, z);
			int sideMeta = iBlockAccess.getBlockMetadata(x + 1, y, z);
			if (isConnectable(sideBlock) && (meta & 4) == (sideMeta & 4))
			{
				// For facing 1 the x span moves to 0.5–1 as soon as the neighbor qualifies, before
				// the facing tests.
				startX = 0.5F;
				endX = 1F;

				int sideRot = sideMeta & 3;
				if (sideRot == 3 && !isConnectedTo(iBlockAccess, x, y, z-1, meta))
				{
					startZ = 0F;
					endZ = 0.5F;
					ret = true;
				}
				if (sideRot == 2 && !isConnectedTo(iBlockAccess, x, y, z+1, meta))
				{
					startZ = 0.5F;
					endZ = 1F;
					ret = true;
				}
			}
		}

		if (side == 2)
		{
			Block sideBlock = iBlockAccess.getBlock(x, y, z - 1);
			int sideMeta = iBlockAccess.getBlockMetadata(x, y, z - 1);
			if (isConnectable(sideBlock) && (meta & 4) == (sideMeta & 4))
			{
				// For facing 2 the z span moves to 0–0.5 as soon as the neighbor qualifies.
				startZ = 0;
				endZ = 0.5F;

				int sideRot = sideMeta & 3;
				if (sideRot == 1 && !isConnectedTo(iBlockAccess, x - 1, y, z, meta))
				{
					ret = true;
				}
				if (sideRot == 0 && !isConnectedTo(iBlockAccess, x + 1, y, z, meta))
				{
					startX = 0.5F;
					endX = 1F;
					ret = true;
				}
			}
		}

		// Facing 3 keeps the initial z 0.5–1 span, so only the x span can change.
		if (side == 3)
		{
			Block sideBlock = iBlockAccess.getBlock(x, y, z + 1);
			int sideMeta = iBlockAccess.getBlockMetadata(x, y, z + 1);
			if (isConnectable(sideBlock) && (meta & 4) == (sideMeta & 4))
			{
				int sideRot = sideMeta & 3;
				if (sideRot == 1 && !isConnectedTo(iBlockAccess, x - 1, y, z, meta))
				{
					ret = true;
				}
				if (sideRot == 0 && !isConnectedTo(iBlockAccess, x + 1, y, z, meta))
				{
					startX = 0.5F;
					endX = 1F;
					ret = true;
				}
			}
		}

		// Bounds change only on a match, so a false result leaves the step box from setSideBounds
		// in place.
		if(ret)
			setBlockBounds(startX, startY, startZ, endX, endY, endZ);
		return ret;
	}

	/**
	 * Each super.addBoxes call is made right after its bounds are set: slab, then step, then the
	 * extra quarter only when the step was not trimmed and setOtherSideBounds found a match.
	 */
	@Override
	public void addBoxes(World3 world, int x, int y, int z, AxisAlignedBB axisAlignedBB, List list, Entity4 entity)
	{
		updateBounds(world, x, y, z);
		super.addBoxes(world, x, y, z, axisAlignedBB, list, entity);

		boolean corner = setSideBounds(world, x, y, z);
		super.addBoxes(world, x, y, z, axisAlignedBB, list, entity);

		if(corner)
		{
			if (setOtherSideBounds(world, x, y, z))
				super.addBoxes(world, x, y, z, axisAlignedBB, list, entity);
		}

		// Restores the full cube so later bounds users do not see the last partial box.
		setBlockBounds(0, 0, 0, 1, 1, 1);
	}

	@Override
	public void randomTick(World3 world, int x, int y, int z, Random random)
	{
		wrappedBlock.randomTick(world, x, y, z, random);
	}

	@Override
	public void onClicked(World3 world, int x, int y, int z, PlayerEntity player)
	{
		wrappedBlock.onClicked(world, x, y, z, player);
	}

	@Override
	public void onBlockEventReceived(World3 world, int x, int y, int z, int data)
	{
		wrappedBlock.onBlockEventReceived(world, x, y, z, data);
	}

	@Override
	public int getMixedBrightness(IBlockAccess iBlockAccess, int x, int y, int z)
	{
		return wrappedBlock.getMixedBrightness(iBlockAccess, x, y, z);
	}

	@Override
	public float getExplosionResistance(Entity4 entity)
	{
		return wrappedBlock.getExplosionResistance(entity);
	}

	@Override
	public int getLightOpacity()
	{
		return wrappedBlock.getLightOpacity();
	}

	@Override
	public IIcon getIcon(int side, int meta)
	{
		return wrappedBlock.getIcon(side, connectionSide);
	}

	@Override
	public int getTickRate(World3 world)
	{
		return wrappedBlock.getTickRate(world);
	}

	@Override
	public AxisAlignedBB getCollisionBoundingBox(World3 world, int x, int y, int z)
	{
		return wrappedBlock.getCollisionBoundingBox(world, x, y, z);
	}

	@Override
	public void addVelocity(World3 world, int x, int y, int z, Entity4 entity, Vec3 vec)
	{
		wrappedBlock.addVelocity(world, x, y, z, entity, vec);
	}

	@Override
	public boolean canProvidePower()
	{
		return wrappedBlock.canProvidePower();
	}

	@Override
	public boolean shouldRenderSide(int value, boolean flag)
	{
		return wrappedBlock.shouldRenderSide(value, flag);
	}

	@Override
	public boolean canPlaceBlockAt(World3 world, int x, int y, int z)
	{
		return wrappedBlock.canPlaceBlockAt(world, x, y, z);
	}

	@Override
	public void onBlockAdded(World3 world, int x, int y, int z)
	{
		// Runs the neighbor-change handler with air as the changed block before the wrapped
		// block's own onBlockAdded.
		onNeighborBlockChange(world, x, y, z, Blocks.air);
		wrappedBlock.onBlockAdded(world, x, y, z);
	}

	@Override
	public void breakBlock(World3 world, int x, int y, int z, Block block, int meta)
	{
		wrappedBlock.breakBlock(world, x, y, z, block, meta);
	}

	@Override
	public void onEntityWalk(World3 world, int x, int y, int z, Entity4 entity)
	{
		wrappedBlock.onEntityWalk(world, x, y, z, entity);
	}

	@Override
	public void updateTick(World3 world, int x, int y, int z, Random random)
	{
		wrappedBlock.updateTick(world, x, y, z, random);
	}

	@Override
	public boolean onBlockActivated(World3 world, int x, int y, int z, PlayerEntity player, int side, float hitX, float hitY, float hitZ)
	{
		// Side and hit position are replaced with zeros when forwarded.
		return wrappedBlock.onBlockActivated(world, x, y, z, player, 0, 0, 0, 0);
	}

	@Override
	public void onBlockDestroyedByExplosion(World3 world, int x, int y, int z, Explosion entity)
	{
		wrappedBlock.onBlockDestroyedByExplosion(world, x, y, z, entity);
	}

	@Override
	public MapColor getMapColor(int meta)
	{
		return wrappedBlock.getMapColor(connectionSide);
	}

	@Override
	public void onBlockPlacedBy(World3 world, int x, int y, int z, LivingEntity2 placer, ItemStack stack)
	{
		// Rounds yaw to a quarter turn: yaw 90 gives floor(1.5) & 3 = 1; the quarters then map
		// 0→2, 1→1, 2→3, 3→0 as the stored facing.
		int l = MathHelper.floor(placer.rotationYaw * 4F / 360F + 0.5D) & 3;
		// Keeps the half bit already chosen by onBlockPlaced so the facing rewrite does not lose
		// it.
		int check = world.getBlockMetadata(x, y, z) & 4;

		if (l == 0)
			world.setBlockMetadataWithNotify(x, y, z, 2 | check, 2);
		if (l == 1)
			world.setBlockMetadataWithNotify(x, y, z, 1 | check, 2);
		if (l == 2)
			world.setBlockMetadataWithNotify(x, y, z, 3 | check, 2);
		if (l == 3)
			world.setBlockMetadataWithNotify(x, y, z, 0 | check, 2);
	}

	@Override
	public int onBlockPlaced(World3 world, int x, int y, int z, int side, float hitX, float hitY, float hitZ, int meta)
	{
		// Bit 4 marks the upper half
		if(side != 0 && (side == 1 || hitY <= 0.5D))
			return meta;
		return meta | 4;
	}

	@Override
	public MovingObjectPosition rayTrace(World3 world, int x, int y, int z, Vec3 start, Vec3 end)
	{
		// One slot per octant; slots for the table's disabled octants are nulled after the loop.
		MovingObjectPosition[] positions = new MovingObjectPosition[8];

		final int meta = world.getBlockMetadata(x, y, z);
		final int side = meta & 3;
		final boolean upper = (meta & 4) == 0x04;

		// upper here means bit 4 is set, which selects rows 4–7.
		final int[] disabled = SIDE_TABLE[side + (upper ? 4 : 0)];

		// Setting the flag before the loop makes setBlockBoundsBasedOnState return octant
		// currentSide; resetting it afterwards restores the full cube.
		collectingSides = true;
		for(int i = 0; i < 8; ++i)
		{
			currentSide = i;

			boolean skip = false;
			for(int skipIt : disabled)
			{
				if(skipIt == i)
				{
					skip = true;
					break;
				}
			}

			positions[i] = super.rayTrace(world, x, y, z, start, end);
		}
		collectingSides = false;
		// Parts listed in the table for this facing are left out
		for(int i : disabled)
			positions[i] = null;

		// Keeps the hit with the largest squared distance to end, which for hits on the
		// start-to-end segment is the one nearest start; null when no octant remains.
		MovingObjectPosition best = null;
		double closest = 0;
		for(MovingObjectPosition mop : positions)
		{
			if(mop == null)
				continue;
			double dist = mop.hitVec.squareDistanceTo(end);
			if(dist > closest)
			{
				best = mop;
				closest = dist;
			}
		}
		return best;
	}

	/**
	 * Registers nothing; textures come from the wrapped block through getIcon.
	 */
	@Override
	public void registerIcons(NameResolver nameResolver) { }
}
