/*
 * Shows a scrollable, zoomable map of Registry2's entries as nodes joined to their parents, drawn
 * over a tiled backdrop, with a tooltip for the hovered node. Until updateScreen2 first runs, it
 * shows only loading text. Position is held in three offset pairs. Drag and wheel zoom in
 * drawScreen set offset, target and last together. The easing step in onGuiClosed moves offset
 * toward target and keeps the old value in last, and drawMap interpolates between last and offset
 * by partialTicks. Each node's shade, visibility and tooltip come from mapState's isUnlocked,
 * canUnlock and getDepth.
 */
package unnamed;

import java.util.Random;

import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

public class DungeonMapScreen extends MenuScreen implements ProgressListener
{
    private static final String[] strings = { "", "", "", "", "", "", "" };
    /**
     * Scroll bounds come from the registry's column and row extent at 24 pixels per grid cell;
     * e.g. minColumn -2 gives -48 - 112 = -160. Both the target and the drawn offset are kept
     * inside [min, max - 1].
     */
    private static final int minOffsetX = Registry2.minColumn * 24 - 112;
    private static final int minOffsetY = Registry2.minRow * 24 - 112;
    private static final int maxOffsetX = Registry2.maxColumn * 24 - 77;
    private static final int maxOffsetY = Registry2.maxRow * 24 - 77;
    private static final ResourceLocation background = new ResourceLocation(strings[6]);
    protected MenuScreen parentScreen;
    /**
     * Size of the frame texture region drawn around the map, also used to centre the map, viewport
     * and tooltip anchor on screen.
     */
    protected int mapWidth = 256;
    protected int mapHeight = 202;
    protected int dragStartX;
    protected int dragStartY;
    /**
     * Map units per screen pixel, kept between 1 and 2 in steps of 0.25; the map is drawn scaled
     * by 1/zoom, so 2 shows twice as much.
     */
    protected float zoom = 1.0F;
    /**
     * Offset before the last easing step, which drawMap interpolates from toward offsetX/offsetY
     * using partialTicks.
     */
    protected double lastOffsetX;
    protected double lastOffsetY;
    protected double offsetX;
    protected double offsetY;
    /**
     * Goal the easing step in onGuiClosed moves offset toward; drag and zoom set it equal to
     * offset, so no easing follows them.
     */
    protected double targetOffsetX;
    protected double targetOffsetY;
    /**
     * 0 while the left button is up, 1 once a press inside the viewport has recorded a drag start.
     */
    private int dragState;
    private TrackerBase mapState;
    /**
     * True until updateScreen2 first runs; while set, drawScreen shows only loading text, button 1
     * is ignored and the game isn't paused.
     */
    private boolean showingIntro = true;
    private static final String titleText = "";

    public DungeonMapScreen(MenuScreen parentScreen, TrackerBase mapState)
    {
        this.parentScreen = parentScreen;
        this.mapState = mapState;
        // Centres the first registry entry in a 141-pixel view; integer division gives 70, so
        // column 3 yields 72 - 70 - 12 = -10. All three offsets start equal, so nothing is eased
        // or interpolated at first.
        int sizeX = 141;
        int sizeY = 141;
        double startX = Registry2.firstEntry.column * 24 - sizeX / 2 - 12;
        targetOffsetX = startX;
        offsetX = startX;
        lastOffsetX = startX;
        double startY = Registry2.firstEntry.row * 24 - sizeY / 2;
        targetOffsetY = startY;
        offsetY = startY;
        lastOffsetY = startY;
    }

    /**
     * Sends a status packet and adds the buttons to the screen.
     */
    @Override
    public void initGui()
    {
        game.getConnection().sendPacket(new ClientStatusPacket(BlockType.requestStats));
        // Clearing first keeps a repeated init from adding a second button with id 1.
        buttons.clear();
        buttons.add(new ButtonWithCallback(1, this.width / 2 + 24, this.height / 2 + 74, 80, 20, I18n2.format(strings[5])));
    }

    @Override
    protected void actionPerformed(Button button)
    {
        // Button 1 returns to the parent screen, but only once the loading view has ended.
        if (!showingIntro && button.buttonId == 1)
        {
            this.game.displayScreen(parentScreen);
        }
    }

    @Override
    protected void keyTyped(char typedChar, int keyCode)
    {
        // The inventory key closes this screen outright instead of returning to parentScreen; any
        // other key goes to the superclass.
        if (keyCode == game.settings.inventoryKey.getKeyCode())
        {
            game.displayScreen((MenuScreen)null);
            game.refresh();
        }
        else
        {
            super.keyTyped(typedChar, keyCode);
        }
    }

    /**
     * Draws the screen and all the components in it.
     */
    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks)
    {
        if (showingIntro)
        {
            drawDefaultBackground();
            drawCenteredString(fontRenderer, I18n2.format(strings[4]), this.width / 2, this.height / 2, 16777215);
            // Frame index steps once per 150 of getSystemTime and wraps by the frame count.
            drawCenteredString(fontRenderer, LoadingText.frames[(int) (GameClient.getSystemTime() / 150L % LoadingText.frames.length)], this.width / 2, this.height / 2 + fontRenderer.FONT_HEIGHT * 2, 16777215);
        }
        else
        {
            if (Mouse.isButtonDown(0))
            {
                int left = (this.width - mapWidth) / 2;
                int top = (this.height - mapHeight) / 2;
                int mapLeft = left + 8;
                int mapTop = top + 17;

                // A drag only starts or continues while the cursor is inside the 224 by 155
                // viewport at left + 8, top + 17.
                if ((dragState == 0 || dragState == 1) && mouseX >= mapLeft && mouseX < mapLeft + 224 && mouseY >= mapTop && mouseY < mapTop + 155)
                {
                    if (dragState == 0)
                    {
                        // The first pressed frame only records the start point, so the map doesn't
                        // jump by the distance from an older start.
                        dragState = 1;
                    }
                    else
                    {
                        // Screen movement times zoom gives map units, so the map follows the
                        // cursor; e.g. moving 10 pixels right at zoom 1.5 lowers offsetX by 15.
                        offsetX -= (double) ((mouseX - dragStartX) * zoom);
                        offsetY -= (double) ((mouseY - dragStartY) * zoom);
                        // Syncing last and target to offset keeps interpolation and easing from
                        // pulling the view back.
                        targetOffsetX = lastOffsetX = offsetX;
                        targetOffsetY = lastOffsetY = offsetY;
                    }

                    dragStartX = mouseX;
                    dragStartY = mouseY;
                }
            }
            else
            {
                dragState = 0;
            }

            int dWheel = Mouse.getDWheel();
            float oldZoom = zoom;

            // Wheel down raises zoom, which shrinks the drawing; wheel up lowers it.
            if (dWheel < 0)
            {
                zoom += 0.25F;
            }

            if (dWheel > 0)
            {
                zoom -= 0.25F;
            }

            zoom = MathHelper.clamp(zoom, 1.0F, 2.0F);

            // Shifts the offset by half the change in scaled map size to keep the centre steady;
            // going from 1.0 to 1.25 adds 64 to the width and 50.5 to the height, so offsetX drops
            // by 32 and offsetY by 25.25.
            if (zoom != oldZoom)
            {
                float zoomDelta = oldZoom - zoom;
                float oldWidth = oldZoom * mapWidth;
                float oldHeight = oldZoom * mapHeight;
                float newWidth = zoom * mapWidth;
                float newHeight = zoom * mapHeight;
                offsetX -= (double) ((newWidth - oldWidth) * 0.5F);
                offsetY -= (double) ((newHeight - oldHeight) * 0.5F);
                targetOffsetX = lastOffsetX = offsetX;
                targetOffsetY = lastOffsetY = offsetY;
            }

            // Only the target is clamped here; offset itself can still lie outside, and drawMap
            // clamps the value it draws with.
            if (targetOffsetX < minOffsetX)
            {
                targetOffsetX = minOffsetX;
            }

            if (targetOffsetY < minOffsetY)
            {
                targetOffsetY = minOffsetY;
            }

            if (targetOffsetX >= maxOffsetX)
            {
                targetOffsetX = maxOffsetX - 1;
            }

            if (targetOffsetY >= maxOffsetY)
            {
                targetOffsetY = maxOffsetY - 1;
            }

            drawDefaultBackground();
            drawMap(mouseX, mouseY, partialTicks);
            // Lighting and depth testing are off while the title is drawn and are turned back on
            // afterwards.
            GL11.glDisable(GL11.GL_LIGHTING);
            GL11.glDisable(GL11.GL_DEPTH_TEST);
            drawMapTitle();
            GL11.glEnable(GL11.GL_LIGHTING);
            GL11.glEnable(GL11.GL_DEPTH_TEST);
        }
    }

    /**
     * Ends the loading view.
     */
    @Override
    public void updateScreen2()
    {
        // One call is enough, so the loading text shows only until the first update.
        if (showingIntro)
        {
            showingIntro = false;
        }
    }

    /**
     * Moves the view toward the target offset.
     */
    @Override
    public void onGuiClosed()
    {
        if (!showingIntro)
        {
            // Saving the current offset first lets drawMap interpolate from the old position to
            // the new one.
            lastOffsetX = offsetX;
            lastOffsetY = offsetY;
            double dx = targetOffsetX - offsetX;
            double dy = targetOffsetY - offsetY;

            // Snaps when under 2 pixels away (squared distance below 4), otherwise covers 85% of
            // the gap; dx 10 moves 8.5, leaving 1.5, which then snaps on the next step.
            if (dx * dx + dy * dy < 4.0D)
            {
                offsetX += dx;
                offsetY += dy;
            }
            else
            {
                offsetX += dx * 0.85D;
                offsetY += dy * 0.85D;
            }
        }
    }

    protected void drawMapTitle()
    {
        int left = (this.width - mapWidth) / 2;
        int top = (this.height - mapHeight) / 2;
        fontRenderer.drawString(strings[3], left + 15, top + 5, 4210752);
    }

    protected void drawMap(int mouseX, int mouseY, float partialTicks)
    {
        // Position between last and current offset by partialTicks, floored, then clamped to the
        // same bounds as the target.
        int x = MathHelper.floor(lastOffsetX + (offsetX - lastOffsetX) * partialTicks);
        int y = MathHelper.floor(lastOffsetY + (offsetY - lastOffsetY) * partialTicks);

        if (x < minOffsetX)
        {
            x = minOffsetX;
        }

        if (y < minOffsetY)
        {
            y = minOffsetY;
        }

        if (x >= maxOffsetX)
        {
            x = maxOffsetX - 1;
        }

        if (y >= maxOffsetY)
        {
            y = maxOffsetY - 1;
        }

        int left = (this.width - mapWidth) / 2;
        int top = (this.height - mapHeight) / 2;
        // Map origin on screen; the translate and the 1/zoom scale below put map unit 0 here.
        int originX = left + 16;
        int originY = top + 17;
        this.zLevel = 0.0F;
        // GEQUAL is set while the backdrop tiles are drawn at z -200; LEQUAL is restored before
        // the connectors.
        GL11.glDepthFunc(GL11.GL_GEQUAL);
        GL11.glPushMatrix();
        GL11.glTranslatef(originX, originY, -200.0F);
        GL11.glScalef(1.0F / zoom, 1.0F / zoom, 0.0F);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glDisable(GL11.GL_LIGHTING);
        GL11.glEnable(GL12.GL_RESCALE_NORMAL);
        GL11.glEnable(GL11.GL_COLOR_MATERIAL);
        // Splits the offset shifted by 288 into a 16-unit tile index and a remainder; x -82 gives
        // a sum of 206, tile 12 and remainder 14.
        int tileX = x + 288 >> 4;
        int tileY = y + 288 >> 4;
        int subX = (x + 288) % 16;
        int subY = (y + 288) % 16;
        int tempInt = 1;
        int tempInt2 = 1;
        int tempInt3 = 1;
        int tempInt4 = 1;
        int tempInt5 = 1;
        // Reseeded for every tile below, so for a given username the backdrop comes out the same
        // every frame.
        Random random = new Random();
        // Screen size of one tile after the scale, so the loops stop once 224 by 155 screen pixels
        // are covered, drawing more tiles when zoomed.
        float tileW = 16.0F / zoom;
        float tileH = 16.0F / zoom;

        for (int row = 0; row * tileW - subY < 155.0F; ++row)
        {
            // Darkens with the absolute row: 0.6 at row 0, 0.3 at row 25, and lower further down.
            float shade = 0.6F - (tileY + row) / 25.0F * 0.3F;
            GL11.glColor4f(shade, shade, shade, 1.0F);

            for (int col = 0; col * tileH - subX < 224.0F; ++col)
            {
                random.setSeed(game.getSession().getUsername().hashCode() + tileX + col + (tileY + row) * 16);
                // Kind lies between half the absolute row and one and a half times it; row 20
                // gives 10 to 30. nextInt needs a bound of at least 1, so the absolute row must
                // not be negative.
                int kind = random.nextInt(1 + tileY + row) + (tileY + row) / 2;
                IIcon icon = Blocks.sand.getIcon(0, 0);

                // A kind above 37 first becomes possible at row 26, and row 35 is always bedrock.
                // Kind 0, which keeps sand, occurs only on rows 0 and 1.
                if (kind > 37 || tileY + row == 35)
                {
                    icon = Blocks.bedrock.getIcon(0, 0);
                }
                else
                {
                    if (kind == 22)
                    {
                        if (random.nextInt(2) == 0)
                        {
                            icon = Blocks.oreDiamond.getIcon(0, 0);
                        }
                        else
                        {
                            icon = Blocks.oreRedstone.getIcon(0, 0);
                        }
                    }
                    else if (kind == 10)
                    {
                        icon = Blocks.oreIron.getIcon(0, 0);
                    }
                    else if (kind == 8)
                    {
                        icon = Blocks.oreCoal.getIcon(0, 0);
                    }
                    else if (kind > 4)
                    {
                        icon = Blocks.stone.getIcon(0, 0);
                    }
                    else if (kind > 0)
                    {
                        icon = Blocks.dirt.getIcon(0, 0);
                    }
                }

                game.getTextureManager().bindTexture(BlockTextures.BLOCK_ATLAS);
                drawSprite(col * 16 - subX, row * 16 - subY, icon, 16, 16);
            }
        }

        GL11.glEnable(GL11.GL_DEPTH_TEST);
        GL11.glDepthFunc(GL11.GL_LEQUAL);
        game.getTextureManager().bindTexture(background);

        for (int index = 0; index < Registry2.entries.size(); ++index)
        {
            KeyBase node = (KeyBase) Registry2.entries.get(index);

            // Entries without a parent get no connector.
            if (node.parent != null)
            {
                // Adding 11 puts each endpoint at the centre of a node's 22-pixel cell.
                int x1 = node.column * 24 - x + 11;
                int y1 = node.row * 24 - y + 11;
                int x2 = node.parent.column * 24 - x + 11;
                int y2 = node.parent.row * 24 - y + 11;
                boolean highlighted = mapState.isUnlocked(node);
                boolean marked = mapState.canUnlock(node);

                // Only links whose child is at depth 4 or less are drawn, matching the nodes shown
                // below.
                if (mapState.getDepth(node) <= 4)
                {
                    int color = -16777216;

                    if (highlighted)
                    {
                        color = -6250336;
                    }
                    else if (marked)
                    {
                        color = -16711936;
                    }

                    // The elbow runs along the child's row to the parent's column, then along that
                    // column to the parent.
                    drawHorizontalLine(x1, x2, y1, color);
                    drawVerticalLine(x2, y1, y2, color);

                    // The arrow sits at the child's edge facing the parent; the horizontal cases
                    // win, so a vertical arrow appears only when both share a column.
                    if (x1 > x2)
                    {
                        drawTexturedRect(x1 - 11 - 7, y1 - 5, 114, 234, 7, 11);
                    }
                    else if (x1 < x2)
                    {
                        drawTexturedRect(x1 + 11, y1 - 5, 107, 234, 7, 11);
                    }
                    else if (y1 > y2)
                    {
                        drawTexturedRect(x1 - 5, y1 - 11 - 7, 96, 234, 11, 7);
                    }
                    else if (y1 < y2)
                    {
                        drawTexturedRect(x1 - 5, y1 + 11, 96, 241, 11, 7);
                    }
                }
            }
        }

        KeyBase hovered = null;
        Holder2 holder = new Holder2();
        // Multiplying by zoom undoes the 1/zoom scale, putting the mouse in the same units as node
        // positions.
        float mouseMapX = (mouseX - originX) * zoom;
        float mouseMapY = (mouseY - originY) * zoom;
        GLState.enableGuiLighting();
        GL11.glDisable(GL11.GL_LIGHTING);
        GL11.glEnable(GL12.GL_RESCALE_NORMAL);
        GL11.glEnable(GL11.GL_COLOR_MATERIAL);

        for (int index = 0; index < Registry2.entries.size(); ++index)
        {
            KeyBase node = (KeyBase) Registry2.entries.get(index);
            int x1 = node.column * 24 - x;
            int y1 = node.row * 24 - y;

            // Skips nodes whose cell lies outside the visible area, which widens as zoom grows.
            if (x1 >= -24 && y1 >= -24 && x1 <= 224.0F * zoom && y1 <= 155.0F * zoom)
            {
                int level = mapState.getDepth(node);

                // isUnlocked is tested before canUnlock, so such a node keeps 0.75 even if
                // canUnlock also holds. Other nodes dim with depth, and past depth 4 they are
                // skipped entirely, including for hover.
                if (mapState.isUnlocked(node))
                {
                    float shade = 0.75F;
                    GL11.glColor4f(shade, shade, shade, 1.0F);
                }
                else if (mapState.canUnlock(node))
                {
                    float shade = 1.0F;
                    GL11.glColor4f(shade, shade, shade, 1.0F);
                }
                else if (level < 3)
                {
                    float shade = 0.3F;
                    GL11.glColor4f(shade, shade, shade, 1.0F);
                }
                else if (level == 3)
                {
                    float shade = 0.2F;
                    GL11.glColor4f(shade, shade, shade, 1.0F);
                }
                else if (level == 4)
                {
                    float shade = 0.1F;
                    GL11.glColor4f(shade, shade, shade, 1.0F);
                }
                else
                {
                    continue;
                }

                game.getTextureManager().bindTexture(background);

                // Special nodes take the frame 26 pixels to the right in the texture.
                if (node.isSpecial())
                {
                    drawTexturedRect(x1 - 2, y1 - 2, 26, 202, 26, 26);
                }
                else
                {
                    drawTexturedRect(x1 - 2, y1 - 2, 0, 202, 26, 26);
                }

                // Nodes that can't be unlocked get their icon drawn dark with renderWithColor off;
                // it is turned back on afterwards because holder is shared by all nodes.
                if (!mapState.canUnlock(node))
                {
                    float shade = 0.1F;
                    GL11.glColor4f(shade, shade, shade, 1.0F);
                    holder.renderWithColor = false;
                }

                GL11.glEnable(GL11.GL_LIGHTING);
                GL11.glEnable(GL11.GL_CULL_FACE);
                holder.renderItemAndEffectIntoGUI(game.fontRenderer, game.getTextureManager(), node.icon, x1 + 3, y1 + 3);
                GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
                GL11.glDisable(GL11.GL_LIGHTING);

                if (!mapState.canUnlock(node))
                {
                    holder.renderWithColor = true;
                }

                GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);

                // The hover box is 22 by 22 map units, and a later node in the list overwrites an
                // earlier match.
                if (mouseMapX >= x1 && mouseMapX <= x1 + 22 && mouseMapY >= y1 && mouseMapY <= y1 + 22)
                {
                    hovered = node;
                }
            }
        }

        GL11.glDisable(GL11.GL_DEPTH_TEST);
        GL11.glEnable(GL11.GL_BLEND);
        // Popping the matrix returns to screen space for the frame, buttons and tooltip, so they
        // ignore zoom.
        GL11.glPopMatrix();
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        game.getTextureManager().bindTexture(background);
        // The frame is drawn after the map so that it covers the map's edges.
        drawTexturedRect(left, top, 0, 0, mapWidth, mapHeight);
        this.zLevel = 0.0F;
        GL11.glDepthFunc(GL11.GL_LEQUAL);
        GL11.glDisable(GL11.GL_DEPTH_TEST);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        super.drawScreen(mouseX, mouseY, partialTicks);

        if (hovered != null)
        {
            String title = hovered.getTitle().getText();
            String description = hovered.getDescription();
            int tipX = mouseX + 12;
            int tipY = mouseY - 4;
            int level = mapState.getDepth(hovered);

            // For a node that can't be unlocked yet, depth 3 shows a generic title and depth below
            // 3 keeps the real one. Both read the parent's title, so such nodes need a parent, and
            // deeper nodes get no title.
            if (!mapState.canUnlock(hovered))
            {
                if (level == 3)
                {
                    title = I18n2.format(strings[1]);
                    int maxWidth = Math.max(fontRenderer.getStringWidth(title), 120);
                    String text = (new TranslatableText(strings[2], new Object[] {hovered.parent.getTitle()})).getText();
                    // Box height is the wrapped text height plus 12 for the title line and 3 of
                    // padding; the width is at least 120.
                    fillGradient(tipX - 3, tipY - 3, tipX + maxWidth + 3, tipY + fontRenderer.getWrappedWidth(text, maxWidth) + 12 + 3, -1073741824, -1073741824);
                    fontRenderer.drawSplitString(text, tipX, tipY + 12, maxWidth, -9416624);
                }
                else if (level < 3)
                {
                    int maxWidth = Math.max(fontRenderer.getStringWidth(title), 120);
                    String text = (new TranslatableText(strings[2], new Object[] {hovered.parent.getTitle()})).getText();
                    fillGradient(tipX - 3, tipY - 3, tipX + maxWidth + 3, tipY + fontRenderer.getWrappedWidth(text, maxWidth) + 12 + 3, -1073741824, -1073741824);
                    fontRenderer.drawSplitString(text, tipX, tipY + 12, maxWidth, -9416624);
                }
                else
                {
                    title = null;
                }
            }
            else
            {
                int maxWidth = Math.max(fontRenderer.getStringWidth(title), 120);
                int descHeight = fontRenderer.getWrappedWidth(description, maxWidth);

                // Unlocked nodes get an extra 12-pixel line below the description.
                if (mapState.isUnlocked(hovered))
                {
                    descHeight += 12;
                }

                fillGradient(tipX - 3, tipY - 3, tipX + maxWidth + 3, tipY + descHeight + 3 + 12, -1073741824, -1073741824);
                fontRenderer.drawSplitString(description, tipX, tipY + 12, maxWidth, -6250336);

                if (mapState.isUnlocked(hovered))
                {
                    fontRenderer.drawStringWithShadow(I18n2.format(strings[0]), tipX, tipY + descHeight + 4, -7302913);
                }
            }

            if (title != null)
            {
                // The title colour depends on whether the node can be unlocked and whether it is
                // special.
                fontRenderer.drawStringWithShadow(title, tipX, tipY, mapState.canUnlock(hovered) ? (hovered.isSpecial() ? -128 : -1) : (hovered.isSpecial() ? -8355776 : -8355712));
            }
        }

        GL11.glEnable(GL11.GL_DEPTH_TEST);
        GL11.glEnable(GL11.GL_LIGHTING);
        GLState.disableLighting();
    }

    @Override
    public boolean doesPauseGame()
    {
        // The game pauses only once the loading view has ended.
        return !showingIntro;
    }
}
