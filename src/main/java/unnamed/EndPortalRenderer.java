/*
 * Draws a tile entity as two upright columns of four textured quads each, rising 256 times the
 * entity's getProgress value, and draws nothing when that value is not positive. render casts the
 * tile entity and forwards to renderPortal. That method hands the static texture to sendPacket,
 * draws an inner column whose square turns with world time, then a fixed, wider, translucent
 * column, and restores GL state. The alpha cutoff is 0.1 while it runs and is reset to 0.5 on exit
 * in both branches.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public class EndPortalRenderer extends TileEntityRendererBase {
    /**
     * Built in the static initializer from TEXTURE_NAME, so that field has to be assigned first.
     */
    private static final ResourceLocation texture;

    static {
        // Both names come from decode. TEXTURE_NAME is set before texture because texture is built
        // from it.
        TEXTURE_NAME = decode().intern();
        LABEL = decode().intern();
        texture = new ResourceLocation(EndPortalRenderer.TEXTURE_NAME);
	}

	public EndPortalRenderer() {}

    public void renderPortal(BeaconBlockEntity endPortal, double x, double y, double z, float tickDelta) {
        // dragonY scales both the column height and the texture span, and a value of zero or below
        // skips all drawing.
        final float dragonY = endPortal.getProgress();
        // The low cutoff lets the faint alpha-32 vertices pass the alpha test.
        GL11.glAlphaFunc(GL11.GL_GREATER, 0.1f);
        if (dragonY > 0.0f) {
            Tessellator tessellator = Tessellator.instance;
            this.sendPacket(texture);
            // Repeat wrapping lets V run far past 1, so the texture tiles up the column.
            GL11.glTexParameterf(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, GL11.GL_REPEAT);
            GL11.glTexParameterf(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, GL11.GL_REPEAT);
            GL11.glDisable(GL11.GL_LIGHTING);
            // With culling off, each side shows from both directions.
            GL11.glDisable(GL11.GL_CULL_FACE);
            // The first pass draws unblended with depth writes on. The blend function set here
            // takes effect only once blending is enabled below.
            GL11.glDisable(GL11.GL_BLEND);
            GL11.glDepthMask(true);
            GlTextureHelper.blendFuncSeparate(GL11.GL_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ONE, GL11.GL_ZERO);
            float timeMs = endPortal.getWorld().getTotalWorldTime() + tickDelta;
            // This is a scroll offset from time t. For t = 10 it is -2 - floor(-1) = -1, and for t
            // = 5 it is -1 - floor(-0.5) = 0.
            float timeMsQ = -timeMs * 0.2f - MathHelper.floor(-timeMs * 0.1f);
            int i = 1;
            // i is 1, so (i & 1) is 1 and the factor is 1 - 2.5 = -1.5. The angle moves -0.0375
            // rad per tick, so t = 100 gives -3.75.
            double timeRad = timeMs * 0.025 * (1.0 - (i & 0x1) * 2.5);
            tessellator.startQuads();
            tessellator.setColorRgba(255, 255, 255, 32);
            double ofx = i * 0.2;
            // The corners lie at radius 0.2 around (0.5, 0.5), at the time angle plus 3π/4, π/4,
            // 5π/4 and 7π/4.
            double ywx0 = 0.5 + Math.cos(timeRad + 2.356194490192345) * ofx;
            double ywz0 = 0.5 + Math.sin(timeRad + 2.356194490192345) * ofx;
            double ywx1 = 0.5 + Math.cos(timeRad + 0.7853981633974483) * ofx;
            double ywz1 = 0.5 + Math.sin(timeRad + 0.7853981633974483) * ofx;
            double ywx2 = 0.5 + Math.cos(timeRad + 3.9269908169872414) * ofx;
            double ywz2 = 0.5 + Math.sin(timeRad + 3.9269908169872414) * ofx;
            double ywx3 = 0.5 + Math.cos(timeRad + 5.497787143782138) * ofx;
            double ywz3 = 0.5 + Math.sin(timeRad + 5.497787143782138) * ofx;
            double cvx0 = 0.0;
            double cvx1 = 1.0;
            double cvy0 = -1.0f + timeMsQ;
            // The top V is scaled by 0.5 / 0.2 = 2.5, so at progress 1 the column spans 640
            // texture repeats, against 256 in the second pass.
            double cvy1 = 256.0f * dragonY * (0.5 / ofx) + cvy0;
            // Each group of four vertices is one side (corners 0-1, 3-2, 1-3, 2-0), given top,
            // bottom, bottom, top.
            tessellator.addTexturedVertex(x + ywx0, y + 256.0f * dragonY, z + ywz0, cvx1, cvy1);
            tessellator.addTexturedVertex(x + ywx0, y, z + ywz0, cvx1, cvy0);
            tessellator.addTexturedVertex(x + ywx1, y, z + ywz1, cvx0, cvy0);
            tessellator.addTexturedVertex(x + ywx1, y + 256.0f * dragonY, z + ywz1, cvx0, cvy1);
            tessellator.addTexturedVertex(x + ywx3, y + 256.0f * dragonY, z + ywz3, cvx1, cvy1);
            tessellator.addTexturedVertex(x + ywx3, y, z + ywz3, cvx1, cvy0);
            tessellator.addTexturedVertex(x + ywx2, y, z + ywz2, cvx0, cvy0);
            tessellator.addTexturedVertex(x + ywx2, y + 256.0f * dragonY, z + ywz2, cvx0, cvy1);
            tessellator.addTexturedVertex(x + ywx1, y + 256.0f * dragonY, z + ywz1, cvx1, cvy1);
            tessellator.addTexturedVertex(x + ywx1, y, z + ywz1, cvx1, cvy0);
            tessellator.addTexturedVertex(x + ywx3, y, z + ywz3, cvx0, cvy0);
            tessellator.addTexturedVertex(x + ywx3, y + 256.0f * dragonY, z + ywz3, cvx0, cvy1);
            tessellator.addTexturedVertex(x + ywx2, y + 256.0f * dragonY, z + ywz2, cvx1, cvy1);
            tessellator.addTexturedVertex(x + ywx2, y, z + ywz2, cvx1, cvy0);
            tessellator.addTexturedVertex(x + ywx0, y, z + ywz0, cvx0, cvy0);
            tessellator.addTexturedVertex(x + ywx0, y + 256.0f * dragonY, z + ywz0, cvx0, cvy1);
            tessellator.flush();
            GL11.glEnable(GL11.GL_BLEND);
            // The second pass blends by source alpha and stops writing depth.
            GlTextureHelper.blendFuncSeparate(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);
            GL11.glDepthMask(false);
            tessellator.startQuads();
            tessellator.setColorRgba(255, 255, 255, 32);
            // The square runs from 0.2 to 0.8 on both axes and does not move.
            double swx0 = 0.2;
            double swz0 = 0.2;
            double swx1 = 0.8;
            double swz1 = 0.2;
            double swx2 = 0.2;
            double swz2 = 0.8;
            double swx3 = 0.8;
            double swz3 = 0.8;
            // cvy0 gets the same value again. Here the top V adds only 256 × dragonY, one repeat
            // per block of height.
            double scvy1 = 256.0f * dragonY + (cvy0 = -1.0f + timeMsQ);
            tessellator.addTexturedVertex(x + swx0, y + 256.0f * dragonY, z + swz0, cvx1, scvy1);
            tessellator.addTexturedVertex(x + swx0, y, z + swz0, cvx1, cvy0);
            tessellator.addTexturedVertex(x + swx1, y, z + swz1, cvx0, cvy0);
            tessellator.addTexturedVertex(x + swx1, y + 256.0f * dragonY, z + swz1, cvx0, scvy1);
            tessellator.addTexturedVertex(x + swx3, y + 256.0f * dragonY, z + swz3, cvx1, scvy1);
            tessellator.addTexturedVertex(x + swx3, y, z + swz3, cvx1, cvy0);
            tessellator.addTexturedVertex(x + swx2, y, z + swz2, cvx0, cvy0);
            tessellator.addTexturedVertex(x + swx2, y + 256.0f * dragonY, z + swz2, cvx0, scvy1);
            tessellator.addTexturedVertex(x + swx1, y + 256.0f * dragonY, z + swz1, cvx1, scvy1);
            tessellator.addTexturedVertex(x + swx1, y, z + swz1, cvx1, cvy0);
            tessellator.addTexturedVertex(x + swx3, y, z + swz3, cvx0, cvy0);
            tessellator.addTexturedVertex(x + swx3, y + 256.0f * dragonY, z + swz3, cvx0, scvy1);
            tessellator.addTexturedVertex(x + swx2, y + 256.0f * dragonY, z + swz2, cvx1, scvy1);
            tessellator.addTexturedVertex(x + swx2, y, z + swz2, cvx1, cvy0);
            tessellator.addTexturedVertex(x + swx0, y, z + swz0, cvx0, cvy0);
            tessellator.addTexturedVertex(x + swx0, y + 256.0f * dragonY, z + swz0, cvx0, scvy1);
            tessellator.flush();
            GL11.glEnable(GL11.GL_LIGHTING);
            GL11.glEnable(GL11.GL_TEXTURE_2D);
            GL11.glDepthMask(true);
        }
        // This runs in both branches.
        GL11.glAlphaFunc(GL11.GL_GREATER, 0.5f);
    }

    @Override
    public void render(TileEntity tileEntity, double x, double y, double z, float tickDelta) {
        // The cast throws ClassCastException for any tile entity that is not a BeaconBlockEntity.
        this.renderPortal((BeaconBlockEntity) tileEntity, x, y, z, tickDelta);
    }

    // XOR-decodes an obfuscated string constant
    private static String decode() {
        String x = "";
        char[] chars = x.toCharArray();
        // Each character is XORed with a key chosen by its index modulo 5, so the key repeats
        // every five characters.
        for (int i = 0; i < chars.length; ++i) {
            final char j = chars[i];
            int k;
            switch (i % 5) {
                case 0: k = 109; break;
                case 1: k = 109; break;
                case 2: k = 20; break;
                case 3: k = 20; break;
                default: k = 82;
            }
            chars[i] = (char) (j ^ k);
        }
        return new String(chars);
    }
    private static final String TEXTURE_NAME;
    private static final String LABEL;
}
