/*
 * Full-screen editor for a sign's four text lines. initGui adds a done button and clears the
 * sign's editable flag. keyTyped edits the selected line in place on the sign entity, and
 * drawScreen renders the sign with a blinking marker on that line. updateScreen sends the lines
 * over the game connection and sets the flag again. actionPerformed marks the sign dirty and
 * passes null to displayScreen.
 */
package unnamed;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;

public class SignEditScreen2 extends MenuScreen {
        private SignTileEntity signEntity;
        private int ticks;
        private int selectedLine;
        private Button doneButton;
        private static final String stringKey;
        private static final String[] labels;

        static {
                String[] encoded = { "", "", "" };
                String[] decoded = new String[encoded.length];
                for (int n = 0; n < encoded.length; n++) {
                        char[] chars = encoded[n].toCharArray();
                        int pos = 0;
                        // XOR each character with a repeating five-value mask
                        while (pos < chars.length) {
                                int mask;
                                switch (pos % 5) {
                                        case 0:
                                                mask = 79;
                                                break;
                                        case 1:
                                                mask = 30;
                                                break;
                                        case 2:
                                                mask = 34;
                                                break;
                                        case 3:
                                                mask = 64;
                                                break;
                                        default:
                                                mask = 105;
                                                break;
                                }
                                chars[pos] = (char) (chars[pos] ^ mask);
                                pos++;
                        }
                        decoded[n] = new String(chars).intern();
                }
                stringKey = decoded[0];
                labels = new String[] { decoded[1], decoded[2] };
        }
        protected String title;
        public SignEditScreen2(SignTileEntity signEntity) {
                super();
                this.title = labels[1];
                this.signEntity = signEntity;
        }
        @Override
        public void initGui() {
                // Cleared first so that a repeated initGui does not stack duplicate done buttons.
                this.buttons.clear();
                Keyboard.enableRepeatEvents(true);
                this.buttons.add(this.doneButton = new Button(0, this.width / 2 - 100, this.height / 4 + 120, labels[0]));
                this.signEntity.setEditable(false);
        }
        @Override
        public void updateScreen() {
                // Each call turns off key repeat, sends the sign's coordinates and lines in an
                // UpdateSignPacket when a connection exists, and sets the sign editable again,
                // undoing initGui.
                Keyboard.enableRepeatEvents(false);
                Inventory handler = this.game.getConnection();
                if (handler != null) {
                        handler.sendPacket(new UpdateSignPacket(this.signEntity.xCoord, this.signEntity.yCoord, this.signEntity.zCoord, this.signEntity.lines));
                }

                this.signEntity.setEditable(true);
        }
        @Override
        public void onGuiClosed() {
                // This is the only place ticks advances, and drawScreen derives the marker blink
                // from it.
                ++this.ticks;
        }
        @Override
        protected void actionPerformed(Button button) {
                // Only the enabled button with id 0 acts, and the sign is marked dirty before the
                // screen is replaced.
                if (button.enabled) {
                        if (button.buttonId == 0) {
                                this.signEntity.markDirty();
                                this.game.displayScreen((MenuScreen)null);
                        }

                }
        }
        @Override
        protected void keyTyped(char typedChar, int keyCode) {
                if (keyCode == 200) {
                        this.selectedLine = this.selectedLine - 1 & 3;
                }

                if (keyCode == 208 || keyCode == 28 || keyCode == 156) {
                        this.selectedLine = this.selectedLine + 1 & 3;
                }

                // Navigation runs before editing, so in one event backspace and typing act on the
                // line just selected.
                if (keyCode == 14 && this.signEntity.lines[this.selectedLine].length() > 0) {
                        this.signEntity.lines[this.selectedLine] = this.signEntity.lines[this.selectedLine].substring(0, this.signEntity.lines[this.selectedLine].length() - 1);
                }

                // Lines are capped at 15 characters, because a character is appended only while
                // the line is shorter than that.
                if (ChatAllowedCharacters.isAllowedCharacter(typedChar) && this.signEntity.lines[this.selectedLine].length() < 15) {
                        this.signEntity.lines[this.selectedLine] = this.signEntity.lines[this.selectedLine] + typedChar;
                }

                // Escape takes the same path as clicking done.
                if (keyCode == 1) {
                        this.actionPerformed(this.doneButton);
                }

        }
        @Override
        public void drawScreen(int mouseX, int mouseY, float partialTicks) {
                this.drawDefaultBackground();
                // Title centred at y 40 in white (0xFFFFFF).
                this.drawCenteredString(this.fontRenderer, this.title, this.width / 2, 40, 16777215);
                GL11.glPushMatrix();
                GL11.glTranslatef((float)(this.width / 2), 0.0F, 50.0F);
                float scale = 93.75F;
                // Scales the sign model up to screen size; the negative factors and the following
                // 180-degree turn about Y flip its axes.
                GL11.glScalef(-scale, -scale, -scale);
                GL11.glRotatef(180.0F, 0.0F, 1.0F, 0.0F);
                boolean standing = this.signEntity.getBlockType() == Blocks.standingSign;
                if (standing) {
                        // Standing signs keep one of 16 directions in their metadata, so metadata
                        // 4 gives 4*360/16 = 90 degrees.
                        float rotation = (float)(this.signEntity.getBlockMetadata() * 360) / 16.0F;
                        GL11.glRotatef(rotation, 0.0F, 1.0F, 0.0F);
                        GL11.glTranslatef(0.0F, -1.0625F, 0.0F);
                }

                // With the flag false, this branch handles wall signs only. Metadata 2 gives 180
                // degrees, 4 gives 90, 5 gives -90 and any other value gives 0.
                if (!standing || LivingEntity2.loopBreakFlag) {
                        int facing = this.signEntity.getBlockMetadata();
                        float angle = 0.0F;
                        if (facing == 2) {
                                angle = 180.0F;
                        }

                        if (facing == 4) {
                                angle = 90.0F;
                        }

                        if (facing == 5) {
                                angle = -90.0F;
                        }

                        GL11.glRotatef(angle, 0.0F, 1.0F, 0.0F);
                        GL11.glTranslatef(0.0F, -1.0625F, 0.0F);
                }

                // blink the cursor on the line being edited
                if (this.ticks / 6 % 2 == 0) {
                        // Ticks 0 to 5 show the marker, 6 to 11 hide it, and the cycle repeats.
                        this.signEntity.lineBeingEdited = this.selectedLine;
                }

                RenderRegistry.signRenderer.renderTileEntityAt(this.signEntity, -0.5D, -0.75D, -0.5D, 0.0F);
                // Reset to -1 right after the render, so the marker setting lasts only for this
                // draw.
                this.signEntity.lineBeingEdited = -1;
                // Popping before super.drawScreen keeps the sign's scale and rotations off the
                // button drawing.
                GL11.glPopMatrix();
                super.drawScreen(mouseX, mouseY, partialTicks);
        }
}
