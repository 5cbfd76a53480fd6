/*
 * Shows a book as a two-page-style screen where the player reads, edits and optionally signs it,
 * then sends the result to the server. The constructor copies the stack's page list, and the key
 * and button handlers edit that copy through getPageText, setPageText and insertText, setting
 * dirty on each change. updateButtons must run after any change to signing, currentPage, pageCount
 * or bookTitle, because it decides which of the paired buttons is visible. sendBook writes the
 * copy back into the held stack and sends it in a custom payload packet, only when the book is
 * editable and dirty.
 */
package unnamed;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;

public class GuiBookEditor extends MenuScreen {
    private static final Logger logger = LogManager.getLogger();

    /**
     * Built in the static initializer from strings[14], so it depends on that table having been
     * filled first.
     */
    static final ResourceLocation backgroundTexture;

    private final PlayerEntity session;
    private final ItemStack bookStack;
    private final boolean editable;
    /**
     * Set by any page or title change and by adding a page; sendBook sends nothing while this is
     * false.
     */
    private boolean dirty;
    /**
     * True while the title form is shown instead of the page; it switches both the input handler
     * and the drawing branch.
     */
    private boolean signing;
    /**
     * Drives the cursor blink in drawScreen: values 0 to 5 give a black marker, 6 to 11 a gray
     * one, and so on.
     */
    private int updateCounter;
    private int bookWidth = 192;
    private int bookHeight = 192;
    /**
     * Kept at least 1, even when the list is null or empty, so the page indicator never shows zero
     * pages.
     */
    private int pageCount = 1;
    private int currentPage;
    /**
     * A private copy of the stack's pages; it stays null for a read-only book that has no tag.
     */
    private NBTTagList pages;
    private String bookTitle = "";
    private GuiBookNavButton nextPageButton;
    private GuiBookNavButton previousPageButton;
    private Button doneButton;
    private Button signButton;
    private Button finalizeButton;
    private Button cancelButton;

    /**
     * Fifteen entries, indexes 0 to 14, filled once by the static block below and used as
     * translation keys, tag keys and channel names.
     */
    private static final String[] strings = new String[15];

    static {
        // Piece 14 only resets the buffer and moves to the default branch, which fills index 0.
        // Pieces 0 to 12 then fill indexes 1 to 13 in order, and piece 13 fills index 14 and
        // leaves the loop.
        int currentPiece = 14;
        int currentIndex = 0;
        String buffer = "";

        // XOR-decodes each piece of the string table in turn
        decoding:
        while (true) {
            char[] chars = buffer.toCharArray();

            for (int i = 0; i < chars.length; i++) {
                char current = chars[i];
                // The XOR key repeats every five characters, chosen by the character's position
                // modulo 5.
                int offset = switch (i % 5) {
                    case 0 -> 80;
                    case 1 -> 90;
                    case 2 -> 72;
                    case 3 -> 22;
                    default -> 3;
                };
                chars[i] = (char) (current ^ offset);
            }

            String result = new String(chars).intern();
            switch (currentPiece) {
                case 0:
                    strings[currentIndex] = result;
                    currentIndex = 2;
                    buffer = "";
                    currentPiece = 1;
                    break;
                case 1:
                    strings[currentIndex] = result;
                    currentIndex = 3;
                    buffer = "";
                    currentPiece = 2;
                    break;
                case 2:
                    strings[currentIndex] = result;
                    currentIndex = 4;
                    buffer = "";
                    currentPiece = 3;
                    break;
                case 3:
                    strings[currentIndex] = result;
                    currentIndex = 5;
                    buffer = "";
                    currentPiece = 4;
                    break;
                case 4:
                    strings[currentIndex] = result;
                    currentIndex = 6;
                    buffer = "";
                    currentPiece = 5;
                    break;
                case 5:
                    strings[currentIndex] = result;
                    currentIndex = 7;
                    buffer = "";
                    currentPiece = 6;
                    break;
                case 6:
                    strings[currentIndex] = result;
                    currentIndex = 8;
                    buffer = "";
                    currentPiece = 7;
                    break;
                case 7:
                    strings[currentIndex] = result;
                    currentIndex = 9;
                    buffer = "";
                    currentPiece = 8;
                    break;
                case 8:
                    strings[currentIndex] = result;
                    currentIndex = 10;
                    buffer = "";
                    currentPiece = 9;
                    break;
                case 9:
                    strings[currentIndex] = result;
                    currentIndex = 11;
                    buffer = "";
                    currentPiece = 10;
                    break;
                case 10:
                    strings[currentIndex] = result;
                    currentIndex = 12;
                    buffer = "";
                    currentPiece = 11;
                    break;
                case 11:
                    strings[currentIndex] = result;
                    currentIndex = 13;
                    buffer = "";
                    currentPiece = 12;
                    break;
                case 12:
                    strings[currentIndex] = result;
                    currentIndex = 14;
                    buffer = "";
                    currentPiece = 13;
                    break;
                case 13:
                    strings[currentIndex] = result;
                    break decoding;
                case 14:
                    buffer = "";
                    currentPiece = -1;
                    break;
                default:
                    strings[currentIndex] = result;
                    currentIndex = 1;
                    buffer = "";
                    currentPiece = 0;
                    break;
            }
        }

        backgroundTexture = new ResourceLocation(strings[14]);
    }

    public GuiBookEditor(PlayerEntity session, ItemStack bookStack, boolean editable) {
        this.session = session;
        this.bookStack = bookStack;
        this.editable = editable;

        if (bookStack.hasTagCompound()) {
            // Reads the list with element type 8 under the key in strings[4]; the copy made below
            // keeps edits away from the stack until sendBook.
            pages = bookStack.getTagCompound().getTagList(strings[4], 8);

            if (pages != null) {
                pages = (NBTTagList) pages.copy();
                pageCount = pages.tagCount();

                if (pageCount < 1) {
                    pageCount = 1;
                }
            }
        }

        // A read-only book with no pages keeps pages null, and every accessor checks for that.
        if (pages == null && editable) {
            pages = new NBTTagList();
            pages.appendTag(new NbtString(""));
            pageCount = 1;
        }
    }

    @Override
    public void onGuiClosed() {
        super.onGuiClosed();
        ++updateCounter;
    }

    @Override
    public void initGui() {
        buttons.clear();
        Keyboard.enableRepeatEvents(true);

        if (editable) {
            // Sign and finalize share one position, as do done and cancel; updateButtons shows
            // only one of each pair, depending on signing.
            buttons.add(signButton = new Button(3, width / 2 - 100, 4 + bookHeight, 98, 20, I18n.translate(strings[2])));
            buttons.add(doneButton = new Button(0, width / 2 + 2, 4 + bookHeight, 98, 20, I18n.translate(strings[0])));
            buttons.add(finalizeButton = new Button(5, width / 2 - 100, 4 + bookHeight, 98, 20, I18n.translate(strings[3])));
            buttons.add(cancelButton = new Button(4, width / 2 + 2, 4 + bookHeight, 98, 20, I18n.translate(strings[1])));
        } else {
            buttons.add(doneButton = new Button(0, width / 2 - 100, 4 + bookHeight, 200, 20, I18n.translate(strings[0])));
        }

        // Centers the book horizontally: for a width of 400 this gives (400 - 192) / 2 = 104,
        // putting the next arrow at x 224 and the previous arrow at x 142.
        int i = (width - bookWidth) / 2;
        int j = 2;
        buttons.add(nextPageButton = new GuiBookNavButton(1, i + 120, j + 154, true));
        buttons.add(previousPageButton = new GuiBookNavButton(2, i + 38, j + 154, false));
        updateButtons();
    }

    @Override
    public void updateScreen() {
        Keyboard.enableRepeatEvents(false);
    }

    private void updateButtons() {
        // Next stays visible on the last page of an editable book, because pressing it there
        // appends a new page.
        nextPageButton.visible = !signing && (currentPage < pageCount - 1 || editable);
        previousPageButton.visible = !signing && currentPage > 0;
        doneButton.visible = !editable || !signing;

        if (editable) {
            signButton.visible = !signing;
            cancelButton.visible = signing;
            finalizeButton.visible = signing;
            // Trims the title first, so a title made only of spaces cannot be finalized through
            // the button.
            finalizeButton.enabled = bookTitle.trim().length() > 0;
        }
    }

    private void sendBook(boolean publish) {
        if (editable) {
            if (dirty && pages != null) {
                // Drops empty pages from the end but always keeps at least one; ["a", "", ""]
                // becomes ["a"], and the loop stops at the first non-empty last page.
                while (pages.tagCount() > 1) {
                    String s = pages.getStringAt(pages.tagCount() - 1);

                    if (s.length() != 0) {
                        break;
                    }

                    pages.removeTag(pages.tagCount() - 1);
                }

                // From here the held stack itself is changed, not a copy.
                if (bookStack.hasTagCompound()) {
                    NBTTagCompound nbttagcompound = bookStack.getTagCompound();
                    nbttagcompound.setTag(strings[4], pages);
                } else {
                    bookStack.setTag(strings[4], pages);
                }

                String s1 = strings[9];

                // Publishing switches the channel name, stores the player name and the trimmed
                // title, and changes the item to a written book before the stack is written out.
                if (publish) {
                    s1 = strings[8];
                    bookStack.setTag(strings[7], new NbtString(session.getName()));
                    bookStack.setTag(strings[6], new NbtString(bookTitle.trim()));
                    bookStack.setItem(Items.writtenBook);
                }

                ByteBuf bytebuf = Unpooled.buffer();

                try {
                    new PacketBuffer(bytebuf).writeItemStack(bookStack);
                    game.getConnection().sendPacket(new CustomPayloadPacket(s1, bytebuf));
                } catch (Exception exception) {
                    logger.error(strings[5], exception);
                } finally {
                    // Runs whether or not serializing or sending threw, so the buffer is released
                    // on every path.
                    bytebuf.release();
                }
            }
        }
    }

    @Override
    protected void actionPerformed(Button button) {
        if (button.enabled) {
            // Button ids are 0 done, 1 next, 2 previous, 3 sign, 4 cancel and 5 finalize; disabled
            // buttons are ignored entirely.
            if (button.buttonId == 0) {
                // Done closes the screen and then sends the book unsigned, while finalize sends
                // first and closes afterwards.
                game.displayGuiScreen(null);
                sendBook(false);
            } else if (button.buttonId == 3 && editable) {
                signing = true;
            } else if (button.buttonId == 1) {
                if (currentPage < pageCount - 1) {
                    ++currentPage;
                } else if (editable) {
                    addPage();

                    // addPage does nothing at 50 pages, so this check keeps currentPage from
                    // moving past the last page.
                    if (currentPage < pageCount - 1) {
                        ++currentPage;
                    }
                }
            } else if (button.buttonId == 2) {
                if (currentPage > 0) {
                    --currentPage;
                }
            } else if (button.buttonId == 5 && signing) {
                sendBook(true);
                game.displayGuiScreen(null);
            } else if (button.buttonId == 4 && signing) {
                signing = false;
            }

            updateButtons();
        }
    }

    private void addPage() {
        // Caps the book at 50 pages; at the cap the press is ignored without any message.
        if (pages != null && pages.tagCount() < 50) {
            pages.appendTag(new NbtString(""));
            ++pageCount;
            dirty = true;
        }
    }

    @Override
    protected void keyTyped(char typedChar, int keyCode) {
        super.keyTyped(typedChar, keyCode);

        // Read-only books only get the base key handling; typing goes to the page text, or to the
        // title while signing.
        if (editable) {
            switch (signing ? 1 : 0) {
                case 0:
                    handleCharInput(typedChar, keyCode);
                    return;
                default:
                    handleTitleInput(typedChar, keyCode);
                    return;
            }
        }
    }

    private void handleCharInput(char typedChar, int keyCode) {
        switch (typedChar) {
            // Character 22 is the Ctrl+V control character, so the whole clipboard text goes
            // through insertText and its limits.
            case 22:
                insertText(getClipboardText());
                return;
            default:
                switch (keyCode) {
                    // LWJGL key codes: 14 is backspace, which removes the last character, and an
                    // empty page stays unchanged; 28 and 156 are the main and keypad Enter keys.
                    case 14:
                        String s1 = getPageText();

                        if (s1.length() > 0) {
                            s1 = s1.substring(0, s1.length() - 1);
                            setPageText(s1);
                        }

                        return;
                    case 28:
                    case 156:
                        insertText("\n");
                        return;
                    default:
                        if (ChatAllowedCharacters.isAllowedCharacter(typedChar)) {
                            String s = Character.toString(typedChar);
                            insertText(s);
                        }

                }
        }
    }

    private void handleTitleInput(char typedChar, int keyCode) {
        switch (keyCode) {
            case 14:
                // Backspace trims the title, and updateButtons runs again so finalize is enabled
                // or disabled to match.
                if (!bookTitle.isEmpty()) {
                    bookTitle = bookTitle.substring(0, bookTitle.length() - 1);
                    updateButtons();
                }

                return;
            case 28:
            case 156:
                // Enter publishes and closes at once, but only when the title is non-empty.
                if (!bookTitle.isEmpty()) {
                    sendBook(true);
                    game.displayGuiScreen(null);
                }

                return;
            default:
                // A character is added only while the title is shorter than 16, so titles hold at
                // most 16 characters.
                if (bookTitle.length() < 16 && ChatAllowedCharacters.isAllowedCharacter(typedChar)) {
                    bookTitle = bookTitle + Character.toString(typedChar);
                    updateButtons();
                    dirty = true;
                }
        }
    }

    private String getPageText() {
        // Bounds-checked so that a null list or an out-of-range page reads as an empty string.
        if (pages != null && currentPage >= 0 && currentPage < pages.tagCount()) {
            return pages.getStringAt(currentPage);
        } else {
            return "";
        }
    }

    private void setPageText(String pageText) {
        // Out-of-range writes are dropped and leave dirty unchanged.
        if (pages != null && currentPage >= 0 && currentPage < pages.tagCount()) {
            pages.set(currentPage, new NbtString(pageText));
            dirty = true;
        }
    }

    private void insertText(String text) {
        String s = getPageText();
        String s1 = s + text;
        // Measured with the same color suffix drawScreen appends as a cursor, so text that fits
        // here also fits when drawn with the cursor.
        int i = fontRenderer.getWrappedWidth(s1 + "" + ChatColors.BLACK + "", 118);

        // Input that would exceed a measure of 118 or reach 256 characters is rejected whole; a
        // paste is never cut down to fit.
        if (i <= 118 && s1.length() < 256) {
            setPageText(s1);
        }
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        game.getTextureManager().bindTexture(backgroundTexture);
        int i = (width - bookWidth) / 2;
        int j = 2;
        drawTexturedRect(i, j, 0, 0, bookWidth, bookHeight);
        String s3;
        String s4;
        int l1;

        if (signing) {
            String s = bookTitle;

            if (editable) {
                boolean flag = updateCounter / 6 % 2 == 0;

                if (flag) {
                    s = s + "" + ChatColors.BLACK + "";
                } else {
                    s = s + "" + ChatColors.GRAY + "";
                }
            }

            String s2 = I18n.translate(strings[12]);
            s3 = I18n.format(strings[10], session.getName());
            String s4x = I18n.translate(strings[13]);
            l1 = fontRenderer.getStringWidth(s2);
            // Each signing line is centered in the 116-pixel text area starting at i + 36; a
            // 40-pixel line starts at i + 36 + 38 = i + 74.
            fontRenderer.drawString(s2, i + 36 + (116 - l1) / 2, j + 16 + 16, 0);
            int l2 = fontRenderer.getStringWidth(s);
            fontRenderer.drawString(s, i + 36 + (116 - l2) / 2, j + 48, 0);
            int i3 = fontRenderer.getStringWidth(s3);
            // The author line is drawn in dark gray, and its width is measured without the color
            // prefix.
            fontRenderer.drawString(ChatColors.DARK_GRAY + s3, i + 36 + (116 - i3) / 2, j + 48 + 10, 0);
            fontRenderer.drawSplitString(s4x, i + 36, j + 80, 116, 0);
        } else {
            s3 = I18n.format(strings[11], currentPage + 1, pageCount);
            s4 = "";

            if (pages != null && currentPage >= 0 && currentPage < pages.tagCount()) {
                s4 = pages.getStringAt(currentPage);
            }

            if (editable) {
                // With the bidi flag set, no cursor color suffix is appended to the page text.
                if (fontRenderer.getBidiFlag()) {
                    s4 = s4 + "";
                } else {
                    boolean flag1 = updateCounter / 6 % 2 == 0;

                    if (flag1) {
                        s4 = s4 + "" + ChatColors.BLACK + "";
                    } else {
                        s4 = s4 + "" + ChatColors.GRAY + "";
                    }
                }
            }

            int k2 = fontRenderer.getStringWidth(s3);
            // Right-aligns the page indicator so that it ends 44 pixels left of the book's right
            // edge.
            fontRenderer.drawString(s3, i - k2 + bookWidth - 44, j + 16, 0);
            // Page text wraps at 116 pixels inside the book.
            fontRenderer.drawSplitString(s4, i + 36, j + 16 + 16, 116, 0);
        }

        // Called last so the buttons are drawn over the book background.
        super.drawScreen(mouseX, mouseY, partialTicks);
    }
}
