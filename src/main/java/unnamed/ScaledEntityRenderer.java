/*
 * Renders an entity with ModelRodCluster and a single texture, rescaling it each frame from its
 * size and a blended squish value; the Entity4 and LivingEntity2 overrides cast to
 * InterpolatedState.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public class ScaledEntityRenderer extends LivingEntityRenderer {
	private static final ResourceLocation texture = new ResourceLocation(decrypt(""));

	public ScaledEntityRenderer() {
		super(new ModelRodCluster(), 0.25F);
	}

	/**
	 * Returns the location of an entity's texture.
	 */
	protected ResourceLocation getTexture(InterpolatedState entity) {
		return texture;
	}

	protected void scaleModel(InterpolatedState entity, float partialTickTime) {
		int size = entity.getSize();
		// Blends the previous and current squish by the partial tick, so the shape changes
		// smoothly between ticks.
		float squish = entity.previousValue + (entity.currentValue - entity.previousValue) * partialTickTime;
		float halfSize = (float) size * 0.5F;
		// Positive squish narrows X and Z and stretches Y by the same factor: size 2 with squish 1
		// gives widthScale 1 / (1 / 2 + 1) ≈ 0.667, so the scales are 1.33, 3 and 1.33.
		float widthScale = 1.0F / (squish / (halfSize + 1.0F) + 1.0F);
		float sizeScale = size;
		GL11.glScalef(widthScale * sizeScale, 1.0F / widthScale * sizeScale, widthScale * sizeScale);
	}

	/**
	 * Allows the render to do any OpenGL state modifications necessary before the
	 * model is rendered.
	 */
	@Override
	protected void preRenderCallback(LivingEntity2 entity, float partialTickTime) {
		this.scaleModel((InterpolatedState) entity, partialTickTime);
	}

	@Override
	protected ResourceLocation getEntityTexture(Entity4 entity) {
		return this.getTexture((InterpolatedState) entity);
	}

	// Each character is XORed with a repeating five-value key
	private static String decrypt(String encrypted) {
		// Applying the same key twice returns the input, and interning shares one instance among
		// equal results.
		char[] chars = encrypted.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 85;
					break;
				case 1:
					key = 22;
					break;
				case 2:
					key = 80;
					break;
				case 3:
					key = 34;
					break;
				default:
					key = 80;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
