/*
 * Draws a panel that can be dragged and toggled, with a 15-pixel title bar, an arrow box, an icon
 * and a column of child nodes. level serves as x and depth as y. buildChildren fills the child
 * list from a Module, and computeHeight must run after that so that getHeight is current. On each
 * frame, setBounds2D applies any drag, draws the frame, clips the body at the screen bottom when
 * needed and lays out the children. setCoordinates3D starts a drag on the title bar, and
 * fillRegion toggles expanded on the arrow or ends the drag. Both pass the event on to the
 * children.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.options.Command;
import app.options.CommandNode;
import app.options.KeyOptions;
import app.options.Module;
import app.options.SliderOption;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

public class ExpandablePanel extends SpatialNode {
    public boolean dragging;
    public boolean expanded;
    protected int contentHeight;
    private final String title;
    private final String description;
    /**
     * The same list passed to the constructor, so buildChildren also changes the caller's list.
     */
    private final List<SpatialNode> children;
    /**
     * Set to the number of panels already registered on the event bus, so construction order picks
     * the icon.
     */
    private final int index;
    /**
     * The offset from the pointer to the panel origin is captured when a drag starts. With level
     * 50 and the pointer at 70, dragX is -20; if the pointer moves to 100, level becomes 80.
     */
    private int dragX;
    private int dragY;
    /**
     * Six u,v pairs, read at index*2 and index*2+1.
     */
    private static final float[] iconUvs = new float[] {188.0F, 38.0F, 154.0F, 37.0F, 151.0F, 2.0F, 187.0F, 1.0F, 224.0F, 39.0F, 222.0F, 2.0F};
    private static final String clickSoundName = decode("");

    public ExpandablePanel(String title, String description, List children) {
        this.title = title;
        this.description = description;
        this.children = children;
        this.index = GameBootstrap.getEventBus().panels.size();
    }

    // Decodes a string constant with a repeating five-value XOR key.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 56;
                    break;
                case 1:
                    key = 121;
                    break;
                case 2:
                    key = 99;
                    break;
                case 3:
                    key = 12;
                    break;
                default:
                    key = 93;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public void buildChildren(Module node) {
        // The key-binding button comes first, followed by one ChildrenPanel that holds a panel for
        // each CommandNode and SliderOption command, plus a summary for KeyOptions modules.
        this.children.add(new KeyBindButton(node));
        List list = new ArrayList();
        Iterator iterator = node.getCommands().iterator();

        while(iterator.hasNext()) {
            Command child = (Command)iterator.next();
            if (child instanceof CommandNode) {
                list.add(new SubNodePanel((CommandNode)child));
            }

            if (child instanceof SliderOption) {
                list.add(new ParamPanel((SliderOption)child));
            }
        }

        if (node instanceof KeyOptions) {
            list.add(new NodeSummary((KeyOptions)node));
        }

        this.children.add(new ChildrenPanel(this, list));
    }

    public void computeHeight() {
        // 24 pixels for the header area, plus the current height of every child.
        this.contentHeight = 24;
        Iterator iterator = this.children.iterator();

        while(iterator.hasNext()) {
            SpatialNode child = (SpatialNode)iterator.next();
            this.contentHeight += child.getHeight();
        }

    }

    @Override
    public void setBounds2D(int mouseX, int mouseY) {
        // The drag is applied before drawing so this frame already uses the new position.
        this.updateDragPosition(mouseX, mouseY);
        GL11.glLineWidth(1.0F);
        drawUtil.drawRect(GL11.GL_QUADS, this.level - 1, this.depth, this.level + this.getWidth() + 1, this.depth + 15, -14408668, -15263977);
        drawUtil.setColor(-16777216);
        drawUtil.popState();
        drawUtil.renderer.alpha = 0.25F;
        drawUtil.renderer.setMode(GL11.GL_LINE_LOOP).draw();
        drawUtil.resetState();
        // The arrow box spans 14 pixels at the right end of the title bar and is filled with one
        // of two color pairs depending on expanded.
        drawUtil.drawRect(GL11.GL_QUADS, this.level - 17 + this.getWidth(), this.depth + 3, this.level + this.getWidth() - 3, this.depth + 12, this.expanded ? 822083328 : -13487566, this.expanded ? 553647872 : -14408668);
        // Outline color, by priority: hovered with button 0 held, then hovered, then expanded,
        // then the default.
        drawUtil.setColor(this.isOverArrow(mouseX, mouseY) ? (Mouse.isButtonDown(0) ? -16742267 : -10592674) : (this.expanded ? -10592674 : -16777216));
        GL11.glLineWidth(1.0F);
        drawUtil.popState();
        drawUtil.renderer.setMode(GL11.GL_LINE_LOOP).draw();
        drawUtil.renderer.alpha = 0.0F;
        drawUtil.resetState();
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glColor3f(0.0F, 1.0F, 0.9F);
        drawUtil.enable(GL11.GL_TEXTURE_COORD_ARRAY);
        GameBootstrap.getEventBus().fontRenderer.setFontSize(20);
        GameBootstrap.getEventBus().fontRenderer.drawColoredString(this.title, this.level + 15, this.depth + 11, -2236963);
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, GameBootstrap.getEventBus().textureId);
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        drawUtil.uvScale = 0.28125F;
        drawUtil.drawTexturedRect(GL11.GL_QUADS, this.level + 3, this.depth + 3, iconUvs[this.index * 2], iconUvs[this.index * 2 + 1], 32.0F, 32.0F);
        drawUtil.renderer.draw();
        drawUtil.disable(GL11.GL_TEXTURE_COORD_ARRAY);
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        // The body is drawn only while the title bar sits more than 47 pixels above the screen
        // bottom.
        if (this.depth < GameBootstrap.getEventBus().height - 47) {
            int bottom = this.depth + this.getHeight();
            // The body is clipped once its bottom reaches the 30-pixel strip at the screen bottom;
            // the input handlers ignore that same strip.
            boolean clipped = bottom >= GameBootstrap.getEventBus().height - 30;
            int visibleBottom = clipped ? GameBootstrap.getEventBus().height - 30 : bottom;
            drawUtil.setColor(-2062084329);
            drawUtil.drawSolidRect(GL11.GL_QUADS, this.level, this.depth + 17, this.level + this.getWidth(), visibleBottom);
            drawUtil.setColor(-16777216);
            drawUtil.popState();
            drawUtil.renderer.alpha = 0.25F;
            drawUtil.renderer.setMode(GL11.GL_LINE_LOOP).draw();
            drawUtil.renderer.alpha = 0.0F;
            drawUtil.begin();
            if (clipped) {
                // clip the children to the visible part of the panel
                ScaledResolution resolution = new ScaledResolution(gameInstance.getInstance().displayWidth, gameInstance.getInstance().displayHeight);
                int scaleFactor = resolution.getScaleFactor();
                GL11.glEnable(GL11.GL_SCISSOR_TEST);
                // glScissor works in window pixels with the origin at the bottom left, so the
                // scaled values are multiplied by the scale factor and y is flipped through
                // scaledHeight - visibleBottom. The body starts at depth + 17, which gives the
                // height.
                GL11.glScissor(this.level * scaleFactor, (resolution.getScaledHeight() - visibleBottom) * scaleFactor, 200 * scaleFactor, (visibleBottom - this.depth - 17) * scaleFactor);
            }

            GameBootstrap.getEventBus().fontRenderer.setFontSize(18);
            this.renderChildren(mouseX, mouseY);
            if (clipped) {
                // A 5-pixel strip is drawn at the cut edge while the scissor is still on; the
                // scissor is then switched off so later drawing is not clipped.
                drawUtil.drawRect(GL11.GL_QUADS, this.level, visibleBottom - 5, this.level + this.getWidth(), visibleBottom, 0, -1442840576);
                drawUtil.renderer.draw();
                GL11.glDisable(GL11.GL_SCISSOR_TEST);
            }
        }

    }

    protected void renderChildren(int mouseX, int mouseY) {
        // The children start 22 pixels below the top and stack by their current heights, so a
        // child that grows moves every child after it.
        int offset = 22;

        for(int i = 0; i < this.children.size(); ++i) {
            SpatialNode child = this.children.get(i);
            child.setLevel(this.level);
            child.setDepth(this.depth + offset);
            child.setBounds2D(mouseX, mouseY);
            offset += child.getHeight();
        }

    }

    private void updateDragPosition(int mouseX, int mouseY) {
        if (this.dragging) {
            this.level = mouseX + this.dragX;
            this.depth = mouseY + this.dragY;
        }

    }

    public void clampToScreen() {
        // Only the upper bounds are clamped, keeping the origin at least 5 pixels inside the right
        // and bottom edges.
        this.level = Math.min(this.level, GameBootstrap.getEventBus().width - 5);
        this.depth = Math.min(this.depth, GameBootstrap.getEventBus().height - 5);
    }

    @Override
    public void setCoordinates3D(int mouseX, int mouseY, int button) {
        // A click on the arrow is left to fillRegion and is not passed to the children.
        if (!this.isOverArrow(mouseX, mouseY)) {
            // The hit box starts 2 pixels left of level and spans the full width plus 3 by 15
            // pixels, which covers the title bar.
            if (drawUtil.isInside(mouseX - this.level + 2, mouseY - this.depth, 0, 0, this.getWidth() + 3, 15)) {
                this.dragging = true;
                this.dragX = this.level - mouseX;
                this.dragY = this.depth - mouseY;
                gameInstance.getInstance().getSoundHandler().addBlock(SoundFactory.create(new ResourceLocation(clickSoundName), 1.0F));
            }

            if (mouseY < GameBootstrap.getEventBus().height - 30) {
                Iterator iterator = this.getChildren().iterator();

                while(iterator.hasNext()) {
                    SpatialNode child = (SpatialNode)iterator.next();
                    child.setCoordinates3D(mouseX, mouseY, button);
                }
            }

        }
    }

    @Override
    public void fillRegion(int mouseX, int mouseY, int button) {
        if (this.isOverArrow(mouseX, mouseY)) {
            this.expanded = !this.expanded;
            gameInstance.getInstance().getSoundHandler().addBlock(SoundFactory.create(new ResourceLocation(clickSoundName), 1.0F));
        } else {
            this.dragging = false;
            if (mouseY < GameBootstrap.getEventBus().height - 30) {
                Iterator iterator = this.getChildren().iterator();

                while(iterator.hasNext()) {
                    SpatialNode child = (SpatialNode)iterator.next();
                    child.fillRegion(mouseX, mouseY, button);
                }
            }

        }
    }

    public boolean isOverArrow(int mouseX, int mouseY) {
        // The hit area is 12 by 9 pixels, starting 17 pixels in from the right edge and 3 pixels
        // below the top, so it covers most of the drawn arrow box.
        return drawUtil.isInside(mouseX - this.level + 17 - this.getWidth(), mouseY - this.depth - 3, 0, 0, 12, 9);
    }

    @Override
    public void setRotation(int rotation) {
        Iterator iterator = this.getChildren().iterator();

        while(iterator.hasNext()) {
            SpatialNode child = (SpatialNode)iterator.next();
            child.setRotation(rotation);
        }

    }

    public String getTitle() {
        return this.title;
    }

    @Override
    public int getWidth() {
        return 110;
    }

    @Override
    public int getHeight() {
        // Capped by the space left above the bottom strip, but never below the 15-pixel title bar.
        // With screen height 480, depth 400 and contentHeight 200, the cap is max(15, 50), so the
        // height is 50.
        return Math.min(this.contentHeight, Math.max(15, GameBootstrap.getEventBus().height - 30 - this.depth));
    }

    @Override
    public List<SpatialNode> getChildren() {
        // Returns the live list, so the changes a caller makes affect layout and input.
        return this.children;
    }
}
