/*
 * Builds a sign from a flat 24x12x2 board and a 2x14x2 post, and draws both at a fixed scale.
 */
package unnamed;

public class ModelSign extends CustomModelBase {

   public ModelPart signBoard = new ModelPart(this, 0, 0);
   public ModelPart signStick;
   private static final String decodedString;

   static {
      // each character is XOR-ed with a repeating five-value key
      char[] chars = "".toCharArray();
      for(int index = 0; index < chars.length; ++index) {
         int key;
         switch(index % 5) {
         case 0:
            key = 53;
            break;
         case 1:
            key = 91;
            break;
         case 2:
            key = 93;
            break;
         case 3:
            key = 47;
            break;
         default:
            key = 91;
         }
         chars[index] = (char)(chars[index] ^ key);
      }
      decodedString = new String(chars).intern();
   }


   public ModelSign() {
      this.signBoard.addBox(-12.0F, -14.0F, -1.0F, 24, 12, 2, 0.0F);
      // The post takes its texture from row 14, just below the 12-unit-high board region that
      // starts at 0,0.
      this.signStick = new ModelPart(this, 0, 14);
      this.signStick.addBox(-1.0F, -2.0F, -1.0F, 2, 14, 2, 0.0F);
   }

   public void renderSign() {
      // 0.0625 is 1/16, so the 24-unit board renders 1.5 units wide.
      this.signBoard.render(0.0625F);
      this.signStick.render(0.0625F);
   }


}
