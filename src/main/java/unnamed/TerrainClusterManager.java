/*
 * Groups terrain blocks into clusters over time. Callers queue points with enqueuePoint. Each tick
 * updates all clusters, drops finished ones, scans the region around one queued point for terrain
 * blocks that have no cuboid yet, and creates edge cuboids for them. Those pending edges are then
 * handed to a nearby cluster or start a new one. tickCount and the cluster list are saved to and
 * restored from NBT.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TerrainClusterManager extends TileEntity2
{
	private World3 world;
	/**
	 * A point is removed from this list when it is scanned, with at most one scan per tick.
	 */
	private final List pendingPoints = new ArrayList();
	/**
	 * Edges found by scanAround wait here until assignEdges runs later in the same tick.
	 */
	private final List pendingEdges = new ArrayList();
	private final List clusters = new ArrayList();
	/**
	 * Used as the timestamp stored in cuboids and passed to Cluster.update.
	 */
	private int tickCount;
	private static final String text;
	private static final String[] keys;

	static
	{
		text = decode("");
		String[] strings = new String[3];
		strings[0] = decode("");
		strings[1] = decode("");
		strings[2] = decode("");
		keys = strings;
	}

	public TerrainClusterManager(String key)
	{
		super(key);
	}

	/**
	 * Marks itself dirty at once so the new manager is saved even before any change.
	 */
	public TerrainClusterManager(World3 world)
	{
		super(keys[0]);
		this.world = world;
		this.markDirty();
	}

	/**
	 * Clusters loaded by readFromNBT are built without a world, so this call is what gives them
	 * one.
	 */
	public void setWorld(World3 world)
	{
		this.world = world;
		Iterator iterator = this.clusters.iterator();
		while (iterator.hasNext())
		{
			Cluster cluster = (Cluster)iterator.next();
			cluster.setWorld(world);
		}
	}

	public void enqueuePoint(int x, int y, int z)
	{
		// The size check runs before the add, so the queue can reach 65 entries. Duplicates of a
		// queued point are ignored.
		if (this.pendingPoints.size() <= 64 && !this.containsPoint(x, y, z))
		{
			this.pendingPoints.add(new BlockPos3(x, y, z));
		}
	}

	public void tick()
	{
		++this.tickCount;
		Iterator iterator = this.clusters.iterator();
		while (iterator.hasNext())
		{
			Cluster cluster = (Cluster)iterator.next();
			cluster.update(this.tickCount);
		}

		// The order matters: finished clusters are removed before new edges are assigned, so edges
		// never join a cluster that is about to be discarded.
		this.removeFinished();
		this.processPoint();
		this.assignEdges();
		if (this.tickCount % 400 == 0)
		{
			this.markDirty();
		}
	}

	private void removeFinished()
	{
		Iterator iterator = this.clusters.iterator();
		while (iterator.hasNext())
		{
			Cluster cluster = (Cluster)iterator.next();
			if (cluster.isFinished())
			{
				iterator.remove();
				this.markDirty();
			}
		}
	}

	public List getClusters()
	{
		// Returns the live list, so changes made by callers alter the manager's own clusters.
		return this.clusters;
	}

	public Cluster findNearest(int x, int y, int z, int range)
	{
		Cluster result = null;
		// Starts at Float.MAX_VALUE so the first cluster within range is accepted.
		float bestDistance = 3.4028235E38f;
		Iterator iterator = this.clusters.iterator();
		while (iterator.hasNext())
		{
			Cluster cluster = (Cluster)iterator.next();
			float distance = cluster.getBounds().distanceSquared(x, y, z);
			if (distance < bestDistance)
			{
				float radius = range + cluster.getRadius();
				// The reach is range plus the cluster's radius. With range 10 and radius 5, a
				// cluster qualifies only if its squared distance is at most 225. The nearest
				// qualifying cluster wins.
				if (distance <= radius * radius)
				{
					result = cluster;
					bestDistance = distance;
				}
			}
		}

		return result;
	}

	private void processPoint()
	{
		if (!this.pendingPoints.isEmpty())
		{
			BlockPos3 pos = (BlockPos3)this.pendingPoints.remove(0);
			this.scanAround(pos);
		}
	}

	private void assignEdges()
	{
		// Each edge joins the first cluster in list order that is within 32 plus that cluster's
		// radius, not necessarily the nearest one. A cluster created for one edge can take later
		// edges from the same pass.
		for (int i = 0; i < this.pendingEdges.size(); ++i)
		{
			Cuboid edge = (Cuboid)this.pendingEdges.get(i);
			boolean found = false;
			Iterator iterator = this.clusters.iterator();
			while (iterator.hasNext())
			{
				Cluster cluster = (Cluster)iterator.next();
				int distance = (int)cluster.getBounds().distanceSquared(edge.originX, edge.originY, edge.originZ);
				int radius = 32 + cluster.getRadius();
				if (distance <= radius * radius)
				{
					cluster.add(edge);
					found = true;
					break;
				}
			}

			if (!found)
			{
				Cluster cluster = new Cluster(this.world);
				cluster.add(edge);
				this.clusters.add(cluster);
				this.markDirty();
			}
		}

		this.pendingEdges.clear();
	}

	private void scanAround(BlockPos3 pos)
	{
		// Scans a 32 by 8 by 32 box: offsets from -16 to 15 on x and z and from -4 to 3 on y.
		for (int dx = -16; dx < 16; ++dx)
		{
			for (int dy = -4; dy < 4; ++dy)
			{
				for (int dz = -16; dz < 16; ++dz)
				{
					int x = pos.x + dx;
					int y = pos.y + dy;
					int z = pos.z + dz;
					if (this.isTerrain(x, y, z))
					{
						Cuboid edge = this.findEdge(x, y, z);
						if (edge == null)
						{
							this.addEdges(x, y, z);
						}
						else
						{
							// A terrain block that already has a cuboid only gets that cuboid's
							// limit refreshed to the current tick.
							edge.limit = this.tickCount;
						}
					}
				}
			}
		}
	}

	/**
	 * Looks in pending edges first, matching the same x and z with y within 1. Only if none match
	 * does it ask each cluster's findCuboid, and it returns the first hit or null.
	 */
	private Cuboid findEdge(int x, int y, int z)
	{
		Iterator iterator = this.pendingEdges.iterator();
		Cuboid edge;
		do
		{
			if (!iterator.hasNext())
			{
				iterator = this.clusters.iterator();
				Cuboid result;
				do
				{
					if (!iterator.hasNext())
					{
						return null;
					}

					Cluster cluster = (Cluster)iterator.next();
					result = cluster.findCuboid(x, y, z);
				}
				while (result == null);

				return result;
			}

			edge = (Cuboid)iterator.next();
		}
		while (edge.originX != x || edge.originZ != z || Math.abs(edge.originY - y) > 1);
		return edge;
	}

	private void addEdges(int x, int y, int z)
	{
		int type = ((BlockLookup)Blocks.TERRAIN).getType((IBlockAccess)this.world, x, y, z);
		// Block types other than 0 and 2 are probed along z, the others along x. The probe counts
		// solid blocks 5 behind as -1 each and 5 ahead as +1 each. With 1 solid behind and 4 ahead
		// the score is 3, so the offset is -2. A negative score gives +2.
		if (type != 0 && type != 2)
		{
			int score = 0;
			for (int s = -5; s < 0; ++s)
			{
				if (this.world.isSolid(x, y, z + s))
				{
					--score;
				}
			}

			for (int s = 1; s <= 5; ++s)
			{
				if (this.world.isSolid(x, y, z + s))
				{
					++score;
				}
			}

			// Equal counts on both sides leave no direction to record, so no edge is added.
			if (score == 0)
			{
				return;
			}

			this.pendingEdges.add(new Cuboid(x, y, z, 0, (score > 0) ? -2 : 2, this.tickCount));
		}
		else
		{
			int score = 0;
			for (int s = -5; s < 0; ++s)
			{
				if (this.world.isSolid(x + s, y, z))
				{
					--score;
				}
			}

			for (int s = 1; s <= 5; ++s)
			{
				if (this.world.isSolid(x + s, y, z))
				{
					++score;
				}
			}

			if (score == 0)
			{
				return;
			}
			this.pendingEdges.add(new Cuboid(x, y, z, (score > 0) ? -2 : 2, 0, this.tickCount));
		}
	}

	private boolean containsPoint(int x, int y, int z)
	{
		Iterator iterator = this.pendingPoints.iterator();
		while (iterator.hasNext())
		{
			BlockPos3 pos = (BlockPos3)iterator.next();
			if (pos.x == x && pos.y == y && pos.z == z)
			{
				return true;
			}
		}

		return false;
	}

	private boolean isTerrain(int x, int y, int z)
	{
		return this.world.getBlock(x, y, z) == Blocks.TERRAIN;
	}

	@Override
	public void readFromNBT(NBTTagCompound compound)
	{
		this.tickCount = compound.getInteger(keys[1]);
		// Type 10 selects compound tags in the NBT list.
		NBTTagList list = compound.getTagList(keys[2], 10);
		for (int index = 0; index < list.tagCount(); ++index)
		{
			NBTTagCompound tag = list.getCompoundTagAt(index);
			// Clusters restored here have no world until setWorld is called.
			Cluster cluster = new Cluster();
			cluster.readFromNBT(tag);
			this.clusters.add(cluster);
		}
	}

	@Override
	public void writeToNBT(NBTTagCompound compound)
	{
		compound.setInteger(keys[1], this.tickCount);
		NBTTagList list = new NBTTagList();
		Iterator iterator = this.clusters.iterator();
		while (iterator.hasNext())
		{
			Cluster cluster = (Cluster)iterator.next();
			NBTTagCompound tag = new NBTTagCompound();
			cluster.writeToNBT(tag);
			list.appendTag(tag);
		}

		compound.setTag(keys[2], list);
	}

	// XOR with a repeating five-value key; the first character is always processed
	private static String decode(String encoded)
	{
		char[] chars = encoded.toCharArray();
		int index = 0;
		while (index < chars.length)
		{
			int key;
			switch (index % 5)
			{
				case 0:
					key = 3;
					break;
				case 1:
					key = 85;
					break;
				case 2:
					key = 99;
					break;
				case 3:
					key = 40;
					break;
				default:
					key = 88;
					break;
			}

			chars[index] = (char)(chars[index] ^ key);
			++index;
		}

		return new String(chars).intern();
	}
}
