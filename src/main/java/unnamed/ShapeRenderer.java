/*
 * Provides the 2D drawing helpers for solid rectangles, lines, vertical gradients, text and
 * textured quads, all built through the shared Tessellator.instance. The instance methods draw at
 * zLevel, while the static fillRect and drawScaledTexture draw at depth 0. fillRect and
 * fillGradient set up their own blending and texture state and reset it when done, and the
 * textured methods use whatever texture is bound at the time. The three resource locations are
 * made in the static initialiser from the decoded names.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public class ShapeRenderer
{

    public static final ResourceLocation primaryLocation;
    public static final ResourceLocation tertiaryLocation;
    public static final ResourceLocation secondaryLocation;
    /**
     * Depth used by the instance drawing methods.
     */
    protected float zLevel;
    private static final String decodedText;
    private static final String decodedNames[];

    /**
     * The line covers both ends and is one pixel tall: x1 = 5, x2 = 2 is swapped and becomes
     * fillRect(2, y, 6, y + 1).
     */
    protected void drawHorizontalLine(int x1, int x2, int y, int col) {
        if (x2 < x1) {
            int temp = x1;
            x1 = x2;
            x2 = temp;
        }
        fillRect(x1, y, x2 + 1, y + 1, col);
    }

    /**
     * Rows y1 + 1 up to y2 - 1 are filled, e.g. y1 = 2, y2 = 6 covers rows 3 to 5.
     */
    protected void drawVerticalLine(int x, int y1, int y2, int col) {
        if (y2 < y1) {
            int temp = y1;
            y1 = y2;
            y2 = temp;
        }
        fillRect(x, y1 + 1, x + 1, y2, col);
    }

    /**
     * col is ARGB, e.g. 0x80FF0000 gives alpha 128/255 ≈ 0.5 and red 1. The corners can come in
     * either order, because they are sorted first. On return, blending is off and 2D texturing is
     * on.
     */
    public static void fillRect(int x1, int y1, int x2, int y2, int col)
    {
        // An XOR swap puts the larger x in x1; the same is done for y below.
        if (x1 < x2) {
            x1 ^= x2;
            x2 ^= x1;
            x1 ^= x2;
        }
        if (y1 < y2) {
            y1 ^= y2;
            y2 ^= y1;
            y1 ^= y2;
        }
        float alpha = (float)(col >> 24 & 0xFF) / 255F;
        float red = (float)(col >> 16 & 0xFF) / 255F;
        float green = (float)(col >> 8 & 0xFF) / 255F;
        float blue = (float)(col & 0xFF) / 255F;
        Tessellator tess = Tessellator.instance;
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        // Colour blends by source alpha, and the destination alpha is replaced by the source
        // alpha.
        GlTextureHelper.blendFuncSeparate(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);
        GL11.glColor4f(red, green, blue, alpha);
        tess.startQuads();
        tess.addVertex(x1, y2, 0.0D);
        tess.addVertex(x2, y2, 0.0D);
        tess.addVertex(x2, y1, 0.0D);
        tess.addVertex(x1, y1, 0.0D);
        tess.flush();
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glDisable(GL11.GL_BLEND);
    }

    /**
     * col1 colours the top edge at y1 and col2 the bottom edge at y2, and smooth shading blends
     * between them. Afterwards flat shading, alpha testing and texturing are back on and blending
     * is off.
     */
    protected void fillGradient(int x1, int y1, int x2, int y2, int col1, int col2)
    {
        float alpha1 = (float)(col1 >> 24 & 0xFF) / 255F;
        float red1 = (float)(col1 >> 16 & 0xFF) / 255F;
        float green1 = (float)(col1 >> 8 & 0xFF) / 255F;
        float blue1 = (float)(col1 & 0xFF) / 255F;
        float alpha2 = (float)(col2 >> 24 & 0xFF) / 255F;
        float red2 = (float)(col2 >> 16 & 0xFF) / 255F;
        float green2 = (float)(col2 >> 8 & 0xFF) / 255F;
        float blue2 = (float)(col2 & 0xFF) / 255F;
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glDisable(GL11.GL_ALPHA_TEST);
        GlTextureHelper.blendFuncSeparate(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);
        GL11.glShadeModel(GL11.GL_SMOOTH);
        Tessellator t = Tessellator.instance;
        t.startQuads();
        t.setColorRgbaFloat(red1, green1, blue1, alpha1);
        t.addVertex(x2, y1, zLevel);
        t.addVertex(x1, y1, zLevel);
        t.setColorRgbaFloat(red2, green2, blue2, alpha2);
        t.addVertex(x1, y2, zLevel);
        t.addVertex(x2, y2, zLevel);
        t.flush();
        GL11.glShadeModel(GL11.GL_FLAT);
        GL11.glDisable(GL11.GL_BLEND);
        GL11.glEnable(GL11.GL_ALPHA_TEST);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
    }

    /**
     * Half the string width is taken off x using integer division, so an odd width leans one pixel
     * to the left.
     */
    public void drawCenteredString(FontRenderer fontRenderer, String s, int x, int y, int color)
    {
        fontRenderer.drawText(s, x - fontRenderer.getStringWidth(s) / 2, y, color);
    }

    public void drawString(FontRenderer fontRenderer, String s, int x, int y, int color)
    {
        fontRenderer.drawText(s, x, y, color);
    }

    /**
     * 0.00390625 is 1/256, so u, v, width and height are pixel units in a 256 by 256 texture, e.g.
     * u = 16 maps to 0.0625.
     */
    public void drawTexturedRect(int x, int y, int u, int v, int width, int height)
    {
        float uScale = 0.00390625F;
        float vScale = 0.00390625F;
        Tessellator t = Tessellator.instance;
        t.startQuads();
        t.addTexturedVertex(x + 0, y + height, zLevel, (float)(u + 0) * uScale, (float)(v + height) * vScale);
        t.addTexturedVertex(x + width, y + height, zLevel, (float)(u + width) * uScale, (float)(v + height) * vScale);
        t.addTexturedVertex(x + width, y + 0, zLevel, (float)(u + width) * uScale, (float)(v + 0) * vScale);
        t.addTexturedVertex(x + 0, y + 0, zLevel, (float)(u + 0) * uScale, (float)(v + 0) * vScale);
        t.flush();
    }

    /**
     * The sprite's whole UV range is stretched over width by height.
     */
    public void drawSprite(int x, int y, IIcon sprite, int width, int height)
    {
        Tessellator t = Tessellator.instance;
        t.startQuads();
        t.addTexturedVertex(x + 0, y + height, zLevel, sprite.getMinU(), sprite.getMaxV());
        t.addTexturedVertex(x + width, y + height, zLevel, sprite.getMaxU(), sprite.getMaxV());
        t.addTexturedVertex(x + width, y + 0, zLevel, sprite.getMaxU(), sprite.getMinV());
        t.addTexturedVertex(x + 0, y + 0, zLevel, sprite.getMinU(), sprite.getMinV());
        t.flush();
    }

    /**
     * Texture coordinates are scaled by the given texture size, e.g. texW 64 makes u = 32 map to
     * 0.5; a size of 0 gives an infinite scale.
     */
    public static void drawScaledTexture(int x, int y, float u, float v, int width, int height, float texW, float texH)
    {
        float uScale = 1.0F / texW;
        float vScale = 1.0F / texH;
        Tessellator t = Tessellator.instance;
        t.startQuads();
        t.addTexturedVertex(x, y + height, 0.0D, u * uScale, (v + height) * vScale);
        t.addTexturedVertex(x + width, y + height, 0.0D, ((u + width) * uScale), ((v + height) * vScale));
        t.addTexturedVertex(x + width, y, 0.0D, ((u + width) * uScale), v * vScale);
        t.addTexturedVertex(x, y, 0.0D, u * uScale, v * vScale);
        t.flush();
    }

    // XOR each character with a key that cycles every five positions
    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 13;
                    break;
                case 1:
                    key = 115;
                    break;
                case 2:
                    key = 54;
                    break;
                case 3:
                    key = 55;
                    break;
                default:
                    key = 86;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars).intern();
    }

    /**
     * decodedNames has to be filled before the resource locations are built; secondaryLocation
     * uses entry 1 and tertiaryLocation entry 2.
     */
    static
    {
        decodedText = decode("");
        String[] decodedStrings = new String[3];
        decodedStrings[0] = decode("");
        decodedStrings[1] = decode("");
        decodedStrings[2] = decode("");
        decodedNames = decodedStrings;
        primaryLocation = new ResourceLocation(decodedNames[0]);
        tertiaryLocation = new ResourceLocation(decodedNames[2]);
        secondaryLocation = new ResourceLocation(decodedNames[1]);
    }
}
