/*
 * A scrollable, clickable list of fixed-height slots inside a rectangle; subclasses supply the
 * item count, selection state and slot drawing. drawScreen runs once per frame. It first turns the
 * mouse button and wheel into scroll changes and setSelected calls, then clamps the offset. It
 * then draws a scrolling background, the fully visible slots with highlights, fade strips at the
 * top and bottom edges, and a scrollbar. pressY carries state between frames: -1 means the button
 * was up last frame, -2 means the current press does not scroll, and a non-negative value is the y
 * of the last drag sample.
 */
package unnamed;

import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

public abstract class ScrollView {
   private final GameClient game;
   private final int left;
   private final int top;
   private final int right;
   private final int bottom;
   /**
    * Includes 4 px of spacing; drawSlot receives slotHeight - 4 as the drawable height.
    */
   protected final int slotHeight;
   protected int mouseX;
   protected int mouseY;
   /**
    * Starting at -2 means a button already held on the first frame never starts a drag; only a
    * frame with the button up sets -1, which arms the next press.
    */
   private float pressY = -2.0F;
   /**
    * Multiplies mouse movement into scroll change: 1 when dragging the list body, so content
    * follows the mouse, and negative when dragging the scrollbar, so the thumb follows it.
    */
   private float dragScale;
   /**
    * Pixels the content is shifted up; clampScroll keeps it between 0 and the larger of 0 and
    * getMaxScroll().
    */
   private float scrollOffset;
   /**
    * Used with lastClickTime to report a second click on the same slot within 250 ms as a double
    * click.
    */
   private int lastClickedIndex = -1;
   private long lastClickTime;
   private static final String decodedText;

   static {
      // XOR-decodes the string constant with a five-value rotating key
      char[] chars = "".toCharArray();
      int i = 0;

      while (i < chars.length) {
         int key;
         switch(i % 5) {
         case 0:
            key = 98;
            break;
         case 1:
            key = 24;
            break;
         case 2:
            key = 30;
            break;
         case 3:
            key = 88;
            break;
         default:
            key = 115;
            break;
         }

         chars[i] = (char)(chars[i] ^ key);
         ++i;
      }

      decodedText = (new String(chars)).intern();
   }

   /**
    * Width and height are turned into right and bottom edges once here.
    */
   public ScrollView(GameClient game, int left, int top, int width, int height, int slotHeight) {
      this.game = game;
      this.top = top;
      this.bottom = top + height;
      this.slotHeight = slotHeight;
      this.left = left;
      this.right = left + width;
   }

   protected abstract int getItemCount();

   protected abstract void setSelected(int index, boolean doubleClick);

   protected abstract boolean isSelected(int index);

   protected int getContentHeight() {
      return this.getItemCount() * this.slotHeight;
   }

   protected abstract void beforeDraw();

   protected abstract void drawSlot(int index, int x, int y, int height, Tessellator tessellator);

   /**
    * When the content is shorter than the view, getMaxScroll is negative and is treated as 0, so
    * the offset is pinned to 0.
    */
   private void clampScroll() {
      int maxScroll = this.getMaxScroll();
      if(maxScroll < 0) {
         maxScroll = 0;
      }

      if(this.scrollOffset < 0.0F) {
         this.scrollOffset = 0.0F;
      }

      if(this.scrollOffset > (float)maxScroll) {
         this.scrollOffset = (float)maxScroll;
      }

   }

   /**
    * The view loses 4 px of top padding; with 10 items of 20 px in a 100 px view this gives 200 -
    * 96 = 104.
    */
   public int getMaxScroll() {
      return this.getContentHeight() - (this.bottom - this.top - 4);
   }

   public void drawScreen(int mouseX, int mouseY, float partialTicks) {
      boolean breakLoops = LivingEntity2.loopBreakFlag;
      // Stored before beforeDraw so subclasses can read the current mouse position while drawing.
      this.mouseX = mouseX;
      this.mouseY = mouseY;
      this.beforeDraw();
      int itemCount = this.getItemCount();
      int barLeft = this.getScrollbarLeft();
      int barRight = barLeft + 6;

      handleInput: {
         if(Mouse.isButtonDown(0)) {
            // A fresh press, meaning the button was up last frame, decides once whether this press
            // selects, drags the list or drags the scrollbar.
            if(this.pressY == -1.0F) {
               int canDrag = 1;
               if(mouseY >= this.top && mouseY <= this.bottom) {
                  int slotLeft = this.left + 2;
                  int slotRight = this.right - 2;
                  // Converts the mouse position to content space, minus the padding; with top 40,
                  // mouseY 90 and offset 30 this is 76, so slot index 3 at 20 px per slot.
                  int relativeY = mouseY - this.top + (int)this.scrollOffset - 4;
                  int index = relativeY / this.slotHeight;

                  slotClick: {
                     // The relativeY >= 0 test is needed because integer division truncates toward
                     // zero, so -5 / 20 would otherwise pick slot 0.
                     if(mouseX >= slotLeft && mouseX <= slotRight && index >= 0 && relativeY >= 0 && index < itemCount) {
                        this.setSelected(index, index == this.lastClickedIndex && GameClient.getSystemTime() - this.lastClickTime < 250L);
                        this.lastClickedIndex = index;
                        this.lastClickTime = GameClient.getSystemTime();
                        if(!breakLoops) {
                           break slotClick;
                        }
                     }

                     // A press in the padding above the first slot neither selects nor drags.
                     if(mouseX >= slotLeft && mouseX <= slotRight && relativeY < 0) {
                        canDrag = 0;
                     }
                  }

                  // On the scrollbar column, dragScale becomes -maxScroll / (viewHeight -
                  // thumbHeight). With a 100 px view, 200 px of content and maxScroll 104, the
                  // thumb is 50 px and the scale is -2.08, so moving the mouse down 10 px scrolls
                  // 20.8 px.
                  if(mouseX >= barLeft && mouseX <= barRight) {
                     this.dragScale = -1.0F;
                     int maxScroll = this.getMaxScroll();
                     // The floor of 1 keeps the scale from becoming zero or changing sign when
                     // there is nothing to scroll.
                     if(maxScroll < 1) {
                        maxScroll = 1;
                     }

                     // With zero content height the float division gives infinity, which the int
                     // cast turns into Integer.MAX_VALUE, and the clamp below then cuts it down.
                     int thumbHeight = (int)((float)((this.bottom - this.top) * (this.bottom - this.top)) / this.getContentHeight());
                     if(thumbHeight < 32) {
                        thumbHeight = 32;
                     }

                     if(thumbHeight > this.bottom - this.top - 8) {
                        thumbHeight = this.bottom - this.top - 8;
                     }

                     this.dragScale /= (float)(this.bottom - this.top - thumbHeight) / maxScroll;
                     if(breakLoops) {
                        this.dragScale = 1.0F;
                     }
                  } else {
                     this.dragScale = 1.0F;
                  }

                  if(canDrag != 0) {
                     this.pressY = (float)mouseY;
                     if(breakLoops) {
                        this.pressY = -2.0F;
                     }
                  } else {
                     this.pressY = -2.0F;
                  }

                  if(breakLoops) {
                     this.pressY = -2.0F;
                  }
               } else {
                  // A press that starts above or below the view does nothing for as long as the
                  // button is held.
                  this.pressY = -2.0F;
               }

               if(!breakLoops) {
                  break handleInput;
               }
            }

            // On later frames of a held press, only a recorded y sample produces dragging.
            if(!(this.pressY >= 0.0F)) {
               break handleInput;
            }

            // Scrolls by the mouse movement since the last sample and then moves the sample to the
            // current y, so movement is never counted twice.
            this.scrollOffset -= ((float)mouseY - this.pressY) * this.dragScale;
            this.pressY = (float)mouseY;
            if(!breakLoops) {
               break handleInput;
            }
         }

         // Wheel input is read only while the button is up and the client is not in touchscreen
         // mode; this drains all queued mouse events. Each nonzero wheel value is reduced to one
         // step of half a slot, and upward wheel motion moves toward the top; with 20 px slots
         // each event scrolls 10 px.
         while(!this.game.navigation.touchscreen && Mouse.next()) {
            int wheel = Mouse.getEventDWheel();
            if(wheel != 0) {
               wheelStep: {
                  if(wheel > 0) {
                     wheel = -1;
                     if(!breakLoops) {
                        break wheelStep;
                     }
                  }

                  if(wheel < 0) {
                     wheel = 1;
                  }
               }

               this.scrollOffset += (float)(wheel * this.slotHeight / 2);
            }

            if(breakLoops) {
               break;
            }
         }

         // Marks the button as released, so the next press is handled as a fresh one.
         this.pressY = -1.0F;
      }

      // Clamped after input and before drawing, so every position below uses a valid offset.
      this.clampScroll();
      GL11.glDisable(GL11.GL_LIGHTING);
      GL11.glDisable(GL11.GL_FOG);
      Tessellator tessellator = Tessellator.instance;
      this.game.getTextureManager().bindTexture(ShapeRenderer.primaryLocation);
      GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
      // The background texture tiles every 32 px, and its v coordinates are shifted by the offset
      // so the background scrolls with the list.
      float textureSize = 32.0F;
      tessellator.startQuads();
      tessellator.setColorInt(2105376);
      tessellator.addTexturedVertex(this.left, this.bottom, 0.0D, this.left / textureSize, (this.bottom + (int)this.scrollOffset) / textureSize);
      tessellator.addTexturedVertex(this.right, this.bottom, 0.0D, this.right / textureSize, (this.bottom + (int)this.scrollOffset) / textureSize);
      tessellator.addTexturedVertex(this.right, this.top, 0.0D, this.right / textureSize, (this.top + (int)this.scrollOffset) / textureSize);
      tessellator.addTexturedVertex(this.left, this.top, 0.0D, this.left / textureSize, (this.top + (int)this.scrollOffset) / textureSize);
      tessellator.flush();
      int slotX = this.left + 2;
      // The y of slot 0, which moves up as the offset grows.
      int listTop = this.top + 4 - (int)this.scrollOffset;

      for(int index = 0; index < itemCount; ++index) {
         int slotY = listTop + index * this.slotHeight;
         int innerHeight = this.slotHeight - 4;
         // Only slots lying wholly inside the view are drawn; with top 40 and 20 px slots, a slot
         // at y 36 is skipped because 36 - 4 < 40.
         if(slotY + this.slotHeight <= this.bottom && slotY - 4 >= this.top) {
            // A gray rectangle with a black rectangle inset 1 px inside it leaves a 1 px gray
            // border; texturing is off while it is drawn and is turned back on before drawSlot.
            if(this.isSelected(index)) {
               int highlightLeft = this.left + 2;
               int highlightRight = this.right - 2;
               GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
               GL11.glDisable(GL11.GL_TEXTURE_2D);
               tessellator.startQuads();
               tessellator.setColorInt(8421504);
               tessellator.addTexturedVertex(highlightLeft, slotY + innerHeight + 2, 0.0D, 0.0D, 1.0D);
               tessellator.addTexturedVertex(highlightRight, slotY + innerHeight + 2, 0.0D, 1.0D, 1.0D);
               tessellator.addTexturedVertex(highlightRight, slotY - 2, 0.0D, 1.0D, 0.0D);
               tessellator.addTexturedVertex(highlightLeft, slotY - 2, 0.0D, 0.0D, 0.0D);
               tessellator.setColorInt(0);
               tessellator.addTexturedVertex(highlightLeft + 1, slotY + innerHeight + 1, 0.0D, 0.0D, 1.0D);
               tessellator.addTexturedVertex(highlightRight - 1, slotY + innerHeight + 1, 0.0D, 1.0D, 1.0D);
               tessellator.addTexturedVertex(highlightRight - 1, slotY - 1, 0.0D, 1.0D, 0.0D);
               tessellator.addTexturedVertex(highlightLeft + 1, slotY - 1, 0.0D, 0.0D, 0.0D);
               tessellator.flush();
               GL11.glEnable(GL11.GL_TEXTURE_2D);
            }

            this.drawSlot(index, slotX, slotY, innerHeight, tessellator);
         }

         if(breakLoops) {
            break;
         }
      }

      // Each 4 px strip runs from opaque black at the edge to fully transparent, and smooth
      // shading blends the vertex alphas into a fade.
      GL11.glDisable(GL11.GL_DEPTH_TEST);
      int fadeHeight = 4;
      GL11.glEnable(GL11.GL_BLEND);
      GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
      GL11.glDisable(GL11.GL_ALPHA_TEST);
      GL11.glShadeModel(GL11.GL_SMOOTH);
      GL11.glDisable(GL11.GL_TEXTURE_2D);
      tessellator.startQuads();
      tessellator.setColorIntAlpha(0, 0);
      tessellator.addTexturedVertex(this.left, this.top + fadeHeight, 0.0D, 0.0D, 1.0D);
      tessellator.addTexturedVertex(this.right, this.top + fadeHeight, 0.0D, 1.0D, 1.0D);
      tessellator.setColorIntAlpha(0, 255);
      tessellator.addTexturedVertex(this.right, this.top, 0.0D, 1.0D, 0.0D);
      tessellator.addTexturedVertex(this.left, this.top, 0.0D, 0.0D, 0.0D);
      tessellator.flush();
      tessellator.startQuads();
      tessellator.setColorIntAlpha(0, 255);
      tessellator.addTexturedVertex(this.left, this.bottom, 0.0D, 0.0D, 1.0D);
      tessellator.addTexturedVertex(this.right, this.bottom, 0.0D, 1.0D, 1.0D);
      tessellator.setColorIntAlpha(0, 0);
      tessellator.addTexturedVertex(this.right, this.bottom - fadeHeight, 0.0D, 1.0D, 0.0D);
      tessellator.addTexturedVertex(this.left, this.bottom - fadeHeight, 0.0D, 0.0D, 0.0D);
      tessellator.flush();
      int maxScroll = this.getMaxScroll();
      // The scrollbar appears only when the content is taller than the padded view.
      if(maxScroll > 0) {
         // The thumb is sized by the ratio of view to content and clamped to at least 32 px and at
         // most the view height minus 8.
         int thumbHeight = (this.bottom - this.top) * (this.bottom - this.top) / this.getContentHeight();
         if(thumbHeight < 32) {
            thumbHeight = 32;
         }

         if(thumbHeight > this.bottom - this.top - 8) {
            thumbHeight = this.bottom - this.top - 8;
         }

         // Maps an offset of 0..maxScroll onto top..bottom - thumbHeight; an offset of 52 of 104
         // with a 100 px view and a 50 px thumb puts it 25 px below the top.
         int thumbTop = (int)this.scrollOffset * (this.bottom - this.top - thumbHeight) / maxScroll + this.top;
         if(thumbTop < this.top) {
            thumbTop = this.top;
         }

         // Draws a black track, then a gray thumb, then a lighter quad 1 px shorter on the right
         // and bottom, which leaves a gray edge for shading.
         tessellator.startQuads();
         tessellator.setColorIntAlpha(0, 255);
         tessellator.addTexturedVertex(barLeft, this.bottom, 0.0D, 0.0D, 1.0D);
         tessellator.addTexturedVertex(barRight, this.bottom, 0.0D, 1.0D, 1.0D);
         tessellator.addTexturedVertex(barRight, this.top, 0.0D, 1.0D, 0.0D);
         tessellator.addTexturedVertex(barLeft, this.top, 0.0D, 0.0D, 0.0D);
         tessellator.flush();
         tessellator.startQuads();
         tessellator.setColorIntAlpha(8421504, 255);
         tessellator.addTexturedVertex(barLeft, thumbTop + thumbHeight, 0.0D, 0.0D, 1.0D);
         tessellator.addTexturedVertex(barRight, thumbTop + thumbHeight, 0.0D, 1.0D, 1.0D);
         tessellator.addTexturedVertex(barRight, thumbTop, 0.0D, 1.0D, 0.0D);
         tessellator.addTexturedVertex(barLeft, thumbTop, 0.0D, 0.0D, 0.0D);
         tessellator.flush();
         tessellator.startQuads();
         tessellator.setColorIntAlpha(12632256, 255);
         tessellator.addTexturedVertex(barLeft, thumbTop + thumbHeight - 1, 0.0D, 0.0D, 1.0D);
         tessellator.addTexturedVertex(barRight - 1, thumbTop + thumbHeight - 1, 0.0D, 1.0D, 1.0D);
         tessellator.addTexturedVertex(barRight - 1, thumbTop, 0.0D, 1.0D, 0.0D);
         tessellator.addTexturedVertex(barLeft, thumbTop, 0.0D, 0.0D, 0.0D);
         tessellator.flush();
      }

      // Restores the GL state changed above, so later drawing is unaffected.
      GL11.glEnable(GL11.GL_TEXTURE_2D);
      GL11.glShadeModel(GL11.GL_FLAT);
      GL11.glEnable(GL11.GL_ALPHA_TEST);
      GL11.glDisable(GL11.GL_BLEND);
   }

   /**
    * The scrollbar is 6 px wide and starts 8 px from the right edge; subclasses may move it.
    */
   protected int getScrollbarLeft() {
      return this.right - 8;
   }
}
