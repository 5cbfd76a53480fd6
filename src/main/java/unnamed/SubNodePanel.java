package unnamed;

import java.util.List;

import org.lwjgl.opengl.GL11;

import app.options.CommandNode;

/**
 * A row for an option that is on or off: a click on the row switches it
 */
public class SubNodePanel extends SpatialNode {
   private final CommandNode option;

   public SubNodePanel(CommandNode option) {
      this.option = option;
   }

   @Override
   public void setBounds2D(int mouseX, int mouseY) {
      boolean hovered = this.checkBounds(mouseX, mouseY);
      GL11.glDisable(GL11.GL_TEXTURE_2D);
      int box = this.option.isEnabled() ? -16742267 : -14408668;
      drawUtil.drawRect(7, this.level + 95, this.depth + 2, this.level + 103, this.depth + 10, box, box);
      drawUtil.setColor(hovered ? -7829368 : -16777216);
      drawUtil.drawOutline(2, this.level + 95.5F, this.depth + 2.5F, this.level + 102.5F, this.depth + 9.5F);
      drawUtil.resetColor();
      GL11.glEnable(GL11.GL_TEXTURE_2D);
      drawUtil.enable(GL11.GL_TEXTURE_COORD_ARRAY);
      GameBootstrap.getEventBus().fontRenderer.drawColoredString(this.option.getName(), this.level + 14, this.depth + 2, hovered ? -1 : -3355444);
      drawUtil.disable(GL11.GL_TEXTURE_COORD_ARRAY);
      GL11.glDisable(GL11.GL_TEXTURE_2D);
      if (hovered) {
         if (GameBootstrap.getEventBus().hoverTicks < 40) {
            GameBootstrap.getEventBus().hoverTicks += 2;
         }
         GameBootstrap.getEventBus().hoverText = this.option.getDescription();
      }
   }

   @Override
   public void setCoordinates3D(int mouseX, int mouseY, int button) {
   }

   @Override
   public void fillRegion(int mouseX, int mouseY, int button) {
      if (button == 0 && this.checkBounds(mouseX, mouseY)) {
         this.option.setEnabled(!this.option.isEnabled());
      }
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
      return 12;
   }

   @Override
   public List<SpatialNode> getChildren() {
      return null;
   }
}
