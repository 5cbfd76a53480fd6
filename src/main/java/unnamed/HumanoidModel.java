/*
 * Builds a seven-part humanoid body plus separate nose and cape boxes, poses the parts each frame,
 * then draws them. renderModel first calls renderWithTransform, which sets rotations and offsets
 * on the shared ModelPart fields from limb swing, age, head angles and several flags. It then
 * renders the parts, either shrunk inside two pushed matrices or at full size. Callers set
 * heldItemLeft, heldItemRight, isSneaking, isAimingBow and the inherited child and scale fields
 * before rendering, because renderWithTransform reads them. renderNose and renderCape draw the
 * extra parts on their own.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public class HumanoidModel extends CustomModelBase {

   public ModelPart head;
   public ModelPart headwear;
   public ModelPart body;
   public ModelPart rightArm;
   public ModelPart leftArm;
   public ModelPart rightLeg;
   public ModelPart leftLeg;
   public ModelPart nose;
   public ModelPart cape;
   /**
    * A non-zero value halves the matching arm's X angle and then lowers it by about 0.314 rad per
    * unit; see renderWithTransform.
    */
   public int heldItemLeft;
   public int heldItemRight;
   public boolean isSneaking;
   public boolean isAimingBow;
   private static final String decodedString;

   static {
      // each character is XOR-ed with a repeating five-value key
      char[] chars = "".toCharArray();
      for(int index = 0; index < chars.length; ++index) {
         int key;
         switch(index % 5) {
         case 0:
            key = 116;
            break;
         case 1:
            key = 20;
            break;
         case 2:
            key = 5;
            break;
         case 3:
            key = 49;
            break;
         default:
            key = 7;
         }
         chars[index] = (char)(chars[index] ^ key);
      }
      decodedString = new String(chars).intern();
   }


   public HumanoidModel() {
      this(0.0F);
   }

   /**
    * Uses a 64x32 texture and no vertical offset.
    */
   public HumanoidModel(float scale) {
      this(scale, 0.0F, 64, 32);
   }

   /**
    * scale inflates every box, and yOffset shifts the head, headwear, body, arms and legs along Y.
    * Texture offsets pick each part's region, and the left limbs reuse the right limbs' region
    * with mirror set.
    */
   public HumanoidModel(float scale, float yOffset, int textureWidth, int textureHeight) {
      this.textureWidth = textureWidth;
      this.textureHeight = textureHeight;
      this.cape = new ModelPart(this, 0, 0);
      this.cape.addBox(-5.0F, 0.0F, -1.0F, 10, 16, 1, scale);
      this.nose = new ModelPart(this, 24, 0);
      this.nose.addBox(-3.0F, -6.0F, -1.0F, 6, 6, 1, scale);
      this.head = new ModelPart(this, 0, 0);
      this.head.addBox(-4.0F, -8.0F, -4.0F, 8, 8, 8, scale);
      this.head.setOffset(0.0F, 0.0F + yOffset, 0.0F);
      this.headwear = new ModelPart(this, 32, 0);
      // Headwear is the head box grown by 0.5, so it encloses the head.
      this.headwear.addBox(-4.0F, -8.0F, -4.0F, 8, 8, 8, scale + 0.5F);
      this.headwear.setOffset(0.0F, 0.0F + yOffset, 0.0F);
      this.body = new ModelPart(this, 16, 16);
      this.body.addBox(-4.0F, 0.0F, -2.0F, 8, 12, 4, scale);
      this.body.setOffset(0.0F, 0.0F + yOffset, 0.0F);
      this.rightArm = new ModelPart(this, 40, 16);
      this.rightArm.addBox(-3.0F, -2.0F, -2.0F, 4, 12, 4, scale);
      // Arms pivot 5 units to each side at height 2; legs pivot 1.9 units to each side at height
      // 12.
      this.rightArm.setOffset(-5.0F, 2.0F + yOffset, 0.0F);
      this.leftArm = new ModelPart(this, 40, 16);
      this.leftArm.mirror = true;
      this.leftArm.addBox(-1.0F, -2.0F, -2.0F, 4, 12, 4, scale);
      this.leftArm.setOffset(5.0F, 2.0F + yOffset, 0.0F);
      this.rightLeg = new ModelPart(this, 0, 16);
      this.rightLeg.addBox(-2.0F, 0.0F, -2.0F, 4, 12, 4, scale);
      this.rightLeg.setOffset(-1.9F, 12.0F + yOffset, 0.0F);
      this.leftLeg = new ModelPart(this, 0, 16);
      this.leftLeg.mirror = true;
      this.leftLeg.addBox(-2.0F, 0.0F, -2.0F, 4, 12, 4, scale);
      this.leftLeg.setOffset(1.9F, 12.0F + yOffset, 0.0F);
   }

   @Override
   public void renderModel(Entity4 entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
      this.renderWithTransform(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);
      // With the mirror flag set, the head is drawn at 1.5/2 = 0.75 scale and the other parts at
      // 1/2 = 0.5, shifted along Y by 16 or 24 times scale.
      if (this.mirror) {
         float divisor = 2.0F;
         GL11.glPushMatrix();
         GL11.glScalef(1.5F / divisor, 1.5F / divisor, 1.5F / divisor);
         GL11.glTranslatef(0.0F, 16.0F * scale, 0.0F);
         this.head.render(scale);
         GL11.glPopMatrix();
         GL11.glPushMatrix();
         GL11.glScalef(1.0F / divisor, 1.0F / divisor, 1.0F / divisor);
         GL11.glTranslatef(0.0F, 24.0F * scale, 0.0F);
         this.body.render(scale);
         this.rightArm.render(scale);
         this.leftArm.render(scale);
         this.rightLeg.render(scale);
         this.leftLeg.render(scale);
         this.headwear.render(scale);
         GL11.glPopMatrix();
         // With the flag clear, the scaled draw is the only one; with it set, the full-size draw
         // below also runs.
         if(!LivingEntity2.loopBreakFlag) {
            return;
         }
      }

      this.head.render(scale);
      this.body.render(scale);
      this.rightArm.render(scale);
      this.leftArm.render(scale);
      this.rightLeg.render(scale);
      this.leftLeg.render(scale);
      this.headwear.render(scale);
   }

   @Override
   public void renderWithTransform(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, Entity4 entity) {
      // Dividing by 57.295776, which is 180/pi, turns degrees into radians, so 90 degrees gives
      // about 1.571.
      this.head.rotateAngleY = netHeadYaw / 57.295776F;
      this.head.rotateAngleX = headPitch / 57.295776F;
      this.headwear.rotateAngleY = this.head.rotateAngleY;
      this.headwear.rotateAngleX = this.head.rotateAngleX;
      // Arms and legs swing as cosines of limbSwing at rate 0.6662, with opposite limbs offset by
      // pi so they move out of phase. Arm amplitude is limbSwingAmount (2 times 0.5) and leg
      // amplitude is 1.4 times it.
      this.rightArm.rotateAngleX = MathHelper.cos(limbSwing * 0.6662F + (float)Math.PI) * 2.0F * limbSwingAmount * 0.5F;
      this.leftArm.rotateAngleX = MathHelper.cos(limbSwing * 0.6662F) * 2.0F * limbSwingAmount * 0.5F;
      this.rightArm.rotateAngleZ = 0.0F;
      this.leftArm.rotateAngleZ = 0.0F;
      this.rightLeg.rotateAngleX = MathHelper.cos(limbSwing * 0.6662F) * 1.4F * limbSwingAmount;
      this.leftLeg.rotateAngleX = MathHelper.cos(limbSwing * 0.6662F + (float)Math.PI) * 1.4F * limbSwingAmount;
      this.rightLeg.rotateAngleY = 0.0F;
      this.leftLeg.rotateAngleY = 0.0F;
      // For a child, the arms tilt by a further -0.628 (pi/5), the legs are fixed at -1.257
      // (2pi/5), and the legs splay out by plus or minus 0.314.
      if(this.child) {
         this.rightArm.rotateAngleX += -0.62831855F;
         this.leftArm.rotateAngleX += -0.62831855F;
         this.rightLeg.rotateAngleX = -1.2566371F;
         this.leftLeg.rotateAngleX = -1.2566371F;
         this.rightLeg.rotateAngleY = 0.31415927F;
         this.leftLeg.rotateAngleY = -0.31415927F;
      }

      // For example, heldItemLeft 1 with an arm angle of 0.4 gives 0.4*0.5 - 0.314 = -0.114.
      if(this.heldItemLeft != 0) {
         this.leftArm.rotateAngleX = this.leftArm.rotateAngleX * 0.5F - 0.31415927F * (float)this.heldItemLeft;
      }

      if(this.heldItemRight != 0) {
         this.rightArm.rotateAngleX = this.rightArm.rotateAngleX * 0.5F - 0.31415927F * (float)this.heldItemRight;
      }

      this.rightArm.rotateAngleY = 0.0F;
      this.leftArm.rotateAngleY = 0.0F;
      float swing;
      // The inherited scale field serves as swing progress p here, and the block runs only when p
      // is above -9990. Body yaw is sin(2pi*sqrt(p))*0.2, and both arm pivots move round a 5-unit
      // circle to follow that yaw.
      if(this.scale > -9990.0F) {
         swing = this.scale;
         this.body.rotateAngleY = MathHelper.sin(MathHelper.sqrt(swing) * 3.1415927F * 2.0F) * 0.2F;
         this.rightArm.offsetZ = MathHelper.sin(this.body.rotateAngleY) * 5.0F;
         this.rightArm.offsetX = -MathHelper.cos(this.body.rotateAngleY) * 5.0F;
         this.leftArm.offsetZ = -MathHelper.sin(this.body.rotateAngleY) * 5.0F;
         this.leftArm.offsetX = MathHelper.cos(this.body.rotateAngleY) * 5.0F;
         this.rightArm.rotateAngleY += this.body.rotateAngleY;
         this.leftArm.rotateAngleY += this.body.rotateAngleY;
         this.leftArm.rotateAngleX += this.body.rotateAngleY;

         // Eases progress as 1-(1-p)^4; at p=0.5 this is 1 - 0.0625 = 0.9375. Its sine, plus a
         // term from head pitch, lowers the right arm's X angle.
         swing = 1.0F - this.scale;
         swing = swing * swing;
         swing = 1.0F - swing * swing;
         float swingCurve = MathHelper.sin(swing * 3.1415927F);
         float headSwing = MathHelper.sin(this.scale * 3.1415927F) * -(this.head.rotateAngleX - 0.7F) * 0.75F;
         this.rightArm.rotateAngleX = (float)((double)this.rightArm.rotateAngleX - ((double)swingCurve * 1.2D + (double)headSwing));
         this.rightArm.rotateAngleY += this.body.rotateAngleY * 2.0F;
         this.rightArm.rotateAngleZ = MathHelper.sin(this.scale * 3.1415927F) * -0.4F;
      }

      // Sneaking leans the body 0.5 rad, lowers both arm angles by a further 0.4, sets the leg
      // offsets to Y 9 and Z 4, and drops the head by 1. Otherwise, or when the flag is set, the
      // upright values below overwrite the body, leg and head settings.
      pose: {
         if(this.isSneaking) {
            this.body.rotateAngleX = 0.5F;
            this.rightArm.rotateAngleX += 0.4F;
            this.leftArm.rotateAngleX += 0.4F;
            this.rightLeg.offsetZ = 4.0F;
            this.leftLeg.offsetZ = 4.0F;
            this.rightLeg.offsetY = 9.0F;
            this.leftLeg.offsetY = 9.0F;
            this.head.offsetY = 1.0F;
            this.headwear.offsetY = 1.0F;
            if(!LivingEntity2.loopBreakFlag) {
               break pose;
            }
         }

         this.body.rotateAngleX = 0.0F;
         this.rightLeg.offsetZ = 0.1F;
         this.leftLeg.offsetZ = 0.1F;
         this.rightLeg.offsetY = 12.0F;
         this.leftLeg.offsetY = 12.0F;
         this.head.offsetY = 0.0F;
         this.headwear.offsetY = 0.0F;
      }

      // Idle sway driven by ageInTicks: the arms roll apart by 0.05+0.05cos(0.09t), which stays
      // between 0 and 0.1 rad, and nod by 0.05sin(0.067t).
      this.rightArm.rotateAngleZ += MathHelper.cos(ageInTicks * 0.09F) * 0.05F + 0.05F;
      this.leftArm.rotateAngleZ -= MathHelper.cos(ageInTicks * 0.09F) * 0.05F + 0.05F;
      this.rightArm.rotateAngleX += MathHelper.sin(ageInTicks * 0.067F) * 0.05F;
      this.leftArm.rotateAngleX -= MathHelper.sin(ageInTicks * 0.067F) * 0.05F;
      // Bow aiming ties both arms to the head: their X angle becomes -pi/2 plus head pitch. With
      // swing at 0, right yaw is head yaw - 0.1 and left yaw is head yaw + 0.5. The idle sway is
      // then applied again.
      if(this.isAimingBow) {
         swing = 0.0F;
         float aimOffset = 0.0F;
         this.rightArm.rotateAngleZ = 0.0F;
         this.leftArm.rotateAngleZ = 0.0F;
         this.rightArm.rotateAngleY = -(0.1F - swing * 0.6F) + this.head.rotateAngleY;
         this.leftArm.rotateAngleY = 0.1F - swing * 0.6F + this.head.rotateAngleY + 0.4F;
         this.rightArm.rotateAngleX = -1.5707964F + this.head.rotateAngleX;
         this.leftArm.rotateAngleX = -1.5707964F + this.head.rotateAngleX;
         this.rightArm.rotateAngleX -= swing * 1.2F - aimOffset * 0.4F;
         this.leftArm.rotateAngleX -= swing * 1.2F - aimOffset * 0.4F;
         this.rightArm.rotateAngleZ += MathHelper.cos(ageInTicks * 0.09F) * 0.05F + 0.05F;
         this.leftArm.rotateAngleZ -= MathHelper.cos(ageInTicks * 0.09F) * 0.05F + 0.05F;
         this.rightArm.rotateAngleX += MathHelper.sin(ageInTicks * 0.067F) * 0.05F;
         this.leftArm.rotateAngleX -= MathHelper.sin(ageInTicks * 0.067F) * 0.05F;
      }

   }

   /**
    * Copies the head's rotation and zeroes the offsets so the nose follows the head; renderModel
    * never draws it.
    */
   public void renderNose(float scale) {
      this.nose.rotateAngleY = this.head.rotateAngleY;
      this.nose.rotateAngleX = this.head.rotateAngleX;
      this.nose.offsetX = 0.0F;
      this.nose.offsetY = 0.0F;
      this.nose.render(scale);
   }

   /**
    * Draws the cape with whatever pose it already has, since renderWithTransform never sets one.
    */
   public void renderCape(float scale) {
      this.cape.render(scale);
   }

}
