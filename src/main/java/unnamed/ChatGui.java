/*
 * Keeps the chat shown on screen. Each incoming message is wrapped into lines that fit the chat
 * width and drawn with a fade-out, and the chat supports scrolling and finding the text piece
 * under the mouse. Two lists are kept newest-first and capped at 100 entries each: chatLines holds
 * whole messages, and drawnChatLines holds their wrapped lines. rebuildChat rebuilds
 * drawnChatLines from chatLines through the same addMessage path. scrollPos is an offset into
 * drawnChatLines and is read by drawChat and getChatComponentAt. sentHistory separately records
 * what the player sent.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.lwjgl.opengl.GL11;

public class ChatGui extends ShapeRenderer
{
  private static final Logger logger = LogManager.getLogger();
  private static final String logPrefix = "";
  private final GameClient gameClient;
  /** The messages sent by the player */
  private final List         sentHistory          = new ArrayList();
  /** Chat messages received, used to rebuild the drawn lines */
  private final List         chatLines            = new ArrayList();
  /** List of the ChatLines currently drawn */
  private final List         drawnChatLines       = new ArrayList();
  /** The number of lines that you've scrolled the chat display (only counts drawn lines) */
  private int                scrollPos;
  /** Whether new lines were added while the chat display was scrolled */
  private boolean            isScrolled;

  public ChatGui(GameClient gameClient)
  {
    this.gameClient = gameClient;
  }

  public void drawChat(int updateCounter)
  {
    boolean loopBreakFlag = LivingEntity2.loopBreakFlag;
    if(this.gameClient.navigation.gameMode != GameMode.HIDDEN) {
      int maxLines = this.getLinesPerPage();
      boolean chatOpen = false;
      int n2 = 0;
      int totalLines = this.drawnChatLines.size();
      // Maps the 0..1 opacity setting onto 0.1..1.0, so 0.5 gives 0.55 and the chat never becomes
      // fully invisible.
      float chatOpacity = this.gameClient.navigation.chatOpacity * 0.9F + 0.1F;
      if(totalLines > 0) {
        if(this.isChatOpen()) { chatOpen = true; }
        float chatScale = this.getChatScale();
        // Divided by the scale because glScalef shrinks everything that follows. For example, a
        // width of 320 at scale 0.5 needs 640 units to cover the same pixels.
        int chatWidth = MathHelper.ceiling((float)this.getChatWidth() / chatScale);
        GL11.glPushMatrix();
        GL11.glTranslatef(2.0F, 20.0F, 0.0F);
        GL11.glScalef(chatScale, chatScale, 1.0F);
        int l2 = 0;
        // Starts at scrollPos and draws at most one page of lines. Index 0 is the newest line and
        // sits at the bottom, and each later index is placed 9 units higher through k1.
        while(l2 + this.scrollPos < this.drawnChatLines.size() && l2 < maxLines) {
          StatePair chatline = (StatePair)this.drawnChatLines.get(l2 + this.scrollPos);
          if(chatline != null) {
            int k2 = updateCounter - chatline.getIndex();
            if(k2 < 200 || chatOpen) {
              // Sets the fade curve. At age 0 the value is 10, clamped to 1, giving alpha 255. At
              // age 190 the value is (1 - 0.95) * 10 = 0.5, squared to 0.25, giving alpha 63. So
              // lines stay fully opaque for 180 ticks and then fade over the last 20.
              double d0 = (double)k2 / 200.0D;
              d0 = 1.0D - d0;
              d0 *= 10.0D;
              if(d0 < 0.0D) { d0 = 0.0D; }
              if(d0 > 1.0D) { d0 = 1.0D; }
              d0 *= d0;
              int l1 = (int)(255.0D * d0);
              if(chatOpen) { l1 = 255; }
              l1 = (int)((float)l1 * chatOpacity);
              // Counts every line inside the age window, including lines too faint to draw. The
              // scrollbar below uses this count.
              ++n2;
              if(l1 > 3) {
                int j1 = 0;
                int k1 = -l2 * 9;
                // The background takes half the text alpha, shifted into the top byte of the
                // colour.
                this.fillRect(j1,k1 - 9,j1 + chatWidth + 4,k1,l1 / 2 << 24);
                int l = 16777215 + (l1 << 24);
                String s = chatline.getState().getFormatted();
                this.gameClient.fontRenderer.drawString(s, j1, k1 - 8, l);
                GL11.glDisable(GL11.GL_ALPHA_TEST);
              }
            }
          }
          ++l2;
          if(loopBreakFlag) { break; }
        }
        if(chatOpen) {
          int l2f = this.gameClient.fontRenderer.FONT_HEIGHT;
          GL11.glTranslatef(-3.0F, 0.0F, 0.0F);
          // Builds the scrollbar. i2l is the height of all lines, j2 is the height of the counted
          // lines, the bar length is j2 squared over i2l, and the offset is proportional to
          // scrollPos. For example, with 100 lines, 10 counted and a font height of 9: i2l is
          // 1000, j2 is 100, the bar is 10 long, and a scrollPos of 20 moves it by 20.
          int i2l = totalLines * l2f + totalLines;
          int j2 = n2 * l2f + n2;
          int k2 = this.scrollPos * j2 / totalLines;
          int l2v = j2 * j2 / i2l;
          if(i2l != j2) {
            // The bar is drawn with more alpha once its offset is above zero.
            int j2v = k2 > 0?170:96;
            int k2f = this.isScrolled?13382451:3355562;
            this.fillRect(0,-k2,2,-k2 - l2v,k2f + (j2v << 24));
            this.fillRect(2,-k2,1,-k2 - l2v,13421772 + (j2v << 24));
          }
        }
        GL11.glPopMatrix();
      }
    }
  }

  /**
   * Clears all three lists. scrollPos and isScrolled are left as they are.
   */
  public void clearChat()
  {
    this.drawnChatLines.clear();
    this.chatLines.clear();
    this.sentHistory.clear();
  }

  public void printChatMessage(CaptureResult chatComponent)
  {
    // Id 0 means the message is not tied to an earlier one, so addMessage deletes nothing.
    this.printChatMessageWithId(chatComponent, 0);
  }

  public void printChatMessageWithId(CaptureResult chatComponent, int chatLineId)
  {
    // The tick count stored here is the timestamp that drawChat compares against its updateCounter
    // to fade the line.
    this.addMessage(chatComponent, chatLineId, this.gameClient.getTickCount(), false);
    logger.info(logPrefix + chatComponent.getName());
  }

  private String filterText(String text)
  {
    return GameClient.getInstance().navigation.forceUnicode ? text : ChatColors.stripColors(text);
  }

  /**
   * Wraps one message into drawn lines. The work list starts from Lists.newArrayList of the
   * component. When a piece overflows, the remainder is inserted right after the current entry, so
   * it is handled next and begins a new line. When displayOnly is true, as in rebuildChat, the
   * message is neither deleted by id nor stored again in chatLines.
   */
  private void addMessage(CaptureResult itextcomponent, int chatLineId, int updateCounter, boolean displayOnly)
  {
    if(chatLineId != 0 && !displayOnly) {
      this.deleteChatLine(chatLineId);
    }

    // The available width in unscaled units, matching the width that drawChat uses.
    int line = MathHelper.floor((float)this.getChatWidth() / this.getChatScale());
    int i = 0;
    LabelledNode chatcomponenttext = new LabelledNode("");
    ArrayList line1 = Lists.newArrayList();
    ArrayList iterator = Lists.newArrayList(itextcomponent);

    for(int ichatcomponent = 0; ichatcomponent < iterator.size(); ++ichatcomponent) {
      CaptureResult component = (CaptureResult) iterator.get(ichatcomponent);
      String ichatcomponent1 = this.filterText(component.getData().getText() + component.getText());
      int k = this.gameClient.fontRenderer.getStringWidth(ichatcomponent1);
      LabelledNode chatcomponenttext1 = new LabelledNode(ichatcomponent1);
      chatcomponenttext1.setData(component.getData().duplicate());
      boolean flag = false;
      // The piece does not fit in the space left on the line. It is trimmed to that space, and the
      // break moves back to the last space when the text before it has a width. For example,
      // "hello world" splits into "hello" and " world", and the remainder keeps its leading space.
      if(i + k > line) {
        String s1 = this.gameClient.fontRenderer.trimStringToWidth(ichatcomponent1, line - i, false);
        String s2 = s1.length() < ichatcomponent1.length()?ichatcomponent1.substring(s1.length()):null;
        if(s2 != null && s2.length() > 0) {
          int j = s1.lastIndexOf(" ");
          if(j >= 0 && this.gameClient.fontRenderer.getStringWidth(ichatcomponent1.substring(0, j)) > 0) {
            s1 = ichatcomponent1.substring(0, j);
            s2 = ichatcomponent1.substring(j);
          }

          LabelledNode chatcomponenttext2 = new LabelledNode(s2);
          chatcomponenttext2.setData(component.getData().duplicate());
          iterator.add(ichatcomponent + 1, chatcomponenttext2);
        }

        k = this.gameClient.fontRenderer.getStringWidth(s1);
        chatcomponenttext1 = new LabelledNode(s1);
        chatcomponenttext1.setData(component.getData().duplicate());
        // After this piece the current line is closed even if space remains.
        flag = true;
      }

      // A piece that fits is appended and its width is added to i. Otherwise the current line is
      // closed.
      if(i + k <= line) {
        i += k;
        chatcomponenttext.addChild(chatcomponenttext1);
      } else {
        flag = true;
      }

      if(flag) {
        line1.add(chatcomponenttext);
        i = 0;
        chatcomponenttext = new LabelledNode("");
      }
    }

    // The last line is added even if nothing was placed on it.
    line1.add(chatcomponenttext);
    boolean flag1 = this.isChatOpen();

    for (CaptureResult line11 : (ArrayList<CaptureResult>) line1) {
      // While the chat is open and scrolled up, each new line moves scrollPos by one, so the view
      // stays on the same text. isScrolled records that unseen lines arrived.
      if (flag1 && this.scrollPos > 0) {
        this.isScrolled = true;
        this.scrollChat(1);
      }

      // Inserting at index 0 keeps the newest line first, so a message's final wrapped line ends
      // up at the bottom.
      this.drawnChatLines.add(0, new StatePair(updateCounter, line11, chatLineId));
    }

    // Drops the oldest lines once there are more than 100.
    while (this.drawnChatLines.size() > 100) {
      this.drawnChatLines.remove(this.drawnChatLines.size() - 1);
    }

    if (!displayOnly) {
      this.chatLines.add(0, new StatePair(updateCounter, itextcomponent, chatLineId));

      while (this.chatLines.size() > 100) {
        this.chatLines.remove(this.chatLines.size() - 1);
      }
    }
  }

  /**
   * Walks chatLines from the oldest entry to the newest, so that each insertion at index 0
   * restores newest-first order. Every message keeps its original timestamp and id.
   */
  public void rebuildChat()
  {
    boolean loopBreakFlag = LivingEntity2.loopBreakFlag;
    this.drawnChatLines.clear();
    this.resetScroll();

    for(int i = this.chatLines.size() - 1; i >= 0; --i) {
      StatePair chatline = (StatePair)this.chatLines.get(i);
      this.addMessage(chatline.getState(), chatline.getCount(), chatline.getIndex(), true);
      if(loopBreakFlag) { break; }
    }

  }

  public List getSentHistory()
  {
    return this.sentHistory;
  }

  public void addToSentHistory(String message)
  {
    // Skips a message only when it equals the most recent entry. Repeats that are not consecutive
    // are kept.
    if(this.sentHistory.isEmpty() || !((String)this.sentHistory.get(this.sentHistory.size() - 1)).equals(message)) {
      this.sentHistory.add(message);
    }
  }

  public void resetScroll()
  {
    this.scrollPos = 0;
    this.isScrolled = false;
  }

  /**
   * Clamps scrollPos to at most the line count minus one page, then to at least 0, and reaching 0
   * clears isScrolled. For example, with 30 lines and 20 per page, scrolling by 15 from 0 stops at
   * 10. With fewer lines than a page the upper bound is negative, so the result is 0.
   */
  public void scrollChat(int amount)
  {
    this.scrollPos += amount;
    int i = this.drawnChatLines.size();
    if(this.scrollPos > i - this.getLinesPerPage()) {
      this.scrollPos = i - this.getLinesPerPage();
    }

    if(this.scrollPos <= 0) {
      this.scrollPos = 0;
      this.isScrolled = false;
    }

  }

  /**
   * Converts the mouse position into chat units by dividing by the screen scale factor, removing
   * fixed offsets of 3 and 27, and dividing by the chat scale. It then picks a drawn line by row
   * and walks that line's LabelledNode children, summing their text widths until the sum passes x.
   * It returns null when the chat is closed or the point misses.
   */
  public CaptureResult getChatComponentAt(int mouseX, int mouseY)
  {
    boolean loopBreakFlag = LivingEntity2.loopBreakFlag;
    if(!this.isChatOpen()) { return null; } else {
      ScaledResolution scaledresolution = new ScaledResolution(this.gameClient.displayWidth, this.gameClient.displayHeight);
      int i = scaledresolution.getScaleFactor();
      float f = this.getChatScale();
      int j = mouseX / i - 3;
      int k = mouseY / i - 27;
      j = MathHelper.floor((float)j / f);
      k = MathHelper.floor((float)k / f);
      if(j >= 0 && k >= 0) {
        int n = Math.min(this.getLinesPerPage(),this.drawnChatLines.size());

        if(j <= MathHelper.floor((float)this.getChatWidth() / this.getChatScale()) && k < this.gameClient.fontRenderer.FONT_HEIGHT * n + n) {
          // Picks the row by plain font height plus scrollPos, while the bound above allows font
          // height plus 1 per line.
          int m = k / this.gameClient.fontRenderer.FONT_HEIGHT + this.scrollPos;
          if(m >= 0 && m < this.drawnChatLines.size()) {
            StatePair chatline = (StatePair)this.drawnChatLines.get(m);
            int j1 = 0;
            Iterator iterator = chatline.getState().getChildren().iterator();
            while(true) {
              if(iterator.hasNext()) {
                CaptureResult ichatcomponent = (CaptureResult)iterator.next();
                if(ichatcomponent instanceof LabelledNode) {
                  j1 += this.gameClient.fontRenderer.getStringWidth(this.filterText(((LabelledNode)ichatcomponent).getName2()));
                  if(j1 > j) {
                    return ichatcomponent;
                  }
                }
                if(loopBreakFlag) { break; }
                continue;
              }

              return null;
            }
          }

          return null;
        } else {
          return null;
        }
      } else {
        return null;
      }
    }
  }

  public boolean isChatOpen()
  {
    // The chat counts as open exactly when the current screen is an InGameScreen, and this also
    // selects the focused height in getChatHeight.
    return this.gameClient.currentScreen instanceof InGameScreen;
  }

  /** Removes the drawn lines with this id and the first stored message with it. */
  public void deleteChatLine(int id)
  {
    Iterator iterator = this.drawnChatLines.iterator();

    StatePair chatline2;
    while(iterator.hasNext()) {
      StatePair chatline = (StatePair)iterator.next();
      if(chatline.getCount() == id) {
        iterator.remove();
      }
    }

    iterator = this.chatLines.iterator();

    do {
      if(!iterator.hasNext()) {
        return;
      }

      chatline2 = (StatePair)iterator.next();
    } while(chatline2.getCount() != id);

    iterator.remove();
  }

  public int getChatWidth()
  {
    return calculateChatWidth(this.gameClient.navigation.chatWidth);
  }

  public int getChatHeight()
  {
    return calculateChatHeight(this.isChatOpen()?this.gameClient.navigation.chatHeightFocused:this.gameClient.navigation.chatHeight);
  }

  public float getChatScale()
  {
    return this.gameClient.navigation.chatScale;
  }

  /**
   * A linear map from 40 at a setting of 0 to 320 at a setting of 1. For example, 0.5 gives
   * floor(0.5 * 280 + 40) = 180.
   */
  public static int calculateChatWidth(float scale)
  {
    int i = 320;
    int j = 40;
    return MathHelper.floor(scale * (float)(i - j) + (float)j);
  }

  /**
   * The same kind of map for height, from 20 to 180. For example, 0.5 gives 100.
   */
  public static int calculateChatHeight(float scale)
  {
    int i = 180;
    int j = 20;
    return MathHelper.floor(scale * (float)(i - j) + (float)j);
  }

  /**
   * Each line takes 9 units, so a height of 180 gives 20 lines per page.
   */
  public int getLinesPerPage()
  {
    return this.getChatHeight() / 9;
  }
}
