/*
 * Shows two side-by-side lists of world saves and stores the right-hand list as the loader's save
 * list and as the selected saves. initGui refreshes the loader and rebuilds both entry lists. The
 * left list gets every save not reported as incompatible. The right list gets the incompatible
 * saves in reverse order plus one action entry. actionPerformed either opens the saves directory
 * through a chain of fallbacks or commits the right list and returns to the parent screen; the
 * static block decodes the keys table that supplies every label, command and log string used here.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.lwjgl.Sys;

public class OptionsListScreen extends MenuScreen {
    private static final Logger logger;
    private MenuScreen parent;
    /**
     * Rebuilt on each initGui call; holds the saves that are not in the loader's incompatible
     * list.
     */
    private List leftEntries;
    /**
     * Incompatible saves in reverse order, followed by one ActionListEntry.
     */
    private List rightEntries;
    private LeftEntryList leftList;
    private RightEntryList rightList;
    /**
     * Decoded by the static block before any of the keys.
     */
    private static final String sentinel;
    private static final String[] keys;

    public OptionsListScreen(MenuScreen parent) {
        this.parent = parent;
    }

    @Override
    public void initGui() {
        // When this shared flag is set, each loop stops after its first element.
        boolean flag = LivingEntity2.loopBreakFlag;
        // Button 2 sits left of centre and button 1 right of centre, both 48 pixels above the
        // bottom.
        buttons.add(new ButtonWithCallback(2, width / 2 - 154, height - 48, I18n2.format(keys[0])));
        buttons.add(new ButtonWithCallback(1, width / 2 + 4, height - 48, I18n2.format(keys[1])));
        leftEntries = new ArrayList();
        rightEntries = new ArrayList();
        SaveLoader loader = game.getSaveLoader();
        loader.refresh();
        ArrayList enabled = Lists.newArrayList(loader.getSaves());
        // removeAll depends on WorldSave equality to drop the incompatible saves from the copy.
        enabled.removeAll(loader.getIncompatibleSaves());

        Iterator iterator = enabled.iterator();
        while (iterator.hasNext()) {
            WorldSave save = (WorldSave) iterator.next();
            leftEntries.add(new SaveListEntry(this, save));
            if (flag) {
                break;
            }
        }

        // Reversed here and reversed back in actionPerformed, so an unchanged right list
        // round-trips: incompatible [A, B] is shown as B, A and stored as [A, B].
        iterator = Lists.reverse(loader.getIncompatibleSaves()).iterator();
        while (iterator.hasNext()) {
            WorldSave save = (WorldSave) iterator.next();
            rightEntries.add(new SaveListEntry(this, save));
            if (flag) {
                break;
            }
        }

        // The action entry goes last and is not a SaveListEntry, so the commit loop skips it.
        rightEntries.add(new ActionListEntry(this));
        // Each list is 200 pixels wide; the left one ends 4 pixels left of centre and the right
        // one starts 4 pixels right of it, leaving an 8-pixel gap.
        leftList = new LeftEntryList(game, 200, height, leftEntries);
        leftList.setLeft(width / 2 - 4 - 200);
        leftList.setMargins(7, 8);
        rightList = new RightEntryList(game, 200, height, rightEntries);
        rightList.setLeft(width / 2 + 4);
        rightList.setMargins(7, 8);
    }

    public boolean containsRight(ListEntry e) {
        return rightEntries.contains(e);
    }

    /**
     * Any entry not in the right list, including one that is in neither list, maps to the left
     * list.
     */
    public List getEntriesFor(ListEntry e) {
        return containsRight(e) ? rightEntries : leftEntries;
    }

    public List getLeftEntries() {
        return leftEntries;
    }

    public List getRightEntries() {
        return rightEntries;
    }

    @Override
    protected void actionPerformed(Button button) {
        boolean flag = LivingEntity2.loopBreakFlag;
        // Disabled buttons are ignored.
        if (button.enabled) {
            if (button.buttonId == 2) {
                File file = game.getSaveLoader().getSavesDirectory();
                String path = file.getAbsolutePath();
                // Tries a platform command first. A successful exec returns; a failed exec on
                // Linux leaves this block and skips the Windows attempt.
                openFolder:
                {
                    if (OperatingSystem.getCurrent() == OSType.LINUX) {
                        try {
                            logger.info(path);
                            // Runs keys[9] with the absolute saves path as its only argument.
                            Runtime.getRuntime().exec(new String[] {
                                keys[9], path
                            });
                            return;
                        } catch (IOException e) {
                            logger.error(keys[12], e);
                            if (!flag) {
                                break openFolder;
                            }
                        }
                    }

                    if (OperatingSystem.getCurrent() == OSType.WINDOWS) {
                        // The path is substituted into the keys[11] pattern and run as a single
                        // command string.
                        String command = String.format(keys[11], new Object[] { path });

                        try {
                            Runtime.getRuntime().exec(command);
                            return;
                        } catch (IOException e) {
                            logger.error(keys[12], e);
                        }
                    }
                }

                // Reached on other systems, or after an exec failure.
                boolean failed = false;

                try {
                    // Loads the class named by keys[7] and calls its no-argument static method
                    // keys[6] to get an instance. It then calls keys[10] on that instance with the
                    // directory's URI. Any Throwable, including a missing class or method, sets
                    // failed.
                    Class reflectedClass = Class.forName(keys[7]);
                    Object instance = reflectedClass.getMethod(keys[6], new Class[0]).invoke((Object) null, new Object[0]);
                    reflectedClass.getMethod(keys[10], new Class[] {URI.class}).invoke(instance, new Object[] {file.toURI()});
                } catch (Throwable t) {
                    logger.error(keys[8], t);
                    failed = true;
                }

                // Last resort: keys[5] is prepended to the path and passed to Sys.openURL.
                if (failed) {
                    logger.info(keys[4]);
                    Sys.openURL(keys[5] + path);
                }

                // Returning here keeps button 2 from falling through into the button 1 branch.
                if (!flag) {
                    return;
                }
            }

            if (button.buttonId == 1) {
                // Only SaveListEntry items are collected, in the order they are displayed.
                ArrayList selected = Lists.newArrayList();
                Iterator iterator = rightEntries.iterator();

                while (true) {
                    if (iterator.hasNext()) {
                        ListEntry entry = (ListEntry) iterator.next();
                        if (entry instanceof SaveListEntry) {
                            selected.add(((SaveListEntry) entry).getSave());
                        }

                        if (!flag) {
                            continue;
                        }
                    }

                    // Undoes the reversal made in initGui before storing the list.
                    Collections.reverse(selected);
                    game.getSaveLoader().setSaveList(selected);
                    // Cleared before refilling, so afterwards selectedSaves holds just the file
                    // names of the right-hand saves.
                    game.saveManager.selectedSaves.clear();
                    iterator = selected.iterator();

                    while (true) {
                        if (iterator.hasNext()) {
                            WorldSave save = (WorldSave) iterator.next();
                            game.saveManager.selectedSaves.add(save.getFileName());
                            if (!flag) {
                                continue;
                            }
                        }

                        // The parent screen is shown only after the new save list and selection
                        // have been applied.
                        game.saveManager.updateSelection();
                        game.refresh();
                        game.displayGuiScreen(parent);
                        break;
                    }
                    break;
                }
            }

        }
    }

    @Override
    protected void mouseClicked(int x, int y, int button) {
        // Each click reaches the buttons first and then both lists.
        super.mouseClicked(x, y, button);
        leftList.mouseClicked(x, y, button);
        rightList.mouseClicked(x, y, button);
    }

    @Override
    protected void mouseReleased(int x, int y, int button) {
        super.mouseReleased(x, y, button);
    }

    @Override
    public void drawScreen(int i, int j, float f) {
        // Lists are drawn before the text, and super.drawScreen runs last so the buttons appear on
        // top.
        drawDirtBackground(0);
        leftList.drawScreen(i, j, f);
        rightList.drawScreen(i, j, f);
        // The title is drawn at y 16; the second line is centred 77 pixels left of the middle, 26
        // pixels above the bottom.
        drawCenteredString(fontRenderer, I18n2.format(keys[2]), width / 2, 16, 16777215);
        drawCenteredString(fontRenderer, I18n2.format(keys[3]), width / 2 - 77, height - 26, 8421504);
        super.drawScreen(i, j, f);
    }

    static {
        // Decodes 13 keys plus the sentinel. counter starts at 12, which stores the sentinel and
        // moves on to -1. The default case then fills keys[0], cases 0 to 10 fill keys[1] to
        // keys[11], and case 11 fills keys[12] and ends the loop.
        String[] result = new String[13];
        String[] arr = result;
        int idx = 0;
        String token = "";
        int counter = 12;
        String sentinelValue = null;
        String[] keysValue;

        // decodes the string table one entry at a time
        decode:
        while (true) {
            int myId = counter;
            char[] buf = token.toCharArray();
            int end = buf.length;
            int pos = 0;
            int sz = end;
            char[] data = buf;
            // Each entry's characters are XORed one per pass with a five-value mask picked by
            // index modulo 5; a one-character entry is decoded before the completion check.
            boolean ready = end != 1;

            while (true) {
                if (!ready) {
                    char[] target = data;
                    int at = pos;
                    while (true) {
                        char orig = target[at];
                        int mask;
                        switch (pos % 5) {
                            case 0:
                                mask = 122;
                                break;
                            case 1:
                                mask = 60;
                                break;
                            case 2:
                                mask = 102;
                                break;
                            case 3:
                                mask = 6;
                                break;
                            default:
                                mask = 19;
                                break;
                        }
                        target[at] = (char) (orig ^ mask);
                        pos++;
                        if (sz != 0) {
                            break;
                        }
                        target = data;
                        at = sz;
                    }
                    ready = true;
                    continue;
                }

                if (sz <= pos) {
                    // The finished array is interned and routed by myId, the counter value
                    // captured when this entry started.
                    String s = (new String(data)).intern();
                    switch (myId) {
                        case 0:
                            arr[idx] = s;
                            arr = result;
                            idx = 2;
                            token = "";
                            counter = 1;
                            continue decode;
                        case 1:
                            arr[idx] = s;
                            arr = result;
                            idx = 3;
                            token = "";
                            counter = 2;
                            continue decode;
                        case 2:
                            arr[idx] = s;
                            arr = result;
                            idx = 4;
                            token = "";
                            counter = 3;
                            continue decode;
                        case 3:
                            arr[idx] = s;
                            arr = result;
                            idx = 5;
                            token = "";
                            counter = 4;
                            continue decode;
                        case 4:
                            arr[idx] = s;
                            arr = result;
                            idx = 6;
                            token = "";
                            counter = 5;
                            continue decode;
                        case 5:
                            arr[idx] = s;
                            arr = result;
                            idx = 7;
                            token = "";
                            counter = 6;
                            continue decode;
                        case 6:
                            arr[idx] = s;
                            arr = result;
                            idx = 8;
                            token = "";
                            counter = 7;
                            continue decode;
                        case 7:
                            arr[idx] = s;
                            arr = result;
                            idx = 9;
                            token = "";
                            counter = 8;
                            continue decode;
                        case 8:
                            arr[idx] = s;
                            arr = result;
                            idx = 10;
                            token = "";
                            counter = 9;
                            continue decode;
                        case 9:
                            arr[idx] = s;
                            arr = result;
                            idx = 11;
                            token = "";
                            counter = 10;
                            continue decode;
                        case 10:
                            arr[idx] = s;
                            arr = result;
                            idx = 12;
                            token = "";
                            counter = 11;
                            continue decode;
                        case 11:
                            arr[idx] = s;
                            keysValue = result;
                            break decode;
                        case 12:
                            sentinelValue = s;
                            token = "";
                            counter = -1;
                            continue decode;
                        default:
                            arr[idx] = s;
                            arr = result;
                            idx = 1;
                            token = "";
                            counter = 0;
                            continue decode;
                    }
                }
                ready = false;
            }
        }
        sentinel = sentinelValue;
        keys = keysValue;
        logger = LogManager.getLogger();
    }
}
