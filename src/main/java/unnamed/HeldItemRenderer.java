/*
 * Renders a living entity with a HeadModel and draws the item it holds at the model's arm. The
 * overloads of renderHeldItem, preRenderCallback, renderEquippedItems and getEntityTexture cast to
 * EntityLivingBase and forward to this class's methods. renderHeldItem sets the model's sneaking
 * flag before the parent draws. renderEquippedItems leads to transformAndRenderItem, which sets an
 * item-kind transform inside a pushed matrix. preRenderCallback shrinks the model to 15/16.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public class HeldItemRenderer extends LivingEntityRenderer {
	private static final ResourceLocation texture;
	/**
	 * This is the same object as mainModel, typed as HeadModel to reach sneaking and arm.
	 */
	private final HeadModel model;

	static {
		TEXTURE_NAME = decode().intern();
		LABEL = decode().intern();
		texture = new ResourceLocation(HeldItemRenderer.TEXTURE_NAME);
	}

	public HeldItemRenderer() {
		super(new HeadModel(0.0f), 0.5f);
		this.model = (HeadModel) this.mainModel;
	}

	public void renderHeldItem(EntityLivingBase livingBase, double x, double y, double z, float f0, float f1) {
		ItemStack stack = livingBase.getHeldItem();
		// sneaking is true exactly when a stack is held.
		this.model.sneaking = (stack != null);
		super.renderHeldItem(livingBase, x, y, z, f0, f1);
	}

	protected ResourceLocation getTexture(EntityLivingBase livingBase) { return texture; }

	protected void transformAndRenderItem(EntityLivingBase livingBase, float f0) {
		float scale;
		GL11.glColor3f(1.0f, 1.0f, 1.0f);
		// This calls super rather than this.renderEquippedItems, because the override routes back
		// here and would recurse without end.
		super.renderEquippedItems(livingBase, f0);
		ItemStack stack = livingBase.getHeldItem();
		if (stack != null) {
			// It pairs with the pop at the end, so the item transforms stay local.
			GL11.glPushMatrix();
			if (((CustomModelBase) this.mainModel).mirror) {
				scale = 0.5f;
				GL11.glTranslatef(0.0f, 0.625f, 0.0f);
				GL11.glRotatef(-20.0f, -1.0f, 0.0f, 0.0f);
				GL11.glScalef(scale, scale, scale);
			}
			// The item is positioned against the arm part, then given a fixed offset.
			this.model.arm.postRender(0.0625f);
			GL11.glTranslatef(-0.0625f, 0.53125f, 0.21875f);
			// When loopBreakFlag is false, the first matching case leaves the block. When it is
			// true, the later cases and the default stack on top of it.
			boolean loopBreakFlag = LivingEntity2.loopBreakFlag;
			// the first matching item kind picks the hold transform
			itemTransform:
			{
				if (stack.getItem() instanceof BlockItem) {
					final Block block = Block.getBlockFromItem(stack.getItem());
					if (ChunkRenderContext.isRenderTypeSpecial(block.getRenderType())) {
						// The scale ends at 0.5 × 0.75 = 0.375, and the negative Y scale mirrors
						// the block vertically.
						scale = 0.5f;
						GL11.glTranslatef(0.0f, 0.1875f, -0.3125f);
						scale *= 0.75f;
						GL11.glRotatef(20.0f, 1.0f, 0.0f, 0.0f);
						GL11.glRotatef(45.0f, 0.0f, 1.0f, 0.0f);
						GL11.glScalef(scale, -scale, scale);
						if (!loopBreakFlag)
							break itemTransform;
					}
				}
				if (stack.getItem() == Items.specialItem) {
					scale = 0.625f;
					GL11.glTranslatef(0.0f, 0.125f, 0.3125f);
					GL11.glRotatef(-20.0f, 0.0f, 1.0f, 0.0f);
					GL11.glScalef(scale, -scale, scale);
					GL11.glRotatef(-100.0f, 1.0f, 0.0f, 0.0f);
					GL11.glRotatef(45.0f, 0.0f, 1.0f, 0.0f);
					if (!loopBreakFlag)
						break itemTransform;
				}
				// Full-3D items turn 180° about Z and drop 0.125 when shouldRotate, then
				// applyArmOffset raises them.
				if (stack.getItem().isFull3D()) {
					scale = 0.625f;
					if (stack.getItem().shouldRotate()) {
						GL11.glRotatef(180.0f, 0.0f, 0.0f, 1.0f);
						GL11.glTranslatef(0.0f, -0.125f, 0.0f);
					}
					this.applyArmOffset();
					GL11.glScalef(scale, -scale, scale);
					GL11.glRotatef(-100.0f, 1.0f, 0.0f, 0.0f);
					GL11.glRotatef(45.0f, 0.0f, 1.0f, 0.0f);
					if (!loopBreakFlag)
						break itemTransform;
				}
				// This is the fallback transform for items no case above caught.
				scale = 0.375f;
				GL11.glTranslatef(0.25f, 0.1875f, -0.1875f);
				GL11.glScalef(scale, scale, scale);
				GL11.glRotatef(60.0f, 0.0f, 0.0f, 1.0f);
				GL11.glRotatef(-90.0f, 1.0f, 0.0f, 0.0f);
				GL11.glRotatef(20.0f, 0.0f, 0.0f, 1.0f);
			}
			GL11.glRotatef(-15.0f, 1.0f, 0.0f, 0.0f);
			GL11.glRotatef(40.0f, 0.0f, 0.0f, 1.0f);
			// Pass 0 renders for every held stack, and pass 1 follows only for layered items.
			this.renderManager.itemRenderer.renderItem(livingBase, stack, 0);
			if (stack.getItem().isLayered())
				this.renderManager.itemRenderer.renderItem(livingBase, stack, 1);
			GL11.glPopMatrix();
		}
	}

	/**
	 * Raises by 3/16, and is called only from the full-3D case.
	 */
	protected void applyArmOffset() {
		GL11.glTranslatef(0.0f, 0.1875f, 0.0f);
	}

	/**
	 * The model is scaled uniformly to 0.9375, that is 15/16.
	 */
	protected void scaleModel(EntityLivingBase baseEntity, float transX) {
		final float scale = 0.9375f;
		GL11.glScalef(scale, scale, scale);
	}

	@Override
	public void renderHeldItem(MobEntity entity, double x, double y, double z, float f0, float f1) {
		this.renderHeldItem((EntityLivingBase) entity, x, y, z, f0, f1);
	}

	@Override
	protected void preRenderCallback(LivingEntity2 entity, float f0) {
		this.scaleModel((EntityLivingBase) entity, f0);
	}

	@Override
	protected void renderEquippedItems(LivingEntity2 entity, float f0) {
		this.transformAndRenderItem((EntityLivingBase) entity, f0);
	}

	@Override
	public void renderHeldItem(LivingEntity2 entity, double x, double y, double z, float f0, float f1) {
		this.renderHeldItem((EntityLivingBase) entity, x, y, z, f0, f1);
	}

	@Override
	protected ResourceLocation getEntityTexture(Entity entity) {
		return this.getTexture((EntityLivingBase) entity);
	}

	@Override
	public void renderHeldItem(Entity entity, double x, double y, double z, float f0, float f1) {
		this.renderHeldItem((EntityLivingBase) entity, x, y, z, f0, f1);
	}

	// XOR-decodes an obfuscated string constant
	private static String decode() {
		String x = "";
		char[] chars = x.toCharArray();
		for (int i = 0; i < chars.length; ++i) {
			final char j = chars[i];
			int k;
			switch (i % 5) {
				case 0:
					k = 40;
					break;
				case 1:
					k = 27;
					break;
				case 2:
					k = 35;
					break;
				case 3:
					k = 80;
					break;
				default:
					k = 122;
			}
			chars[i] = (char) (j ^ k);
		}
		return new String(chars);
	}
	private static final String TEXTURE_NAME;
	private static final String LABEL;
}
