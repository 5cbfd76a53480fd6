package unnamed;

import java.util.List;

import org.lwjgl.opengl.GL11;

import app.options.SliderOption;

/**
 * A row for an option with a value in a range: pressing on its bar and dragging sets the value, from the range's
 * lowest at the bar's left end to its highest at the right end
 */
public class ParamPanel extends SpatialNode {
   private static final int BAR_LEFT = 10;
   private static final int BAR_WIDTH = 90;
   private final SliderOption option;
   private boolean dragging;

   public ParamPanel(SliderOption option) {
      this.option = option;
   }

   public boolean isDragging() {
      return this.dragging;
   }

   @Override
   public void setBounds2D(int mouseX, int mouseY) {
      if (this.dragging) {
         this.slideTo(mouseX);
      }
      GL11.glDisable(GL11.GL_TEXTURE_2D);
      int range = this.option.getMaxValue() - this.option.getMinValue();
      int filled = range == 0 ? 0 : (int) Math.round((this.option.getValue() - this.option.getMinValue()) * BAR_WIDTH / range);
      drawUtil.drawRect(7, this.level + BAR_LEFT, this.depth + 10, this.level + BAR_LEFT + BAR_WIDTH, this.depth + 13, -14408668, -14408668);
      drawUtil.drawRect(7, this.level + BAR_LEFT, this.depth + 10, this.level + BAR_LEFT + filled, this.depth + 13, -16742267, -16742267);
      GL11.glEnable(GL11.GL_TEXTURE_2D);
      drawUtil.enable(GL11.GL_TEXTURE_COORD_ARRAY);
      GameBootstrap.getEventBus().fontRenderer.drawColoredString(this.option.getName() + ' ' + Math.round(this.option.getValue() * 100.0D) / 100.0D, this.level + BAR_LEFT, this.depth + 1, -3355444);
      drawUtil.disable(GL11.GL_TEXTURE_COORD_ARRAY);
      GL11.glDisable(GL11.GL_TEXTURE_2D);
      if (this.checkBounds(mouseX, mouseY)) {
         if (GameBootstrap.getEventBus().hoverTicks < 40) {
            GameBootstrap.getEventBus().hoverTicks += 2;
         }
         GameBootstrap.getEventBus().hoverText = this.option.getDescription();
      }
   }

   /** Sets the value for the mouse at x on the bar; left or right of the bar it is the lowest or highest. */
   public void slideTo(int mouseX) {
      double part = Math.max(0.0D, Math.min(1.0D, (double) (mouseX - this.level - BAR_LEFT) / BAR_WIDTH));
      this.option.setValue(this.option.getMinValue() + part * (this.option.getMaxValue() - this.option.getMinValue()));
   }

   @Override
   public void setCoordinates3D(int mouseX, int mouseY, int button) {
      if (button == 0 && drawUtil.isInside(mouseX - this.level - BAR_LEFT, mouseY - this.depth - 8, 0, 0, BAR_WIDTH, 7)) {
         this.dragging = true;
         this.slideTo(mouseX);
      }
   }

   @Override
   public void fillRegion(int mouseX, int mouseY, int button) {
      this.dragging = false;
   }

   @Override
   public void setRotation(int keyCode) {
   }

   @Override
   public int getWidth() {
      return 110;
   }

   @Override
   public int getHeight() {
      return 15;
   }

   @Override
   public List<SpatialNode> getChildren() {
      return null;
   }
}
