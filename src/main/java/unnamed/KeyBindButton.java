/*
 * Draws and handles one row for a Module: its display name on the left and a small gradient button
 * centered at level + 88 whose colors and caption show whether it is waiting for a key, showing
 * the bound key, showing the enabled state, or using the default look. Clicks on the button toggle
 * listening, clear the key binding, or toggle the module, depending on the event bus's
 * keyBindingEnabled flag and the mouse button. While listening is true, setRotation takes the next
 * key code as the new binding. Captions and the click sound name come from a four-entry string
 * table filled at class load.
 */
package unnamed;

import java.util.List;

import app.options.Module;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

public class KeyBindButton extends SpatialNode {
    /**
     * The module whose display name, key code, enabled state and description drive both drawing
     * and clicks.
     */
    private final Module setting;
    /**
     * Set by a left click in key-binding mode and cleared when setRotation receives a key or a
     * right click clears the binding.
     */
    private boolean listening;
    private static final String[] strings;

    // Builds the obfuscated string table.
    static {
        // Slots are filled in order 0, 1, 2, 3 as the step runs -1, 0, 1, 2; only step 2 publishes
        // the finished table to strings.
        String[] table = new String[4];
        String[] target = table;
        int index = 0;
        String encoded = "";
        int next = -1;
        decode:
        while (true) {
            int step = next;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int limit = length;
            char[] buffer = chars;
            int state;
            // Only a one-character string starts in the transform state; all other lengths go to
            // the end check first.
            if (length == 1) {
                state = 0;
            } else {
                state = 1;
            }
            while (true) {
                if (state == 0) {
                    char[] work = buffer;
                    int at = pos;
                    while (true) {
                        char c = work[at];
                        int key;
                        // Key depends on the position modulo 5, e.g. position 6 uses 6 % 5 = 1,
                        // key 117.
                        switch (pos % 5) {
                            case 0:
                                key = 107;
                                break;
                            case 1:
                                key = 117;
                                break;
                            case 2:
                                key = 114;
                                break;
                            case 3:
                                key = 106;
                                break;
                            default:
                                key = 23;
                                break;
                        }
                        work[at] = (char) (c ^ key);
                        pos++;
                        if (limit != 0) {
                            break;
                        }
                        work = buffer;
                        at = limit;
                    }
                    state = 1;
                    continue;
                }
                if (limit <= pos) {
                    String value = new String(buffer).intern();
                    // The step says which slot the decoded value fills and which step runs next.
                    switch (step) {
                        case 0:
                            target[index] = value;
                            target = table;
                            index = 2;
                            encoded = "";
                            next = 1;
                            continue decode;
                        case 1:
                            target[index] = value;
                            target = table;
                            index = 3;
                            encoded = "";
                            next = 2;
                            continue decode;
                        case 2:
                            target[index] = value;
                            strings = table;
                            break decode;
                        default:
                            target[index] = value;
                            target = table;
                            index = 1;
                            encoded = "";
                            next = 0;
                            continue decode;
                    }
                }
                state = 0;
            }
        }
    }

    public KeyBindButton(Module commandButton) {
        this.setting = commandButton;
    }

    @Override
    public void setBounds2D(int mouseX, int mouseY) {
        boolean loopBreakFlag = LivingEntity2.loopBreakFlag;
        // Default caption and grey gradient, used when none of the states below applies.
        String buttonText = strings[2];
        String label = this.setting.getDisplayName();
        int labelColor = -3355444;
        int topColor = -2147483393;
        int bottomColor = -2147483481;
        // Half the button width in pixels; 16 gives a 32-pixel button.
        int halfWidth = 16;
        boolean hovered = this.isHovered(mouseX, mouseY);

        // Checked in priority order: listening, then key-binding mode with the key name, then
        // enabled. With the shared flag clear, the first matching branch leaves the block; with it
        // set, later branches can still override.
        resolved:
        {
            if (this.listening) {
                topColor = 1895563008;
                bottomColor = 1892667136;
                buttonText = strings[1];
                if (!loopBreakFlag) {
                    break resolved;
                }
            }

            if (GameBootstrap.getEventBus().keyBindingEnabled) {
                topColor = 1895563008;
                bottomColor = 1892667136;
                buttonText = Keyboard.getKeyName(this.setting.getValue());
                // Captions narrower than 29 keep halfWidth 16; otherwise it becomes width / 4 + 2,
                // e.g. a width of 40 gives 12.
                if (GameBootstrap.getEventBus().fontRenderer.getStringWidth(buttonText) < 29) {
                    break resolved;
                }

                halfWidth = GameBootstrap.getEventBus().fontRenderer.getStringWidth(buttonText) / 4 + 2;
                if (!loopBreakFlag) {
                    break resolved;
                }
            }

            if (this.setting.isEnabled()) {
                topColor = 1889140602;
                bottomColor = 1880847104;
                buttonText = strings[3];
            }
        }

        // Hover adds one pixel each side and 0x50000000 to each color's top byte, e.g. -2147483393
        // (0x800000FF) becomes 0xD00000FF; holding the left button swaps the gradient ends.
        if (hovered) {
            ++halfWidth;
            topColor += 1342177280;
            bottomColor += 1342177280;
            if (Mouse.isButtonDown(0)) {
                int swap = topColor;
                topColor = bottomColor;
                bottomColor = swap;
            }
        }

        // Texturing is on only while the label text draws and is turned off again before the
        // untextured gradient and outlines.
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        drawUtil.enableState(GL11.GL_TEXTURE_COORD_ARRAY);
        GameBootstrap.getEventBus().fontRenderer.drawColoredString(label, this.level + 10, this.depth + 9, labelColor);
        drawUtil.disableState(GL11.GL_TEXTURE_COORD_ARRAY);
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        // Spans level + 88 ± halfWidth horizontally and 12 pixels down from depth.
        drawUtil.drawGradientRect(GL11.GL_QUADS, this.level + 88 - halfWidth, this.depth, this.level + 88 + halfWidth, this.depth + 12, topColor, bottomColor);
        GL11.glLineWidth(1.0F);
        drawUtil.setColor(-7829368);
        drawUtil.resetState();
        // Two outline passes: a faint line loop at alpha 0.25, then a black 1.4-wide loop inset by
        // half a pixel at alpha 0.
        DrawUtil.tessellator.alpha = 0.25F;
        DrawUtil.tessellator.startDrawing(GL11.GL_LINE_LOOP).draw();
        GL11.glLineWidth(1.4F);
        drawUtil.setColor(-16777216);
        drawUtil.drawOutline(GL11.GL_LINE_LOOP, this.level + 88.5F - halfWidth, this.depth + 0.5F, this.level + 87.5F + halfWidth, this.depth + 11.5F);
        DrawUtil.tessellator.alpha = 0.0F;
        DrawUtil.tessellator.draw();
        drawUtil.resetColor();
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        drawUtil.enableState(GL11.GL_TEXTURE_COORD_ARRAY);
        // The caption's x subtracts a quarter of its string width from level + 88 to center it on
        // the button.
        GameBootstrap.getEventBus()
                .fontRenderer.drawShadowedString(buttonText, this.level + 88 - GameBootstrap.getEventBus().fontRenderer.getStringWidth(buttonText) / 4, this.depth + 9, -2236963, -15263977);
        drawUtil.disableState(GL11.GL_TEXTURE_COORD_ARRAY);
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        // While the pointer is inside, hoverTicks climbs by 2 per call while below 40, so starting
        // from 0 it stops at 40.
        if (this.checkBounds(mouseX, mouseY)) {
            if (GameBootstrap.getEventBus().hoverTicks < 40) {
                GameBootstrap.getEventBus().hoverTicks += 2;
            }

            GameBootstrap.getEventBus().hoverText = this.setting.getDescription();
        }
    }

    @Override
    public void setCoordinates3D(int x, int y, int z) {
    }

    /**
     * Only clicks inside the button area act. In key-binding mode, a left click toggles listening
     * and a right click clears the key code to 0; any other case toggles the module.
     */
    @Override
    public void fillRegion(int mouseX, int mouseY, int button) {
        boolean loopBreakFlag = LivingEntity2.loopBreakFlag;
        if (this.isHovered(mouseX, mouseY)) {
            handled:
            {
                if (GameBootstrap.getEventBus().keyBindingEnabled && button == 0) {
                    this.listening = !this.listening;
                    if (!loopBreakFlag) {
                        break handled;
                    }
                }

                if (GameBootstrap.getEventBus().keyBindingEnabled && button == 1) {
                    this.setting.setKeyCode(0);
                    this.listening = false;
                    if (!loopBreakFlag) {
                        break handled;
                    }
                }

                this.setting.toggle();
            }

            // The click sound plays whichever branch above ran.
            GameInstance.getInstance().getSoundHandler().addBlock(SoundFactory.create(new ResourceLocation(strings[0]), 1.0F));
        }

    }

    public boolean isHovered(int mouseX, int mouseY) {
        // Button hit area: 31 by 12 pixels, starting 73 pixels right of level and at depth.
        return drawUtil.isPointInRegion(mouseX - this.level - 73, mouseY - this.depth, 0, 0, 31, 12);
    }

    /**
     * A key is ignored unless listening; the first key received becomes the binding and ends
     * listening.
     */
    @Override
    public void setRotation(int keyCode) {
        if (this.listening) {
            this.setting.setKeyCode(keyCode);
            this.listening = false;
        }

    }

    @Override
    public int getWidth() {
        // Fixed row size, independent of caption width.
        return 110;
    }

    @Override
    public int getHeight() {
        return 15;
    }

    @Override
    public List<SpatialNode> getChildren() {
        // Returns null rather than an empty list, so callers must check for null before iterating.
        return null;
    }
}
