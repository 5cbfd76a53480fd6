package unnamed;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.lwjgl.opengl.GL11;

/**
 * The mod's drawing helper: each shape it draws stays in its batch, so the batch can draw it again in another mode (an
 * outline over a filled box); a batch with an alpha draws in the set colour at that alpha
 */
public final class DrawUtil {
   public static final Batch tessellator = new Batch();
   /** The vertex array the world markers draw from: a shape put in it stays there for the caller to draw again. */
   public static final VertexBuilder buffer = new VertexBufferBuilder(64);
   public final Batch renderer = tessellator;
   public float uvScale = 1.0F;
   private int color = -1;
   private final Deque<Integer> clientStates = new ArrayDeque<Integer>();

   /** Whether the point lies in the box at x, y of the given size. */
   public boolean isInside(int pointX, int pointY, int x, int y, int width, int height) {
      return pointX >= x && pointY >= y && pointX < x + width && pointY < y + height;
   }

   public boolean isPointInRegion(int pointX, int pointY, int x, int y, int width, int height) {
      return this.isInside(pointX, pointY, x, y, width, height);
   }

   /** Whether the point lies on the node. */
   public boolean contains(int x, int y, SpatialNode node) {
      return this.isInside(x - node.getLevel(), y - node.getDepth(), 0, 0, node.getWidth(), node.getHeight());
   }

   /** The colour for the shapes and text that follow, set in GL too. */
   public void setColor(int color) {
      this.color = color;
      GL11.glColor4ub((byte) (color >> 16), (byte) (color >> 8), (byte) color, (byte) (color >>> 24));
   }

   public void resetColor() {
      this.color = -1;
      GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
   }

   /** Blending back on for the translucent passes. */
   public void popState() {
      GL11.glEnable(GL11.GL_BLEND);
      GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
   }

   /** The GL colour and line width back to their defaults. */
   public void resetState() {
      GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
      GL11.glLineWidth(1.0F);
   }

   /** A flat view of the given size for drawing in screen units, blending on. */
   public void prepare(int width, int height) {
      GL11.glMatrixMode(GL11.GL_PROJECTION);
      GL11.glLoadIdentity();
      GL11.glOrtho(0.0D, width, height, 0.0D, 1000.0D, 3000.0D);
      GL11.glMatrixMode(GL11.GL_MODELVIEW);
      GL11.glLoadIdentity();
      GL11.glTranslatef(0.0F, 0.0F, -2000.0F);
      this.popState();
   }

   /** Empties the batch for the next shape. */
   public void begin() {
      tessellator.clear();
   }

   public void enable(int state) {
      GL11.glEnableClientState(state);
   }

   public void disable(int state) {
      GL11.glDisableClientState(state);
   }

   public void enableState(int state) {
      this.enable(state);
   }

   public void disableState(int state) {
      this.disable(state);
   }

   public void disableClientState(int state) {
      this.disable(state);
   }

   public void pushClientState(int state) {
      this.clientStates.push(state);
      this.enable(state);
   }

   public void popClientState() {
      if (!this.clientStates.isEmpty()) {
         this.disable(this.clientStates.pop());
      }
   }

   /** A box from its top colour to its bottom colour. */
   public void drawRect(int mode, int x1, int y1, int x2, int y2, int topColor, int bottomColor) {
      tessellator.clear();
      tessellator.setMode(mode);
      tessellator.add(x1, y1, topColor);
      tessellator.add(x1, y2, bottomColor);
      tessellator.add(x2, y2, bottomColor);
      tessellator.add(x2, y1, topColor);
      tessellator.drawOnce(this.color, false);
   }

   public void drawGradientRect(int mode, int x1, int y1, int x2, int y2, int topColor, int bottomColor) {
      this.drawRect(mode, x1, y1, x2, y2, topColor, bottomColor);
   }

   /** A box in the GL colour, put in the vertex array and drawn from it. */
   public void drawRect(int mode, float x1, float y1, float x2, float y2) {
      buffer.reset();
      buffer.addVertex(x1, y1, 0.0F).addVertex(x1, y2, 0.0F).addVertex(x2, y2, 0.0F).addVertex(x2, y1, 0.0F);
      buffer.bindPointers().draw(mode);
   }

   /** A box in the set colour. */
   public void drawSolidRect(int mode, int x1, int y1, int x2, int y2) {
      this.drawRect(mode, x1, y1, x2, y2, this.color, this.color);
   }

   public void drawOutline(int mode, float x1, float y1, float x2, float y2) {
      tessellator.clear();
      tessellator.setMode(mode);
      tessellator.add(x1, y1, this.color);
      tessellator.add(x1, y2, this.color);
      tessellator.add(x2, y2, this.color);
      tessellator.add(x2, y1, this.color);
      tessellator.drawOnce(this.color, false);
   }

   /** A part of the bound texture: its place in texture pixels, times uvScale for the size on screen. */
   public void drawTexturedRect(int mode, int x, int y, float u, float v, float width, float height) {
      float right = x + width * this.uvScale;
      float bottom = y + height * this.uvScale;
      tessellator.clear();
      tessellator.setMode(mode);
      tessellator.addTextured(x, y, u / 256.0F, v / 256.0F);
      tessellator.addTextured(x, bottom, u / 256.0F, (v + height) / 256.0F);
      tessellator.addTextured(right, bottom, (u + width) / 256.0F, (v + height) / 256.0F);
      tessellator.addTextured(right, y, (u + width) / 256.0F, v / 256.0F);
      tessellator.drawOnce(this.color, false);
   }

   int getColor() {
      return this.color;
   }

   /** The shape last drawn, its mode and the alpha it is drawn again with. */
   public static final class Batch {
      public float alpha;
      private int mode = GL11.GL_QUADS;
      private final List<float[]> vertices = new ArrayList<float[]>();
      private final List<Integer> colors = new ArrayList<Integer>();

      public Batch setMode(int mode) {
         this.mode = mode;
         return this;
      }

      public Batch startDrawing(int mode) {
         return this.setMode(mode);
      }

      void add(float x, float y, int color) {
         this.vertices.add(new float[] {x, y, Float.NaN, Float.NaN});
         this.colors.add(color);
      }

      void addTextured(float x, float y, float u, float v) {
         this.vertices.add(new float[] {x, y, u, v});
         this.colors.add(-1);
      }

      void clear() {
         this.vertices.clear();
         this.colors.clear();
      }

      public int getVertexCount() {
         return this.vertices.size();
      }

      /** Draws the batch again in its mode: in the drawing helper's set colour at the batch's alpha if it has one. */
      public Batch draw() {
         return this.drawOnce(Renderable.drawUtil.getColor(), this.alpha > 0.0F);
      }

      Batch drawOnce(int setColor, boolean inSetColor) {
         GL11.glBegin(this.mode);
         for (int i = 0; i < this.vertices.size(); i++) {
            float[] vertex = this.vertices.get(i);
            int argb = inSetColor ? setColor & 0xFFFFFF | (int) (this.alpha * 255.0F) << 24 : this.colors.get(i);
            GL11.glColor4ub((byte) (argb >> 16), (byte) (argb >> 8), (byte) argb, (byte) (argb >>> 24));
            if (!Float.isNaN(vertex[2])) {
               GL11.glTexCoord2f(vertex[2], vertex[3]);
            }
            GL11.glVertex2f(vertex[0], vertex[1]);
         }
         GL11.glEnd();
         return this;
      }
   }
}
