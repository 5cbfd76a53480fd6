/*
 * Draws a list of fixed-height rows that scrolls vertically inside the band between top and
 * bottom, and turns mouse input into scrolling and selection. Subclasses supply the rows and react
 * to clicks through the abstract methods. Each frame, render handles input, then draws the
 * background, an optional header, the visible rows with their boxes, cover bands, edge fades, the
 * scroll bar and the overlay. scrollAmount is the shared state: drags, the wheel and handleKey
 * change it, clampScroll bounds it, and every drawing step offsets by it. initialClickY carries a
 * press from one frame to the next so that drags work.
 */
package unnamed;

import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

public abstract class ScrollableListWidget {
    private final GameClient game;
    private int width;
    private int height;
    /**
     * Screen y of the band's upper and lower edges; rows that scroll past them are hidden by the
     * cover bands drawn in render.
     */
    protected int top;
    protected int bottom;
    /**
     * Horizontal extent of the background and the fades, always set to 0 and width.
     */
    private int right;
    private int left;
    /**
     * Pixel pitch of the rows; each row is drawn 4 pixels shorter than this.
     */
    protected final int slotHeight;
    /**
     * Button ids compared in handleKey.
     */
    private int scrollUpKey;
    private int scrollDownKey;
    /**
     * Mouse position last passed to render, kept for subclasses.
     */
    protected int mouseX;
    protected int mouseY;
    /**
     * Besides the -1 and -2 markers noted in render, a value of 0 or more is the mouse y of the
     * previous frame during a drag.
     */
    private float initialClickY;
    /**
     * Scroll pixels per pixel of mouse movement while dragging: 1 when dragging the rows, and
     * negative and scaled to the track when dragging the scroll bar.
     */
    private float scaleFactor;
    /**
     * Pixels the content is scrolled down; it is negative after clampScroll when the content is
     * shorter than the band.
     */
    private float scrollAmount;
    /**
     * Last clicked row and the time of that click, used to detect a double click on the same row
     * within 250 ms.
     */
    private int selectedIndex;
    private long lastClickTime;
    /**
     * When false, no highlight or selection boxes are drawn.
     */
    private boolean showSelection;
    /**
     * Controls whether drawHeader is called; headerPadding reserves space above the first row.
     */
    private boolean showHeader;
    private int headerPadding;
    private static final String unusedString;
    
    static {
        unusedString = "".intern();
    }
    
    /**
     * Starts with no row selected, no drag in progress and the list spanning the full width.
     */
    public ScrollableListWidget(final GameClient client, final int width, final int height, final int top, final int bottom, final int slotHeight) {
        this.initialClickY = -2.0f;
        this.selectedIndex = -1;
        this.showSelection = true;
        this.game = client;
        this.width = width;
        this.height = height;
        this.top = top;
        this.bottom = bottom;
        this.slotHeight = slotHeight;
        this.left = 0;
        this.right = width;
    }
    
    /**
     * Changes the layout without touching scrollAmount; the next render clamps it to the new
     * bounds.
     */
    public void setDimensions(final int width, final int height, final int top, final int bottom) {
        this.width = width;
        this.height = height;
        this.top = top;
        this.bottom = bottom;
        this.left = 0;
        this.right = width;
    }
    
    protected abstract int getSize();
    
    /**
     * Called on a press inside a row, with doubleClick true when the same row was pressed within
     * 250 ms.
     */
    protected abstract void setSelected(final int index, final boolean doubleClick);
    
    protected abstract boolean isItemSelected(final int index);
    
    protected abstract boolean isItemHighlighted(final int index);
    
    /**
     * Example: 10 rows of 36 pixels with no header padding give 360.
     */
    protected int getContentHeight() {
        return this.getSize() * this.slotHeight + this.headerPadding;
    }
    
    protected abstract void drawBackground();
    
    protected abstract void drawItem(final int index, final int x, final int y, final int height, final Tessellator tessellator);
    
    protected void drawHeader(final int x, final int y, final Tessellator tessellator) {
    }
    
    protected void headerClicked(final int x, final int y) {
    }
    
    protected void drawOverlay(final int x, final int y) {
    }
    
    /**
     * Keeps scrollAmount between 0 and getMaxScroll. When the content is shorter than the band the
     * maximum is negative and gets halved, so the second check forces that negative value and the
     * rows sit centered in the spare space. Example: a band 200 tall holding 176 pixels of content
     * gives a max of 176 - 196 = -20, halved to -10, so listY in render moves down 10 pixels.
     */
    private void clampScroll() {
        int k = this.getMaxScroll();
        if (k < 0) {
            k /= 2;
        }
        if (this.scrollAmount < 0.0f) {
            this.scrollAmount = 0.0f;
        }
        if (this.scrollAmount > (float)k) {
            this.scrollAmount = (float)k;
        }
    }
    
    public int getMaxScroll() {
        // The band minus a 4-pixel margin is visible, so this is how far the content must scroll
        // to show its end. Example: content 360 in a band 200 tall gives 360 - 196 = 164.
        return this.getContentHeight() - (this.bottom - this.top - 4);
    }
    
    /**
     * Disabled buttons are ignored. A matching button scrolls by slotHeight * 2 / 3 in integer
     * math, which is 24 pixels for 36-pixel rows. It also cancels any drag and clamps again. With
     * loopBreak false the up branch leaves before the down check.
     */
    public void handleKey(final Button button) {
        boolean loopBreak = LivingEntity2.loopBreakFlag;
        if (!button.enabled) {
            return;
        }
        do {
            if (button.buttonId == this.scrollUpKey) {
                this.scrollAmount -= this.slotHeight * 2 / 3;
                this.initialClickY = -2.0f;
                this.clampScroll();
                if (!loopBreak) {
                    break;
                }
            }
            if (button.buttonId == this.scrollDownKey) {
                this.scrollAmount += this.slotHeight * 2 / 3;
                this.initialClickY = -2.0f;
                this.clampScroll();
                break;
            }
            break;
        }
        while (!loopBreak);
    }
    
    /**
     * Handles input before drawing, so each frame shows the scroll position that results from that
     * frame's input.
     */
    public void render(final int x, final int y, final float f) {
        boolean loopBreak = LivingEntity2.loopBreakFlag;
        this.mouseX = x;
        this.mouseY = y;
        this.drawBackground();
        final int size = this.getSize();
        final int scrollBarLeft = this.getScrollBarX();
        final int scrollBarRight = scrollBarLeft + 6;
        // -1 means the button was just pressed, -2 means no drag is in progress
        mouseInput: {
            // The first frame of a press decides whether it selects a row, clicks the header or
            // grabs the scroll bar; later frames of the same press only drag.
            if (Mouse.isButtonDown(0)) {
                if (this.initialClickY == -1.0f) {
                    boolean startDrag = true;
                    if (y >= this.top && y <= this.bottom) {
                        final int listLeft = this.width / 2 - 110;
                        final int listRight = this.width / 2 + 110;
                        // Press y relative to the content, with the header and the 4-pixel margin
                        // removed. Example: top 32, no padding, no scroll, rows 36 tall and y 80
                        // give 80 - 32 - 4 = 44, which is row 1.
                        final int relativeY = y - this.top - this.headerPadding + (int)this.scrollAmount - 4;
                        final int clickedIndex = relativeY / this.slotHeight;
                        slotClick: {
                            // relativeY >= 0 is tested separately because integer division rounds
                            // toward zero, so -10 / 36 would still give row 0.
                            if (x >= listLeft && x <= listRight && clickedIndex >= 0 && relativeY >= 0 && clickedIndex < size) {
                                final boolean doubleClick = clickedIndex == this.selectedIndex && GameClient.getSystemTime() - this.lastClickTime < 250L;
                                this.setSelected(clickedIndex, doubleClick);
                                this.selectedIndex = clickedIndex;
                                this.lastClickTime = GameClient.getSystemTime();
                                if (!loopBreak) {
                                    break slotClick;
                                }
                            }
                            // A press above the first row but inside the list width goes to
                            // headerClicked, with x relative to the list's left edge and y
                            // relative to the scrolled content top, and no drag starts.
                            if (x >= listLeft && x <= listRight && relativeY < 0) {
                                this.headerClicked(x - listLeft, y - this.top + (int)this.scrollAmount - 4);
                                startDrag = false;
                            }
                        }
                        // On the scroll bar the factor becomes -maxScroll / track, which converts
                        // thumb movement into content movement. Example: a band of 200 with
                        // content 400 gives maxScroll 204, a thumb of 200 * 200 / 400 = 100 and a
                        // track of 100, so the factor is -2.04 and moving the thumb down 10 pixels
                        // scrolls 20.4. Anywhere else the factor is 1, so the rows follow the
                        // mouse.
                        if (x >= scrollBarLeft && x <= scrollBarRight) {
                            this.scaleFactor = -1.0f;
                            int maxScroll = this.getMaxScroll();
                            // A floor of 1 keeps the ratio positive when the content fits inside
                            // the band.
                            if (maxScroll < 1) {
                                maxScroll = 1;
                            }
                            // Same clamped thumb size as the drawn bar, computed here in float
                            // math.
                            int thumbHeight = (int)((this.bottom - this.top) * (this.bottom - this.top) / (float)this.getContentHeight());
                            if (thumbHeight < 32) {
                                thumbHeight = 32;
                            }
                            if (thumbHeight > this.bottom - this.top - 8) {
                                thumbHeight = this.bottom - this.top - 8;
                            }
                            this.scaleFactor /= (this.bottom - this.top - thumbHeight) / (float)maxScroll;
                            if (loopBreak) {
                                this.scaleFactor = 1.0f;
                            }
                        } else {
                            this.scaleFactor = 1.0f;
                        }
                        if (startDrag) {
                            this.initialClickY = y;
                            if (loopBreak) {
                                this.initialClickY = -2.0f;
                            }
                        } else {
                            this.initialClickY = -2.0f;
                        }
                        if (loopBreak) {
                            this.initialClickY = -2.0f;
                        }
                    } else {
                        // A press outside the band never starts a drag, and the held button is
                        // then ignored until it is released.
                        this.initialClickY = -2.0f;
                    }
                    if (!loopBreak) {
                        break mouseInput;
                    }
                }
                // Only an active drag continues; -2 means the press was used by a header click or
                // began outside the band.
                if (!(this.initialClickY >= 0.0f)) {
                    break mouseInput;
                }
                // Applies this frame's mouse movement and makes the current y the reference for
                // the next frame.
                this.scrollAmount -= (y - this.initialClickY) * this.scaleFactor;
                this.initialClickY = y;
                if (!loopBreak) {
                    break mouseInput;
                }
            }
            // While the button is up, queued mouse events are drained. Each wheel event moves half
            // a row whatever its magnitude, 18 pixels for 36-pixel rows: up scrolls back and down
            // scrolls forward. Nothing is drained on touchscreen navigation.
            while (!this.game.navigation.touchscreen && Mouse.next()) {
                int wheel = Mouse.getEventDWheel();
                if (wheel != 0) {
                    wheelDirection: {
                        if (wheel > 0) {
                            wheel = -1;
                            if (!loopBreak) {
                                break wheelDirection;
                            }
                        }
                        if (wheel < 0) {
                            wheel = 1;
                        }
                    }
                    this.scrollAmount += (float)(wheel * this.slotHeight / 2);
                }
                if (loopBreak) {
                    break;
                }
            }
            // Makes the next press take the first-frame path.
            this.initialClickY = -1.0f;
        }
        // Input may have pushed scrollAmount out of range, and clamping before drawing keeps the
        // rows, background and bar consistent.
        this.clampScroll();
        GL11.glDisable(GL11.GL_LIGHTING);
        GL11.glDisable(GL11.GL_FOG);
        Tessellator tessellator = Tessellator.instance;
        this.game.getTextureManager().bindTexture(ShapeRenderer.primaryLocation);
        GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
        // Texture coordinates are pixels divided by 32, so the texture tiles every 32 pixels;
        // adding scrollAmount to v makes the background move with the rows.
        float textureScale = 32.0f;
        tessellator.startQuads();
        tessellator.setColorInt(2105376);
        tessellator.addTexturedVertex(this.left, this.bottom, 0.0, this.left / textureScale, (this.bottom + (int)this.scrollAmount) / textureScale);
        tessellator.addTexturedVertex(this.right, this.bottom, 0.0, this.right / textureScale, (this.bottom + (int)this.scrollAmount) / textureScale);
        tessellator.addTexturedVertex(this.right, this.top, 0.0, this.right / textureScale, (this.top + (int)this.scrollAmount) / textureScale);
        tessellator.addTexturedVertex(this.left, this.top, 0.0, this.left / textureScale, (this.top + (int)this.scrollAmount) / textureScale);
        tessellator.flush();
        final int itemX = this.width / 2 - 92 - 16;
        // Rows start 4 pixels below top and move up as the scroll grows.
        final int listY = this.top + 4 - (int)this.scrollAmount;
        if (this.showHeader) {
            this.drawHeader(itemX, listY, tessellator);
        }
        for (int index = 0; index < size; ++index) {
            final int itemY = listY + index * this.slotHeight + this.headerPadding;
            final int itemHeight = this.slotHeight - 4;
            // Only rows overlapping the band are drawn. Example: with top 32, scroll 50 and rows
            // 36, row 0 spans -14 to 18 and is skipped, while row 1 spans 22 to 54 and is drawn.
            if (itemY <= this.bottom && itemY + itemHeight >= this.top) {
                do {
                    // Highlight box: a filled untextured rectangle 220 pixels wide that reaches 2
                    // pixels above and below the row.
                    if (this.showSelection && this.isItemHighlighted(index)) {
                        final int boxLeft = this.width / 2 - 110;
                        final int boxRight = this.width / 2 + 110;
                        GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
                        GL11.glDisable(GL11.GL_TEXTURE_2D);
                        tessellator.startQuads();
                        tessellator.setColorInt(0);
                        tessellator.addTexturedVertex(boxLeft, itemY + itemHeight + 2, 0.0, 0.0, 1.0);
                        tessellator.addTexturedVertex(boxRight, itemY + itemHeight + 2, 0.0, 1.0, 1.0);
                        tessellator.addTexturedVertex(boxRight, itemY - 2, 0.0, 1.0, 0.0);
                        tessellator.addTexturedVertex(boxLeft, itemY - 2, 0.0, 0.0, 0.0);
                        tessellator.flush();
                        GL11.glEnable(GL11.GL_TEXTURE_2D);
                    }
                    break;
                } while (!loopBreak);
                do {
                    // Selection box: an outer quad in one color, then a quad inset by 1 pixel in
                    // color 0 on top of it, which leaves a 1-pixel outline.
                    if (this.showSelection && this.isItemSelected(index)) {
                        final int boxLeft = this.width / 2 - 110;
                        final int boxRight = this.width / 2 + 110;
                        GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
                        GL11.glDisable(GL11.GL_TEXTURE_2D);
                        tessellator.startQuads();
                        tessellator.setColorInt(8421504);
                        tessellator.addTexturedVertex(boxLeft, itemY + itemHeight + 2, 0.0, 0.0, 1.0);
                        tessellator.addTexturedVertex(boxRight, itemY + itemHeight + 2, 0.0, 1.0, 1.0);
                        tessellator.addTexturedVertex(boxRight, itemY - 2, 0.0, 1.0, 0.0);
                        tessellator.addTexturedVertex(boxLeft, itemY - 2, 0.0, 0.0, 0.0);
                        tessellator.setColorInt(0);
                        tessellator.addTexturedVertex(boxLeft + 1, itemY + itemHeight + 1, 0.0, 0.0, 1.0);
                        tessellator.addTexturedVertex(boxRight - 1, itemY + itemHeight + 1, 0.0, 1.0, 1.0);
                        tessellator.addTexturedVertex(boxRight - 1, itemY - 1, 0.0, 1.0, 0.0);
                        tessellator.addTexturedVertex(boxLeft + 1, itemY - 1, 0.0, 0.0, 0.0);
                        tessellator.flush();
                        GL11.glEnable(GL11.GL_TEXTURE_2D);
                    }
                    break;
                } while (!loopBreak);
                // The row is drawn after its boxes so that it appears on top of them.
                this.drawItem(index, itemX, itemY, itemHeight, tessellator);
            }
            if (loopBreak) {
                break;
            }
        }
        // Depth testing is turned off so the covers draw over the rows. Both cover bands are
        // opaque and hide any row that extends past top or bottom.
        GL11.glDisable(GL11.GL_DEPTH_TEST);
        final int fadeHeight = 4;
        this.drawGradientBackground(0, this.top, 255, 255);
        this.drawGradientBackground(this.bottom, this.height, 255, 255);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glDisable(GL11.GL_ALPHA_TEST);
        GL11.glShadeModel(GL11.GL_SMOOTH);
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        tessellator.startQuads();
        tessellator.setColorIntAlpha(0, 0);
        // Fades are 4-pixel strips that blend from opaque at the band edge to transparent toward
        // the inside, using the smooth shading and blending set above.
        tessellator.addTexturedVertex(this.left, this.top + fadeHeight, 0.0, 0.0, 1.0);
        tessellator.addTexturedVertex(this.right, this.top + fadeHeight, 0.0, 1.0, 1.0);
        tessellator.setColorIntAlpha(0, 255);
        tessellator.addTexturedVertex(this.right, this.top, 0.0, 1.0, 0.0);
        tessellator.addTexturedVertex(this.left, this.top, 0.0, 0.0, 0.0);
        tessellator.flush();
        tessellator.startQuads();
        tessellator.setColorIntAlpha(0, 255);
        tessellator.addTexturedVertex(this.left, this.bottom, 0.0, 0.0, 1.0);
        tessellator.addTexturedVertex(this.right, this.bottom, 0.0, 1.0, 1.0);
        tessellator.setColorIntAlpha(0, 0);
        tessellator.addTexturedVertex(this.right, this.bottom - fadeHeight, 0.0, 1.0, 0.0);
        tessellator.addTexturedVertex(this.left, this.bottom - fadeHeight, 0.0, 0.0, 0.0);
        tessellator.flush();
        final int maxScroll = this.getMaxScroll();
        do {
            // The bar is drawn only when the content is taller than the visible band.
            if (maxScroll > 0) {
                // The thumb length is the band squared over the content height, kept between 32
                // and the band minus 8; this uses integer division, while the press path uses
                // float.
                int thumbHeight = (this.bottom - this.top) * (this.bottom - this.top) / this.getContentHeight();
                if (thumbHeight < 32) {
                    thumbHeight = 32;
                }
                if (thumbHeight > this.bottom - this.top - 8) {
                    thumbHeight = this.bottom - this.top - 8;
                }
                // Maps the scroll into the track. Example: scroll 102, maxScroll 204 and a track
                // of 100 put the thumb at top + 50.
                int thumbTop = (int)this.scrollAmount * (this.bottom - this.top - thumbHeight) / maxScroll + this.top;
                if (thumbTop < this.top) {
                    thumbTop = this.top;
                }
                // Draws the track first, then the thumb, then a lighter quad 1 pixel shorter on
                // the right and bottom that leaves a darker edge.
                tessellator.startQuads();
                tessellator.setColorIntAlpha(0, 255);
                tessellator.addTexturedVertex(scrollBarLeft, this.bottom, 0.0, 0.0, 1.0);
                tessellator.addTexturedVertex(scrollBarRight, this.bottom, 0.0, 1.0, 1.0);
                tessellator.addTexturedVertex(scrollBarRight, this.top, 0.0, 1.0, 0.0);
                tessellator.addTexturedVertex(scrollBarLeft, this.top, 0.0, 0.0, 0.0);
                tessellator.flush();
                tessellator.startQuads();
                tessellator.setColorIntAlpha(8421504, 255);
                tessellator.addTexturedVertex(scrollBarLeft, thumbTop + thumbHeight, 0.0, 0.0, 1.0);
                tessellator.addTexturedVertex(scrollBarRight, thumbTop + thumbHeight, 0.0, 1.0, 1.0);
                tessellator.addTexturedVertex(scrollBarRight, thumbTop, 0.0, 1.0, 0.0);
                tessellator.addTexturedVertex(scrollBarLeft, thumbTop, 0.0, 0.0, 0.0);
                tessellator.flush();
                tessellator.startQuads();
                tessellator.setColorIntAlpha(12632256, 255);
                tessellator.addTexturedVertex(scrollBarLeft, thumbTop + thumbHeight - 1, 0.0, 0.0, 1.0);
                tessellator.addTexturedVertex(scrollBarRight - 1, thumbTop + thumbHeight - 1, 0.0, 1.0, 1.0);
                tessellator.addTexturedVertex(scrollBarRight - 1, thumbTop, 0.0, 1.0, 0.0);
                tessellator.addTexturedVertex(scrollBarLeft, thumbTop, 0.0, 0.0, 0.0);
                tessellator.flush();
            }
            // drawOverlay runs last so it draws over everything, and afterward the GL state
            // changed above is restored.
            this.drawOverlay(x, y);
            GL11.glEnable(GL11.GL_TEXTURE_2D);
            GL11.glShadeModel(GL11.GL_FLAT);
            GL11.glEnable(GL11.GL_ALPHA_TEST);
            GL11.glDisable(GL11.GL_BLEND);
            return;
        } while (!loopBreak);
    }

    protected int getScrollBarX() {
        // The bar's left x is 124 pixels right of center, and the bar is 6 pixels wide.
        return this.width / 2 + 124;
    }
    
    /**
     * Full-width textured quad from startY to endY with a separate alpha at each edge. Its texture
     * coordinates ignore scrollAmount, so the cover bands stay still while the rows scroll.
     */
    private void drawGradientBackground(final int startY, final int endY, final int startAlpha, final int endAlpha) {
        final Tessellator tessellator = Tessellator.instance;
        this.game.getTextureManager().bindTexture(ShapeRenderer.primaryLocation);
        GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
        final float f = 32.0f;
        tessellator.startQuads();
        tessellator.setColorIntAlpha(4210752, endAlpha);
        tessellator.addTexturedVertex(0.0, endY, 0.0, 0.0, endY / f);
        tessellator.addTexturedVertex(this.width, endY, 0.0, this.width / f, endY / f);
        tessellator.setColorIntAlpha(4210752, startAlpha);
        tessellator.addTexturedVertex(this.width, startY, 0.0, this.width / f, startY / f);
        tessellator.addTexturedVertex(0.0, startY, 0.0, 0.0, startY / f);
        tessellator.flush();
    }
}
