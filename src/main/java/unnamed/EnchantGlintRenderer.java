/*
 * Renders a held item for a living entity and overlays an animated enchantment glint when the item
 * has an effect. renderLayer takes the first path that applies: a renderer found through
 * GLStateManager's hooks, a block-backed item drawn as a 3D block, or the item's icon extruded
 * into a thin slab. Every path pushes one modelview matrix at the start and pops it before
 * leaving. The constructor must succeed first, because it fetches the ChunkRenderContext used by
 * the block path.
 */
package unnamed;

import java.lang.reflect.Field;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

public class EnchantGlintRenderer extends ItemRendererBase {
	private GameClient world = null;
	private ChunkRenderContext chunkRenderContext = null;
	private static final ResourceLocation glintTexture;
	private static Field rendererFieldRef;

	public EnchantGlintRenderer(GameClient world) {
		super(world);
		this.world = world;

		// rendererFieldRef is resolved once in the static initializer as the ItemRendererBase
		// field of type ChunkRenderContext; here only a warning is logged when it was not found.
		if (rendererFieldRef == null)
			Config2.warn(EnchantGlintRenderer.lookupNames[0]);

		try {
			// Reads the superclass's ChunkRenderContext through reflection so this subclass can
			// call renderBlockAsItem; an access failure is rethrown unchecked.
			chunkRenderContext = (ChunkRenderContext) rendererFieldRef.get(this);
		} catch (IllegalAccessException accessError) {
			throw new RuntimeException(accessError);
		}
	}

	@Override
	public void renderLayer(LivingEntity2 entity, ItemStack stack, int pass) {
		// While this shared flag is set, the early returns below are skipped and control falls
		// through to the next rendering path.
		boolean loopBreak = LivingEntity2.loopBreakFlag;
		GL11.glPushMatrix();

		TextureManager textureManager = world.getTextureManager();
		Item item = stack.getItem();
		Block block = Block.getBlockFromItem(item);
		Object renderType = null;
		Object customRenderer = null;

		if (GLStateManager.itemRendererLookup.exists()) {
			renderType = GLStateManager.getFieldValue(GLStateManager.equippedType);
			customRenderer = GLStateManager.call(GLStateManager.itemRendererLookup, stack, renderType);
		}

		if (customRenderer != null) {
			textureManager.bind(textureManager.getSheetLocation(stack.getMaxStackSize()));
			GLStateManager.callVoid(GLStateManager.equippedRenderHook, renderType, customRenderer, chunkRenderContext, entity, stack);
			// The matrix pushed at the start is popped before every return, keeping the GL matrix
			// stack balanced.
			if (!loopBreak) {
				GL11.glPopMatrix();
				return;
			}
		}

		// Block-backed items whose block renders in 3D, and whose getMaxStackSize is 0, are drawn
		// as blocks using sheet 0 rather than an icon.
		if (stack.getMaxStackSize() == 0 && item instanceof BlockItem && ChunkRenderContext.isRenderedIn3d(block.getRenderType())) {
			textureManager.bind(textureManager.getSheetLocation(0));
			if (stack != null && stack.getItem() instanceof TranslucentItem) {
				GL11.glEnable(GL11.GL_BLEND);
				// Depth writes are turned off while the translucent block blends, then turned back
				// on, along with disabling blending, before returning.
				GL11.glDepthMask(false);
				GlTextureHelper.blendFuncSeparate(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);
				this.chunkRenderContext.renderBlockAsItem(block, stack.getRawDamage(), 1.0F);
				GL11.glDepthMask(true);
				GL11.glDisable(GL11.GL_BLEND);
				if (!loopBreak) {
					GL11.glPopMatrix();
					return;
				}
			}

			this.chunkRenderContext.renderBlockAsItem(block, stack.getRawDamage(), 1.0F);
			if (!loopBreak) {
				GL11.glPopMatrix();
				return;
			}
		}

		IIcon icon = entity.getItemIcon(stack, pass);

		// With no icon there is nothing to draw, so the matrix is popped and the method ends.
		if (icon == null) {
			GL11.glPopMatrix();
			return;
		}

		textureManager.bind(textureManager.getSheetLocation(stack.getMaxStackSize()));
		TextureUtil.saveAndApplyFilter(false, false);
		Tessellator tessellator = Tessellator.instance;
		float iconMinU = icon.getMinU();
		float iconMaxU = icon.getMaxU();
		float iconMinV = icon.getMinV();
		float iconMaxV = icon.getMaxV();
		float offsetX = 0.0F;
		float offsetY = 0.3F;

		GL11.glEnable(GL12.GL_RESCALE_NORMAL);
		GL11.glTranslatef(-offsetX, -offsetY, 0.0F);
		float scale = 1.5F;

		GL11.glScalef(scale, scale, scale);
		GL11.glRotatef(50.0F, 0.0F, 1.0F, 0.0F);
		GL11.glRotatef(335.0F, 0.0F, 0.0F, 1.0F);
		GL11.glTranslatef(-0.9375F, -0.0625F, 0.0F);

		// The item icon is drawn as a slab 0.0625 units thick, with its UV bounds passed in this
		// order.
		drawExtrudedIcon(tessellator, iconMinV, iconMaxU, iconMinU, iconMaxV, icon.getIconWidth(), icon.getIconHeight(), 0.0625F);

		// A GLStateManager hook decides when one exists; otherwise the glint shows only on pass 0
		// of a stack with an effect.
		boolean shouldRenderGlint = GLStateManager.effectCheck.exists() ? GLStateManager.callBoolean(stack, GLStateManager.effectCheck, pass) : (stack.hasEffect() && pass == 0);

		if (shouldRenderGlint) {
			// With GL_EQUAL the glint lands only on pixels whose depth matches the slab just
			// drawn, so it stays on the item's shape.
			GL11.glDepthFunc(GL11.GL_EQUAL);
			GL11.glDisable(GL11.GL_LIGHTING);
			textureManager.bind(glintTexture);
			GL11.glEnable(GL11.GL_BLEND);
			GlTextureHelper.blendFuncSeparate(GL11.GL_SRC_COLOR, GL11.GL_ONE, GL11.GL_ONE, GL11.GL_ZERO);
			float colorMultiplier = 0.76F;
			GL11.glColor4f(0.5F * colorMultiplier, 0.25F * colorMultiplier, 0.8F * colorMultiplier, 1.0F);
			GL11.glMatrixMode(GL11.GL_TEXTURE);
			GL11.glPushMatrix();
			float uvScale = 0.125F;
			GL11.glScalef(uvScale, uvScale, uvScale);

			// The glint scrolls over the scaled texture matrix; at a system time of 1500 ms this
			// gives 1500 / 3000 × 8 = 4.0.
			float u = (float) (GameClient.getSystemTime() % 3000L) / 3000.0F * 8.0F;

			GL11.glTranslatef(u, 0.0F, 0.0F);
			GL11.glRotatef(-50.0F, 0.0F, 0.0F, 1.0F);
			drawExtrudedIcon(tessellator, 0.0F, 0.0F, 1.0F, 1.0F, 16, 16, 0.0625F);
			GL11.glPopMatrix();
			GL11.glPushMatrix();
			GL11.glScalef(uvScale, uvScale, uvScale);

			// A second layer with a 4873 ms period moves the opposite way and is rotated
			// differently, so the two streaks cross without lining up.
			u = (float) (GameClient.getSystemTime() % 4873L) / 4873.0F * 8.0F;

			GL11.glTranslatef(-u, 0.0F, 0.0F);
			GL11.glRotatef(10.0F, 0.0F, 0.0F, 1.0F);
			drawExtrudedIcon(tessellator, 0.0F, 0.0F, 1.0F, 1.0F, 16, 16, 0.0625F);
			GL11.glPopMatrix();
			GL11.glMatrixMode(GL11.GL_MODELVIEW);
			GL11.glDisable(GL11.GL_BLEND);
			GL11.glEnable(GL11.GL_LIGHTING);
			GL11.glDepthFunc(GL11.GL_LEQUAL);
		}

		// The rescale, sheet binding and filter set earlier are undone here so later rendering is
		// unaffected.
		GL11.glDisable(GL12.GL_RESCALE_NORMAL);
		textureManager.bind(textureManager.getSheetLocation(stack.getMaxStackSize()));
		TextureUtil.restoreFilter();

		GL11.glPopMatrix();
	}

	/**
	 * Filled by the static initializer below: a do-while runs twice, XOR-decoding with a repeating
	 * five-value key into index 0, then index 1. Index 1 becomes glintTexture's resource path and
	 * index 0 the warning text; the same block then resolves rendererFieldRef.
	 */
	private static final String[] lookupNames;

	static { String[] arr = new String[2]; int idx = 0; int decodedString = -1; do { int tempIndex = decodedString; char[] encSeq = "".toCharArray(); for (int j = 0; (j < encSeq.length); j++) { int keyValue; switch((j % 5)) { case 0: keyValue = 105; break; case 1: keyValue = 48; break; case 2: keyValue = 25; break; case 3: keyValue = 32; break; default: keyValue = 86; break; }; encSeq[j] = ((char)(encSeq[j] ^ keyValue)); }; switch(tempIndex) { case 0: arr[idx] = new String(encSeq).intern(); decodedString = -1; break; default: arr[idx] = new String(encSeq).intern(); idx = 1; decodedString = 0; } } while (decodedString != -1); lookupNames = arr; glintTexture = new ResourceLocation(EnchantGlintRenderer.lookupNames[1]); rendererFieldRef = GLStateManager.findField(ItemRendererBase.class, ChunkRenderContext.class); }

}
