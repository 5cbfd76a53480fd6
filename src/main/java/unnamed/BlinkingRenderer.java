/*
 * Draws a primed TNT entity as a TNT block that swells near the end of its fuse and flashes white.
 * render casts the entity and hands it to renderFlashing. renderFlashing scales the block, draws
 * it lit, and on alternating fuse intervals draws a blended white copy on top. Pushing and popping
 * the matrix keeps the translation and scale from affecting other draws, and the static block
 * decodes keyName at class load.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public class BlinkingRenderer extends EntityRenderer {
    private ChunkRenderContext blockRenderer = new ChunkRenderContext();
    private static final String keyName;

    public BlinkingRenderer() {
        shadowSize = 0.5F;
    }

    /**
     * fuseTime - partialTicks + 1 is the fuse left, including the partial tick; at 5 the swell
     * factor is 0.5 and the scale is 1 + 0.5^4 * 0.3, about 1.019, and at 0 the scale reaches 1.3.
     */
    public void renderFlashing(PrimedTnt flashing, double x, double y, double z, float yaw, float partialTicks) {
        GL11.glPushMatrix();
        GL11.glTranslatef((float) x, (float) y, (float) z);

        float scale;
        if (flashing.fuseTime - partialTicks + 1.0F < 10.0F) {
            scale = 1.0F - (flashing.fuseTime - partialTicks + 1.0F) / 10.0F;
            if (scale < 0.0F) {
                scale = 0.0F;
            }

            if (scale > 1.0F) {
                scale = 1.0F;
            }

            float scale1 = scale * scale;
            scale = 1.0F + scale1 * scale1 * 0.3F;
            GL11.glScalef(scale, scale, scale);
        }

        // The variable is reused as the overlay alpha: a fuse of 80 gives (1 - 0.8) * 0.8 = 0.16,
        // so the flash grows stronger as the fuse runs down.
        scale = (1.0F - (flashing.fuseTime - partialTicks + 1.0F) / 100.0F) * 0.8F;
        bindEntityTexture(flashing);
        blockRenderer.renderBlockAsItem(Blocks.TNT, 0, flashing.getBrightness(partialTicks));
        // The overlay is drawn when fuseTime / 5 is even, so it toggles every 5 fuse units.
        if (flashing.fuseTime / 5 % 2 == 0) {
            // Texture and lighting are switched off so the second pass is plain tinted white. They
            // are switched back on in reverse order, with the colour reset, so later draws are
            // unaffected.
            GL11.glDisable(GL11.GL_TEXTURE_2D);
            GL11.glDisable(GL11.GL_LIGHTING);
            GL11.glEnable(GL11.GL_BLEND);
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_DST_ALPHA);
            GL11.glColor4f(1.0F, 1.0F, 1.0F, scale);
            blockRenderer.renderBlockAsItem(Blocks.TNT, 0, 1.0F);
            GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
            GL11.glDisable(GL11.GL_BLEND);
            GL11.glEnable(GL11.GL_LIGHTING);
            GL11.glEnable(GL11.GL_TEXTURE_2D);
        }

        GL11.glPopMatrix();
    }

    protected ResourceLocation getTextureFor(PrimedTnt flashing) {
        return BlockTextures.blocksTexture;
    }

    @Override
    protected ResourceLocation getEntityTexture(Entity4 entity) {
        // The entity must be a PrimedTnt; the cast throws ClassCastException for any other type.
        return getTextureFor((PrimedTnt) entity);
    }

    @Override
    public void render(Entity4 entity, double x, double y, double z, float yaw, float partialTicks) {
        renderFlashing((PrimedTnt) entity, x, y, z, yaw, partialTicks);
    }

    static {
        // Decodes keyName at class load: each character is XORed with a five-character key cycled
        // by index modulo 5, and the result is interned.
        char[] chars = "".toCharArray();
        int len = chars.length;
        int i = 0;
        int limit = len;
        char[] arr = chars;
        boolean flag = len != 1;
        String decoded;

        // decodes the string constant
        while (true) {
            if (!flag) {
                char[] target = arr;
                int at = i;
                while (true) {
                    char ch = target[at];
                    char k;
                    switch (i % 5) {
                        case 0:
                            k = '\u0072';
                            break;
                        case 1:
                            k = '\u007f';
                            break;
                        case 2:
                            k = ';';
                            break;
                        case 3:
                            k = 'y';
                            break;
                        default:
                            k = '1';
                    }

                    target[at] = (char) (ch ^ k);
                    ++i;
                    if (limit != 0) {
                        break;
                    }
                    target = arr;
                    at = limit;
                }
                flag = true;
                continue;
            }

            if (limit <= i) {
                decoded = (new String(arr)).intern();
                break;
            }
            flag = false;
        }
        keyName = decoded;
    }
}
