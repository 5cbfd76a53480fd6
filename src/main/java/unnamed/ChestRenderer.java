/*
 * Draws a tile entity by casting it to SquidEntity and rendering LidModel at the block position.
 * Yaw, wobble and jet strength are interpolated between the previous and current tick with
 * partialTicks. All transforms sit between a matrix push and pop, so they do not leak into later
 * drawing.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public class ChestRenderer extends TileEntityRendererBase
{
   private static final String textureName = decode("");
   private static final String spareText = decode("");
   /**
    * Static fields initialise in textual order, so textureName is already set when this
    * ResourceLocation is built; moving this line above it would break that.
    */
   private static final ResourceLocation texture = new ResourceLocation(ChestRenderer.textureName);
   private LidModel lidModel = new LidModel();

   public void renderLid(SquidEntity entity, double x, double y, double z, float partialTicks) {
      boolean check = LivingEntity2.loopBreakFlag;
      GL11.glPushMatrix();
      // Moves to the block's horizontal centre, 0.75 up.
      GL11.glTranslatef((float)x + 0.5F, (float)y + 0.75F, (float)z + 0.5F);
      float f3 = entity.age + partialTicks;
      // Adds a bob of sin(age * 0.1) * 0.01, keeping the vertical offset between 0.09 and 0.11.
      GL11.glTranslatef(0.0F, 0.1F + MathHelper.sin(f3 * 0.1F) * 0.01F, 0.0F);

      // Wraps the yaw change into [-π, π) so interpolation takes the short way round; for example
      // a change of 4.0 becomes 4.0 - 6.283 = -2.283.
      float f1 = entity.bodyYaw - entity.prevBodyYaw;
      while(f1 >= 3.1415927F) {
         f1 -= 6.2831855F;
         if (check) {
            break;
         }
      }

      while(f1 < -3.1415927F) {
         f1 += 6.2831855F;
         if (check) {
            break;
         }
      }

      float f2 = entity.prevBodyYaw + f1 * partialTicks;
      // Converts the interpolated yaw from radians to degrees and negates it for the GL rotation.
      GL11.glRotatef(-f2 * 180.0F / 3.1415927F, 0.0F, 1.0F, 0.0F);
      GL11.glRotatef(80.0F, 0.0F, 0.0F, 1.0F);
      this.sendPacket(texture);
      // f5 and f6 sample the interpolated wobble a quarter and three quarters ahead. Each keeps
      // its fractional part, scaled by 1.6 and shifted by -0.3, then clamped to [0, 1]. With
      // wobble 0, f5 = 0.25 * 1.6 - 0.3 = 0.1 and f6 = 0.75 * 1.6 - 0.3 = 0.9.
      float f5 = entity.prevWobble + (entity.wobble - entity.prevWobble) * partialTicks + 0.25F;
      float f6 = entity.prevWobble + (entity.wobble - entity.prevWobble) * partialTicks + 0.75F;
      f5 = (f5 - MathHelper.fastFloor(f5)) * 1.6F - 0.3F;
      f6 = (f6 - MathHelper.fastFloor(f6)) * 1.6F - 0.3F;
      if (f5 < 0.0F) {
         f5 = 0.0F;
      }

      if (f6 < 0.0F) {
         f6 = 0.0F;
      }

      if (f5 > 1.0F) {
         f5 = 1.0F;
      }

      if (f6 > 1.0F) {
         f6 = 1.0F;
      }

      float f4 = entity.prevJetStrength + (entity.jetStrength - entity.prevJetStrength) * partialTicks;
      // glPopMatrix restores only the matrix, so face culling stays enabled after this method
      // returns.
      GL11.glEnable(GL11.GL_CULL_FACE);
      this.lidModel.render((Entity4)null, f3, f5, f6, f4, 0.0F, 0.0625F);
      GL11.glPopMatrix();
   }

   @Override
   public void render(TileEntity tileEntity, double x, double y, double z, float partialTicks) {
      // Any tile entity that is not a SquidEntity makes this cast throw ClassCastException.
      this.renderLid((SquidEntity)tileEntity, x, y, z, partialTicks);
   }

   // XOR-decodes a string constant with this class's five-value key
   private static String decode(String s) {
      // Index mod 5 picks the key, so index 6 uses key 126; XOR undoes itself, so applying it
      // twice gives back the input.
      char[] chars = s.toCharArray();
      for (int i = 0; i < chars.length; ++i) {
         int key;
         switch (i % 5) {
            case 0:
               key = 62;
               break;
            case 1:
               key = 126;
               break;
            case 2:
               key = 41;
               break;
            case 3:
               key = 16;
               break;
            default:
               key = 60;
         }

         chars[i] = (char)(chars[i] ^ key);
      }

      return new String(chars).intern();
   }
}
