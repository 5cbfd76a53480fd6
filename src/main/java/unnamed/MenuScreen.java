/*
 * Base class for GUI screens: it holds the screen size, the font renderer and two lists of things
 * to draw. setWorldAndResolution stores the game and size, empties the button list and calls
 * initGui, the hook where subclasses add buttons. handleInput drains the LWJGL mouse and keyboard
 * event queues into handleMouseInput and handleKeyboardInput. These turn raw events into
 * mouseClicked, mouseReleased, mouseClickMove and keyTyped, and a left click on a button reaches
 * the actionPerformed hook. drawScreen paints the buttons and widgets; tooltip, background and
 * clipboard helpers round out the shared toolkit.
 */
package unnamed;

import java.awt.Toolkit;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

public class MenuScreen extends ShapeRenderer {

   /**
    * Shared by all screens; its zLevel is raised together with this screen's while a tooltip
    * draws, then reset to 0.
    */
   protected static Holder2 renderState;
   protected GameClient game;
   public int width;
   public int height;
   protected List buttons = new ArrayList();
   protected List extraWidgets = new ArrayList();
   public boolean enabled;
   protected FontRenderer fontRenderer;
   /**
    * Button hit by the last left press, kept so the matching release goes to that same button.
    */
   private Button pressedButton;
   /**
    * Button currently held, or -1 after a release; mouseClickMove only fires while this is not -1.
    */
   private int mouseButton;
   private long mouseDownTime;
   /**
    * Touchscreen mode only: counts presses minus releases, so extra presses while one is held are
    * ignored.
    */
   private int clickCount;
   private static final String textConstant;
   
   public void drawScreen(int mouseX, int mouseY, float partialTicks) {
      boolean loopBreak = LivingEntity2.loopBreakFlag;
      int i = 0;

      while(true) {
         // Buttons are drawn first and extra widgets after, so the widgets end up on top.
         if(i < this.buttons.size()) {
            ((Button)this.buttons.get(i)).render(this.game, mouseX, mouseY);
            ++i;
            if(!loopBreak) {
               continue;
            }
         }

         // Reset so the widget loop below starts from its first element.
         i = 0;
         break;
      }

      while(i < this.extraWidgets.size()) {
         ((ScreenComponent)this.extraWidgets.get(i)).render(this.game, mouseX, mouseY);
         ++i;
         if(loopBreak) {
            break;
         }
      }

   }

   protected void keyTyped(char typedChar, int keyCode) {
      // Key code 1 is LWJGL's Escape key; it closes the screen by showing no screen, then
      // refreshes the game. Subclasses override this to handle other keys.
      if(keyCode == 1) {
         this.game.displayGuiScreen((MenuScreen)null);
         this.game.refresh();
      }

   }

   public static String getClipboardText() {
      try {
         // Reads from the AWT system clipboard; the result is returned only when the content
         // offers the plain string flavor.
         Transferable exception = Toolkit.getDefaultToolkit().getSystemClipboard().getContents((Object)null);
         if(exception != null && exception.isDataFlavorSupported(DataFlavor.stringFlavor)) {
            String clipboardText;
            clipboardText = (String)exception.getTransferData(DataFlavor.stringFlavor);
            return clipboardText;
         }
      } catch (Exception e) {
         ;
      }

      // Reached when the clipboard holds no text or any step throws, so the caller gets an empty
      // string in place of an exception.
      return "";
   }

   public static void setClipboardText(String text) {
      try {
         // Any failure to reach the clipboard is swallowed, so the call just has no effect.
         StringSelection exception = new StringSelection(text);
         Toolkit.getDefaultToolkit().getSystemClipboard().setContents(exception, (ClipboardOwner)null);
      } catch (Exception e) {
         ;
      }

   }

   protected void drawTooltip(ItemStack stack, int mouseX, int mouseY) {
      boolean loopBreak = LivingEntity2.loopBreakFlag;
      List lines = stack.getTooltip(this.game.player, this.game.navigation.advancedTooltips);

      for(int k = 0; k < lines.size(); ++k) {
         if(k == 0) {
            lines.set(k, stack.getRarity().color + (String)lines.get(k));
            if(!loopBreak) {
               continue;
            }
         }

         lines.set(k, ChatColors.GRAY + (String)lines.get(k));
         if(loopBreak) {
            break;
         }
      }

      this.drawTooltipLines(lines, mouseX, mouseY);
   }

   protected void drawTooltipLine(String text, int mouseX, int mouseY) {
      this.drawTooltipLines(Arrays.asList(new String[]{text}), mouseX, mouseY);
   }

   /**
    * Sizes a box to the widest line and the line count, keeps it on screen, draws the background
    * and border, then the text. Lighting, depth test and normal rescaling are turned off for this
    * and switched back on afterwards, with the GLState push and pop paired around the drawing.
    */
   protected void drawTooltipLines(List lines, int mouseX, int mouseY) {
      boolean loopBreak = LivingEntity2.loopBreakFlag;
      if(!lines.isEmpty()) {
         GL11.glDisable(GL12.GL_RESCALE_NORMAL);
         GLState.push();
         GL11.glDisable(GL11.GL_LIGHTING);
         GL11.glDisable(GL11.GL_DEPTH_TEST);
         // j ends as the pixel width of the widest line.
         int j = 0;

         for(Object element : lines) {
            String line = (String)element;
            int lineWidth = this.fontRenderer.getStringWidth(line);
            if(lineWidth > j) {
               j = lineWidth;
            }

            if(loopBreak) {
               break;
            }
         }

         // The box starts 12 pixels right of and 12 pixels above the cursor.
         int boxWidth = mouseX + 12;
         int boxHeight = mouseY - 12;
         // Box height: 8 for one line, and each further line adds 10 plus a 2-pixel gap after the
         // first; for example 3 lines give 8 + 2 + 2 × 10 = 30.
         int k = 8;
         if(lines.size() > 1) {
            k += 2 + (lines.size() - 1) * 10;
         }

         if(boxWidth + j > this.width) {
            // When the box would pass the right edge, it flips to the cursor's left: mouseX + 12 -
            // 28 - j puts its right side 16 pixels left of the cursor.
            boxWidth -= 28 + j;
         }

         // Keeps the box, plus its 6-pixel border margin, above the bottom edge.
         if(boxHeight + k + 6 > this.height) {
            boxHeight = this.height - k - 6;
         }

         // Raised depth so the tooltip draws over whatever was drawn at zLevel 0.
         this.zLevel = 300.0F;
         renderState.zLevel = 300.0F;
         int lineColorStart = -267386864;
         this.fillGradient(boxWidth - 3, boxHeight - 4, boxWidth + j + 3, boxHeight - 3, lineColorStart, lineColorStart);
         this.fillGradient(boxWidth - 3, boxHeight + k + 3, boxWidth + j + 3, boxHeight + k + 4, lineColorStart, lineColorStart);
         this.fillGradient(boxWidth - 3, boxHeight - 3, boxWidth + j + 3, boxHeight + k + 3, lineColorStart, lineColorStart);
         this.fillGradient(boxWidth - 4, boxHeight - 3, boxWidth - 3, boxHeight + k + 3, lineColorStart, lineColorStart);
         this.fillGradient(boxWidth + j + 3, boxHeight - 3, boxWidth + j + 4, boxHeight + k + 3, lineColorStart, lineColorStart);
         int borderColorStart = 1347420415;
         // Masking with 0xFEFEFE clears each colour channel's low bit, so the right shift halves
         // the red, green and blue channels without bits spilling into the next channel; the alpha
         // byte is kept from the start colour.
         int borderColorEnd = (borderColorStart & 16711422) >> 1 | borderColorStart & -16777216;
         this.fillGradient(boxWidth - 3, boxHeight - 3 + 1, boxWidth - 3 + 1, boxHeight + k + 3 - 1, borderColorStart, borderColorEnd);
         this.fillGradient(boxWidth + j + 2, boxHeight - 3 + 1, boxWidth + j + 3, boxHeight + k + 3 - 1, borderColorStart, borderColorEnd);
         this.fillGradient(boxWidth - 3, boxHeight - 3, boxWidth + j + 3, boxHeight - 3 + 1, borderColorStart, borderColorStart);
         this.fillGradient(boxWidth - 3, boxHeight + k + 2, boxWidth + j + 3, boxHeight + k + 3, borderColorEnd, borderColorEnd);

         for(int j1 = 0; j1 < lines.size(); ++j1) {
            String line = (String)lines.get(j1);
            this.fontRenderer.drawString(line, boxWidth, boxHeight, -1);
            if(j1 == 0) {
               // Extra gap under the first line, matching the +2 in the height above.
               boxHeight += 2;
            }

            boxHeight += 10;
            if(loopBreak) {
               break;
            }
         }

         this.zLevel = 0.0F;
         renderState.zLevel = 0.0F;
         GL11.glEnable(GL11.GL_LIGHTING);
         GL11.glEnable(GL11.GL_DEPTH_TEST);
         GLState.pop();
         GL11.glEnable(GL12.GL_RESCALE_NORMAL);
      }
   }

   protected void mouseClicked(int mouseX, int mouseY, int mouseButton) {
      boolean loopBreak = LivingEntity2.loopBreakFlag;
      if(mouseButton == 0) {
         int i = 0;

         while(true) {
            // Only left clicks (button 0) are handled. The loop does not stop at the first hit, so
            // each button under the cursor is pressed and reported to actionPerformed.
            if(i >= this.buttons.size()) {
               return;
            }

            Button button = (Button)this.buttons.get(i);
            if(button.isMouseOver(this.game, mouseX, mouseY)) {
               this.pressedButton = button;
               button.addTooltip(this.game.getSoundHandler());
               this.actionPerformed(button);
            }

            ++i;
            if(!loopBreak) {
               continue;
            }

            return;
         }
      }
   }

   protected void mouseReleased(int mouseX, int mouseY, int mouseButton) {
      // The release goes to the remembered button even if the cursor has left it, and the
      // reference is then cleared so it fires only once.
      if(this.pressedButton != null && mouseButton == 0) {
         this.pressedButton.onRelease(mouseX, mouseY);
         this.pressedButton = null;
      }

   }

   /**
    * Hook for dragging with a button held; the last argument is the time since the press.
    */
   protected void mouseClickMove(int par1, int par2, int par3, long par4) {}

   protected void actionPerformed(Button button) {}

   public void setWorldAndResolution(GameClient game, int width, int height) {
      this.game = game;
      this.fontRenderer = game.fontRenderer;
      this.width = width;
      this.height = height;
      // Buttons are cleared before initGui so a resize rebuilds them in place of adding
      // duplicates.
      this.buttons.clear();
      this.initGui();
   }

   public void initGui() {}

   public void handleInput() {
      boolean loopBreak = LivingEntity2.loopBreakFlag;
      if(Mouse.isCreated()) {
         // Processes every queued event this frame, not just the latest.
         while(Mouse.next()) {
            this.handleMouseInput();
            if(!loopBreak) {
               continue;
            }
            break;
         }
      }

      if(Keyboard.isCreated()) {
         while(Keyboard.next()) {
            this.handleKeyboardInput();
            if(!loopBreak) {
               continue;
            }
            break;
         }
      }

   }

   public void handleMouseInput() {
      boolean loopBreak = LivingEntity2.loopBreakFlag;
      // Converts display pixels into screen units; LWJGL puts y = 0 at the bottom, so y is
      // flipped, with the -1 mapping the bottom pixel row to height - 1. For example a
      // 480-pixel-high display and a 240-unit screen turn eventY 0 into 240 - 0 - 1 = 239.
      int i = Mouse.getEventX() * this.width / this.game.displayWidth;
      int j = this.height - Mouse.getEventY() * this.height / this.game.displayHeight - 1;
      int k = Mouse.getEventButton();
      // On macOS a left click with either Control key (LWJGL keys 29 and 157) is treated as a
      // right click.
      if(GameClient.isMac && k == 0 && (Keyboard.isKeyDown(29) || Keyboard.isKeyDown(157))) {
         k = 1;
      }

      // A press event. In touchscreen mode, any press after the first while one is held is
      // dropped.
      if(Mouse.getEventButtonState()) {
         if(this.game.navigation.touchscreen && this.clickCount++ > 0) {
            return;
         }

         this.mouseButton = k;
         this.mouseDownTime = GameClient.getSystemTime();
         this.mouseClicked(i, j, this.mouseButton);
         if(!loopBreak) {
            return;
         }
      }

      // A release event, since the button is set but its state is up; in touchscreen mode it only
      // counts once the last held press is released.
      if(k != -1) {
         if(this.game.navigation.touchscreen && --this.clickCount > 0) {
            return;
         }

         this.mouseButton = -1;
         this.mouseReleased(i, j, k);
         if(!loopBreak) {
            return;
         }
      }

      // Neither a press nor a release, so a move: reported as a drag only while a button is held.
      if(this.mouseButton != -1 && this.mouseDownTime > 0L) {
         long j1 = GameClient.getSystemTime() - this.mouseDownTime;
         this.mouseClickMove(i, j, this.mouseButton, j1);
      }

   }

   public void handleKeyboardInput() {
      if(Keyboard.getEventKeyState()) {
         int i = Keyboard.getEventKey();
         char c0 = Keyboard.getEventCharacter();
         // Key code 87 is LWJGL's F11; it toggles fullscreen and never reaches keyTyped.
         if(i == 87) {
            this.game.toggleFullscreen();
            return;
         }

         this.keyTyped(c0, i);
      }

   }

   public void onGuiClosed() {}

   public void updateScreen() {}

   public void drawDefaultBackground() {
      this.drawScreenBackground(0);
   }

   public void drawScreenBackground(int vOffset) {
      if(this.game.world != null) {
         // When a world is loaded, a translucent gradient darkens it; otherwise a tiled texture
         // fills the screen.
         this.fillGradient(0, 0, this.width, this.height, -1072689136, -804253680);
         if(!LivingEntity2.loopBreakFlag) {
            return;
         }
      }

      this.drawDirtBackground(vOffset);
   }

   public void drawDirtBackground(int vOffset) {
      GL11.glDisable(GL11.GL_LIGHTING);
      GL11.glDisable(GL11.GL_FOG);
      Tessellator tessellator = Tessellator.instance;
      this.game.getTextureManager().bindTexture(primaryLocation);
      GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
      float f = 32.0F;
      tessellator.startQuads();
      tessellator.setColorInt(4210752);
      // Texture coordinates are pixel sizes divided by 32, so the texture repeats every 32 units,
      // and vOffset shifts it vertically.
      tessellator.addTexturedVertex(0.0D, (double)this.height, 0.0D, 0.0D, (double)((float)this.height / f + (float)vOffset));
      tessellator.addTexturedVertex((double)this.width, (double)this.height, 0.0D, (double)((float)this.width / f), (double)((float)this.height / f + (float)vOffset));
      tessellator.addTexturedVertex((double)this.width, 0.0D, 0.0D, (double)((float)this.width / f), (double)vOffset);
      tessellator.addTexturedVertex(0.0D, 0.0D, 0.0D, 0.0D, (double)vOffset);
      tessellator.flush();
   }

   public boolean doesPauseGame() {
      return true;
   }

   public void confirmClicked(boolean flag, int keyId) {}

   public static boolean isCtrlKeyDown() {
      // On macOS, LWJGL keys 219 and 220 are the left and right Command keys; elsewhere 29 and 157
      // are the Control keys.
      return GameClient.isMac?Keyboard.isKeyDown(219) || Keyboard.isKeyDown(220):Keyboard.isKeyDown(29) || Keyboard.isKeyDown(157);
   }

   public static boolean isShiftKeyDown() {
      // LWJGL keys 42 and 54 are the left and right Shift keys.
      return Keyboard.isKeyDown(42) || Keyboard.isKeyDown(54);
   }

   static {
      // XOR-decodes the obfuscated string constant with a five-key cycle.
      char[] chars = "".toCharArray();
      for(int i = 0; i < chars.length; ++i) {
         int key;
         switch(i % 5) {
         case 0:
            key = 1;
            break;
         case 1:
            key = 21;
            break;
         case 2:
            key = 62;
            break;
         case 3:
            key = 116;
            break;
         default:
            key = 96;
         }

         chars[i] = (char)(chars[i] ^ key);
      }

      textConstant = (new String(chars)).intern();
      // Created at class load, so drawTooltipLines can use it before any screen exists.
      renderState = new Holder2();
   }
}
