package unnamed;

import java.util.List;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;

import app.options.KeyOptions;

/**
 * A row that lists the keys the key options hold down
 */
public class NodeSummary extends SpatialNode {
   private final KeyOptions options;

   public NodeSummary(KeyOptions options) {
      this.options = options;
   }

   /** The names of the held keys, in key order, a space between. */
   public String getText() {
      StringBuilder text = new StringBuilder();
      boolean[] states = this.options.getKeyStates();
      for (int key = 0; key < states.length; key++) {
         if (states[key]) {
            if (text.length() > 0) {
               text.append(' ');
            }
            text.append(key < Keyboard.KEYBOARD_SIZE ? Keyboard.getKeyName(key) : String.valueOf(key));
         }
      }
      return text.toString();
   }

   @Override
   public void setBounds2D(int mouseX, int mouseY) {
      GL11.glEnable(GL11.GL_TEXTURE_2D);
      drawUtil.enable(GL11.GL_TEXTURE_COORD_ARRAY);
      GameBootstrap.getEventBus().fontRenderer.drawColoredString(this.getText(), this.level + 10, this.depth + 2, -3355444);
      drawUtil.disable(GL11.GL_TEXTURE_COORD_ARRAY);
      GL11.glDisable(GL11.GL_TEXTURE_2D);
   }

   @Override
   public void setCoordinates3D(int mouseX, int mouseY, int button) {
   }

   @Override
   public void fillRegion(int mouseX, int mouseY, int button) {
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
