/*
 * Shows a selectable list backed by a ServerList loaded from the game and wrapped in a
 * SlotContainer, while a LanDiscoveryThread feeds a DiscoveryListener. initGui loads the list and
 * starts discovery only once, then on later calls just resizes the list and rebuilds the buttons.
 * Buttons that open child screens set one pending flag and fill editedWorld. When the child
 * answers through confirmClicked, that flag decides whether an entry is removed, added, copied
 * back or connected to, before this screen is shown again. Arrow keys move the selection and skip
 * SeparatorEntry rows, and shift with an arrow reorders entries. Each handled branch returns at
 * once unless LivingEntity2.loopBreakFlag is true, in which case the later checks still run.
 */
package unnamed;

import com.google.common.base.Splitter;
import com.google.common.collect.Lists;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.lwjgl.input.Keyboard;

public class WorldSelectScreen2 extends MenuScreen {
   private static final Logger LOGGER = LogManager.getLogger();
   /**
    * Started when the screen closes, stopped in updateScreen, and exposed through getWorldSaver.
    */
   private final ServerHandler taskQueue = new ServerHandler();
   private MenuScreen parentScreen;
   private SlotContainer worldList;
   private ServerList serverList;
   private Button joinButton;
   private Button editButton;
   private Button deleteButton;
   /**
    * Each child screen opened by actionPerformed sets one of these four flags. confirmClicked
    * tests them in the order join, rename, recreate, edit and clears each flag it handles.
    */
   private boolean pendingJoin;
   private boolean pendingRecreate;
   private boolean pendingEdit;
   private boolean pendingRename;
   private String tooltipText;
   /**
    * The working entry handed to child screens. For edits it is a copy, so cancelling leaves the
    * listed entry unchanged.
    */
   private SaveEntry editedWorld;
   private DiscoveryListener listenerQueue;
   private LanDiscoveryThread scanThread;
   /**
    * Guards one-time setup, so coming back from a child screen only resizes the list instead of
    * reloading it.
    */
   private boolean initialized;
   private static final String decodedText;
   private static final String[] STRINGS;

   public WorldSelectScreen2(MenuScreen parentScreen) {
      this.parentScreen = parentScreen;
   }

   @Override
   public void initGui() {
      Keyboard.enableRepeatEvents(true);
      // Buttons are rebuilt on every call, so clearing first prevents duplicates when initGui runs
      // again, as it does after buttons 15 and 16.
      this.buttons.clear();
      if (!this.initialized) {
         this.initialized = true;
         this.serverList = new ServerList(this.game);
         this.serverList.load();
         this.listenerQueue = new DiscoveryListener();

         // A failed start of LAN discovery is only logged. scanThread may then stay null, which
         // updateScreen checks for.
         try {
            this.scanThread = new LanDiscoveryThread(this.listenerQueue);
            this.scanThread.start();
         } catch (Exception e) {
            LOGGER.warn(STRINGS[7] + e.getMessage());
         }

         // The same 32 and height - 64 bounds are reapplied through setDimensions on later calls,
         // so the list follows a resized window.
         this.worldList = new SlotContainer(this, this.game, this.width, this.height, 32, this.height - 64, 36);
         this.worldList.setInventory(this.serverList);
         if (LivingEntity2.loopBreakFlag) {
            this.worldList.setDimensions(this.width, this.height, 32, this.height - 64);
         }
      } else {
         this.worldList.setDimensions(this.width, this.height, 32, this.height - 64);
      }

      this.initButtons();
   }

   public void initButtons() {
      // actionPerformed is driven by button ids, not field names: joinButton is id 7 (the edit
      // flow), deleteButton is id 2 and editButton is id 1 (joinSelected). The order matters
      // because keyTyped presses buttons.get(2), the third button added, which is editButton.
      this.buttons.add(this.joinButton = new Button(7, this.width / 2 - 154, this.height - 28, 70, 20, I18n.translate(STRINGS[15])));
      this.buttons.add(this.deleteButton = new Button(2, this.width / 2 - 74, this.height - 28, 70, 20, I18n.translate(STRINGS[9])));
      this.buttons.add(this.editButton = new Button(1, this.width / 2 - 154, this.height - 52, 100, 20, I18n.translate(STRINGS[10])));
      this.buttons.add(new Button(4, this.width / 2 - 50, this.height - 52, 100, 20, I18n.translate(STRINGS[16])));
      this.buttons.add(new Button(3, this.width / 2 + 4 + 50, this.height - 52, 100, 20, I18n.translate(STRINGS[14])));
      this.buttons.add(new Button(8, this.width / 2 + 4, this.height - 28, 70, 20, I18n.translate(STRINGS[8])));
      this.buttons.add(new Button(0, this.width / 2 + 4 + 76, this.height - 28, 75, 20, I18n.translate(STRINGS[0])));
      this.buttons.add(new Button(666, this.width / 2 + 4 + 76, 6, 90, 20, STRINGS[11]));
      this.buttons.add(new Button(14, this.width / 2 - 170, 6, 90, 20, STRINGS[12]));
      Button upButton = new Button(15, this.width / 2 - 203, this.height - 40, 40, 20, STRINGS[17]);
      Button downButton = new Button(16, this.width / 2 + 163, this.height - 40, 40, 20, STRINGS[13]);
      this.buttons.add(upButton);
      this.buttons.add(downButton);
      // Buttons 15 and 16 are each disabled while the handler's mode already equals the value that
      // button would set (4 or 5).
      upButton.enabled = GameBootstrap.getScheduler().getHandler().mode != 4;
      downButton.enabled = GameBootstrap.getScheduler().getHandler().mode != 5;
      // Re-applies the current selection so the three selection buttons get matching enabled
      // states. This needs those fields to be assigned above.
      this.selectWorld(this.worldList.getSelected());
   }

   @Override
   public void onGuiClosed() {
      super.onGuiClosed();
      // Entries found by LAN discovery are passed to the list only if any are pending, and the
      // queue is cleared after draining.
      if (this.listenerQueue.hasPending()) {
         List list = this.listenerQueue.drainEntries();
         this.listenerQueue.clear();
         this.worldList.setRecipes(list);
      }

      this.taskQueue.start();
   }

   @Override
   public void updateScreen() {
      // Turns off the key repeat that initGui enabled, interrupts and drops the discovery thread,
      // and stops taskQueue.
      Keyboard.enableRepeatEvents(false);
      if (this.scanThread != null) {
         this.scanThread.interrupt();
         this.scanThread = null;
      }

      this.taskQueue.stop();
   }

   @Override
   protected void actionPerformed(Button button) {
      // When loopBreakFlag is false, each handled id returns at once. When it is true, control
      // falls through to the later id checks as well.
      boolean loopBreakFlag = LivingEntity2.loopBreakFlag;
      if (button.enabled) {
         // Slot is null when nothing is selected (index below zero), so every instanceof test
         // below fails.
         WorldEntry slot = this.worldList.getSelected() < 0 ? null : this.worldList.getSlot(this.worldList.getSelected());
         // Delete asks for confirmation first. The confirm screen gets the selected index as its
         // id, and confirmClicked performs the removal.
         if (button.buttonId == 2 && slot instanceof WorldSummaryEntry) {
            String worldName = ((WorldSummaryEntry)slot).getSaveEntry().name;
            if (worldName != null) {
               this.pendingJoin = true;
               String s = I18n.translate(STRINGS[5]);
               // The message is the world name followed by two strings from the table.
               String s1 = "" + worldName + STRINGS[1] + I18n.translate(STRINGS[3]);
               String s2 = I18n.translate(STRINGS[4]);
               String s3 = I18n.translate(STRINGS[0]);
               ConfirmScreen confirm = new ConfirmScreen(this, DialogType.CONFIRM, s, s1, this.worldList.getSelected());
               this.game.displayGuiScreen(confirm);
            }

            if (!loopBreakFlag) {
               return;
            }
         }

         if (button.buttonId == 1) {
            this.joinSelected();
            if (!loopBreakFlag) {
               return;
            }
         }

         if (button.buttonId == 4) {
            this.pendingRename = true;
            // Opens a rename screen on a fresh SaveEntry with a translated default name and an
            // empty value. On confirm, that entry is connected to and is not added to the list.
            this.game.displayGuiScreen(new RenameWorldScreen(this, this.editedWorld = new SaveEntry(I18n.translate(STRINGS[2]), "")));
            if (!loopBreakFlag) {
               return;
            }
         }

         if (button.buttonId == 3) {
            this.pendingRecreate = true;
            // Uses the same kind of fresh entry as id 4, but on confirm, confirmClicked adds it to
            // serverList and saves.
            this.game.displayGuiScreen(new WorldNameScreen(this, this.editedWorld = new SaveEntry(I18n.translate(STRINGS[2]), "")));
            if (!loopBreakFlag) {
               return;
            }
         }

         if (button.buttonId == 7 && slot instanceof WorldSummaryEntry) {
            this.pendingEdit = true;
            SaveEntry data = ((WorldSummaryEntry)slot).getSaveEntry();
            // Name, value and main flag are copied, so the original entry changes only when
            // confirmClicked copies them back.
            this.editedWorld = new SaveEntry(data.name, data.value);
            this.editedWorld.setMainFlag(data.isMainFlag());
            this.game.displayGuiScreen(new WorldNameScreen(this, this.editedWorld));
            if (!loopBreakFlag) {
               return;
            }
         }

         if (button.buttonId == 0) {
            this.game.displayGuiScreen(this.parentScreen);
            if (!loopBreakFlag) {
               return;
            }
         }

         if (button.buttonId == 666) {
            this.game.displayGuiScreen(new GuiScreen(this));
            if (!loopBreakFlag) {
               return;
            }
         }

         if (button.buttonId == 8) {
            this.openCreateScreen();
            if (!loopBreakFlag) {
               return;
            }
         }

         if (button.buttonId == 14) {
            this.game.displayGuiScreen(new ServerSelectionScreen(this));
            if (!loopBreakFlag) {
               return;
            }
         }

         // Stores mode 4 or 5 and re-runs initGui, which rebuilds the buttons so their enabled
         // state reflects the new mode.
         if (button.buttonId == 15) {
            GameBootstrap.getScheduler().getHandler().mode = 4;
            this.initGui();
            if (!loopBreakFlag) {
               return;
            }
         }

         if (button.buttonId == 16) {
            GameBootstrap.getScheduler().getHandler().mode = 5;
            this.initGui();
         }

      }
   }

   /**
    * Replaces this screen with a new instance for the same parent, so the list is reloaded and
    * discovery is restarted by that instance's first initGui.
    */
   private void openCreateScreen() {
      this.game.displayGuiScreen(new WorldSelectScreen2(this.parentScreen));
   }

   @Override
   public void confirmClicked(boolean result, int id) {
      boolean loopBreakFlag = LivingEntity2.loopBreakFlag;
      // The confirmed slot is taken from the current selection, not from the id passed back by the
      // confirm screen.
      WorldEntry slot = this.worldList.getSelected() < 0 ? null : this.worldList.getSlot(this.worldList.getSelected());
      if (this.pendingJoin) {
         this.pendingJoin = false;
         if (result && slot instanceof WorldSummaryEntry) {
            // The removal is saved immediately. Then the selection is cleared and the list is
            // rebuilt from serverList, so no stale index remains.
            this.serverList.remove(this.worldList.getSelected());
            this.serverList.save();
            this.worldList.setSelected(-1);
            this.worldList.setInventory(this.serverList);
         }

         this.game.displayGuiScreen(this);
         if (!loopBreakFlag) {
            return;
         }
      }

      if (this.pendingRename) {
         this.pendingRename = false;
         if (result) {
            // On confirm this connects through openEditScreen, and if loopBreakFlag is false it
            // returns without showing this screen again.
            this.openEditScreen(this.editedWorld);
            if (!loopBreakFlag) {
               return;
            }
         }

         this.game.displayGuiScreen(this);
         if (!loopBreakFlag) {
            return;
         }
      }

      if (this.pendingRecreate) {
         this.pendingRecreate = false;
         if (result) {
            this.serverList.add(this.editedWorld);
            this.serverList.save();
            this.worldList.setSelected(-1);
            this.worldList.setInventory(this.serverList);
         }

         this.game.displayGuiScreen(this);
         if (!loopBreakFlag) {
            return;
         }
      }

      if (this.pendingEdit) {
         this.pendingEdit = false;
         // Copies the edited fields back onto the SaveEntry of the selected slot, then saves and
         // refreshes the list.
         if (result && slot instanceof WorldSummaryEntry) {
            SaveEntry data = ((WorldSummaryEntry)slot).getSaveEntry();
            data.name = this.editedWorld.name;
            data.value = this.editedWorld.value;
            data.setMainFlag(this.editedWorld.isMainFlag());
            this.serverList.save();
            this.worldList.setInventory(this.serverList);
         }

         this.game.displayGuiScreen(this);
      }

   }

   @Override
   protected void keyTyped(char typedChar, int keyCode) {
      boolean loopBreakFlag = LivingEntity2.loopBreakFlag;
      int selected = this.worldList.getSelected();
      WorldEntry slot = selected < 0 ? null : this.worldList.getSlot(selected);
      // 63 is the LWJGL F5 key, which opens a fresh copy of this screen even when nothing is
      // selected.
      if (keyCode == 63) {
         this.openCreateScreen();
         if (!loopBreakFlag) {
            return;
         }
      }

      if (selected >= 0) {
         // 200 is the LWJGL up-arrow key. With shift held, it moves the selected entry up one
         // place in serverList.
         if (keyCode == 200) {
            if (isShiftKeyDown()) {
               // Index 0 cannot move higher, and only WorldSummaryEntry rows are reordered.
               if (selected <= 0 || !(slot instanceof WorldSummaryEntry)) {
                  return;
               }

               this.serverList.swap(selected, selected - 1);
               this.selectWorld(this.worldList.getSelected() - 1);
               this.worldList.scrollBy(-this.worldList.getSlotHeight());
               this.worldList.setInventory(this.serverList);
               if (!loopBreakFlag) {
                  return;
               }
            }

            // Plain up moves the selection by one. If that lands on a SeparatorEntry it steps once
            // more, or clears the selection when no row is above. For example, selection 3 with a
            // separator at 2 ends on 1.
            if (selected > 0) {
               this.selectWorld(this.worldList.getSelected() - 1);
               this.worldList.scrollBy(-this.worldList.getSlotHeight());
               if (!(this.worldList.getSlot(this.worldList.getSelected()) instanceof SeparatorEntry)) {
                  return;
               }

               if (this.worldList.getSelected() > 0) {
                  this.selectWorld(this.worldList.getSelected() - 1);
                  this.worldList.scrollBy(-this.worldList.getSlotHeight());
                  if (!loopBreakFlag) {
                     return;
                  }
               }

               this.selectWorld(-1);
               if (!loopBreakFlag) {
                  return;
               }
            }

            // Pressing up at index 0 clears the selection.
            this.selectWorld(-1);
            if (!loopBreakFlag) {
               return;
            }
         }

         // 208 is the down-arrow key, handled like up but bounded by the last index.
         if (keyCode == 208) {
            if (isShiftKeyDown()) {
               // Shift-down is bounded by serverList.size() rather than by the slot count, and it
               // does not check the entry type.
               if (selected >= this.serverList.size() - 1) {
                  return;
               }

               this.serverList.swap(selected, selected + 1);
               this.selectWorld(selected + 1);
               this.worldList.scrollBy(this.worldList.getSlotHeight());
               this.worldList.setInventory(this.serverList);
               if (!loopBreakFlag) {
                  return;
               }
            }

            if (selected < this.worldList.getSlotCount() - 1) {
               this.selectWorld(this.worldList.getSelected() + 1);
               this.worldList.scrollBy(this.worldList.getSlotHeight());
               if (!(this.worldList.getSlot(this.worldList.getSelected()) instanceof SeparatorEntry)) {
                  return;
               }

               if (this.worldList.getSelected() < this.worldList.getSlotCount() - 1) {
                  this.selectWorld(this.worldList.getSelected() + 1);
                  this.worldList.scrollBy(this.worldList.getSlotHeight());
                  if (!loopBreakFlag) {
                     return;
                  }
               }

               this.selectWorld(-1);
               if (!loopBreakFlag) {
                  return;
               }
            }

            this.selectWorld(-1);
            if (!loopBreakFlag) {
               return;
            }
         }

         // 28 and 156 are Return and numpad Enter. Other keys go to the superclass.
         if (keyCode != 28 && keyCode != 156) {
            super.keyTyped(typedChar, keyCode);
            if (!loopBreakFlag) {
               return;
            }
         }

         // Enter presses the third button, editButton (id 1), so it runs joinSelected.
         this.actionPerformed((Button)this.buttons.get(2));
         if (!loopBreakFlag) {
            return;
         }
      }

      // With nothing selected, every key except F5 reaches the superclass here.
      super.keyTyped(typedChar, keyCode);
   }

   @Override
   public void drawScreen(int mouseX, int mouseY, float partialTicks) {
      // Cleared every frame, so a tooltip shows only if setTooltip is called while the list draws
      // in this frame. Its text is split into lines on newline.
      this.tooltipText = null;
      this.drawDefaultBackground();
      this.worldList.drawScreen(mouseX, mouseY, partialTicks);
      // 16777215 is 0xFFFFFF, which is white.
      this.drawCenteredString(this.fontRenderer, I18n.translate(STRINGS[6]), this.width / 2, 20, 16777215);
      super.drawScreen(mouseX, mouseY, partialTicks);
      if (this.tooltipText != null) {
         this.drawTooltipLines(Lists.newArrayList(Splitter.on("\n").split(this.tooltipText)), mouseX, mouseY);
      }

   }

   /**
    * A world entry connects with its own SaveEntry, and a discovered LAN server gets a new
    * SaveEntry built from its name and description. Any other slot does nothing.
    */
   public void joinSelected() {
      WorldEntry slot = this.worldList.getSelected() < 0 ? null : this.worldList.getSlot(this.worldList.getSelected());
      if (slot instanceof WorldSummaryEntry) {
         this.openEditScreen(((WorldSummaryEntry)slot).getSaveEntry());
         if (!LivingEntity2.loopBreakFlag) {
            return;
         }
      }

      if (slot instanceof DetectedServerEntry) {
         DetectedServer details = ((DetectedServerEntry)slot).getDetails();
         this.openEditScreen(new SaveEntry(details.getName(), details.getDescription()));
      }

   }

   private void openEditScreen(SaveEntry entry) {
      this.game.displayGuiScreen(new ServerConnectScreen(this, this.game, entry));
   }

   /**
    * All three selection buttons start disabled. Any non-separator row enables editButton, and
    * only WorldSummaryEntry rows also enable joinButton and deleteButton.
    */
   public void selectWorld(int index) {
      this.worldList.setSelected(index);
      WorldEntry slot = index < 0 ? null : this.worldList.getSlot(index);
      this.editButton.enabled = false;
      this.joinButton.enabled = false;
      this.deleteButton.enabled = false;
      if (slot != null && !(slot instanceof SeparatorEntry)) {
         this.editButton.enabled = true;
         if (slot instanceof WorldSummaryEntry) {
            this.joinButton.enabled = true;
            this.deleteButton.enabled = true;
         }
      }

   }

   public ServerHandler getWorldSaver() {
      return this.taskQueue;
   }

   public void setTooltip(String tooltip) {
      this.tooltipText = tooltip;
   }

   @Override
   protected void mouseClicked(int x, int y, int button) {
      // Clicks and releases go to the buttons first and then to the list.
      super.mouseClicked(x, y, button);
      this.worldList.mouseClicked(x, y, button);
   }

   @Override
   protected void mouseReleased(int x, int y, int state) {
      super.mouseReleased(x, y, state);
      this.worldList.mouseReleased(x, y, state);
   }

   public ServerList getServerList() {
      return this.serverList;
   }

   // Decodes the XOR-obfuscated string constants.
   static {
      // Fills an 18-slot table through a chain of passes. Next 17 stores decodedText, then next -1
      // stores table[0] and sets slot to 1 and next to 0. Each later target k stores table[k + 1],
      // until target 16 stores table[17] and ends the loop.
      String text = null;
      String[] table = new String[18];
      int slot = 0;
      String encoded = "";
      int next = 17;

      decoding:
      while (true) {
         int target = next;
         char[] data = encoded.toCharArray();
         int length = data.length;
         int position = 0;
         boolean decodeNow = length <= 1;

         while (true) {
            if (decodeNow) {
               int index = position;
               while (position < length) {
                  int key;
                  // Keys cycle by position modulo 5, and each pass through the inner step handles
                  // one character.
                  switch (position % 5) {
                     case 0:
                        key = 26;
                        break;
                     case 1:
                        key = 35;
                        break;
                     case 2:
                        key = 47;
                        break;
                     case 3:
                        key = 3;
                        break;
                     default:
                        key = 112;
                        break;
                  }
                  data[index] = (char) (data[index] ^ key);
                  ++position;
                  if (length != 0) {
                     break;
                  }
                  index = length;
               }
            }

            if (length <= position) {
               String value = new String(data).intern();
               switch (target) {
                  case 16:
                     table[slot] = value;
                     break decoding;
                  case 17:
                     text = value;
                     encoded = "";
                     next = -1;
                     continue decoding;
                  default:
                     table[slot] = value;
                     slot = target + 2;
                     encoded = "";
                     next = target + 1;
                     continue decoding;
               }
            }
            decodeNow = true;
         }
      }

      STRINGS = table;
      decodedText = text;
   }
}
