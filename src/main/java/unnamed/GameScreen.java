package unnamed;

import java.util.ArrayList;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;

import app.options.Command;
import app.options.Module;

/**
 * The mod's screen: one panel with a row for each module and its options; the start prepares it. Tab turns the
 * key-binding mode on and off: in it a click on a module's key picks its key instead of switching the module
 */
public class GameScreen extends PanelScreen {
   public int hoverTicks;
   public String hoverText;
   public boolean keyBindingEnabled;
   public int textureId;
   public ScaledFontRenderer fontRenderer;

   /** The screen's font is made when it first opens, in the window's GL context. */
   @Override
   public void initGui() {
      if (this.fontRenderer == null) {
         this.fontRenderer = new ScaledFontRenderer();
      }
      super.initGui();
   }

   public void prepare() {
      this.hoverTicks = 0;
      this.hoverText = null;
      if (this.panels.isEmpty()) {
         ExpandablePanel panel = new ExpandablePanel("", "", new ArrayList());
         for (Command command : GameBootstrap.getRegistry()) {
            if (command instanceof Module) {
               panel.buildChildren((Module) command);
            }
         }
         panel.setLevel(10);
         panel.setDepth(10);
         panel.computeHeight();
         this.panels.add(panel);
      }
   }

   @Override
   public void drawScreen(int mouseX, int mouseY, float partialTicks) {
      this.hoverText = null;
      super.drawScreen(mouseX, mouseY, partialTicks);
      if (this.hoverText == null) {
         this.hoverTicks = 0;
      } else if (this.hoverTicks >= 40) {
         int textWidth = this.fontRenderer.getStringWidth(this.hoverText);
         Renderable.drawUtil.drawRect(7, mouseX + 8, mouseY - 12, mouseX + 14 + textWidth, mouseY, -267386864, -267386864);
         GL11.glEnable(GL11.GL_TEXTURE_2D);
         Renderable.drawUtil.enable(GL11.GL_TEXTURE_COORD_ARRAY);
         this.fontRenderer.drawColoredString(this.hoverText, mouseX + 11, mouseY - 10, -1);
         Renderable.drawUtil.disable(GL11.GL_TEXTURE_COORD_ARRAY);
         GL11.glDisable(GL11.GL_TEXTURE_2D);
      }
   }

   @Override
   public void keyTyped(char typedChar, int keyCode) {
      if (keyCode == Keyboard.KEY_TAB) {
         this.keyBindingEnabled = !this.keyBindingEnabled;
         return;
      }
      super.keyTyped(typedChar, keyCode);
   }
}
