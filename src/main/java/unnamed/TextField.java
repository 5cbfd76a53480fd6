/*
 * Single-line editable text box drawn with immediate-mode OpenGL. Edits go through writeText and
 * deleteChars, which rebuild the string and then move the cursor with setCursorPosition. That
 * method calls setSelectionEnd, which clamps the position and recomputes scrollOffset so the
 * edited spot stays within the visible slice. handleKeyTyped maps control characters and key codes
 * onto these operations, and mouseClicked places the cursor from a click. drawTextBox renders the
 * visible slice, the cursor and the selection from the same fields. cursorPos and selectionEnd are
 * the two ends of the selection, and they are equal when nothing is selected.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public class TextField extends ShapeRenderer {

    /**
     * Has the current text being edited on the textbox.
     */
    protected String text = "";
    /**
     * setText and writeText keep the text within this limit, and setMaxLength shortens existing
     * text when the limit is lowered.
     */
    protected int maxLength = 32;
    /**
     * Drives blinking: drawTextBox shows the cursor while cursorTick / 6 is even, so it is on for
     * 6 ticks and off for 6.
     */
    protected int cursorTick;

    /**
     * if true the textbox can lose focus by clicking elsewhere on the screen
     */
    protected boolean allowFocusLoss = true;

    /**
     * If true this textbox is visible
     */
    protected boolean visible = true;

    /**
     * if this is true the textbox is in focus and receives input
     */
    protected boolean focused;

    /**
     * if this is true the textbox is enabled
     */
    protected boolean enabled = true;

    /**
     * The current character index that should be used as start of the rendered text.
     */
    protected int scrollOffset;

    /**
     * Has the current cursor's postion inside the textbox.
     */
    protected int cursorPos;

    /**
     * other selection position, maybe the same as the cursor
     */
    protected int selectionEnd;
    /**
     * Text colors picked in drawTextBox according to enabled; the setters replace them.
     */
    protected int enabledColor = 14737632;
    protected int disabledColor = 7368816;

    /**
     * Bounds fixed at construction, used both for hit-testing clicks and for drawing.
     */
    protected final int xPos;
    protected final int yPos;
    protected final int width;
    protected final int height;
    protected final FontRenderer font;

    /**
     * The font must be non-null before drawTextBox or mouseClicked is used, since both measure
     * text with it; setSelectionEnd only skips scrolling without it.
     */
    public TextField(FontRenderer font, int x, int y, int width, int height) {
        this.font = font;
        this.xPos = x;
        this.yPos = y;
        this.width = width;
        this.height = height;

    }

    public void tickCursor() {
        ++this.cursorTick;
    }

    /**
     * Longer input is cut to maxLength, so 40 characters with a limit of 32 keeps the first 32.
     * The cursor then moves to the end, which also clears any selection. A null argument throws on
     * length().
     */
    public void setText(String text) {

        if (text.length() > this.maxLength) {
            this.text = text.substring(0, this.maxLength);
        } else {
            this.text = text;
        }

        this.moveCursorEnd();
    }

    public String getText() {
        return this.text;
    }

    /**
     * Returns the selected substring
     */
    public String getSelectedText() {
        // Ordering the two ends first means substring never receives a reversed range, whichever
        // way the selection was made.
        int start = this.cursorPos < this.selectionEnd ? this.cursorPos : this.selectionEnd;
        int end = this.cursorPos < this.selectionEnd ? this.selectionEnd : this.cursorPos;
        return this.text.substring(start, end);
    }

    public void writeText(String input) {
        String result = "";
        String filtered = ChatAllowedCharacters.filterAllowedCharacters(input);
        int start = this.cursorPos < this.selectionEnd ? this.cursorPos : this.selectionEnd;
        int end = this.cursorPos < this.selectionEnd ? this.selectionEnd : this.cursorPos;
        // Room for input is maxLength minus the current length minus (start - selectionEnd).
        // Example with limit 32, length 30: cursor 5 and anchor 10 give start 5 and 32 - 30 - (5 -
        // 10) = 7. Cursor 10 and anchor 5 also give start 5, but 32 - 30 - 0 = 2.
        int available = this.maxLength - this.text.length() - (start - this.selectionEnd);
        int insertedLength = 0;

        // The result is rebuilt as the text before the lower end, then the filtered input, then
        // the text after the upper end, so any selection is replaced by the input.
        if (this.text.length() > 0) {
            result = result + this.text.substring(0, start);
        }

        // Input longer than the computed room is cut to that many characters, and insertedLength
        // records what actually went in.
        if (available < filtered.length()) {
            result = result + filtered.substring(0, available);
            insertedLength = available;
        } else {
            result = result + filtered;
            insertedLength = filtered.length();
        }

        if (this.text.length() > 0 && end < this.text.length()) {
            result = result + this.text.substring(end);
        }

        this.text = result;
        // moveCursor adds its offset to selectionEnd, so this offset lands the cursor at start +
        // insertedLength, just after the new text; start 5 with 3 characters inserted gives 8.
        this.moveCursor(start - this.selectionEnd + insertedLength);
    }

    public void deleteWords(int count) {
        if (this.text.length() != 0) {
            // An active selection is deleted as a whole instead of counting words; otherwise the
            // signed distance to the count-th word boundary goes to deleteChars.
            if (this.selectionEnd != this.cursorPos) {
                this.writeText("");
            } else {
                this.deleteChars(this.getWordPosition(count) - this.cursorPos);
            }
        }
    }

    /**
     * delete the selected text, otherwsie deletes characters from either side of the cursor. params: num
     */
    public void deleteChars(int count) {
        if (this.text.length() != 0) {
            if (this.selectionEnd != this.cursorPos) {
                this.writeText("");
            } else {
                // A negative count removes characters before the cursor, a positive one after it.
                // Example: "hello" with the cursor at 3 and count -1 gives from 2 and to 3,
                // leaving "helo" with the cursor at 2.
                boolean backwards = count < 0;
                int from = backwards ? this.cursorPos + count : this.cursorPos;
                int to = backwards ? this.cursorPos : this.cursorPos + count;
                String result = "";

                // A negative from drops the whole prefix, and a to at or past the end adds no
                // suffix. At cursor 0 with count -1, the full text is kept as the suffix and
                // nothing is removed.
                if (from >= 0) {
                    result = this.text.substring(0, from);
                }

                if (to < this.text.length()) {
                    result = result + this.text.substring(to);
                }

                this.text = result;

                // Only backward deletion moves the cursor, because forward deletion shifts the
                // following text onto the cursor's current index.
                if (backwards) {
                    this.moveCursor(count);
                }
            }
        }
    }

    /**
     * Returns the position of the Nth word boundary from the cursor
     */
    public int getWordPosition(int count) {
        return this.findWordBoundaryDefault(count, this.getCursorPosition());
    }

    public int findWordBoundaryDefault(int count, int position) {
        return this.findWordBoundary(count, position, true);
    }

    /**
     * Crosses |count| word boundaries from start. Backward, it optionally skips spaces to the left
     * and then walks to the start of the word. Forward, it jumps to the next space, or to the end
     * if there is none, and then optionally skips the run of spaces. With "ab cd", going forward
     * from 0 gives 3, and going backward from 5 also gives 3.
     */
    public int findWordBoundary(int count, int start, boolean skipSpaces) {
        int position = start;
        boolean backwards = count < 0;
        int steps = Math.abs(count);

        for (int step = 0; step < steps; ++step) {
            if (backwards) {
                while (skipSpaces && position > 0 && this.text.charAt(position - 1) == 32) {
                    --position;
                }

                while (position > 0 && this.text.charAt(position - 1) != 32) {
                    --position;
                }
            } else {
                int length = this.text.length();
                // 32 is the space character; indexOf returns -1 when no space remains, and the
                // position then clamps to the text length.
                position = this.text.indexOf(32, position);

                if (position == -1) {
                    position = length;
                } else {
                    while (skipSpaces && position < length && this.text.charAt(position) == 32) {
                        ++position;
                    }
                }
            }
        }

        return position;
    }

    /**
     * Moves the text cursor by a specified number of characters and clears the selection
     */
    public void moveCursor(int offset) {
        // The offset is applied to the anchor, not to cursorPos. The two match unless a selection
        // is active, in which case the move starts from the anchor.
        this.setCursorPosition(this.selectionEnd + offset);
    }

    /**
     * sets the position of the cursor to the provided index
     */
    public void setCursorPosition(int position) {
        // After clamping to 0..length, the anchor is set to the same place, which collapses any
        // selection and updates the scroll.
        this.cursorPos = position;
        int length = this.text.length();

        if (this.cursorPos < 0) {
            this.cursorPos = 0;
        }

        if (this.cursorPos > length) {
            this.cursorPos = length;
        }

        this.setSelectionEnd(this.cursorPos);
    }

    /**
     * sets the cursors position to the beginning
     */
    public void moveCursorHome() {
        this.setCursorPosition(0);
    }

    /**
     * sets the cursors position to after the text
     */
    public void moveCursorEnd() {
        this.setCursorPosition(this.text.length());
    }

    /**
     * Returns true when the key was consumed. Control characters in typedChar are checked first,
     * and other keys go by key code. Editing actions are skipped while the box is disabled, yet
     * the key still counts as handled.
     */
    public boolean handleKeyTyped(char typedChar, int keyCode) {
        if (!this.focused) {
            return false;
        } else {
            switch (typedChar) {
                // Ctrl+A: select all
                case 1:
                    // The order matters: moveCursorEnd also resets the anchor, so the anchor is
                    // set to 0 afterwards to select everything.
                    this.moveCursorEnd();
                    this.setSelectionEnd(0);
                    return true;

                // Ctrl+C: copy
                case 3:
                    // Copying does not check enabled, so it works on a disabled box too.
                    MenuScreen.setClipboardText(this.getSelectedText());
                    return true;

                // Ctrl+V: paste
                case 22:
                    if (this.enabled) {
                        this.writeText(MenuScreen.getClipboardText());
                    }

                    return true;

                // Ctrl+X: cut
                case 24:
                    MenuScreen.setClipboardText(this.getSelectedText());

                    if (this.enabled) {
                        this.writeText("");
                    }

                    return true;

                default:
                    switch (keyCode) {
                        // backspace
                        case 14:
                            if (MenuScreen.isCtrlKeyDown()) {
                                if (this.enabled) {
                                    this.deleteWords(-1);
                                }
                            } else if (this.enabled) {
                                this.deleteChars(-1);
                            }

                            return true;

                        // home
                        case 199:
                            if (MenuScreen.isShiftKeyDown()) {
                                // With shift held only the anchor moves, which extends the
                                // selection from the cursor to the start.
                                this.setSelectionEnd(0);
                            } else {
                                this.moveCursorHome();
                            }

                            return true;

                        // left arrow
                        case 203:
                            if (MenuScreen.isShiftKeyDown()) {
                                if (MenuScreen.isCtrlKeyDown()) {
                                    // Shift+Ctrl moves the anchor one word from where the anchor
                                    // is now, not from the cursor.
                                    this.setSelectionEnd(this.findWordBoundaryDefault(-1, this.getSelectionEnd()));
                                } else {
                                    // setSelectionEnd clamps the value, so pressing left at 0
                                    // keeps the anchor at 0.
                                    this.setSelectionEnd(this.getSelectionEnd() - 1);
                                }
                            } else if (MenuScreen.isCtrlKeyDown()) {
                                this.setCursorPosition(this.getWordPosition(-1));
                            } else {
                                this.moveCursor(-1);
                            }

                            return true;

                        // right arrow
                        case 205:
                            if (MenuScreen.isShiftKeyDown()) {
                                if (MenuScreen.isCtrlKeyDown()) {
                                    this.setSelectionEnd(this.findWordBoundaryDefault(1, this.getSelectionEnd()));
                                } else {
                                    this.setSelectionEnd(this.getSelectionEnd() + 1);
                                }
                            } else if (MenuScreen.isCtrlKeyDown()) {
                                this.setCursorPosition(this.getWordPosition(1));
                            } else {
                                this.moveCursor(1);
                            }

                            return true;

                        // end
                        case 207:
                            if (MenuScreen.isShiftKeyDown()) {
                                this.setSelectionEnd(this.text.length());
                            } else {
                                this.moveCursorEnd();
                            }

                            return true;

                        // delete
                        case 211:
                            if (MenuScreen.isCtrlKeyDown()) {
                                if (this.enabled) {
                                    this.deleteWords(1);
                                }
                            } else if (this.enabled) {
                                this.deleteChars(1);
                            }

                            return true;

                        default:
                            // Printable characters not handled above are inserted; anything else
                            // returns false so the caller can handle it.
                            if (ChatAllowedCharacters.isAllowedCharacter(typedChar)) {
                                if (this.enabled) {
                                    this.writeText(Character.toString(typedChar));
                                }

                                return true;
                            } else {
                                return false;
                            }
                    }
            }
        }
    }

    /**
     * Args: x, y, buttonClicked
     */
    public void mouseClicked(int mouseX, int mouseY, int button) {
        // Bounds are half-open, so a click at exactly xPos + width counts as outside.
        boolean inside = mouseX >= this.xPos && mouseX < this.xPos + this.width && mouseY >= this.yPos && mouseY < this.yPos + this.height;

        if (this.allowFocusLoss) {
            // When focus loss is allowed, a click outside unfocuses the box and a click inside
            // focuses it.
            this.setFocused(inside);
        }

        if (this.focused && button == 0) {
            int offset = mouseX - this.xPos;

            if (this.drawBackground) {
                // The 4-pixel inset matches where drawTextBox starts the text when the background
                // is drawn.
                offset -= 4;
            }

            String visibleText = this.font.trimStringToWidth(this.text.substring(this.scrollOffset), this.getInnerWidth());
            // The cursor goes after the longest visible prefix that fits within the click offset:
            // if 3 characters fit and scrollOffset is 2, it lands at 5.
            this.setCursorPosition(this.font.trimStringToWidth(visibleText, offset).length() + this.scrollOffset);
        }
    }

    public void drawTextBox() {
        if (this.isVisible()) {
            if (this.getDrawBackground()) {
                // The outer rectangle, 1 pixel larger on every side, is filled first and the
                // interior is painted over it, leaving a 1-pixel frame.
                fillRect(this.xPos - 1, this.yPos - 1, this.xPos + this.width + 1, this.yPos + this.height + 1, -6250336);
                fillRect(this.xPos, this.yPos, this.xPos + this.width, this.yPos + this.height, -16777216);
            }

            int color = this.enabled ? this.enabledColor : this.disabledColor;
            // Both ends are made relative to the first visible character, so they index into
            // visibleText.
            int cursorOffset = this.cursorPos - this.scrollOffset;
            int selectionOffset = this.selectionEnd - this.scrollOffset;
            String visibleText = this.font.trimStringToWidth(this.text.substring(this.scrollOffset), this.getInnerWidth());
            // cursorVisible is false when the cursor is scrolled off either side of the slice.
            boolean cursorVisible = cursorOffset >= 0 && cursorOffset <= visibleText.length();
            boolean drawCursor = this.focused && this.cursorTick / 6 % 2 == 0 && cursorVisible;
            int textX = this.drawBackground ? this.xPos + 4 : this.xPos;
            // Text is centered assuming an 8-pixel line: a height of 20 puts it at yPos + 6.
            int textY = this.drawBackground ? this.yPos + (this.height - 8) / 2 : this.yPos;
            int drawX = textX;

            // The anchor is clamped to the slice so the selection box stops at the last visible
            // character.
            if (selectionOffset > visibleText.length()) {
                selectionOffset = visibleText.length();
            }

            if (visibleText.length() > 0) {
                String beforeCursor = cursorVisible ? visibleText.substring(0, cursorOffset) : visibleText;
                // drawString returns the x just after the drawn text, which becomes the cursor x
                // and the start of the remaining text.
                drawX = this.font.drawString(beforeCursor, textX, textY, color);
            }

            // A bar is drawn when the cursor sits inside the text or the box is full; otherwise
            // drawString is called at cursorX instead.
            boolean cursorInText = this.cursorPos < this.text.length() || this.text.length() >= this.getMaxLength();
            int cursorX = drawX;

            if (!cursorVisible) {
                // A cursor that is off screen is pinned to the right or left edge, so a selection
                // box still reaches toward it.
                cursorX = cursorOffset > 0 ? textX + this.width : textX;
            } else if (cursorInText) {
                cursorX = drawX - 1;
                // Pulling drawX back by one keeps the text after the cursor aligned with the bar.
                --drawX;
            }

            if (visibleText.length() > 0 && cursorVisible && cursorOffset < visibleText.length()) {
                this.font.drawString(visibleText.substring(cursorOffset), drawX, textY, color);
            }

            if (drawCursor) {
                if (cursorInText) {
                    ShapeRenderer.fillRect(cursorX, textY - 1, cursorX + 1, textY + 1 + this.font.FONT_HEIGHT, -3092272);
                } else {
                    this.font.drawString("", cursorX, textY, color);
                }
            }

            if (selectionOffset != cursorOffset) {
                // The anchor's x is the measured width of the slice up to it, less 1, and
                // drawSelectionBox orders the corners itself.
                int selectionX = textX + this.font.getStringWidth(visibleText.substring(0, selectionOffset)) - 1;
                this.drawSelectionBox(cursorX, textY - 1, selectionX, textY + 1 + this.font.FONT_HEIGHT);
            }
        }
    }

    /**
     * draws the inverted highlight over the selected text
     */
    protected void drawSelectionBox(int left, int top, int right, int bottom) {
        // After the swaps, left >= right and top >= bottom, and the quad's vertices are emitted in
        // that order.
        if (left < right) {
            int swap = left;
            left = right;
            right = swap;
        }

        if (top < bottom) {
            int swap = top;
            top = bottom;
            bottom = swap;
        }

        // Both x values are clamped to the right edge at xPos + width.
        if (right > this.xPos + this.width) {
            right = this.xPos + this.width;
        }

        if (left > this.xPos + this.width) {
            left = this.xPos + this.width;
        }

        Tessellator tessellator = Tessellator.instance;
        GL11.glColor4f(0.0F, 0.0F, 255.0F, 255.0F);
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        // With texturing off, the OR_REVERSE logic op combines the blue quad with NOT of the
        // existing pixels, which inverts the highlighted area. The logic op is disabled and
        // texturing re-enabled after the flush.
        GL11.glEnable(GL11.GL_COLOR_LOGIC_OP);
        GL11.glLogicOp(GL11.GL_OR_REVERSE);
        tessellator.startQuads();
        tessellator.addVertex(left, bottom, 0.0D);
        tessellator.addVertex(right, bottom, 0.0D);
        tessellator.addVertex(right, top, 0.0D);
        tessellator.addVertex(left, top, 0.0D);
        tessellator.flush();
        GL11.glDisable(GL11.GL_COLOR_LOGIC_OP);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
    }
    protected boolean drawBackground = true;

    /**
     * Sets the maximum text length, truncating the current text if it is longer
     */
    public void setMaxLength(int length) {
        // Lowering the limit cuts the text, so length 10 with a new limit of 5 keeps the first 5
        // characters; raising it leaves the text unchanged.
        this.maxLength = length;

        if (this.text.length() > length) {
            this.text = this.text.substring(0, length);
        }
    }

    /**
     * returns the maximum number of character that can be contained in this textbox
     */
    public int getMaxLength() {
        return this.maxLength;
    }

    /**
     * returns the current position of the cursor
     */
    public int getCursorPosition() {
        return this.cursorPos;
    }

    public boolean getDrawBackground() {
        return this.drawBackground;
    }

    public void setDrawBackground(boolean drawBackground) {
        this.drawBackground = drawBackground;
    }

    public void setEnabledColor(int color) {
        this.enabledColor = color;
    }

    public void setDisabledColor(int color) {
        this.disabledColor = color;
    }

    public void setFocused(boolean focused) {
        // Only a change from unfocused to focused restarts the blink, so the cursor shows at once
        // when focus arrives.
        if (focused && !this.focused) {
            this.cursorTick = 0;
        }

        this.focused = focused;
    }

    public boolean isFocused() {
        return this.focused;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * the side of the selection that is not the cursor, may be the same as the cursor
     */
    public int getSelectionEnd() {
        return this.selectionEnd;
    }

    /**
     * returns the width of the textbox depending on if background drawing is enabled
     */
    public int getInnerWidth() {
        // Subtracting 8 leaves 4 pixels of padding on each side when the background is drawn.
        return this.getDrawBackground() ? this.width - 8 : this.width;
    }

    /**
     * Sets the position of the selection anchor (i.e. position the selection was started at)
     */
    public void setSelectionEnd(int position) {
        // The anchor is clamped to 0..length before it is stored.
        int length = this.text.length();

        if (position > length) {
            position = length;
        }

        if (position < 0) {
            position = 0;
        }

        this.selectionEnd = position;

        // Scrolling is recomputed only when a font exists, because it depends on measuring text.
        if (this.font != null) {
            if (this.scrollOffset > length) {
                this.scrollOffset = length;
            }

            int innerWidth = this.getInnerWidth();
            String visibleText = this.font.trimStringToWidth(this.text.substring(this.scrollOffset), innerWidth);
            // visibleEnd is the index just past the last character that fits in the inner width
            // from the current scroll offset.
            int visibleEnd = visibleText.length() + this.scrollOffset;

            if (position == this.scrollOffset) {
                // When the anchor sits exactly at the scroll start, the offset first steps back by
                // as many characters as fit when measured from the end of the text, and the later
                // clamp stops it at 0.
                this.scrollOffset -= this.font.trimStringToWidth(this.text, innerWidth, true).length();
            }

            // Past the right edge the view scrolls just enough: visibleEnd 20 and position 23 add
            // 3. At or before the scroll start, the offset becomes the position itself.
            if (position > visibleEnd) {
                this.scrollOffset += position - visibleEnd;
            } else if (position <= this.scrollOffset) {
                this.scrollOffset -= this.scrollOffset - position;
            }

            // The final clamps keep scrollOffset within 0..length, so later substring calls on it
            // stay in range.
            if (this.scrollOffset < 0) {
                this.scrollOffset = 0;
            }

            if (this.scrollOffset > length) {
                this.scrollOffset = length;
            }
        }
    }

    /**
     * if true, the textbox can lose focus by clicking elsewhere on the screen
     */
    public void setClickable(boolean clickable) {
        this.allowFocusLoss = clickable;
    }

    /**
     * returns true if this textbox is visible
     */
    public boolean isVisible() {
        return this.visible;
    }

    /**
     * Sets whether this textbox is visible
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    protected static final String encodedText = decodeString("");

    /**
     * XOR-decodes an obfuscated string constant.
     */
    private static String decodeString(String encoded) {
        char[] chars = encoded.toCharArray();
        // Each character is XORed with a key picked by its index modulo 5, and the decoded string
        // is interned.
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 64;
                    break;
                case 1:
                    key = 119;
                    break;
                case 2:
                    key = 120;
                    break;
                case 3:
                    key = 8;
                    break;
                default:
                    key = 125;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }
}
