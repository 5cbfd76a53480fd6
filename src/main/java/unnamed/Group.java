package unnamed;

/**
 * One glyph's cell on a texture page of the mod's text renderer: the page's texture, the cell's place and size, and its texture coordinates
 */
final class Group {
   static final Factory FACTORY = new Factory();
   private final int texture;
   private final int width;
   private final int height;
   private final float u1;
   private final float v1;
   private final float u2;
   private final float v2;

   private Group(int texture, int x, int y, int width, int height, float pageSize) {
      this.texture = texture;
      this.width = width;
      this.height = height;
      this.u1 = x / pageSize;
      this.v1 = y / pageSize;
      this.u2 = (x + width) / pageSize;
      this.v2 = (y + height) / pageSize;
   }

   // Glyphs of one page draw together, so a cell is known by its page.
   int getId() {
      return this.texture;
   }

   int getTexture() {
      return this.texture;
   }

   int getWidth() {
      return this.width;
   }

   int getHeight() {
      return this.height;
   }

   float getU1() {
      return this.u1;
   }

   float getV1() {
      return this.v1;
   }

   float getU2() {
      return this.u2;
   }

   float getV2() {
      return this.v2;
   }

   static final class Factory {
      Group create(int texture, int x, int y, int width, int height, float pageSize) {
         return new Group(texture, x, y, width, height, pageSize);
      }
   }
}
