/*
 * Draws a short-lived flame quad whose texture steps through a 4×4 grid of 16 frames as the
 * particle ages. The constructor fixes a random lifetime, a grey tint and a size taken from the
 * xSpeed argument. onUpdate advances age once per tick and kills the particle when age reaches
 * lifetime. renderParticle turns age plus partialTicks into a frame and draws one quad at the
 * interpolated position. The texture location is built once in the static initializer from the
 * decoded path.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public class FlameParticle extends Particle2 {
   private int age;
   private int lifetime;
   private TextureManager sprite;
   private float baseScale;
   private static final String texturePath;
   private static final ResourceLocation flameLocation;
   private static final String decodedText;

   public FlameParticle(TextureManager sprite, World3 world, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
      super(world, x, y, z, 0.0D, 0.0D, 0.0D);
      this.sprite = sprite;
      // Lifetime is 6 to 9 ticks, since nextInt(4) yields 0 to 3.
      this.lifetime = 6 + this.random.nextInt(4);
      // One random value in [0.4, 1.0) is used for all three channels, so the tint is always a
      // shade of grey.
      float brightness = this.random.nextFloat() * 0.6F + 0.4F;
      this.particleBlue = brightness;
      this.particleGreen = brightness;
      this.particleRed = brightness;
      // xSpeed is read as a size factor, and all three speeds passed to super are zero. For
      // example, xSpeed 0.4 gives baseScale 0.8 and a quad half-size of 1.6.
      this.baseScale = 1.0F - (float)xSpeed * 0.5F;
   }

   @Override
   public void renderParticle(Tessellator tessellator, float partialTicks, float offsetX, float offsetY, float offsetZ, float sideX, float sideZ) {
      // Spreads frames 0..15 across the lifetime. For lifetime 6, age 3 and partialTicks 0.5, (3.5
      // × 15) / 6 = 8.75, which truncates to frame 8.
      int frame = (int)(((float)this.age + partialTicks) * 15.0F / (float)this.lifetime);
      // A frame above 15 would index past the 16 grid cells, so nothing is drawn then.
      if (frame <= 15) {
         sprite.bindTexture(flameLocation);
         // Column is frame % 4 and row is frame / 4, so frame 8 gives u0 0 and v0 0.5. A width of
         // 0.24975 stays just under a quarter so the quad does not sample the neighbouring cell.
         float u0 = (float)(frame % 4) / 4.0F;
         float u1 = u0 + 0.24975F;
         float v0 = (float)(frame / 4) / 4.0F;
         float v1 = v0 + 0.24975F;
         float halfSize = 2.0F * this.baseScale;
         // Position is interpolated between the last and the current tick and made relative to the
         // interp offsets before drawing.
         float renderX = (float)(this.prevPosX + (this.posX - this.prevPosX) * (double)partialTicks - interpPosX);
         float renderY = (float)(this.prevPosY + (this.posY - this.prevPosY) * (double)partialTicks - interpPosY);
         float renderZ = (float)(this.prevPosZ + (this.posZ - this.prevPosZ) * (double)partialTicks - interpPosZ);
         GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
         // Lighting is off while the quad is drawn and is switched back on after flush, so the
         // tint is not shaded.
         GL11.glDisable(GL11.GL_LIGHTING);
         GLState.push();
         tessellator.startQuads();
         tessellator.setColorRgbaFloat(this.particleRed, this.particleGreen, this.particleBlue, 1.0F);
         tessellator.setNormal(0.0F, 1.0F, 0.0F);
         tessellator.setLightmap(240);
         // The four corners are spread around the centre by ±halfSize along the offset and side
         // vectors, and each corner is paired with a corner of the frame's cell.
         tessellator.addTexturedVertex((double)(renderX - offsetX * halfSize - sideX * halfSize), (double)(renderY - offsetY * halfSize), (double)(renderZ - offsetZ * halfSize - sideZ * halfSize), (double)u1, (double)v1);
         tessellator.addTexturedVertex((double)(renderX - offsetX * halfSize + sideX * halfSize), (double)(renderY + offsetY * halfSize), (double)(renderZ - offsetZ * halfSize + sideZ * halfSize), (double)u1, (double)v0);
         tessellator.addTexturedVertex((double)(renderX + offsetX * halfSize + sideX * halfSize), (double)(renderY + offsetY * halfSize), (double)(renderZ + offsetZ * halfSize + sideZ * halfSize), (double)u0, (double)v0);
         tessellator.addTexturedVertex((double)(renderX + offsetX * halfSize - sideX * halfSize), (double)(renderY - offsetY * halfSize), (double)(renderZ + offsetZ * halfSize - sideZ * halfSize), (double)u0, (double)v1);
         tessellator.flush();
         GL11.glPolygonOffset(0.0F, 0.0F);
         GL11.glEnable(GL11.GL_LIGHTING);
      }
   }

   @Override
   public int getBrightnessForRender(float partialTicks) {
      // Returns the constant 0xF0F0 whatever the world and partialTicks are.
      return 61680;
   }

   @Override
   public void onUpdate() {
      // The previous position is copied before age advances, so interpolation in renderParticle
      // works from this tick's values.
      this.prevPosX = this.posX;
      this.prevPosY = this.posY;
      this.prevPosZ = this.posZ;
      ++this.age;
      // The test is equality, which is met because age starts at zero and rises by exactly one per
      // call.
      if (this.age == this.lifetime) {
         this.setDead();
      }

   }

   @Override
   public int getFxLayer() {
      return 3;
   }

   // Decodes the XOR-obfuscated string constants.
   static {
      // Runs two decode passes. The first (next -1) falls to the default branch and stores path,
      // then next 0 stores text and leaves the loop. flameLocation is created only after path has
      // been assigned.
      String path = null;
      String text = null;
      String encoded = "";
      int next = -1;

      decoding:
      while (true) {
         int target = next;
         char[] data = encoded.toCharArray();
         int length = data.length;
         int position = 0;
         boolean decodeNow = length == 1;

         while (true) {
            if (decodeNow) {
               int index = position;
               while (true) {
                  int key;
                  // Each character is XORed with a key picked by its position modulo 5, so the key
                  // cycles every five characters.
                  switch (position % 5) {
                     case 0:
                        key = 67;
                        break;
                     case 1:
                        key = 20;
                        break;
                     case 2:
                        key = 127;
                        break;
                     case 3:
                        key = 23;
                        break;
                     default:
                        key = 54;
                        break;
                  }
                  data[index] = (char) (data[index] ^ key);
                  ++position;
                  if (length != 0) {
                     break;
                  }
                  index = length;
               }
            }

            if (length <= position) {
               String value = new String(data).intern();
               switch (target) {
                  case 0:
                     text = value;
                     break decoding;
                  default:
                     path = value;
                     encoded = "";
                     next = 0;
                     continue decoding;
               }
            }
            decodeNow = true;
         }
      }

      decodedText = text;
      texturePath = path;
      flameLocation = new ResourceLocation(texturePath);
   }
}
