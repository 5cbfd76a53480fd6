/*
 * Tile entity that runs a per-tick animation. Each tick it eases a body yaw toward a target yaw
 * and raises a jet strength while a player is within 3 blocks, lowering it otherwise. It also
 * springs a wobble value toward a randomly shifted swim direction. Previous-tick copies of jet
 * strength, body yaw and wobble are saved before each update. An optional custom name is written
 * to and read from NBT and replaces the default name when non-empty.
 */
package unnamed;

import java.util.Random;

public class SquidEntity extends TileEntity
{
	public int age;
	public float wobble;
	public float prevWobble;
	public float swimDirection;
	public float wobbleVelocity;
	public float jetStrength;
	public float prevJetStrength;
	public float bodyYaw;
	public float prevBodyYaw;
	public float targetYaw;
	/**
	 * One generator shared by all instances, created at the end of the static block.
	 */
	private static Random random;
	private String customName;
	
	private static String noticeText;
	private static final String[] nameStrings;
	
	@Override
	public void writeToTag(NBTTagCompound nbt)
	{
		super.writeToTag(nbt);
		if (this.hasCustomName())
		{
			// Written only when non-empty, so an entity without a custom name stores no key and
			// keeps null after reading.
			nbt.setString(nameStrings[0], this.customName);
		}
	}
	
	@Override
	public void readFromTag(NBTTagCompound nbt)
	{
		super.readFromTag(nbt);
		// Type 8 is the NBT string tag id, so a key of any other type is ignored and the current
		// name kept.
		if (nbt.hasKey(nameStrings[0], 8))
		{
			this.customName = nbt.getString(nameStrings[0]);
		}
	}
	
	@Override
	public void updateEntity()
	{
		boolean loopBreakFlag = LivingEntity2.loopBreakFlag;
		super.updateEntity();
		this.prevJetStrength = this.jetStrength;
		this.prevBodyYaw = this.bodyYaw;
		// The search is centred on the block's middle with a 3-block radius.
		PlayerEntity player = this.worldObj.getClosestPlayer(this.xCoord + 0.5F, this.yCoord + 0.5F, this.zCoord + 0.5F, 3.0D);
		if (player != null)
		{
			double dx = player.posX - (this.xCoord + 0.5F);
			double dz = player.posZ - (this.zCoord + 0.5F);
			// atan2 of the offsets aims the target yaw at the player in the x-z plane, in radians.
			this.targetYaw = (float)Math.atan2(dz, dx);
			this.jetStrength += 0.1F;
			// While jetStrength is under 0.5, and on a 1-in-40 chance after that, swimDirection
			// shifts by a random step; the loop retries until the total shift is non-zero.
			if (this.jetStrength < 0.5F || random.nextInt(40) == 0)
			{
				float previousSwimDirection = this.swimDirection;
				do
				{
					this.swimDirection += (float)(random.nextInt(4) - random.nextInt(4));
				} while (previousSwimDirection == this.swimDirection);
			}
			
			if (loopBreakFlag)
			{
				this.targetYaw += 0.02F;
				this.jetStrength -= 0.1F;
			}
		}
		else
		{
			// With no player near, the target yaw drifts 0.02 rad per tick and the jet fades by
			// 0.1.
			this.targetYaw += 0.02F;
			this.jetStrength -= 0.1F;
		}
		
		// Both yaws are wrapped into [-π, π) so their difference below starts from comparable
		// values.
		while (this.bodyYaw >= (float)Math.PI)
		{
			this.bodyYaw -= 2.0F * (float)Math.PI;
			if (loopBreakFlag)
			{
				break;
			}
		}
		
		while (this.bodyYaw < (-(float)Math.PI))
		{
			this.bodyYaw += 2.0F * (float)Math.PI;
			if (loopBreakFlag)
			{
				break;
			}
		}
		
		while (this.targetYaw >= (float)Math.PI)
		{
			this.targetYaw -= 2.0F * (float)Math.PI;
			if (loopBreakFlag)
			{
				break;
			}
		}
		
		while (this.targetYaw < (-(float)Math.PI))
		{
			this.targetYaw += 2.0F * (float)Math.PI;
			if (loopBreakFlag)
			{
				break;
			}
		}
		
		// The difference is also wrapped so the body turns the short way; e.g. target 3.0 and body
		// -3.0 gives 6.0, wrapped to about -0.28, of which 40% is applied per tick.
		float diff = this.targetYaw - this.bodyYaw;
		while (diff >= (float)Math.PI)
		{
			diff -= 2.0F * (float)Math.PI;
			if (loopBreakFlag)
			{
				break;
			}
		}
		
		while (diff < (-(float)Math.PI))
		{
			diff += 2.0F * (float)Math.PI;
			if (loopBreakFlag)
			{
				break;
			}
		}
		
		this.bodyYaw += diff * 0.4F;
		// Clamped to 0..1 after the ±0.1 steps above.
		if (this.jetStrength < 0.0F)
		{
			this.jetStrength = 0.0F;
		}
		
		if (this.jetStrength > 1.0F)
		{
			this.jetStrength = 1.0F;
		}
		
		this.age += 1;
		this.prevWobble = this.wobble;
		// Spring step: acceleration is 40% of the gap to swimDirection, capped at ±0.2, and
		// velocity moves 90% of the way to it; e.g. a gap of 2 gives 0.8, capped to 0.2.
		float acceleration = (this.swimDirection - this.wobble) * 0.4F;
		float accelerationCap = 0.2F;
		if (acceleration < (-accelerationCap))
		{
			acceleration = (-accelerationCap);
		}
		
		if (acceleration > accelerationCap)
		{
			acceleration = accelerationCap;
		}
		
		this.wobbleVelocity += (acceleration - this.wobbleVelocity) * 0.9F;
		this.wobble += this.wobbleVelocity;
	}
	
	public String getName()
	{
		if (this.hasCustomName())
		{
			return this.customName;
		}
		else
		{
			// The fallback name from the static string table.
			return nameStrings[1];
		}
	}
	
	public boolean hasCustomName()
	{
		return this.customName != null && this.customName.length() > 0;
	}
	
	public void setCustomName(String customName)
	{
		this.customName = customName;
	}
	
	// Decodes the XOR-masked string constants.
	static
	{
		// Passes run in order: mode 1 sets noticeText, mode -1 fills nameStrings[0], and mode 0
		// fills nameStrings[1]. Only then is the array published and the shared Random created.
		String[] decoded = new String[2];
		String[] target = decoded;
		int index = 0;
		String buffer = "";
		int mode = 1;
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
					int index2 = pos;
					while (true)
					{
						char ch = current[index2];
						int key;
						switch (pos % 5)
						{
							case 0:
								key = 8;
								break;
							
							case 1:
								key = 101;
								break;
							
							case 2:
								key = 27;
								break;
							
							case 3:
								key = 9;
								break;
							
							default:
								key = 57;
								break;
						}
						
						current[index2] = (char)(ch ^ key);
						pos += 1;
						if ((end = end) != 0)
						{
							break;
						}
						
						current = chars1;
						index2 = end;
					}
					
					xorPending = 1;
					continue;
				}
				
				if ((end = end) <= pos)
				{
					String result = new String(chars1).intern();
					int index2 = end;
					switch (prevMode)
					{
						case 0:
							target[index] = result;
							nameStrings = decoded;
							random = new Random();
							break decode;
						
						case 1:
							noticeText = result;
							buffer = "";
							mode = -1;
							break;
						
						default:
							target[index] = result;
							target = decoded;
							index = 1;
							buffer = "";
							mode = 0;
							break;
					}
					
					break;
				}
				
				xorPending = 0;
			}
		}
	}
}
