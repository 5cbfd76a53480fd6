/*
 * Shows a list of server entries with buttons to join, manage or leave, an invite icon with a
 * count badge, and small status icons with hover tooltips. A shared static InviteStore supplies
 * fresh entries, which onGuiClosed merges with the current list on each call, counting calls in
 * tickCounter for the animations. selectedId ties the list to the buttons: createButtons enables
 * or relabels them from the selected entry, and actions look the entry up by id again. Every path
 * that leaves for another screen calls releaseResources first, which clears the store and stops
 * the session tracker. The string table is built in the static initializer before any other static
 * field reads it.
 */
package unnamed;

import com.google.common.collect.Lists;
import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;

public class ServerSelectionScreen extends MenuScreen {

    /**
     * Filled by the first pass of the decoding loop, not from the string array.
     */
    private static final String defaultLabel;
    /**
     * Holds 28 decoded strings used as translation keys, resource paths, thread names, log
     * messages and a link; indices are fixed, so reordering the table changes every lookup.
     */
    private static final String[] STRINGS;

    /*
     * Decodes the string table.
     */
    static {
        // Each pass of the outer loop decodes one string, and the state value picks where it is
        // stored. It starts at 27 (defaultLabel), then -1 (slot 0), then 0 to 26 (slots 1 to 27);
        // state 26 publishes the array and ends the loop.
        String[] strings = new String[28];
        String label = null;
        int slot = 0;
        String encoded = "";
        int state = 27;
        outer:
        while (true) {
            int section = state;
            // Every character is XORed with a key taken from a five-value cycle chosen by its
            // index modulo 5, so each character is changed exactly once.
            char[] dat = encoded.toCharArray();
            int kmax = dat.length;
            int index = 0;
            // Strings of at most one character decode their first character before the bounds check
            boolean checkBounds = kmax > 1;
            while (true) {
                // The flag alternates so that each character is decoded in one step and the end
                // test runs in the next; the test runs between decodes, so index never goes past
                // kmax.
                if (!checkBounds && index < kmax) {
                    int keychar;
                    switch (index % 5) {
                        case 0:
                            keychar = 71;
                            break;
                        case 1:
                            keychar = 4;
                            break;
                        case 2:
                            keychar = 20;
                            break;
                        case 3:
                            keychar = 43;
                            break;
                        default:
                            keychar = 120;
                            break;
                    }
                    dat[index] = (char) (dat[index] ^ keychar);
                    index++;
                    checkBounds = true;
                    continue;
                }
                if (kmax <= index) {
                    // Interning lets equal decoded strings share one instance.
                    String decoded = new String(dat).intern();
                    switch (section) {
                        case 0:
                            strings[slot] = decoded;
                            slot = 2;
                            encoded = "";
                            state = 1;
                            continue outer;
                        case 1:
                            strings[slot] = decoded;
                            slot = 3;
                            encoded = "";
                            state = 2;
                            continue outer;
                        case 2:
                            strings[slot] = decoded;
                            slot = 4;
                            encoded = "";
                            state = 3;
                            continue outer;
                        case 3:
                            strings[slot] = decoded;
                            slot = 5;
                            encoded = "";
                            state = 4;
                            continue outer;
                        case 4:
                            strings[slot] = decoded;
                            slot = 6;
                            encoded = "";
                            state = 5;
                            continue outer;
                        case 5:
                            strings[slot] = decoded;
                            slot = 7;
                            encoded = "";
                            state = 6;
                            continue outer;
                        case 6:
                            strings[slot] = decoded;
                            slot = 8;
                            encoded = "";
                            state = 7;
                            continue outer;
                        case 7:
                            strings[slot] = decoded;
                            slot = 9;
                            encoded = "";
                            state = 8;
                            continue outer;
                        case 8:
                            strings[slot] = decoded;
                            slot = 10;
                            encoded = "";
                            state = 9;
                            continue outer;
                        case 9:
                            strings[slot] = decoded;
                            slot = 11;
                            encoded = "";
                            state = 10;
                            continue outer;
                        case 10:
                            strings[slot] = decoded;
                            slot = 12;
                            encoded = "";
                            state = 11;
                            continue outer;
                        case 11:
                            strings[slot] = decoded;
                            slot = 13;
                            encoded = "";
                            state = 12;
                            continue outer;
                        case 12:
                            strings[slot] = decoded;
                            slot = 14;
                            encoded = "";
                            state = 13;
                            continue outer;
                        case 13:
                            strings[slot] = decoded;
                            slot = 15;
                            encoded = "";
                            state = 14;
                            continue outer;
                        case 14:
                            strings[slot] = decoded;
                            slot = 16;
                            encoded = "";
                            state = 15;
                            continue outer;
                        case 15:
                            strings[slot] = decoded;
                            slot = 17;
                            encoded = "";
                            state = 16;
                            continue outer;
                        case 16:
                            strings[slot] = decoded;
                            slot = 18;
                            encoded = "";
                            state = 17;
                            continue outer;
                        case 17:
                            strings[slot] = decoded;
                            slot = 19;
                            encoded = "";
                            state = 18;
                            continue outer;
                        case 18:
                            strings[slot] = decoded;
                            slot = 20;
                            encoded = "";
                            state = 19;
                            continue outer;
                        case 19:
                            strings[slot] = decoded;
                            slot = 21;
                            encoded = "";
                            state = 20;
                            continue outer;
                        case 20:
                            strings[slot] = decoded;
                            slot = 22;
                            encoded = "";
                            state = 21;
                            continue outer;
                        case 21:
                            strings[slot] = decoded;
                            slot = 23;
                            encoded = "";
                            state = 22;
                            continue outer;
                        case 22:
                            strings[slot] = decoded;
                            slot = 24;
                            encoded = "";
                            state = 23;
                            continue outer;
                        case 23:
                            strings[slot] = decoded;
                            slot = 25;
                            encoded = "";
                            state = 24;
                            continue outer;
                        case 24:
                            strings[slot] = decoded;
                            slot = 26;
                            encoded = "";
                            state = 25;
                            continue outer;
                        case 25:
                            strings[slot] = decoded;
                            slot = 27;
                            encoded = "";
                            state = 26;
                            continue outer;
                        case 26:
                            strings[slot] = decoded;
                            // The array is published only after its last slot is written, so later
                            // static initializers see a full table.
                            STRINGS = strings;
                            break outer;
                        case 27:
                            label = decoded;
                            encoded = "";
                            state = -1;
                            continue outer;
                        default:
                            strings[slot] = decoded;
                            slot = 1;
                            encoded = "";
                            state = 0;
                            continue outer;
                    }
                }
                checkBounds = false;
            }
        }
        // Assigned once after the loop, because a final static field cannot be written inside the
        // loop's branches.
        defaultLabel = label;
    }

    /**
     * Shared by all screens; incrementAndGet gives each report thread a distinct numeric suffix
     * starting at 1.
     */
    private static final AtomicInteger threadCounter = new AtomicInteger(0);
    static final Logger logger = LogManager.getLogger();
    /**
     * These static fields come after the decoding block, so STRINGS is already filled when they
     * read it.
     */
    private static final ResourceLocation iconsTexture = new ResourceLocation(STRINGS[26]);
    private static final ResourceLocation backgroundTexture = new ResourceLocation(STRINGS[27]);
    /**
     * Static, so every instance of this screen shares the same store and tracker, and
     * releaseResources affects all of them.
     */
    static InviteStore inviteStore = new InviteStore();
    static SessionTracker sessionTracker = new SessionTracker();
    /**
     * Five core threads built by a daemon thread factory, so queued work never keeps the JVM alive
     * on exit.
     */
    static final ThreadPoolExecutor scheduler = new ScheduledThreadPoolExecutor(
            5, new ThreadFactoryBuilder().setNameFormat(STRINGS[25])
            .setDaemon(true).build());

    private MenuScreen parentScreen;
    private ServerHeader header;
    /**
     * -1 means no selection; findEntry returns null for it unless an entry really has that id.
     */
    long selectedId = -1L;
    Button removeButton;
    private Button toggleButton;
    private UriOpenHandler optionsToggle;
    Button joinButton;
    private String hoverText;
    private boolean initialized;
    /**
     * Raw list that only ever holds ServerEntry objects; it is replaced as a whole in onGuiClosed
     * rather than edited in place.
     */
    List entries = Lists.newArrayList();
    /**
     * Volatile so a write on one thread is seen by reads on another, such as the render thread
     * building the toggle label.
     */
    private volatile int pendingCount = 0;
    /**
     * Advanced once per onGuiClosed call; drives the blink and bob animations.
     */
    private int tickCounter;

    /**
     * Constructs a new {@code ServerSelectionScreen} with the specified parent screen.
     *
     * @param parent Parent screen
     */
    public ServerSelectionScreen(MenuScreen parent) {
        this.parentScreen = parent;
    }

    /**
     * Initializes the GUI.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void initGui() {
        // updateScreen turns repeat events off again.
        Keyboard.enableRepeatEvents(true);

        // Buttons are cleared and rebuilt on every init, so the order they are added in
        // createButtons is stable; keyTyped relies on index 0.
        buttons.clear();

        // Refreshed on each init so the store always works with the current session.
        inviteStore.setSession(game.getSession());

        // The header is created only once; later inits, such as after a resize, keep it and just
        // pass the new size and a list area from y 32 to height-64.
        if (!initialized) {
            initialized = true;
            header = new ServerHeader(this);
        } else {
            header.setBounds(width, height, 32, height - 64);
        }
        createButtons();
    }

    /**
     * Create the GUI buttons.
     */
    @SuppressWarnings("unchecked")
    public void createButtons() {
        // Three buttons of width 100 centered in the first row (offsets -154, -48, +58 from
        // center) and two about 154 wide in the second row. Ids 0 to 4 are what actionPerformed
        // dispatches on.
        buttons.add(joinButton = new Button(1, width / 2 - 154, height - 52, 100, 20, I18n.translate(STRINGS[10])));
        // The toggle label depends on whether invites are pending; onGuiClosed recomputes it with
        // the same rule.
        String pendingLabel = pendingCount > 0 ? I18n.translate(STRINGS[6]) : I18n.translate(STRINGS[5]);
        buttons.add(toggleButton = new Button(2, width / 2 - 48, height - 52, 100, 20, pendingLabel));
        buttons.add(removeButton = new Button(3, width / 2 + 58, height - 52, 100, 20, I18n.translate(STRINGS[12])));
        buttons.add(optionsToggle = new UriOpenHandler(4, width / 2 - 154, height - 28, 154, 20,
                I18n.translate(STRINGS[11])));
        buttons.add(new Button(0, width / 2 + 6, height - 28, 153, 20, I18n.translate(STRINGS[14])));
        ServerEntry entry = findEntry(selectedId);
        // Join needs a selected entry whose status string equals the ONLINE constant's name and
        // that is not locked; no selection disables it.
        joinButton.enabled = entry != null && entry.status.equals(ServerStatus.ONLINE.name()) && !entry.locked;
        // Remove is enabled for any selected entry except an OFFLINE one.
        removeButton.enabled = entry != null && !entry.status.equals(ServerStatus.OFFLINE.name());
        // When the selected entry belongs to someone else, the button gets another label;
        // handleRemove then opens a confirm dialog instead of the profile screen.
        if (entry != null && !entry.owner.equals(game.getSession().getUsername())) {
            removeButton.label = I18n.translate(STRINGS[13]);
        }
    }

    /**
     * Takes over newly fetched entries and refreshes the toggle button label.
     */
    @Override
    public void onGuiClosed() {
        super.onGuiClosed();

        // Counts calls to this method; the invite badge and blink icon use it as their animation
        // clock.
        tickCounter++;

        if (inviteStore.isReady()) {
            // Taken only once the store reports it is ready; clearUpdate below marks that batch as
            // used.
            List<ServerEntry> newEntries = inviteStore.takeEntries();

            // For each fetched entry, the old entry with the same id is found and mergeFrom is
            // called on the new one with the old one; unmatched new entries are kept as fetched.
            for (ServerEntry entry : newEntries) {
                for (Iterator iterator = entries.iterator(); iterator.hasNext();) {
                    ServerEntry aEntry = (ServerEntry) iterator.next();
                    if (entry.id == aEntry.id) {
                        entry.mergeFrom(aEntry);
                        break;
                    }
                }
            }

            pendingCount = inviteStore.getPendingCount();
            // The whole list is swapped for the fetched one, so old entries missing from the fetch
            // are dropped.
            entries = newEntries;

            inviteStore.clearUpdate();
        }

        // Runs on every call, even with no new data, so the label follows pendingCount.
        toggleButton.label = pendingCount > 0 ? I18n.translate(STRINGS[6]) : I18n.translate(STRINGS[5]);
    }

    /**
     * Disables keyboard repeat events.
     */
    @Override
    public void updateScreen() {
        Keyboard.enableRepeatEvents(false);
    }

    /**
     * Called when a button is pressed.
     *
     * @param button Button
     */
    @Override
    protected void actionPerformed(Button button) {
        // Disabled buttons do nothing, including the header's own buttons.
        if (button.enabled) {
            if (button.buttonId == 1) {
                openEntryMenu(selectedId);
                return;
            }
            if (button.buttonId == 3) {
                handleRemove();
                return;
            }
            if (button.buttonId == 0) {
                releaseResources();
                game.displayGuiScreen(parentScreen);
                return;
            }
            if (button.buttonId == 2) {
                releaseResources();
                // With pending invites, button 2 opens the pending-invites screen; otherwise it
                // opens the connect screen. Either way this screen is the parent.
                game.displayGuiScreen(pendingCount > 0 ? new PendingInvitesScreen(this) : new ConnectScreen(this));
                return;
            }
            if (button.buttonId == 4) {
                openConfirmDialog();
                return;
            }
            // Any id other than 0 to 4 is handed to the header.
            header.actionPerformed(button);
        }
    }

    /**
     * Clears the invite store and stops the session tracker.
     */
    private void releaseResources() {
        inviteStore.clear();
        sessionTracker.stop();
    }

    /**
     * Open the confirmation dialog shown before opening the link.
     */
    private void openConfirmDialog() {
        String encMessage = I18n.translate(STRINGS[0]);
        String clickMessage = I18n.translate(STRINGS[1]);
        // Id 4 tells confirmClicked to open the link after a positive answer.
        game.displayGuiScreen(new ConfirmScreen(this, DialogType.CONFIRM, encMessage, clickMessage, 4));
    }

    private void handleRemove() {
        ServerEntry entry = findEntry(selectedId);
        if (entry != null) {
            // The owner gets the profile options screen only if fetching the detailed entry
            // succeeds; on a fetch error nothing happens beyond the log line in fetchEntry.
            if (game.getSession().getUsername().equals(entry.owner)) {
                ServerEntry detailedEntry = fetchEntry(entry.id);
                if (detailedEntry != null) {
                    releaseResources();
                    game.displayGuiScreen(new ProfileOptionsScreen(this, detailedEntry));
                }
            } else {
                String encMessage = I18n.translate(STRINGS[20]);
                String clickMessage = I18n.translate(STRINGS[19]);
                // Id 3 makes confirmClicked start a ReportThread for this screen.
                game.displayGuiScreen(new ConfirmScreen(this, DialogType.CONFIRM, encMessage, clickMessage, 3));
            }
        }
    }

    /**
     * Linear search by id; returns the first match or null.
     */
    ServerEntry findEntry(long id) {
        for (Iterator iterator = entries.iterator(); iterator.hasNext();) {
            ServerEntry entry_ = (ServerEntry) iterator.next();
            if (entry_.id == id) {
                return entry_;
            }
        }
        return null;
    }

    /**
     * Same search as findEntry but returns the position, or -1 when the id is absent.
     */
    final int indexOfEntry(long id) {
        for (int i = 0; i < entries.size(); i++) {
            if (((ServerEntry) entries.get(i)).id == id) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void confirmClicked(boolean valid, int id) {
        // Every answer, positive or not, ends by showing this screen again, so the dialog always
        // returns here.
        if (id == 3 && valid) {
            new ReportThread(this, STRINGS[24] + threadCounter.incrementAndGet()).start();
            game.displayGuiScreen(this);
            return;
        }
        if (id == 4 && valid) {
            optionsToggle.openUri(STRINGS[23]);
        }
        game.displayGuiScreen(this);
    }

    /**
     * Change the selected index.
     */
    final void adjustSelection() {
        // If the selected entry is last, selection moves one back; any other found entry keeps its
        // id. Example: three entries with the selection at index 2 gives index 1; at index 0 it
        // stays at index 0.
        int entry = indexOfEntry(selectedId);

        if (entries.size() - 1 == entry) {
            entry--;
        }

        // With an empty list the index from the step above can be -2, so it is reset to -1.
        // Neither -1 nor -2 passes the range check, so selectedId is left unchanged.
        if (entries.size() == 0) {
            entry = -1;
        }

        if (entry >= 0 && entry < entries.size()) {
            this.selectedId = ((ServerEntry) entries.get(entry)).id;
        }
    }

    public void clearSelection() {
        this.selectedId = -1;
    }

    private ServerEntry fetchEntry(long id) {
        SessionProfile session = game.getSession();
        // The fetcher gets the serialized session, the username, a fixed string from the table and
        // the client's proxy.
        EntryFetcher fetcher = new EntryFetcher(session.toSerialized(), session.getUsername(), STRINGS[16],
                GameClient.getInstance().getProxy());
        try {
            // Both failure types are logged and turned into a null result, which callers treat as
            // no entry.
            return fetcher.fetch(id);
        } catch (FetchException e) {
            logger.error(STRINGS[17]);
        } catch (IOException e) {
            logger.error(STRINGS[18]);
        }
        return null;
    }

    @Override
    protected void keyTyped(char chr, int id) {
        if (id == Keyboard.KEY_F1) {
            // F1 toggles the GUI-hidden setting and saves it at once.
            game.navigation.hideGui = !game.navigation.hideGui;
            game.navigation.save();
            return;
        }
        if (id == Keyboard.KEY_RETURN || id == Keyboard.KEY_NUMPADENTER) {
            // Index 0 is the join button because createButtons adds it first. Enter goes through
            // actionPerformed, so it does nothing while join is disabled.
            actionPerformed((Button) buttons.get(0));
        } else {
            super.keyTyped(chr, id);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void drawScreen(int x, int y, float partialTicks) {
        // Reset each frame; any icon method run during this frame can set it, and the tooltip is
        // drawn last so it sits on top.
        hoverText = null;

        drawDefaultBackground();
        header.drawScreen(x, y, partialTicks);
        drawBanner(this.width / 2 - 50, 7);
        super.drawScreen(x, y, partialTicks);

        if (hoverText != null) {
            drawTooltip(hoverText, x, y);
        }

        // Drawn after the tooltip, so the invite icon and its own tooltip cover the other hover
        // text.
        drawInviteButton(x, y);
    }

    /**
     * Render the banner.
     *
     * @param x X position
     * @param y Y position
     */
    private void drawBanner(int x, int y) {
        game.getTextureManager().bindTexture(backgroundTexture);
        GL11.glColor4f(1, 1, 1, 1);
        GL11.glPushMatrix();
        // Scaling by 0.5 and doubling the coordinates keeps the top-left corner at (x, y) while
        // the 200x50 region is drawn at 100x25 on screen.
        GL11.glScalef(0.5f, 0.5f, 0.5f);
        drawTexturedRect(x * 2, y * 2, 0, 97, 200, 50);
        GL11.glPopMatrix();
    }

    /**
     * Called when the mouse is clicked.
     *
     * @param x X position
     * @param y Y position
     * @param button Mouse button
     */
    @Override
    protected void mouseClicked(int x, int y, int button) {
        super.mouseClicked(x, y, button);
        // The click is first handled by the superclass. The invite screen opens only when invites
        // exist, with parentScreen as its parent, so backing out of it skips this screen.
        if (isInviteButtonHovered(x, y) && inviteStore.getInviteCount() != 0) {
            releaseResources();
            PendingInvitesScreen optionsScreen = new PendingInvitesScreen(parentScreen);
            game.displayGuiScreen(optionsScreen);
        }
    }

    /**
     * Draw the invite button.
     *
     * @param x X position
     * @param y Y position
     */
    private void drawInviteButton(int x, int y) {
        int inviteCount = inviteStore.getInviteCount();

        boolean hovered = isInviteButtonHovered(x, y);

        game.getTextureManager().bindTexture(iconsTexture);
        GL11.glColor4f(1, 1, 1, 1);
        GL11.glPushMatrix();
        // The icon image moves 16 texels left in the texture while hovered.
        drawTexturedRect(width / 2 + 58, 12, hovered ? 166 : 182, 22, 16, 16);
        GL11.glPopMatrix();

        if (inviteCount != 0) {
            // The badge image moves 8 texels per invite, capped at six: one invite uses 198, three
            // use 214, and ten or more use 238.
            int iconOffset = 198 + (Math.min(inviteCount, 6) - 1) * 8;
            // The larger of a sine and a cosine at different speeds, floored at 0 and scaled by
            // -6, lifts the badge between 0 and 6 pixels upward. The two waves give an uneven
            // bounce.
            int yOffs = (int) (Math.max(0, Math.max(MathHelper.sin((10 + tickCounter) * 0.57f), MathHelper.cos(tickCounter * 0.35f))) * -6);

            game.getTextureManager().bindTexture(iconsTexture);
            GL11.glColor4f(1, 1, 1, 1);
            GL11.glPushMatrix();
            drawTexturedRect(width / 2 + 58 + 4, 16 + yOffs, iconOffset, 22, 8, 8);
            GL11.glPopMatrix();
        }

        if (hovered) {
            int xOffset = x + 12;
            int yOffset = y - 12;
            String title = "";

            // The tooltip text depends on whether there are invites.
            if (inviteCount != 0) {
                title = I18n.translate(STRINGS[4]);
            } else {
                title = I18n.translate(STRINGS[3]);
            }

            // The same colour is passed for both gradient ends, so the box is a flat fill with 3
            // pixels of padding around the text.
            fillGradient(xOffset - 3, yOffset - 3, xOffset + this.fontRenderer.getStringWidth(title) + 3, yOffset + 8 + 3, -1073741824, -1073741824);
            this.fontRenderer.drawText(title, xOffset, yOffset, -1);
        }
    }

    private boolean isInviteButtonHovered(int x, int y) {
        // The hit box is inclusive, slightly larger than the 16x16 icon drawn at width/2+58, 12.
        // With width 320 it covers x 216 to 238 and y 13 to 27.
        int leftOffset = width / 2 + 56;
        int rightOffset = width / 2 + 78;
        return (leftOffset <= x && x <= rightOffset)
                && (13 <= y && y <= 27);
    }

    /**
     * Open the entry menu.
     *
     * @param id ID
     */
    final void openEntryMenu(long id) {
        // Unknown ids do nothing. Resources are released only when a screen is actually opened.
        ServerEntry entry = findEntry(id);
        if (entry != null) {
            releaseResources();
            // build is called before the screen is shown, so it is laid out before its first
            // frame.
            EntryMenuScreen entryScreen = new EntryMenuScreen(game, this, new EntryCallback(this, entry));
            entryScreen.build();
            game.displayGuiScreen(entryScreen);
        }
    }

    /**
     * Draw the state icon.
     *
     * @param x X position
     * @param y Y position
     * @param mouseX Mouse X
     * @param mouseY Mouse Y
     */
    final void drawStateIcon(int x, int y, int mouseX, int mouseY) {
        game.getTextureManager().bindTexture(iconsTexture);
        GL11.glColor4f(1, 1, 1, 1);
        GL11.glPushMatrix();
        GL11.glScalef(0.5f, 0.5f, 0.5f);
        drawTexturedRect(x * 2, y * 2, 191, 0, 16, 15);
        GL11.glPopMatrix();
        // The hover area is a 9x9 inclusive square from (x, y), a little larger than the 8x7.5
        // on-screen size of the half-scaled 16x15 icon.
        if (mouseX >= x && mouseX <= x + 9 && mouseY >= y && mouseY <= y + 9) {
            hoverText = I18n.translate(STRINGS[22]);
        }
    }

    /**
     * Draw the blinking icon.
     *
     * @param x X position
     * @param y Y position
     * @param mouseX Mouse X
     * @param mouseY Mouse Y
     * @param visibility Value that selects the hover text
     */
    @SuppressWarnings("unused")
    private void drawBlinkIcon(int x, int y, int mouseX, int mouseY, int visibility) {
        // Visible for the first 10 of every 20 ticks of tickCounter, which makes it blink; the
        // hover test below runs even while the icon is hidden.
        if (tickCounter % 20 < 10) {
            game.getTextureManager().bindTexture(iconsTexture);
            GL11.glColor4f(1, 1, 1, 1);
            GL11.glPushMatrix();
            GL11.glScalef(0.5f, 0.5f, 0.5f);
            drawTexturedRect(x * 2, y * 2, 207, 0, 16, 15);
            GL11.glPopMatrix();
        }
        if (mouseX >= x && mouseX <= x + 9
                && mouseY >= y && mouseY <= y + 9) {
            // 0 and 1 get their own fixed messages; any other value is put into a format string.
            if (visibility == 0) {
                hoverText = I18n.translate(STRINGS[9]);
                return;
            }
            if (visibility == 1) {
                hoverText = I18n.translate(STRINGS[7]);
                return;
            }
            hoverText = I18n.format(STRINGS[8], new Object[] {visibility});
        }
    }

    /**
     * Draw the MOTD icon.
     *
     * @param x X position
     * @param y Y position
     * @param mouseX Mouse X
     * @param mouseY Mouse Y
     */
    final void drawMotdIcon(int x, int y, int mouseX, int mouseY) {
        game.getTextureManager().bindTexture(iconsTexture);
        GL11.glColor4f(1, 1, 1, 1);
        GL11.glPushMatrix();
        GL11.glScalef(0.5f, 0.5f, 0.5f);
        // Uses the same texture region as the blink icon, so the two look the same.
        drawTexturedRect(x * 2, y * 2, 207, 0, 16, 15);
        GL11.glPopMatrix();
        if (mouseX >= x && mouseX <= x + 9 && mouseY >= y && mouseY <= y + 9) {
            hoverText = I18n.translate(STRINGS[15]);
        }
    }

    /**
     * Draw the version icon.
     *
     * @param x X position
     * @param y Y position
     * @param mouseX Mouse X
     * @param mouseY Mouse Y
     */
    final void drawVersionIcon(int x, int y, int mouseX, int mouseY) {
        game.getTextureManager().bindTexture(iconsTexture);
        GL11.glColor4f(1, 1, 1, 1);
        GL11.glPushMatrix();
        GL11.glScalef(0.5f, 0.5f, 0.5f);
        // Shares its texture region with drawPlayersIcon; only the hover text differs.
        drawTexturedRect(x * 2, y * 2, 223, 0, 16, 15);
        GL11.glPopMatrix();
        if (mouseX >= x && mouseX <= x + 9
                && mouseY >= y && mouseY <= y + 9) {
            hoverText = I18n.translate(STRINGS[21]);
        }
    }

    /**
     * Draw the players icon.
     *
     * @param x X position
     * @param y Y position
     * @param mouseX Mouse X
     * @param mouseY Mouse Y
     */
    final void drawPlayersIcon(int x, int y, int mouseX, int mouseY) {
        game.getTextureManager().bindTexture(iconsTexture);
        GL11.glColor4f(1, 1, 1, 1);
        GL11.glPushMatrix();
        GL11.glScalef(0.5f, 0.5f, 0.5f);
        drawTexturedRect(x * 2, y * 2, 223, 0, 16, 15);
        GL11.glPopMatrix();
        if (mouseX >= x && mouseX <= x + 9
                && mouseY >= y && mouseY <= y + 9) {
            hoverText = I18n.translate(STRINGS[2]);
        }
    }

    /**
     * Draw a tooltip.
     *
     * @param text Text
     * @param x X position
     * @param y Y position
     */
    protected void drawTooltip(String text, int x, int y) {
        // A null text draws nothing. The box sits 12 pixels right of and above the cursor,
        // matching the invite tooltip.
        if (text != null) {
            int xOffset = x + 12;
            int yOffset = y - 12;
            int width = this.fontRenderer.getStringWidth(text);
            fillGradient(xOffset - 3, yOffset - 3, xOffset + width + 3, yOffset + 8 + 3, -1073741824, -1073741824);
            this.fontRenderer.drawText(text, xOffset, yOffset, -1);
        }
    }
}
