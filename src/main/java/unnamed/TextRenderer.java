/*
 * Draws strings with OpenGL from glyphs rasterised by Java2D. On a cache miss, layoutGlyphs draws
 * the whole string once onto a scratch page image. It then copies each unseen glyph into a 256x256
 * atlas image, packed row by row, and uploads only the changed atlas rectangle to the current GL
 * texture, starting a fresh texture when the atlas fills. Glyph placements are cached per font id
 * and glyph code, and laid-out strings per font; drawString binds each glyph's texture and emits
 * one quad per glyph. Font setters only mark the font dirty, and getFont applies the change
 * lazily.
 */
package unnamed;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.WeakHashMap;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

public class TextRenderer {
   /**
    * clearRect fills with this colour, which is white with an alpha of 1 out of 255, so cleared
    * areas are almost fully transparent.
    */
   private static Color backgroundColor = new Color(255, 255, 255, 1);
   private final GrowingBufferWrapper quadBatch = new GrowingBufferWrapper(new VertexBufferBuilder(4));
   /**
    * Indexed by font id. The constructor adds one map ahead of time, so the list is always one
    * longer than fontIds and id n finds map n.
    */
   private final List<WeakHashMap<String, GlyphRun>> pageCaches = new ArrayList<>();
   private final LinkedHashMap<Font, Integer> fontIds;
   /**
    * The key is the font id in the high 32 bits ORed with the glyph code in the low 32.
    */
   private final LinkedHashMap<Long, Group> glyphCache;
   private final BufferedImage atlasImage;
   /**
    * 65536 ints is one full 256x256 atlas; the native buffer's 262144 bytes hold the same number
    * of ints.
    */
   private final int[] pixelBuffer;
   private final IntBuffer pixelIntBuffer;
   private final Graphics2D atlasGraphics;
   private final FontRenderContext renderContext;
   private BufferedImage pageImage;
   private Graphics2D pageGraphics;
   private int cursorX;
   private int cursorY;
   private int rowHeight;
   private int textureId;
   private Font font;
   private int fontSize;
   private int fontStyle;
   private boolean antialias;
   private boolean fontDirty;
   public float x;
   public float y;
   public int lastWidth;
   private static final String fontName;

   public TextRenderer(String name, int style, int size, boolean antialias) {
      this();
      // Runs after this(), which created the page graphics that setAntialias applies hints to.
      this.configure(name, style, size, antialias);
   }

   public TextRenderer() {
      this.pageCaches.add(new WeakHashMap());
      this.fontIds = new LinkedHashMap<>();
      this.glyphCache = new LinkedHashMap<>();
      this.atlasImage = new BufferedImage(256, 256, 2);
      this.pixelBuffer = new int[65536];
      this.pixelIntBuffer = NativeBufferUtil.allocateNativeBuffer(262144).asIntBuffer();
      this.atlasGraphics = this.atlasImage.createGraphics();
      this.atlasGraphics.setBackground(backgroundColor);
      // Src makes drawImage replace atlas pixels, alpha included, instead of blending over what
      // was there.
      this.atlasGraphics.setComposite(AlphaComposite.Src);
      // This calls OpenGL, so a GL context must be current when a TextRenderer is built.
      this.createAtlasTexture();
      this.resizePage(256, 64);
      this.renderContext = this.atlasGraphics.getFontRenderContext();
      GraphicsEnvironment.getLocalGraphicsEnvironment().preferLocaleFonts();
      this.fontSize = 18;
      this.font = new Font(fontName, 0, this.fontSize);
   }

   public void setFontSize(int size) {
      this.fontSize = size;
      this.fontDirty = true;
   }

   public void setFontStyle(int style) {
      this.fontStyle = style;
      this.fontDirty = true;
   }

   public void setAntialias(boolean antialias) {
      this.antialias = antialias;
      // Hints go to the current page graphics at once; resizePage applies them again to each new
      // page.
      this.applyHints();
      this.fontDirty = true;
   }

   public void setFont(Font font) {
      this.font = font;
      this.fontDirty = true;
   }

   public void configure(String name, int style, int size, boolean antialias) {
      this.setFontSize(size);
      this.setFontStyle(style);
      this.setAntialias(antialias);
      // The font is built plain at the given size; the chosen style is applied later, when getFont
      // derives the font.
      this.setFont(new Font(name, 0, size));
   }

   public Font getFont() {
      return this.fontDirty ? this.deriveCurrentFont() : this.font;
   }

   private Font deriveCurrentFont() {
      this.fontDirty = false;
      this.font = this.font.deriveFont(this.fontStyle, this.fontSize);
      return this.font;
   }

   public TextRenderer drawString(String text, float x, float y) {
      boolean loopBreak = LivingEntity2.loopBreakFlag;
      GlyphRun glyphRun = this.getCachedString(text);
      int currentTexture = 0;
      GroupSortKey[] glyphs = glyphRun.glyphs;
      int glyphCount = glyphs.length;
      int index = 0;

      while(true) {
         if (index < glyphCount) {
            GroupSortKey egroup = glyphs[index];
            Group group = egroup.group;
            // Consecutive glyphs on one texture share a batch. When the texture changes, queued
            // quads are drawn before rebinding, except at the first glyph, when nothing is queued.
            if (currentTexture != group.getTexture()) {
               if (currentTexture != 0) {
                  this.quadBatch.render(7);
               }

               GL11.glBindTexture(GL11.GL_TEXTURE_2D, group.getTexture());
               currentTexture = group.getTexture();
            }

            // row holds the glyph's x pixel offset and column its y offset, as set in
            // layoutGlyphs; the quad spans the glyph's atlas rectangle size from that point.
            float qx1 = x + (float)egroup.row;
            float qx2 = qx1 + (float)group.getWidth();
            float qy1 = y + (float)egroup.column;
            float qy2 = qy1 + (float)group.getHeight();
            this.quadBatch.setTexCoord(group.getU1(), group.getV1()).addVertex(qx1, qy1, 0.0F);
            this.quadBatch.setTexCoord(group.getU1(), group.getV2()).addVertex(qx1, qy2, 0.0F);
            this.quadBatch.setTexCoord(group.getU2(), group.getV2()).addVertex(qx2, qy2, 0.0F);
            this.quadBatch.setTexCoord(group.getU2(), group.getV1()).addVertex(qx2, qy1, 0.0F);
            ++index;
            if (!loopBreak) {
               continue;
            }
         }

         // Flushes the quads for the last texture; 7 is the GL_QUADS primitive.
         this.quadBatch.render(7);
         this.x = x;
         this.y = y;
         this.lastWidth = glyphRun.width;
         return this;
      }
   }

   public int getStringWidth(String string) {
      return this.getCachedString(string).width;
   }

   private GlyphRun getCachedString(String string) {
      // getFont runs first so that any pending style or size change has already replaced this.font
      // before it is stored as the key below.
      Integer pageId = (Integer)this.fontIds.get(this.getFont());
      if (pageId == null) {
         pageId = this.fontIds.size();
         this.fontIds.put(this.font, pageId);
         this.pageCaches.add(new WeakHashMap());
      }

      WeakHashMap pageCache = (WeakHashMap)this.pageCaches.get(pageId);
      GlyphRun glyphRun = (GlyphRun)pageCache.get(string);
      if (glyphRun == null) {
         glyphRun = new GlyphRun(new String(string));
         char[] chars = glyphRun.text.toCharArray();
         glyphRun.glyphs = new GroupSortKey[chars.length];
         glyphRun.width = this.layoutGlyphs(glyphRun.glyphs, chars);
         Arrays.sort(glyphRun.glyphs);
         pageCache.put(glyphRun.text, glyphRun);
      }

      return glyphRun;
   }

   private int layoutGlyphs(GroupSortKey[] glyphs, char[] chars) {
      boolean loopBreak = LivingEntity2.loopBreakFlag;
      // The two layouts start out identical: drawVector is spread apart for rasterising, while
      // infoVector keeps natural positions for the offsets and the returned width.
      GlyphVector drawVector = this.font.layoutGlyphVector(this.renderContext, chars, 0, chars.length, 0);
      GlyphVector infoVector = this.font.layoutGlyphVector(this.renderContext, chars, 0, chars.length, 0);
      Rectangle pageBounds = null;
      Rectangle glyphBounds = null;
      boolean needDrawn = false;
      long fontKey = (long)((Integer)this.fontIds.get(this.font)).intValue() << 32;
      int numGlyphs = drawVector.getNumGlyphs();

      for(int i = 0; i < numGlyphs; ++i) {
         int glyphCode = drawVector.getGlyphCode(i);
         Group group = (Group)this.glyphCache.get(fontKey | (long)glyphCode);
         if (group == null) {
            // The page is drawn only once per call, at the first uncached glyph, and holds the
            // whole string; later misses in the same call copy from that page.
            if (!needDrawn) {
               needDrawn = true;

               // spread the glyphs apart so their pixel bounds do not overlap on the page
               for(int posIndex = 0; posIndex < numGlyphs; ++posIndex) {
                  Point2D pos = drawVector.getGlyphPosition(posIndex);
                  pos.setLocation(pos.getX() + (double)(2 * posIndex), pos.getY());
                  drawVector.setGlyphPosition(posIndex, pos);
                  if (loopBreak) {
                     break;
                  }
               }

               pageBounds = drawVector.getPixelBounds(this.renderContext, 0.0F, 0.0F);
               // The page only grows, so that it covers the string's pixel bounds in both
               // dimensions.
               if (this.pageImage == null || pageBounds.width > this.pageImage.getWidth() || pageBounds.height > this.pageImage.getHeight()) {
                  this.resizePage(Math.max(pageBounds.width, this.pageImage.getWidth()), Math.max(pageBounds.height, this.pageImage.getHeight()));
               }

               this.pageGraphics.clearRect(0, 0, pageBounds.width, pageBounds.height);
               // Drawing at minus the bounds origin places the top-left of the string's pixels at
               // the page origin.
               this.pageGraphics.drawGlyphVector(drawVector, (float)(-pageBounds.x), (float)(-pageBounds.y));
            }

            Rectangle glyphRect = drawVector.getGlyphPixelBounds(i, (FontRenderContext)null, (float)(-pageBounds.x), (float)(-pageBounds.y));
            // Wraps to a new row and leaves a 1-pixel gap: at cursorX 250, a 6-pixel glyph needs
            // 257, which is more than 256.
            if (this.cursorX + glyphRect.width + 1 > 256) {
               this.cursorX = 1;
               this.cursorY += this.rowHeight + 1;
               this.rowHeight = 0;
            }

            // The atlas is full. The pending region goes to the old texture, whose id the Groups
            // created so far were given, and packing restarts on a new blank texture.
            if (this.cursorY + glyphRect.height + 1 > 256) {
               this.uploadRegion(glyphBounds);
               glyphBounds = null;
               this.createAtlasTexture();
               this.cursorX = 1;
               this.cursorY = 1;
               this.rowHeight = 0;
            }

            this.rowHeight = Math.max(glyphRect.height, this.rowHeight);
            this.atlasGraphics.drawImage(this.pageImage, this.cursorX, this.cursorY, this.cursorX + glyphRect.width, this.cursorY + glyphRect.height, glyphRect.x, glyphRect.y, glyphRect.x + glyphRect.width, glyphRect.y + glyphRect.height, null);
            glyphRect.setLocation(this.cursorX, this.cursorY);
            // The rectangle now holds atlas coordinates; 256 is the atlas edge length.
            group = Group.FACTORY.create(this.textureId, glyphRect.x, glyphRect.y, glyphRect.width, glyphRect.height, 256.0F);
            this.glyphCache.put(fontKey | (long)glyphCode, group);
            // glyphBounds grows to the union of the rectangles drawn since the last upload, so
            // only that area is sent to GL.
            if (glyphBounds == null) {
               glyphBounds = new Rectangle(this.cursorX, this.cursorY, glyphRect.width, glyphRect.height);
               if (loopBreak) {
                  glyphBounds.add(glyphRect);
               }
            } else {
               glyphBounds.add(glyphRect);
            }

            this.cursorX += glyphRect.width + 1;
         }

         // Offsets come from the unspread layout and are relative to the string origin.
         Point point = infoVector.getGlyphPixelBounds(i, (FontRenderContext)null, 0.0F, 0.0F).getLocation();
         glyphs[i] = new GroupSortKey(group, point.x, point.y);
         if (loopBreak) {
            break;
         }
      }

      this.uploadRegion(glyphBounds);
      // The width is the x position after the last glyph, truncated to int.
      return (int)infoVector.getGlyphPosition(numGlyphs).getX();
   }

   private void uploadRegion(Rectangle region) {
      if (region != null) {
         // Reading with the region's width as the scan stride packs its pixels tightly at the
         // start of the buffer, which is where glTexSubImage2D reads them.
         this.readPixels(region.x, region.y, region.width, region.height);
         GL11.glBindTexture(GL11.GL_TEXTURE_2D, this.textureId);
         GL11.glTexSubImage2D(GL11.GL_TEXTURE_2D, 0, region.x, region.y, region.width, region.height, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, this.pixelIntBuffer);
      }

   }

   private void resizePage(int width, int height) {
      this.pageImage = new BufferedImage(width, height, 2);
      this.pageGraphics = this.pageImage.createGraphics();
      this.applyHints();
      this.pageGraphics.setBackground(backgroundColor);
      this.pageGraphics.setPaint(Color.WHITE);
   }

   private void applyHints() {
      this.pageGraphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, this.antialias ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);
      this.pageGraphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, this.antialias ? RenderingHints.VALUE_TEXT_ANTIALIAS_ON : RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
      this.pageGraphics.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_OFF);
   }

   private void createAtlasTexture() {
      // Blanks the atlas image and uploads all 256x256 pixels as an alpha-only texture with
      // nearest filtering; the previous texture id is left alone.
      this.atlasGraphics.clearRect(0, 0, 256, 256);
      this.textureId = GL11.glGenTextures();
      this.readPixels(0, 0, 256, 256);
      GL11.glBindTexture(GL11.GL_TEXTURE_2D, this.textureId);
      GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_ALPHA8, 256, 256, 0, GL12.GL_BGRA, GL11.GL_UNSIGNED_BYTE, this.pixelIntBuffer);
      GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_NEAREST);
      GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_NEAREST);
   }

   private void readPixels(int x, int y, int width, int height) {
      this.atlasImage.getRGB(x, y, width, height, this.pixelBuffer, 0, width);
      this.pixelIntBuffer.clear();
      // The whole 65536-int array is copied each time, while GL reads only width times height
      // values from the front.
      this.pixelIntBuffer.put(this.pixelBuffer);
      this.pixelIntBuffer.flip();
   }

   static {
      // Each character is XORed with a key that cycles through five values, and the interned
      // result is the default font name.
      char[] chars = "".toCharArray();

      for(int i = 0; i < chars.length; ++i) {
         int key;
         switch (i % 5) {
            case 0:
               key = 45;
               break;
            case 1:
               key = 99;
               break;
            case 2:
               key = 48;
               break;
            case 3:
               key = 34;
               break;
            default:
               key = 87;
               break;
         }

         chars[i] = (char)(chars[i] ^ key);
      }

      fontName = (new String(chars)).intern();
   }
}
