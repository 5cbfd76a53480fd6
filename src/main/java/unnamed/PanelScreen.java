package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The mod's screen of panels: it draws them, hands them the mouse (a press, then the release that acts) and the keys;
 * Escape closes it
 */
public class PanelScreen extends MenuScreen {
   public final List<ExpandablePanel> panels = new ArrayList<ExpandablePanel>();

   @Override
   public void initGui() {
      for (ExpandablePanel panel : this.panels) {
         panel.clampToScreen();
      }
   }

   @Override
   public void drawScreen(int mouseX, int mouseY, float partialTicks) {
      for (ExpandablePanel panel : this.panels) {
         panel.setBounds2D(mouseX, mouseY);
      }
      super.drawScreen(mouseX, mouseY, partialTicks);
   }

   @Override
   protected void mouseClicked(int mouseX, int mouseY, int button) {
      for (ExpandablePanel panel : this.panels) {
         panel.setCoordinates3D(mouseX, mouseY, button);
      }
      super.mouseClicked(mouseX, mouseY, button);
   }

   @Override
   protected void mouseReleased(int mouseX, int mouseY, int button) {
      for (ExpandablePanel panel : this.panels) {
         panel.fillRegion(mouseX, mouseY, button);
      }
      super.mouseReleased(mouseX, mouseY, button);
   }

   @Override
   protected void keyTyped(char typedChar, int keyCode) {
      for (ExpandablePanel panel : this.panels) {
         panel.setRotation(keyCode);
      }
      super.keyTyped(typedChar, keyCode);
   }

   @Override
   public boolean doesPauseGame() {
      return false;
   }
}
