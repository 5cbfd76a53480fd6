/*
 * Builds a three-headed model on a 64×64 texture from three body parts and three heads. Each
 * render first calls renderWithTransform to animate, then draws the heads before the body.
 * renderWithTransform sways two body parts on a cosine of age and turns head 0 from the passed yaw
 * and pitch. setupAnim points heads 1 and 2 from per-head angles read off a FireballShooterMob.
 */
package unnamed;

public class HeadedModel extends CustomModelBase
{
	private static final String modelKey;

	/**
	 * Index 1 carries three 11-wide boxes. Index 2 is repositioned every frame to follow the tilt
	 * of index 1.
	 */
	private ModelPart[] bodyParts = new ModelPart[3];
	/**
	 * Index 0 is an 8-unit cube. Indices 1 and 2 are 6-unit cubes at x offsets -8 and 10, both
	 * with y offset 4.
	 */
	private ModelPart[] headParts = new ModelPart[3];

	public HeadedModel()
	{
		textureWidth = 64;
		textureHeight = 64;
		bodyParts[0] = new ModelPart(this, 0, 16);
		bodyParts[0].addBox(-10.0F, 3.9F, -0.5F, 20, 3, 3);
		bodyParts[1] = new ModelPart(this).setTextureSize(textureWidth, textureHeight);
		bodyParts[1].setOffset(-2.0F, 6.9F, -0.5F);
		bodyParts[1].setTextureOffset(0, 22).addBox(0.0F, 0.0F, 0.0F, 3, 10, 3);
		bodyParts[1].setTextureOffset(24, 22).addBox(-4.0F, 1.5F, 0.5F, 11, 2, 2);
		bodyParts[1].setTextureOffset(24, 22).addBox(-4.0F, 4.0F, 0.5F, 11, 2, 2);
		bodyParts[1].setTextureOffset(24, 22).addBox(-4.0F, 6.5F, 0.5F, 11, 2, 2);
		bodyParts[2] = new ModelPart(this, 12, 22);
		bodyParts[2].addBox(0.0F, 0.0F, 0.0F, 3, 6, 3);
		headParts[0] = new ModelPart(this, 0, 0);
		headParts[0].addBox(-4.0F, -4.0F, -4.0F, 8, 8, 8);
		headParts[1] = new ModelPart(this, 32, 0);
		headParts[1].addBox(-4.0F, -4.0F, -4.0F, 6, 6, 6);
		headParts[1].offsetX = -8.0F;
		headParts[1].offsetY = 4.0F;
		headParts[2] = new ModelPart(this, 32, 0);
		headParts[2].addBox(-4.0F, -4.0F, -4.0F, 6, 6, 6);
		headParts[2].offsetX = 10.0F;
		headParts[2].offsetY = 4.0F;
	}

	public int getTextureSize()
	{
		return 32;
	}

	@Override
	public void renderModel(Entity4 entity, float limbSwing, float limbSwingAmount, float ageInTicks, float headYaw, float headPitch, float scale)
	{
		boolean b = LivingEntity2.loopBreakFlag;
		renderWithTransform(limbSwing, limbSwingAmount, ageInTicks, headYaw, headPitch, scale, entity);
		for (ModelPart part : headParts)
		{
			part.render(scale);
			if(b)
			{
				break;
			}
		}
		for (ModelPart part : bodyParts)
		{
			part.render(scale);
			if(b)
			{
				break;
			}
		}
	}

	@Override
	public void renderWithTransform(float limbSwing, float limbSwingAmount, float ageInTicks, float headYaw, float headPitch, float scale, Entity4 entity)
	{
		// f swings between -1 and 1. At age 0 it is 1, which gives index 1 a tilt of 0.115π ≈
		// 0.361 rad and places index 2 at y ≈ 6.9 + 9.36 = 16.26 and z ≈ -0.5 + 3.53 = 3.03.
		float f = MathHelper.cos(ageInTicks * 0.1F);
		bodyParts[1].rotateAngleX = (0.065F + 0.05F * f) * (float) Math.PI;
		// Places index 2 10 units along the tilt of index 1, which is the height of the first box
		// of index 1.
		bodyParts[2].setOffset(-2.0F, 6.9F + MathHelper.cos(bodyParts[1].rotateAngleX) * 10.0F, -0.5F + MathHelper.sin(bodyParts[1].rotateAngleX) * 10.0F);
		bodyParts[2].rotateAngleX = (0.265F + 0.1F * f) * (float) Math.PI;
		// Dividing by 180/π converts degrees to radians.
		headParts[0].rotateAngleY = headYaw / (180F / (float) Math.PI);
		headParts[0].rotateAngleX = headPitch / (180F / (float) Math.PI);
	}

	@Override
	public void setupAnim(LivingEntity2 entityIn, float limbSwing, float limbSwingAmount, float ageInTicks)
	{
		boolean b = LivingEntity2.loopBreakFlag;
		// The entity must be a FireballShooterMob, otherwise this cast throws ClassCastException.
		FireballShooterMob wither = (FireballShooterMob) entityIn;

		for (int i = 1; i < 3; ++i)
		{
			// Head i reads stored angle i-1, and its yaw is taken relative to the entity's own
			// headYaw.
			headParts[i].rotateAngleY = (wither.getHeadYaw(i - 1) - entityIn.headYaw) / (180F / (float) Math.PI);
			headParts[i].rotateAngleX = wither.getHeadPitch(i - 1) / (180F / (float) Math.PI);
			if(b)
			{
				break;
			}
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
					key = 17;
					break;
				case 1:
					key = 70;
					break;
				case 2:
					key = 36;
					break;
				case 3:
					key = 41;
					break;
				default:
					key = 2;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		modelKey = new String(chars).intern();
	}
}
