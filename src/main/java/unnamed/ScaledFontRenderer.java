package unnamed;

import org.lwjgl.opengl.GL11;

public class ScaledFontRenderer extends TextRenderer {
   @Override
   public TextRenderer drawString(String s, float x, float y) {
      GL11.glScalef(0.5F, 0.5F, 1.0F);
      super.drawString(s, x * 2.0F, y * 2.0F);
      GL11.glScalef(2.0F, 2.0F, 1.0F);
      return this;
   }

   public void drawColoredString(String text, int x, int y, int color) {
      Renderable.drawUtil.setColor(color);
      this.drawString(text, x, y);
   }

   public void drawShadowedString(String text, int x, int y, int color, int shadowColor) {
      Renderable.drawUtil.setColor(shadowColor);
      this.drawString(text, x + 0.5F, y + 0.5F);
      Renderable.drawUtil.setColor(color);
      this.drawString(text, x, y);
   }
}
