package unnamed;

import org.lwjgl.opengl.GL11;

class ToggleButton extends Button {
   private final boolean compact;
   private static final String buttonLabel = "".intern();

   public ToggleButton(int id, int x, int y, boolean compact) {
      super(id, x, y, 12, 19, "");
      this.compact = compact;
   }

   @Override
   public void render(GameClient client, int mouseX, int mouseY) {
      if (this.visible) {
         client.getTextureManager().bindTexture(MerchantGui.guiTexture);
         // The colour is reset to opaque white so that a tint left by earlier drawing does not
         // colour the texture.
         GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
         boolean hovered = false;
         // Hover is tested against the 12x19 button rectangle, with the right and bottom edges
         // excluded.
         if (mouseX >= this.x && mouseY >= this.y && mouseX < this.x + this.width && mouseY < this.y + this.height) {
            hovered = true;
         }

         // The sprite column starts at 176, moves to 188 when hovered and to 200 when disabled.
         // The row is 0 for compact buttons and 19 otherwise. For example, an enabled, hovered,
         // non-compact button draws from (188, 19).
         int textureY = 0;
         int textureX = 176;
         // Disabled buttons use the third sprite column and ignore hovering
         textureOffset: {
            if (!this.enabled) {
               textureX = 176 + this.width * 2;
               if (!LivingEntity2.loopBreakFlag) {
                  break textureOffset;
               }
            }

            if (hovered) {
               textureX += this.width;
            }
         }

         if (!this.compact) {
            textureY += this.height;
         }

         this.drawTexturedRect(this.x, this.y, textureX, textureY, this.width, this.height);
      }
   }
}
