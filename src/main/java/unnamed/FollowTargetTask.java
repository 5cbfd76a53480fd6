/*
 * AI task that keeps a ranged attacker closing on its attack target and firing at it on a
 * cooldown. shouldExecute adopts the owner's current attack target. continueExecuting keeps the
 * task going while there is a target or the path is unfinished. Each updateTask counts consecutive
 * ticks of sight and stops walking once the target is in range and has been seen for 20 ticks.
 * When the cooldown hits zero it fires with power scaled by distance and rescales the cooldown
 * between minInterval and maxInterval by the same ratio.
 */
package unnamed;

public class FollowTargetTask extends EntityAIBase
{
	/**
	 * The same object as navigator: the constructor requires a LivingEntity2 and casts it to
	 * Creature, so callers must pass something that is both.
	 */
	private final Creature owner;
	private final Shearable navigator;
	private LivingEntity2 target;
	/**
	 * -1 means no shot is scheduled; updateTask decrements it every tick and fires only when it
	 * lands exactly on 0.
	 */
	private int cooldown = -1;
	private double speed;
	private int seeTicks;
	private int minInterval;
	private int maxInterval;
	private float range;
	/**
	 * Cached so range checks compare squared distances without a square root.
	 */
	private float rangeSquared;
	
	private static final String label;
	private static String notEntityMessage;
	
	public FollowTargetTask(Shearable navigator, double speed, int interval, float range)
	{
		// Equal minimum and maximum intervals give a fixed cooldown whatever the distance.
		this(navigator, speed, interval, interval, range);
	}
	
	public FollowTargetTask(Shearable navigator, double speed, int minInterval, int maxInterval, float range)
	{
		// A navigator that is not a LivingEntity2 is rejected before any field is set.
		if (!(navigator instanceof LivingEntity2))
		{
			throw new IllegalArgumentException(notEntityMessage);
		}
		else
		{
			this.navigator = navigator;
			this.owner = (Creature)navigator;
			this.speed = speed;
			this.minInterval = minInterval;
			this.maxInterval = maxInterval;
			this.range = range;
			this.rangeSquared = range * range;
			// Bits 3 keep this task from running alongside tasks that claim either of the two low
			// mutex bits.
			this.setMutexBits(3);
		}
	}
	
	@Override
	public boolean shouldExecute()
	{
		LivingEntity2 candidate = this.owner.getAttackTarget();
		try
		{
			if (candidate == null)
			{
				return false;
			}
		}
		catch (IllegalArgumentException ex)
		{
			throw ex;
		}
		
		// The target is refreshed on every call, including from continueExecuting, so a changed
		// attack target is picked up at once.
		this.target = candidate;
		return true;
	}
	
	@Override
	public boolean continueExecuting()
	{
		try
		{
			if (!this.shouldExecute())
			{
				try
				{
					// With no target left, the task keeps running until the current path finishes.
					if (this.owner.getNavigation().isDone())
					{
						return false;
					}
				}
				catch (IllegalArgumentException ex)
				{
					throw ex;
				}
			}
			
			return true;
		}
		catch (IllegalArgumentException ex)
		{
			throw ex;
		}
	}
	
	@Override
	public void resetTask()
	{
		// Cooldown -1 makes the next run schedule a fresh delay instead of firing at once.
		this.target = null;
		this.seeTicks = 0;
		this.cooldown = -1;
	}
	
	@Override
	public void updateTask()
	{
		boolean loopBreakFlag = LivingEntity2.loopBreakFlag;
		// Squared distance, measured to the target's feet (bounding box minY).
		double distance = this.owner.getDistanceSq(this.target.posX, this.target.boundingBox.minY, this.target.posZ);
		boolean canSee = this.owner.getSensing().canSee(this.target);
		sight:
		{
			try
			{
				if (canSee)
				{
					try
					{
						this.seeTicks += 1;
						if (!loopBreakFlag)
						{
							break sight;
						}
					}
					catch (IllegalArgumentException ex)
					{
						throw ex;
					}
				}
				
				this.seeTicks = 0;
			}
			catch (IllegalArgumentException ex)
			{
				throw ex;
			}
		}
		
		move:
		{
			try
			{
				// Within range and after 20 ticks of sight the owner stops; otherwise it paths
				// toward the target at speed.
				if (distance <= (double)this.rangeSquared && this.seeTicks >= 20)
				{
					try
					{
						this.owner.getNavigation().clearPath();
						if (!loopBreakFlag)
						{
							break move;
						}
					}
					catch (IllegalArgumentException ex)
					{
						throw ex;
					}
				}
				
				try
				{
					this.owner.getNavigation().tryMoveToEntity(this.target, this.speed);
				}
				catch (IllegalArgumentException ex)
				{
					throw ex;
				}
			}
			catch (IllegalArgumentException ex)
			{
				throw ex;
			}
		}
		
		cool:
		{
			try
			{
				this.owner.getLookHelper().setLookAt(this.target, 30.0F, 30.0F);
				this.cooldown -= 1;
				if (this.cooldown != 0)
				{
					break cool;
				}
				
				// At zero, an out-of-range or unseen target means no shot; the cooldown drops to
				// -1 next tick, which triggers the reschedule at the end.
				if (distance > (double)this.rangeSquared || !canSee)
				{
					return;
				}
			}
			catch (IllegalArgumentException ex)
			{
				throw ex;
			}
			
			// The ratio of actual distance to range, clamped to 0.1..1 for power; e.g. range 15
			// and distance 7.5 gives 0.5.
			float distanceRatio = MathHelper.sqrt(distance) / this.range;
			float power = distanceRatio;
			float powerCap = 1.0F;
			if (power < 0.1F)
			{
				power = 0.1F;
			}
			
			if (power > powerCap)
			{
				power = powerCap;
			}
			
			try
			{
				this.navigator.attackWithRangedAttack(this.target, power);
				// The unclamped ratio sets the delay; e.g. min 20, max 60, ratio 0.5 gives
				// floor(0.5 * 40 + 20) = 40 ticks.
				this.cooldown = MathHelper.floor(distanceRatio * (float)(this.maxInterval - this.minInterval) + (float)this.minInterval);
				if (!loopBreakFlag)
				{
					return;
				}
			}
			catch (IllegalArgumentException ex)
			{
				throw ex;
			}
		}
		
		try
		{
			if (this.cooldown >= 0)
			{
				return;
			}
		}
		catch (IllegalArgumentException ex)
		{
			throw ex;
		}
		
		// Reached when the cooldown has gone negative (fresh start or a skipped shot) and applies
		// the same distance-scaled formula.
		this.cooldown = MathHelper.floor(MathHelper.sqrt(distance) / this.range * (float)(this.maxInterval - this.minInterval) + (float)this.minInterval);
	}
	
	// Decodes the XOR-masked string constants.
	static
	{
		// Fills both string fields in turn: the first pass (mode -1) sets notEntityMessage and
		// queues another, and the mode-0 pass sets label and ends.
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
								key = 10;
								break;
							
							case 1:
								key = 65;
								break;
							
							case 2:
								key = 109;
								break;
							
							case 3:
								key = 15;
								break;
							
							default:
								key = 97;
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
							label = result;
							break decode;
						
						default:
							notEntityMessage = result;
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
