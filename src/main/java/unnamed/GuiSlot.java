/*
 * Draws a vertically scrolling list of fixed-height slots between the top and bottom edges and
 * turns mouse and key input into scrolling, clicks and double clicks. Subclasses supply the slot
 * count, selection state, background and per-slot drawing, and may override the header,
 * empty-click and per-frame hooks. drawScreen is the per-frame entry point: it reads input first,
 * clamps scrollAmount, then draws the scrolled background, header and visible slots, covers the
 * area outside the list, adds edge shadows and draws the scrollbar. Scroll position and drag state
 * live in fields and carry over between frames, so input in one frame affects the next.
 */
package unnamed;

import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

public abstract class GuiSlot
{
    private final GameClient parent;
    /**
     * Full width used to centre the list; left and right span this width from left.
     */
    protected int screenWidth;
    /**
     * Lower end of the bottom cover strip drawn in drawScreen, usually the screen height.
     */
    private int yOrigin;
    protected int top;
    protected int bottom;
    protected int right;
    protected int left;
    protected final int slotHeight;
    private int upKey;
    private int downKey;
    protected int mouseX;
    protected int mouseY;
    /**
     * Only matters when the content is shorter than the view: if false, clampScroll pins the list
     * to the top instead of centring it.
     */
    protected boolean scrollable = true;
    // -1 waits for a new click, -2 means no drag is in progress, otherwise the last dragged mouse Y
    private float dragStartY = -2.0F;
    /**
     * Multiplier from mouse movement to scroll: 1 for dragging the content, or a negative ratio
     * when dragging the scrollbar thumb.
     */
    private float dragFactor;
    /**
     * Pixels the content is shifted up; it is negative when clampScroll centres short content.
     */
    private float scrollAmount;
    /**
     * Slot and time of the last click, compared on the next click to detect a double click.
     */
    private int lastClickedSlot = -1;
    private long lastClickTime;
    private boolean showSelection = true;
    private boolean headerVisible;
    /**
     * Extra height above the first slot, added to content height and to every slot's y.
     */
    protected int headerPadding;
    private boolean enabled = true;

    /**
     * Here slotWidth becomes screenWidth, and yOrigin becomes the lower end of the bottom cover
     * strip, not a y origin for the list.
     */
    public GuiSlot(GameClient parent, int slotWidth, int yOrigin, int top, int bottom, int slotHeight)
    {
        this.parent = parent;
        this.screenWidth = slotWidth;
        this.yOrigin = yOrigin;
        this.top = top;
        this.bottom = bottom;
        this.slotHeight = slotHeight;
        this.left = 0;
        this.right = slotWidth;
    }

    /**
     * Resets left to 0, so any earlier setLeft offset is lost.
     */
    public void setDimensions(int width, int height, int top, int bottom)
    {
        this.screenWidth = width;
        this.yOrigin = height;
        this.top = top;
        this.bottom = bottom;
        this.left = 0;
        this.right = width;
    }

    public void setShowSelection(boolean showSelectionIn)
    {
        this.showSelection = showSelectionIn;
    }

    protected void setHeader(boolean showHeaderIn, int headerPaddingIn)
    {
        this.headerVisible = showHeaderIn;
        this.headerPadding = headerPaddingIn;

        // A hidden header takes no space, so slot positions and getContentHeight ignore the
        // padding passed in.
        if (!showHeaderIn)
        {
            this.headerPadding = 0;
        }
    }

    protected abstract int getSlotCount();

    protected abstract void elementClicked(int slotIndex, boolean isDoubleClick, int mouseX, int mouseY);

    protected abstract boolean isSelected(int slotIndex);

    protected int getContentHeight()
    {
        return this.getSlotCount() * this.slotHeight + this.headerPadding;
    }

    protected abstract void drawBackground();

    protected abstract void drawSlot(int entryID, int x, int y, int height, Tessellator tess, int mouseXIn, int mouseYIn);

    protected void drawHeader(int x, int y, Tessellator tess)
    {
    }

    protected void onEmptyClick(int mouseX, int mouseY)
    {
    }

    /**
     * Despite its name, drawScreen calls this once per frame after drawing, whatever the button
     * state.
     */
    protected void onMouseUp(int mouseX, int mouseY)
    {
    }

    public int getSlotAtPosition(int mouseX, int mouseY)
    {
        int i = this.left + this.screenWidth / 2 - this.getListWidth() / 2;
        int j = this.left + this.screenWidth / 2 + this.getListWidth() / 2;
        // k is the y inside the content. With top 32, no header, scroll 0 and mouseY 60 it is 24,
        // so l is slot 0 when slotHeight is 36. Integer division truncates toward zero, so k from
        // -35 to -1 also gives l 0, which is why k >= 0 is also tested.
        int k = mouseY - this.top - this.headerPadding + (int)this.scrollAmount - 4;
        int l = k / this.slotHeight;
        return mouseX < this.getScrollBarX() && mouseX >= i && mouseX <= j && l >= 0 && k >= 0 && l < this.getSlotCount() ? l : -1;
    }

    public void setScrollKeys(int up, int down)
    {
        this.upKey = up;
        this.downKey = down;
    }

    private void clampScroll()
    {
        int i = this.getMaxScroll();

        // With content shorter than the view, the negative maximum is halved. Scrolling to that
        // value centres the content: a 196 px view with 100 px of content gives -96, then -48,
        // which moves the list down 48 px.
        if (i < 0)
        {
            i /= 2;
        }

        if (!this.scrollable && i < 0)
        {
            i = 0;
        }

        // The lower bound is applied first. When i is negative, the upper bound then overrides it
        // and leaves the negative centring offset.
        if (this.scrollAmount < 0.0F)
        {
            this.scrollAmount = 0.0F;
        }

        if (this.scrollAmount > (float)i)
        {
            this.scrollAmount = (float)i;
        }
    }

    public int getMaxScroll()
    {
        // The 4 px matches the inset used when slots are positioned and hit-tested.
        return this.getContentHeight() - (this.bottom - this.top - 4);
    }

    public int getScrollAmount()
    {
        return (int)this.scrollAmount;
    }

    public boolean isWithinVertical(int mouseY)
    {
        return mouseY >= this.top && mouseY <= this.bottom;
    }

    public void scrollBy(int amount)
    {
        this.scrollAmount += (float)amount;
        this.clampScroll();
        // Stops any drag in progress. The held button then does nothing until it is released and
        // drawScreen sets -1 again.
        this.dragStartY = -2.0F;
    }

    public void handleKeyInput(Button button)
    {
        if (button.enabled)
        {
            if (button.buttonId == this.upKey)
            {
                // Each key step is two thirds of a slot, rounded down: 24 px for a 36 px slot.
                this.scrollAmount -= (float)(this.slotHeight * 2 / 3);
                this.dragStartY = -2.0F;
                this.clampScroll();
            }
            else if (button.buttonId == this.downKey)
            {
                this.scrollAmount += (float)(this.slotHeight * 2 / 3);
                this.dragStartY = -2.0F;
                this.clampScroll();
            }
        }
    }

    public void drawScreen(int mouseXIn, int mouseYIn, float partialTicks)
    {
        this.mouseX = mouseXIn;
        this.mouseY = mouseYIn;
        this.drawBackground();
        int i = this.getSlotCount();
        int j = this.getScrollBarX();
        int k = j + 6;

        if (mouseXIn > this.left && mouseXIn < this.right && mouseYIn > this.top && mouseYIn < this.bottom)
        {
            if (Mouse.isButtonDown(0) && this.isEnabled())
            {
                // -1 means this is the first frame of a new press, so it is treated as a click and
                // may start a drag.
                if (this.dragStartY == -1.0F)
                {
                    boolean flag1 = true;

                    if (mouseYIn >= this.top && mouseYIn <= this.bottom)
                    {
                        int k1 = this.screenWidth / 2 - this.getListWidth() / 2;
                        int l1 = this.screenWidth / 2 + this.getListWidth() / 2;
                        int i2 = mouseYIn - this.top - this.headerPadding + (int)this.scrollAmount - 4;
                        int l = i2 / this.slotHeight;

                        if (mouseXIn >= k1 && mouseXIn <= l1 && l >= 0 && i2 >= 0 && l < i)
                        {
                            // A double click needs the same slot again within 250 ms of the
                            // previous click.
                            boolean flag = l == this.lastClickedSlot && GameClient.getSystemTime() - this.lastClickTime < 250L;
                            this.elementClicked(l, flag, mouseXIn, mouseYIn);
                            this.lastClickedSlot = l;
                            this.lastClickTime = GameClient.getSystemTime();
                        }
                        else if (mouseXIn >= k1 && mouseXIn <= l1 && i2 < 0)
                        {
                            // A click in the header area above the first slot goes to onEmptyClick
                            // with x relative to the list's left edge and y relative to the
                            // content top. No drag follows.
                            this.onEmptyClick(mouseXIn - k1, mouseYIn - this.top + (int)this.scrollAmount - 4);
                            flag1 = false;
                        }

                        // The scrollbar is the 6 px column starting at getScrollBarX.
                        if (mouseXIn >= j && mouseXIn <= k)
                        {
                            this.dragFactor = -1.0F;
                            int k2 = this.getMaxScroll();

                            // At least 1, so the ratio below never divides by zero or goes
                            // negative when all the content fits.
                            if (k2 < 1)
                            {
                                k2 = 1;
                            }

                            // Thumb height is viewHeight squared over content height, kept between
                            // 32 and viewHeight - 8, as in the drawing code below.
                            int j2 = (int)((float)((this.bottom - this.top) * (this.bottom - this.top)) / (float)this.getContentHeight());

                            if (j2 < 32)
                            {
                                j2 = 32;
                            }

                            if (j2 > this.bottom - this.top - 8)
                            {
                                j2 = this.bottom - this.top - 8;
                            }

                            // Ends as -maxScroll / free track length. With a 200 px view, 500 px
                            // of content, an 80 px thumb and a max of 304, the factor is about
                            // -2.53, so moving the thumb down 10 px scrolls about 25 px.
                            this.dragFactor /= (float)(this.bottom - this.top - j2) / (float)k2;
                        }
                        else
                        {
                            // Dragging the content itself: moving the mouse down 10 px lowers
                            // scrollAmount by 10, so the content follows the pointer.
                            this.dragFactor = 1.0F;
                        }

                        if (flag1)
                        {
                            this.dragStartY = (float)mouseYIn;
                        }
                        else
                        {
                            this.dragStartY = -2.0F;
                        }
                    }
                    else
                    {
                        this.dragStartY = -2.0F;
                    }
                }
                else if (this.dragStartY >= 0.0F)
                {
                    // Applies only the movement since the last frame, then stores the current y as
                    // the new reference.
                    this.scrollAmount -= ((float)mouseYIn - this.dragStartY) * this.dragFactor;
                    this.dragStartY = (float)mouseYIn;
                }
            }
            else
            {
                // Drains the queued mouse events while no button is held. Each event is still
                // passed to the current screen's handleMouseInput, since consuming it here would
                // otherwise hide it from the screen.
                while (!this.parent.navigation.touchscreen && Mouse.next())
                {
                    int i1 = Mouse.getEventDWheel();

                    if (i1 != 0)
                    {
                        // Only the wheel direction counts: up scrolls toward the top, by half a
                        // slot per event (18 px for a 36 px slot).
                        if (i1 > 0)
                        {
                            i1 = -1;
                        }
                        else if (i1 < 0)
                        {
                            i1 = 1;
                        }

                        this.scrollAmount += (float)(i1 * this.slotHeight / 2);
                    }
                    this.parent.currentScreen.handleMouseInput();
                }

                // Set for every frame without a press, so the next press counts as a new click.
                this.dragStartY = -1.0F;
            }
        }

        // Clamped once after all input, so drags and wheel steps cannot leave the range before
        // drawing.
        this.clampScroll();
        GL11.glDisable(GL11.GL_LIGHTING);
        GL11.glDisable(GL11.GL_FOG);
        Tessellator tessellator = Tessellator.instance;
        this.parent.getTextureManager().bindTexture(ShapeRenderer.primaryLocation);
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        // Texture coordinates are divided by 32, so the background texture repeats every 32 px.
        // Adding scrollAmount to v makes it scroll with the slots.
        float f = 32.0F;
        tessellator.startQuads();
        tessellator.setColorInt(2105376);
        tessellator.addTexturedVertex(this.left, this.bottom, 0.0D, (float)this.left / f, (float)(this.bottom + (int)this.scrollAmount) / f);
        tessellator.addTexturedVertex(this.right, this.bottom, 0.0D, (float)this.right / f, (float)(this.bottom + (int)this.scrollAmount) / f);
        tessellator.addTexturedVertex(this.right, this.top, 0.0D, (float)this.right / f, (float)(this.top + (int)this.scrollAmount) / f);
        tessellator.addTexturedVertex(this.left, this.top, 0.0D, (float)this.left / f, (float)(this.top + (int)this.scrollAmount) / f);
        tessellator.flush();
        // x of the list's left edge plus 2, and the content top shifted up by the scroll.
        int j1 = this.left + this.screenWidth / 2 - this.getListWidth() / 2 + 2;
        int k1 = this.top + 4 - (int)this.scrollAmount;

        if (this.headerVisible)
        {
            this.drawHeader(j1, k1, tessellator);
        }

        this.drawSlots(j1, k1, mouseXIn, mouseYIn);
        GL11.glDisable(GL11.GL_DEPTH_TEST);
        int l1 = 4;
        // Slots are drawn without clipping, so these strips, from 0 to top and from bottom to
        // yOrigin, cover any part that spills outside the view.
        this.drawOverlay(0, this.top, 255, 255);
        this.drawOverlay(this.bottom, this.yOrigin, 255, 255);
        GL11.glEnable(GL11.GL_BLEND);
        GlTextureHelper.blendFuncSeparate(770, 771, 0, 1);
        GL11.glDisable(GL11.GL_ALPHA_TEST);
        GL11.glShadeModel(GL11.GL_SMOOTH);
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        // 4 px shadows just inside the top and bottom edges: opaque at the edge, fading to
        // transparent inward.
        tessellator.startQuads();
        tessellator.setColorIntAlpha(0, 0);
        tessellator.addTexturedVertex(this.left, this.top + l1, 0.0D, 0.0D, 1.0D);
        tessellator.addTexturedVertex(this.right, this.top + l1, 0.0D, 1.0D, 1.0D);
        tessellator.setColorIntAlpha(0, 255);
        tessellator.addTexturedVertex(this.right, this.top, 0.0D, 1.0D, 0.0D);
        tessellator.addTexturedVertex(this.left, this.top, 0.0D, 0.0D, 0.0D);
        tessellator.flush();
        tessellator.startQuads();
        tessellator.setColorIntAlpha(0, 255);
        tessellator.addTexturedVertex(this.left, this.bottom, 0.0D, 0.0D, 1.0D);
        tessellator.addTexturedVertex(this.right, this.bottom, 0.0D, 1.0D, 1.0D);
        tessellator.setColorIntAlpha(0, 0);
        tessellator.addTexturedVertex(this.right, this.bottom - l1, 0.0D, 1.0D, 0.0D);
        tessellator.addTexturedVertex(this.left, this.bottom - l1, 0.0D, 0.0D, 0.0D);
        tessellator.flush();
        int j2 = this.getMaxScroll();

        // The scrollbar is drawn only when the content is taller than the view.
        if (j2 > 0)
        {
            int k2 = (this.bottom - this.top) * (this.bottom - this.top) / this.getContentHeight();

            if (k2 < 32)
            {
                k2 = 32;
            }

            if (k2 > this.bottom - this.top - 8)
            {
                k2 = this.bottom - this.top - 8;
            }

            // Maps scroll onto the free track. In the 200 px example, a scroll of 152 of 304 puts
            // the thumb 60 px down, at y 92 when top is 32.
            int l2 = (int)this.scrollAmount * (this.bottom - this.top - k2) / j2 + this.top;

            if (l2 < this.top)
            {
                l2 = this.top;
            }

            tessellator.startQuads();
            tessellator.setColorIntAlpha(0, 255);
            tessellator.addTexturedVertex(j, this.bottom, 0.0D, 0.0D, 1.0D);
            tessellator.addTexturedVertex(k, this.bottom, 0.0D, 1.0D, 1.0D);
            tessellator.addTexturedVertex(k, this.top, 0.0D, 1.0D, 0.0D);
            tessellator.addTexturedVertex(j, this.top, 0.0D, 0.0D, 0.0D);
            tessellator.flush();
            // The thumb is two quads: a full-size one, then one 1 px shorter and narrower on top,
            // which leaves a 1 px edge on the right and bottom.
            tessellator.startQuads();
            tessellator.setColorIntAlpha(8421504, 255);
            tessellator.addTexturedVertex(j, l2 + k2, 0.0D, 0.0D, 1.0D);
            tessellator.addTexturedVertex(k, l2 + k2, 0.0D, 1.0D, 1.0D);
            tessellator.addTexturedVertex(k, l2, 0.0D, 1.0D, 0.0D);
            tessellator.addTexturedVertex(j, l2, 0.0D, 0.0D, 0.0D);
            tessellator.flush();
            tessellator.startQuads();
            tessellator.setColorIntAlpha(12632256, 255);
            tessellator.addTexturedVertex(j, l2 + k2 - 1, 0.0D, 0.0D, 1.0D);
            tessellator.addTexturedVertex(k - 1, l2 + k2 - 1, 0.0D, 1.0D, 1.0D);
            tessellator.addTexturedVertex(k - 1, l2, 0.0D, 1.0D, 0.0D);
            tessellator.addTexturedVertex(j, l2, 0.0D, 0.0D, 0.0D);
            tessellator.flush();
        }

        this.onMouseUp(mouseXIn, mouseYIn);
        // Restores the GL state changed above for the drawing that follows.
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glShadeModel(GL11.GL_FLAT);
        GL11.glEnable(GL11.GL_ALPHA_TEST);
        GL11.glDisable(GL11.GL_BLEND);
    }

    public void setEnabled(boolean enabledIn)
    {
        this.enabled = enabledIn;
    }

    public boolean isEnabled()
    {
        return this.enabled;
    }

    public int getListWidth()
    {
        return 220;
    }

    protected void drawSlots(int x, int y, int mouseXIn, int mouseYIn)
    {
        int i = this.getSlotCount();
        Tessellator tessellator = Tessellator.instance;

        for (int j = 0; j < i; ++j)
        {
            // Slot top in screen space. Each slot is drawn 4 px shorter than slotHeight, which
            // leaves a gap between slots.
            int k = y + j * this.slotHeight + this.headerPadding;
            int l = this.slotHeight - 4;

            // Skips slots entirely above or below the view. Drawing still reaches up to one slot
            // past each edge, and the cover strips hide that part.
            if (k <= this.bottom && k + l >= this.top)
            {
                if (this.showSelection && this.isSelected(j))
                {
                    int i1 = this.left + (this.screenWidth / 2 - this.getListWidth() / 2);
                    int j1 = this.left + this.screenWidth / 2 + this.getListWidth() / 2;
                    GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
                    GL11.glDisable(GL11.GL_TEXTURE_2D);
                    tessellator.startQuads();
                    tessellator.setColorInt(8421504);
                    // The outer quad reaches 2 px beyond the slot. The second quad, 1 px inside
                    // it, leaves a 1 px border around the selected slot.
                    tessellator.addTexturedVertex(i1, k + l + 2, 0.0D, 0.0D, 1.0D);
                    tessellator.addTexturedVertex(j1, k + l + 2, 0.0D, 1.0D, 1.0D);
                    tessellator.addTexturedVertex(j1, k - 2, 0.0D, 1.0D, 0.0D);
                    tessellator.addTexturedVertex(i1, k - 2, 0.0D, 0.0D, 0.0D);
                    tessellator.setColorInt(0);
                    tessellator.addTexturedVertex(i1 + 1, k + l + 1, 0.0D, 0.0D, 1.0D);
                    tessellator.addTexturedVertex(j1 - 1, k + l + 1, 0.0D, 1.0D, 1.0D);
                    tessellator.addTexturedVertex(j1 - 1, k - 1, 0.0D, 1.0D, 0.0D);
                    tessellator.addTexturedVertex(i1 + 1, k - 1, 0.0D, 0.0D, 0.0D);
                    tessellator.flush();
                    GL11.glEnable(GL11.GL_TEXTURE_2D);
                }

                this.drawSlot(j, x, k, l, tessellator, mouseXIn, mouseYIn);
            }
        }
    }

    protected int getScrollBarX()
    {
        // With the default 220 px list, whose half-width is 110, this puts the bar 14 px right of
        // the list's right edge.
        return this.screenWidth / 2 + 124;
    }

    /**
     * directionIn and endPixel are the two y edges of the strip. Alpha goes from bgAlpha at
     * directionIn to topAlpha at endPixel, and v uses the same 32 px tiling as the main
     * background.
     */
    private void drawOverlay(int directionIn, int endPixel, int bgAlpha, int topAlpha)
    {
        Tessellator tessellator = Tessellator.instance;
        this.parent.getTextureManager().bindTexture(ShapeRenderer.primaryLocation);
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        float f = 32.0F;
        tessellator.startQuads();
        tessellator.setColorIntAlpha(4210752, topAlpha);
        tessellator.addTexturedVertex(this.left, endPixel, 0.0D, 0.0D, (float)endPixel / f);
        tessellator.addTexturedVertex(this.left + this.screenWidth, endPixel, 0.0D, (float)this.screenWidth / f, (float)endPixel / f);
        tessellator.setColorIntAlpha(4210752, bgAlpha);
        tessellator.addTexturedVertex(this.left + this.screenWidth, directionIn, 0.0D, (float)this.screenWidth / f, (float)directionIn / f);
        tessellator.addTexturedVertex(this.left, directionIn, 0.0D, 0.0D, (float)directionIn / f);
        tessellator.flush();
    }

    public void setLeft(int leftIn)
    {
        this.left = leftIn;
        // right always stays left + screenWidth.
        this.right = leftIn + this.screenWidth;
    }

    public int getSlotHeight()
    {
        return this.slotHeight;
    }
}
