/*
 * Squid-shaped model made of a head and twelve tentacle parts. renderWithTransform places the
 * tentacles in three rings of four that orbit and bob with ageInTicks, and it turns the head by
 * yaw and pitch. renderModel poses first, then renders the head and the tentacles.
 */
package unnamed;

public class SquidModel extends CustomModelBase
{
	private ModelPart[] tentacles = new ModelPart[12];
	private ModelPart head;
	private static final String stringConstant;

	public SquidModel()
	{
		for (int i = 0; i < this.tentacles.length; ++i)
		{
			this.tentacles[i] = new ModelPart(this, 0, 16);
			this.tentacles[i].addBox(0.0F, 0.0F, 0.0F, 2, 8, 2);
		}

		this.head = new ModelPart(this, 0, 0);
		this.head.addBox(-4.0F, -4.0F, -4.0F, 8, 8, 8);
	}

	// Decodes the XOR-masked string constant
	static
	{
		char[] chars = "".toCharArray();
		int length = chars.length;
		int index = 0;
		int limit = length;
		char[] chars1 = chars;
		int phase;

		if (length <= 1)
		{
			phase = 0;
		}
		else
		{
			phase = 1;
		}

		while (true)
		{
			if (phase == 0)
			{
				char[] chars2 = chars1;
				int pos = index;

				while (index < limit)
				{
					char ch = chars2[pos];
					int mask;

					switch (index % 5)
					{
						case 0:
							mask = 106;
							break;

						case 1:
							mask = 6;
							break;

						case 2:
							mask = 16;
							break;

						case 3:
							mask = 127;
							break;

						default:
							mask = 19;
					}

					chars2[pos] = (char)(ch ^ mask);
					++index;

					if ((limit = limit) != 0)
					{
						break;
					}

					chars2 = chars1;
					pos = limit;
				}

				phase = 1;
			}
			else
			{
				if ((limit = limit) > index)
				{
					phase = 0;
				}
				else
				{
					stringConstant = (new String(chars1)).intern();
					break;
				}
			}
		}
	}

	public int getSegmentCount()
	{
		return 8;
	}

	@Override
	public void renderModel(Entity4 entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale)
	{
		// Each do-while here repeats only while this shared flag is false; when it is true, each
		// loop runs its body once.
		boolean loopBreakFlag = LivingEntity2.loopBreakFlag;
		this.renderWithTransform(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);
		this.head.render(scale);

		int i = 0;

		do
		{
			if (i >= this.tentacles.length)
			{
				break;
			}

			this.tentacles[i].render(scale);
			++i;
		}
		while (!loopBreakFlag);
	}

	@Override
	public void renderWithTransform(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, Entity4 entity)
	{
		boolean loopBreakFlag = LivingEntity2.loopBreakFlag;
		// Ring one turns at -0.1π radians per tick of age with one radian between tentacles, at
		// radius 9 around height -2 plus a cosine bob. At age 0, tentacle 0 sits at x = 9, z = 0,
		// y = -1.
		float angle = ageInTicks * 3.1415927F * -0.1F;
		int i = 0;

		do
		{
			if (i >= 4)
			{
				break;
			}

			this.tentacles[i].offsetY = -2.0F + MathHelper.cos(((float)(i * 2) + ageInTicks) * 0.25F);
			this.tentacles[i].offsetX = MathHelper.cos(angle) * 9.0F;
			this.tentacles[i].offsetZ = MathHelper.sin(angle) * 9.0F;
			angle += 1.0F;
			++i;
		}
		while (!loopBreakFlag);

		// Ring two turns the other way, at 0.03π per tick starting from π/4, at radius 7 around
		// height 2.
		float angle1 = 0.7853982F + ageInTicks * 3.1415927F * 0.03F;
		int z = 4;

		do
		{
			if (z >= 8)
			{
				break;
			}

			this.tentacles[z].offsetY = 2.0F + MathHelper.cos(((float)(z * 2) + ageInTicks) * 0.25F);
			this.tentacles[z].offsetX = MathHelper.cos(angle1) * 7.0F;
			this.tentacles[z].offsetZ = MathHelper.sin(angle1) * 7.0F;
			angle1 += 1.0F;
			++z;
		}
		while (!loopBreakFlag);

		// Ring three, tentacles 8 to 11, turns at -0.05π per tick from 0.15π at radius 5 around
		// height 11. It bobs twice as fast as the other rings, with phase 1.5 × j.
		float angle2 = 0.47123894F + ageInTicks * 3.1415927F * -0.05F;
		int j = 8;

		do
		{
			if (j >= 12)
			{
				break;
			}

			this.tentacles[j].offsetY = 11.0F + MathHelper.cos(((float)j * 1.5F + ageInTicks) * 0.5F);
			this.tentacles[j].offsetX = MathHelper.cos(angle2) * 5.0F;
			this.tentacles[j].offsetZ = MathHelper.sin(angle2) * 5.0F;
			angle2 += 1.0F;
			++j;
		}
		while (!loopBreakFlag);

		// Degrees are converted to radians, as for the spider head.
		this.head.rotateAngleY = netHeadYaw / 57.295776F;
		this.head.rotateAngleX = headPitch / 57.295776F;
	}
}
