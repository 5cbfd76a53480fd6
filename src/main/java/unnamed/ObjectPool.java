package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ObjectPool
{
	private final int trimInterval;

	/**
	 * Maximum number of pooled objects a single trim may remove.
	 */
	private final int keepCount;

	/**
	 * Pooled objects. When more objects are obtained than the pool holds, new
	 * ones are added, so the pool size is only a soft limit.
	 */
	private final List<AxisAlignedBB> items = new ArrayList<>();

	/**
	 * Current number of objects obtained from the pool.
	 */
	private int usedCount;

	/**
	 * Peak number of objects obtained from the pool within a trim period.
	 */
	private int peakCount;

	/**
	 * Number of ticks elapsed since the last trim.
	 */
	private int tickCounter;

	public ObjectPool(int interval, int count)
	{
		this.trimInterval = interval;
		this.keepCount = count;
	}

	public AxisAlignedBB obtain(double minX, double minY, double minZ, double maxX, double maxY, double maxZ)
	{
		AxisAlignedBB bb;
		if (this.usedCount >= this.items.size())
		{
			bb = new AxisAlignedBB(minX, minY, minZ, maxX, maxY, maxZ);
			this.items.add(bb);
			if (LivingEntity2.loopBreakFlag)
			{
				bb = this.items.get(this.usedCount);
				bb.setBounds(minX, minY, minZ, maxX, maxY, maxZ);
			}
		}
		else
		{
			bb = this.items.get(this.usedCount);
			bb.setBounds(minX, minY, minZ, maxX, maxY, maxZ);
		}

		++this.usedCount;

		return bb;
	}

	public void tick()
	{
		boolean flag = LivingEntity2.loopBreakFlag;
		if (this.usedCount > this.peakCount)
		{
			this.peakCount = this.usedCount;
		}

		if (this.tickCounter++ == this.trimInterval)
		{
			int i = Math.max(this.peakCount, this.items.size() - this.keepCount);

			while (this.items.size() > i)
			{
				this.items.remove(i);
				if (flag)
				{
					break;
				}
			}

			this.peakCount = 0;
			this.tickCounter = 0;
		}

		this.usedCount = 0;
	}

	public void reset()
	{
		this.usedCount = 0;
		this.items.clear();
	}

	public int getSize()
	{
		return this.items.size();
	}

	public int getUsed()
	{
		return this.usedCount;
	}

	private static final String LOOKUP_KEY;

	static
	{
		LOOKUP_KEY = decode("");
	}

	/**
	 * Decodes an XOR-obfuscated string literal.
	 */
	private static String decode(String s)
	{
		char[] cp = s.toCharArray();
		int i = 0;
		while (i < cp.length)
		{
			cp[i] ^= ((i % 5) == 0) ? '[' : ((i % 5) == 1) ? 1 : ((i % 5) == 2) ? '`' : ((i % 5) == 3) ? 'p'
					: 'T';
			i++;
		}
		return new String(cp).intern();
	}
}
