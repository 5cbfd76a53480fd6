/*
 * A short-lived grey particle. The constructor sets its colour, size, life span and starting
 * motion, then runs one onUpdate tick. onUpdate then moves and damps it every tick, and
 * renderParticle grows its size from zero to baseScale early in its life.
 */
package unnamed;

public class SmokeParticle extends Particle2
{
	private static final String labelKey;

	/**
	 * The full size after the constructor's scaling; renderParticle derives particleScale from it
	 * every frame.
	 */
	float baseScale;

	public SmokeParticle(World3 world, double x, double y, double z, double dx, double dy, double dz)
	{
		this(world, x, y, z, dx, dy, dz, 1.0F);
	}

	public SmokeParticle(World3 world, double x, double y, double z, double dx, double dy, double dz, float scale)
	{
		super(world, x, y, z, 0.0, 0.0, 0.0);

		// Whatever motion the superclass set is cut to a tenth before 0.4 of the given velocity is
		// added.
		motionX *= 0.1F;
		motionY *= 0.1F;
		motionZ *= 0.1F;

		motionX += dx * 0.4;
		motionY += dy * 0.4;
		motionZ += dz * 0.4;

		// One grey value in 0.6..0.9, shared by all three channels.
		this.particleBlue = this.particleGreen = this.particleRed = (float) (Math.random() * 0.3F + 0.6F);
		particleScale *= 0.75F;
		particleScale *= scale;
		baseScale = particleScale;
		// The divisor lies in 0.6..1.4, so the base life is 4 to 10 ticks. The int field truncates
		// after scaling; for example, 7 × 0.5 gives 3.
		particleMaxAge = (int) (6 / (Math.random() * 0.8 + 0.6));
		particleMaxAge *= scale;
		noClip = false;

		setParticleTextureIndex(65);
		onUpdate();
	}

	@Override
	public void renderParticle(Tessellator tessellator, float partialTicks, float rotX, float rotZ, float rotYZ, float rotXY, float rotXZ)
	{
		// Reaches 1 after 1/32 of the life span. With particleMaxAge 8 that is at age plus
		// partialTicks of 0.25, so growth is nearly instant.
		float t = ((float) particleAge + partialTicks) / (float) particleMaxAge * 32.0F;

		if(t < 0.0F)
		{
			t = 0.0F;
		}
		if(t > 1.0F)
		{
			t = 1.0F;
		}

		particleScale = baseScale * t;
		super.renderParticle(tessellator, partialTicks, rotX, rotZ, rotYZ, rotXY, rotXZ);
	}

	@Override
	public void onUpdate()
	{
		prevPosX = posX;
		prevPosY = posY;
		prevPosZ = posZ;

		// The post-increment compares the old age. The particle is marked dead but still moves
		// this tick.
		if(particleAge++ >= particleMaxAge)
		{
			setDead();
		}

		moveEntity(motionX, motionY, motionZ);
		particleRed *= 0.96;
		particleGreen *= 0.9;
		motionX *= 0.7F;
		motionY *= 0.7F;
		motionZ *= 0.7F;
		// Damping is followed by a fixed 0.02 pull downward. On the ground, x and z motion are
		// damped a second time.
		motionY -= 0.02F;

		if(onGround)
		{
			motionX *= 0.7F;
			motionZ *= 0.7F;
		}
	}

	static
	{
		// Decodes the XOR-masked constant.
		char[] chars = "".toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 64;
					break;
				case 1:
					key = 30;
					break;
				case 2:
					key = 8;
					break;
				case 3:
					key = 83;
					break;
				default:
					key = 59;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		labelKey = new String(chars).intern();
	}
}
