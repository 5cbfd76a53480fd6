/*
 * Spider-shaped model built from eleven parts: a head, a neck, a body and four pairs of legs, all
 * placed in the constructor at a shared height. renderModel first poses the parts through
 * renderWithTransform, then renders each at the given scale. Posing turns the head by yaw and
 * pitch given in degrees, resets every leg to a fixed splayed stance and adds a walking motion in
 * four phase-shifted pairs, with left and right legs mirrored. The angles are assigned before the
 * motion is added on each call, so poses do not build up from one frame to the next.
 */
package unnamed;

public class SpiderModel extends CustomModelBase
{
	public ModelPart head;
	public ModelPart neck;
	public ModelPart body;
	public ModelPart leftFrontLeg;
	public ModelPart rightFrontLeg;
	public ModelPart leftMiddleFrontLeg;
	public ModelPart rightMiddleFrontLeg;
	public ModelPart leftMiddleBackLeg;
	public ModelPart rightMiddleBackLeg;
	public ModelPart leftBackLeg;
	public ModelPart rightBackLeg;
	/**
	 * Assigned once by the static initializer below.
	 */
	private static final String stringConstant;

	/**
	 * All parts pivot at height baseY = 15. The leg pairs sit at x = -4 and x = 4 with z running
	 * from 2 down to -1, and every leg shares texture offset 18, 0 and the same box size. The left
	 * boxes start at -15 and the right ones at -1, so they mirror each other about their pivots.
	 */
	public SpiderModel()
	{
		float inflate = 0.0F;
		int baseY = 15;
		this.head = new ModelPart(this, 32, 4);
		this.head.addBox(-4.0F, -4.0F, -8.0F, 8, 8, 8, inflate);
		this.head.setOffset(0.0F, (float)baseY, -3.0F);
		this.neck = new ModelPart(this, 0, 0);
		this.neck.addBox(-3.0F, -3.0F, -3.0F, 6, 6, 6, inflate);
		this.neck.setOffset(0.0F, (float)baseY, 0.0F);
		this.body = new ModelPart(this, 0, 12);
		this.body.addBox(-5.0F, -4.0F, -6.0F, 10, 8, 12, inflate);
		this.body.setOffset(0.0F, (float)baseY, 9.0F);
		this.leftFrontLeg = new ModelPart(this, 18, 0);
		this.leftFrontLeg.addBox(-15.0F, -1.0F, -1.0F, 16, 2, 2, inflate);
		this.leftFrontLeg.setOffset(-4.0F, (float)baseY, 2.0F);
		this.rightFrontLeg = new ModelPart(this, 18, 0);
		this.rightFrontLeg.addBox(-1.0F, -1.0F, -1.0F, 16, 2, 2, inflate);
		this.rightFrontLeg.setOffset(4.0F, (float)baseY, 2.0F);
		this.leftMiddleFrontLeg = new ModelPart(this, 18, 0);
		this.leftMiddleFrontLeg.addBox(-15.0F, -1.0F, -1.0F, 16, 2, 2, inflate);
		this.leftMiddleFrontLeg.setOffset(-4.0F, (float)baseY, 1.0F);
		this.rightMiddleFrontLeg = new ModelPart(this, 18, 0);
		this.rightMiddleFrontLeg.addBox(-1.0F, -1.0F, -1.0F, 16, 2, 2, inflate);
		this.rightMiddleFrontLeg.setOffset(4.0F, (float)baseY, 1.0F);
		this.leftMiddleBackLeg = new ModelPart(this, 18, 0);
		this.leftMiddleBackLeg.addBox(-15.0F, -1.0F, -1.0F, 16, 2, 2, inflate);
		this.leftMiddleBackLeg.setOffset(-4.0F, (float)baseY, 0.0F);
		this.rightMiddleBackLeg = new ModelPart(this, 18, 0);
		this.rightMiddleBackLeg.addBox(-1.0F, -1.0F, -1.0F, 16, 2, 2, inflate);
		this.rightMiddleBackLeg.setOffset(4.0F, (float)baseY, 0.0F);
		this.leftBackLeg = new ModelPart(this, 18, 0);
		this.leftBackLeg.addBox(-15.0F, -1.0F, -1.0F, 16, 2, 2, inflate);
		this.leftBackLeg.setOffset(-4.0F, (float)baseY, -1.0F);
		this.rightBackLeg = new ModelPart(this, 18, 0);
		this.rightBackLeg.addBox(-1.0F, -1.0F, -1.0F, 16, 2, 2, inflate);
		this.rightBackLeg.setOffset(4.0F, (float)baseY, -1.0F);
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
							mask = 39;
							break;

						case 1:
							mask = 30;
							break;

						case 2:
							mask = 70;
							break;

						case 3:
							mask = 75;
							break;

						default:
							mask = 66;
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

	@Override
	public void renderModel(Entity4 entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale)
	{
		// Posing must come first so that the parts render with this frame's angles.
		this.renderWithTransform(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);
		this.head.render(scale);
		this.neck.render(scale);
		this.body.render(scale);
		this.leftFrontLeg.render(scale);
		this.rightFrontLeg.render(scale);
		this.leftMiddleFrontLeg.render(scale);
		this.rightMiddleFrontLeg.render(scale);
		this.leftMiddleBackLeg.render(scale);
		this.rightMiddleBackLeg.render(scale);
		this.leftBackLeg.render(scale);
		this.rightBackLeg.render(scale);
	}

	@Override
	public void renderWithTransform(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, Entity4 entity)
	{
		// 57.295776 is degrees per radian, so a yaw of 90 degrees becomes about 1.571 radians.
		this.head.rotateAngleY = netHeadYaw / 57.295776F;
		this.head.rotateAngleX = headPitch / 57.295776F;
		// π/4, so the outer pairs tilt by a full 45 degrees and the middle pairs by 0.74 of that,
		// about 0.581 radians.
		float angle = 0.7853982F;
		this.leftFrontLeg.rotateAngleZ = -angle;
		this.rightFrontLeg.rotateAngleZ = angle;
		this.leftMiddleFrontLeg.rotateAngleZ = -angle * 0.74F;
		this.rightMiddleFrontLeg.rotateAngleZ = angle * 0.74F;
		this.leftMiddleBackLeg.rotateAngleZ = -angle * 0.74F;
		this.rightMiddleBackLeg.rotateAngleZ = angle * 0.74F;
		this.leftBackLeg.rotateAngleZ = -angle;
		this.rightBackLeg.rotateAngleZ = angle;
		float bias = -0.0F;
		// π/8: the front pair fans by 2 × π/8 = π/4, the back pair by the same amount with signs
		// reversed, and the middle pairs by π/8, with the right side's sign always opposite the
		// left's.
		float step = 0.3926991F;
		this.leftFrontLeg.rotateAngleY = step * 2.0F + bias;
		this.rightFrontLeg.rotateAngleY = -step * 2.0F - bias;
		this.leftMiddleFrontLeg.rotateAngleY = step * 1.0F + bias;
		this.rightMiddleFrontLeg.rotateAngleY = -step * 1.0F - bias;
		this.leftMiddleBackLeg.rotateAngleY = -step * 1.0F + bias;
		this.rightMiddleBackLeg.rotateAngleY = step * 1.0F - bias;
		this.leftBackLeg.rotateAngleY = -step * 2.0F + bias;
		this.rightBackLeg.rotateAngleY = step * 2.0F - bias;
		// Four swing phases, 0, π, π/2 and 3π/2, at twice the lift frequency. With limbSwing 0 and
		// limbSwingAmount 1, swingA = -cos(0) × 0.4 = -0.4 and swingB = +0.4, so the front and
		// middle-front pairs swing opposite ways.
		float swingA = -(MathHelper.cos(limbSwing * 0.6662F * 2.0F + 0.0F) * 0.4F) * limbSwingAmount;
		float swingB = -(MathHelper.cos(limbSwing * 0.6662F * 2.0F + 3.1415927F) * 0.4F) * limbSwingAmount;
		float swingC = -(MathHelper.cos(limbSwing * 0.6662F * 2.0F + 1.5707964F) * 0.4F) * limbSwingAmount;
		float swingD = -(MathHelper.cos(limbSwing * 0.6662F * 2.0F + 4.712389F) * 0.4F) * limbSwingAmount;
		// abs keeps each lift non-negative before the right side negates it. With limbSwing 0,
		// liftA is 0 and liftC is |sin(π/2)| × 0.4 = 0.4, while a limbSwingAmount of 0 removes all
		// swing and lift.
		float liftA = Math.abs(MathHelper.sin(limbSwing * 0.6662F + 0.0F) * 0.4F) * limbSwingAmount;
		float liftB = Math.abs(MathHelper.sin(limbSwing * 0.6662F + 3.1415927F) * 0.4F) * limbSwingAmount;
		float liftC = Math.abs(MathHelper.sin(limbSwing * 0.6662F + 1.5707964F) * 0.4F) * limbSwingAmount;
		float liftD = Math.abs(MathHelper.sin(limbSwing * 0.6662F + 4.712389F) * 0.4F) * limbSwingAmount;
		// Added on top of the resting angles set above; the right leg of each pair gets the
		// negated value, so the pair moves as mirror images.
		this.leftFrontLeg.rotateAngleY += swingA;
		this.rightFrontLeg.rotateAngleY += -swingA;
		this.leftMiddleFrontLeg.rotateAngleY += swingB;
		this.rightMiddleFrontLeg.rotateAngleY += -swingB;
		this.leftMiddleBackLeg.rotateAngleY += swingC;
		this.rightMiddleBackLeg.rotateAngleY += -swingC;
		this.leftBackLeg.rotateAngleY += swingD;
		this.rightBackLeg.rotateAngleY += -swingD;
		this.leftFrontLeg.rotateAngleZ += liftA;
		this.rightFrontLeg.rotateAngleZ += -liftA;
		this.leftMiddleFrontLeg.rotateAngleZ += liftB;
		this.rightMiddleFrontLeg.rotateAngleZ += -liftB;
		this.leftMiddleBackLeg.rotateAngleZ += liftC;
		this.rightMiddleBackLeg.rotateAngleZ += -liftC;
		this.leftBackLeg.rotateAngleZ += liftD;
		this.rightBackLeg.rotateAngleZ += -liftD;
	}
}
