/*
 * Draws a flat panel entity of variable size as a one-pixel-thick box built from 16 by 16 pixel
 * tiles. renderAt sets up the GL transform and texture, then renderBox emits six faces per tile,
 * lighting each tile with the world light sampled at its position through setBrightness. The front
 * face takes its texture region from the tile's variant, while the back and edge faces reuse fixed
 * areas of the same 256 by 256 texture.
 */
package unnamed;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

public class TileEntityRenderer extends EntityRenderer {
   private static final ResourceLocation model;
   private static final String texturePath;
   private static final String textureName;

   public void renderAt(TypedTileBlock tile, double x, double y, double z, float yaw, float partialTicks) {
      GL11.glPushMatrix();
      GL11.glTranslated(x, y, z);
      GL11.glRotatef(yaw, 0.0F, 1.0F, 0.0F);
      // GL_RESCALE_NORMAL
      GL11.glEnable(GL12.GL_RESCALE_NORMAL);
      this.bindEntityTexture(tile);
      Variant variant = tile.variant;
      float scale = 0.0625F;
      // A scale of 1/16 makes one unit one texture pixel, so a 16-unit tile spans one block.
      GL11.glScalef(scale, scale, scale);
      this.renderBox(tile, variant.width, variant.height, variant.offsetX, variant.offsetY);
      GL11.glDisable(GL12.GL_RESCALE_NORMAL);
      GL11.glPopMatrix();
   }

   protected ResourceLocation getModel(TypedTileBlock tile) {
      return model;
   }

   private void renderBox(TypedTileBlock tile, int sizeX, int sizeY, int offsetU, int offsetV) {
      boolean loopBreak = LivingEntity2.loopBreakFlag;
      // Centring on the origin means a 32 by 16 variant spans x from -16 to 16 and y from -8 to 8.
      float left = -sizeX / 2.0F;
      float bottom = -sizeY / 2.0F;
      float depth = 0.5F;

      // Integer division drops any remainder, so a size of 24 draws a single column.
      for(int column = 0; column < sizeX / 16; ++column) {
         for(int row = 0; row < sizeY / 16; ++row) {
            float x1 = left + (column + 1) * 16;
            float x0 = left + column * 16;
            float y1 = bottom + (row + 1) * 16;
            float y0 = bottom + row * 16;
            // Light is sampled at the tile's centre, and that tile is flushed before the next tile
            // sets its own light.
            this.setBrightness(tile, (x1 + x0) / 2.0F, (y1 + y0) / 2.0F);
            // U runs from the right edge of the variant region leftward: with sizeX 32 and offsetU
            // 0, column 0 maps to u 0.125 down to 0.0625.
            float u0 = (offsetU + sizeX - column * 16) / 256.0F;
            float u1 = (offsetU + sizeX - (column + 1) * 16) / 256.0F;
            float v0 = (offsetV + sizeY - row * 16) / 256.0F;
            float v1 = (offsetV + sizeY - (row + 1) * 16) / 256.0F;
            Tessellator tessellator = Tessellator.instance;
            tessellator.startQuads();
            tessellator.setNormal(0.0F, 0.0F, -1.0F);
            // Front face at z = -0.5 facing -Z, textured from the variant region.
            tessellator.addTexturedVertex(x1, y0, -depth, u1, v0);
            tessellator.addTexturedVertex(x0, y0, -depth, u0, v0);
            tessellator.addTexturedVertex(x0, y1, -depth, u0, v1);
            tessellator.addTexturedVertex(x1, y1, -depth, u1, v1);
            // The back face always uses the 16 by 16 texel area at u 192 to 208, v 0 to 16 of the
            // texture.
            tessellator.setNormal(0.0F, 0.0F, 1.0F);
            tessellator.addTexturedVertex(x1, y1, depth, 0.75F, 0.0F);
            tessellator.addTexturedVertex(x0, y1, depth, 0.8125F, 0.0F);
            tessellator.addTexturedVertex(x0, y0, depth, 0.8125F, 0.0625F);
            tessellator.addTexturedVertex(x1, y0, depth, 0.75F, 0.0625F);
            tessellator.setNormal(0.0F, 1.0F, 0.0F);
            // Top and bottom edges sample a single row at v = 0.5 / 256, so they show one
            // stretched line of texels.
            tessellator.addTexturedVertex(x1, y1, -depth, 0.75F, 0.001953125F);
            tessellator.addTexturedVertex(x0, y1, -depth, 0.8125F, 0.001953125F);
            tessellator.addTexturedVertex(x0, y1, depth, 0.8125F, 0.001953125F);
            tessellator.addTexturedVertex(x1, y1, depth, 0.75F, 0.001953125F);
            tessellator.setNormal(0.0F, -1.0F, 0.0F);
            tessellator.addTexturedVertex(x1, y0, depth, 0.75F, 0.001953125F);
            tessellator.addTexturedVertex(x0, y0, depth, 0.8125F, 0.001953125F);
            tessellator.addTexturedVertex(x0, y0, -depth, 0.8125F, 0.001953125F);
            tessellator.addTexturedVertex(x1, y0, -depth, 0.75F, 0.001953125F);
            // Side edges sample a single column at about u = 192.5 / 256.
            tessellator.setNormal(-1.0F, 0.0F, 0.0F);
            tessellator.addTexturedVertex(x1, y1, depth, 0.7519531F, 0.0F);
            tessellator.addTexturedVertex(x1, y0, depth, 0.7519531F, 0.0625F);
            tessellator.addTexturedVertex(x1, y0, -depth, 0.7519531F, 0.0625F);
            tessellator.addTexturedVertex(x1, y1, -depth, 0.7519531F, 0.0F);
            tessellator.setNormal(1.0F, 0.0F, 0.0F);
            tessellator.addTexturedVertex(x0, y1, -depth, 0.7519531F, 0.0F);
            tessellator.addTexturedVertex(x0, y0, -depth, 0.7519531F, 0.0625F);
            tessellator.addTexturedVertex(x0, y0, depth, 0.7519531F, 0.0625F);
            tessellator.addTexturedVertex(x0, y1, depth, 0.7519531F, 0.0F);
            tessellator.flush();
            if(loopBreak) {
               break;
            }
         }

         if(loopBreak) {
            return;
         }
      }

   }

   private void setBrightness(TypedTileBlock tile, float offsetX, float offsetY) {
      int blockX = MathHelper.floor(tile.posX);
      // offsetY is in pixels, so dividing by 16 converts it to blocks; a tile centre 8 pixels up
      // sits half a block above posY.
      int blockY = MathHelper.floor(tile.posY + offsetY / 16.0F);
      int blockZ = MathHelper.floor(tile.posZ);
      // Facing picks which horizontal axis the panel's width runs along and in which direction: 2
      // is +X, 0 is -X, 1 is -Z, 3 is +Z.
      if(tile.facing == 2) {
         blockX = MathHelper.floor(tile.posX + offsetX / 16.0F);
      }

      if(tile.facing == 1) {
         blockZ = MathHelper.floor(tile.posZ - offsetX / 16.0F);
      }

      if(tile.facing == 0) {
         blockX = MathHelper.floor(tile.posX - offsetX / 16.0F);
      }

      if(tile.facing == 3) {
         blockZ = MathHelper.floor(tile.posZ + offsetX / 16.0F);
      }

      int brightness = this.renderManager.world.getPackedLight(blockX, blockY, blockZ, 0);
      // The packed light holds the lightmap U in its low 16 bits and V in the high bits.
      int lightU = brightness % 65536;
      int lightV = brightness / 65536;
      GlTextureHelper.setTexCoord(GlTextureHelper.secondTextureUnit, lightU, lightV);
      // Colour is reset to white so that only the lightmap darkens the texture.
      GL11.glColor3f(1.0F, 1.0F, 1.0F);
   }

   @Override
   protected ResourceLocation getEntityTexture(Entity4 entity) {
      // Any entity passed here must be a TypedTileBlock, otherwise the cast throws
      // ClassCastException.
      return this.getModel((TypedTileBlock)entity);
   }

   @Override
   public void render(Entity4 entity, double x, double y, double z, float yaw, float partialTicks) {
      this.renderAt((TypedTileBlock)entity, x, y, z, yaw, partialTicks);
   }

   // Undoes the XOR masking of the string constants
   private static String decode(String encoded) {
      // Each character is XORed with one of five fixed keys chosen by its position modulo 5;
      // applying XOR with the same key again restores the input.
      char[] chars = encoded.toCharArray();
      int index = 0;
      while(index < chars.length) {
         int key;
         switch(index % 5) {
         case 0:
            key = 58;
            break;
         case 1:
            key = 62;
            break;
         case 2:
            key = 41;
            break;
         case 3:
            key = 14;
            break;
         default:
            key = 60;
            break;
         }
         chars[index] = (char)(chars[index] ^ key);
         ++index;
      }
      return new String(chars).intern();
   }

   static {
      textureName = decode("");
      texturePath = decode("");
      model = new ResourceLocation(textureName);
   }
}
