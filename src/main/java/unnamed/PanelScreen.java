package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;

/**
 * The mod's screen of panels: it draws them, hands them the mouse (a press, then the release that acts) and the keys;
 * Escape closes it. It is one of the game's screens (MenuScreen), which the client shows
 */
public class PanelScreen extends MenuScreen {
   public final List<ExpandablePanel> panels = new ArrayList<ExpandablePanel>();

   public void initGui() {
      for (ExpandablePanel panel : this.panels) {
         panel.clampToScreen();
      }
   }

   public void drawScreen(int mouseX, int mouseY, float partialTicks) {
      Renderable.drawUtil.pushClientState(GL11.GL_VERTEX_ARRAY);
      for (ExpandablePanel panel : this.panels) {
         panel.setBounds2D(mouseX, mouseY);
      }
      Renderable.drawUtil.popClientState();
   }

   public void mouseClicked(int mouseX, int mouseY, int button) {
      for (ExpandablePanel panel : this.panels) {
         panel.setCoordinates3D(mouseX, mouseY, button);
      }
   }

   public void mouseReleased(int mouseX, int mouseY, int button) {
      for (ExpandablePanel panel : this.panels) {
         panel.fillRegion(mouseX, mouseY, button);
      }
   }

   public void keyTyped(char typedChar, int keyCode) {
      for (ExpandablePanel panel : this.panels) {
         panel.setRotation(keyCode);
      }
      if (keyCode == Keyboard.KEY_ESCAPE) {
         this.game.displayGuiScreen(null);
      }
   }

   public void onGuiClosed() {
   }
}
