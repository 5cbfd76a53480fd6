/*
 * Runs the enchanting table screen. It draws the background, an animated 3D book, and three
 * enchantment rows, and it forwards row clicks to the container and the player controller.
 * updateBook advances the animation state. It copies bookRotation and openness into their prev
 * fields before changing them, and drawBackground blends the two sets with partialTicks to get
 * smooth motion between ticks. Row names come from a shared generator that is reseeded with the
 * container's seed on every draw, so the same seed always shows the same three names.
 */
package unnamed;

import java.util.Random;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;
import org.lwjgl.util.glu.Project;

public class EnchantmentScreen extends AbstractContainerScreen
{
    private static final String unusedText = decode("");
    /**
     * The indices are used as follows: 3 is the background texture, 2 is the book texture, 1 is
     * the default title key, and 0 is the lower label key.
     */
    private static final String[] strings = new String[] {decode(""), decode(""), decode(""), decode("")};
    private static final ResourceLocation enchantBackgroundTexture = new ResourceLocation(strings[3]);
    private static final ResourceLocation bookTexture = new ResourceLocation(strings[2]);

    /** The book model. */
    private static final BookModel bookModel = new BookModel();

    private Random random = new Random();
    private EnchantmentContainer enchantContainer;
    /**
     * Incremented once per updateBook call.
     */
    public int ticks;
    public float bookRotation;
    public float prevBookRotation;
    /**
     * Rotation the book eases toward; it is nudged whenever the stack in slot 0 changes.
     */
    public float targetBookRotation;
    public float bookRotationVelocity;
    /**
     * How far the book is open, clamped to 0..1 by updateBook.
     */
    public float openness;
    public float prevOpenness;
    /**
     * The stack last seen in slot 0, compared on each updateBook call to detect a change.
     */
    ItemStack lastStack;
    private String customName;

    public EnchantmentScreen(PlayerInventory cursorState, World3 world, int xPos, int yPos, int zPos, String customName)
    {
        super(new EnchantmentContainer(cursorState, world, xPos, yPos, zPos));
        this.enchantContainer = (EnchantmentContainer)this.menu;
        this.customName = customName;
    }

    /**
     * Reverses the XOR masking applied to the class's string constants.
     */
    private static String decode(String encoded)
    {
        // Each character is XORed with a value that cycles every five indices; XOR with the same
        // pattern is its own inverse.
        char[] chars = encoded.toCharArray();

        for (int index = 0; index < chars.length; ++index)
        {
            int mask;

            switch (index % 5)
            {
                case 0:
                    mask = 35;
                    break;
                case 1:
                    mask = 88;
                    break;
                case 2:
                    mask = 110;
                    break;
                case 3:
                    mask = 82;
                    break;
                default:
                    mask = 42;
                    break;
            }

            chars[index] = (char)(chars[index] ^ mask);
        }

        return new String(chars).intern();
    }

    /**
     * Draw the foreground layer for the container screen
     */
    @Override
    protected void drawGuiForeground(int mouseX, int mouseY)
    {
        // A non-null custom name replaces the translated default title.
        this.fontRenderer.drawString(this.customName == null ? I18n2.translate(strings[1]) : this.customName, 12, 5, 4210752);
        this.fontRenderer.drawString(I18n2.translate(strings[0]), 8, this.imageHeight - 96 + 2, 4210752);
    }

    @Override
    public void onGuiClosed()
    {
        super.onGuiClosed();
        // Runs one more animation step after the base close handling.
        this.updateBook();
    }

    /**
     * Handles a click on one of the three enchantment slots.
     */
    @Override
    protected void mouseClicked(int mouseX, int mouseY, int button)
    {
        boolean loopBreakFlag = LivingEntity2.loopBreakFlag;
        super.mouseClicked(mouseX, mouseY, button);
        // left and top center the image on the screen and give the origin of the click rows.
        int left = (this.width - this.imageWidth) / 2;
        int top = (this.height - this.imageHeight) / 2;

        for (int slot = 0; slot < 3; ++slot)
        {
            int relX = mouseX - (left + 60);
            // Each row is 108 by 19 pixels, starting at (left + 60, top + 14 + 19 * slot). For
            // example, slot 1 covers y from top + 33 up to, but not including, top + 52.
            int relY = mouseY - (top + 14 + 19 * slot);

            // The slot choice is sent to the controller only when the container accepts the
            // enchantment.
            if (relX >= 0 && relY >= 0 && relX < 108 && relY < 19 && this.enchantContainer.enchantItem(this.game.player, slot))
            {
                this.game.playerController.selectSlot(this.enchantContainer.windowId, slot);
            }

            if (loopBreakFlag)
            {
                break;
            }
        }
    }

    /**
     * Draw the background layer for the container screen
     */
    @Override
    protected void drawBackground(float partialTicks, int mouseX, int mouseY)
    {
        boolean loopBreakFlag = LivingEntity2.loopBreakFlag;
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        this.game.getTextureManager().bindTexture(enchantBackgroundTexture);
        int left = (this.width - this.imageWidth) / 2;
        int top = (this.height - this.imageHeight) / 2;
        this.drawTexturedRect(left, top, 0, 0, this.imageWidth, this.imageHeight);
        // The modelview matrix pushed here and the projection matrix pushed next are popped in
        // reverse order further down.
        GL11.glPushMatrix();
        GL11.glMatrixMode(GL11.GL_PROJECTION);
        GL11.glPushMatrix();
        GL11.glLoadIdentity();
        ScaledResolution resolution = new ScaledResolution(this.game.displayWidth, this.game.displayHeight);
        // Sets a 320 by 240 viewport in scaled units, centered on the screen. For example, a
        // scaled width of 427 at scale 2 gives an x origin of (427 - 320) / 2 * 2 = 106 pixels.
        GL11.glViewport((resolution.getScaledWidth() - 320) / 2 * resolution.getScaleFactor(), (resolution.getScaledHeight() - 240) / 2 * resolution.getScaleFactor(), 320 * resolution.getScaleFactor(), 240 * resolution.getScaleFactor());
        GL11.glTranslatef(-0.34F, 0.23F, 0.0F);
        // The 4:3 aspect ratio matches the 320 by 240 viewport.
        Project.gluPerspective(90.0F, 1.3333334F, 9.0F, 80.0F);
        float scale = 1.0F;
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
        GL11.glLoadIdentity();
        GLState.push();
        GL11.glTranslatef(0.0F, 3.3F, -16.0F);
        GL11.glScalef(scale, scale, scale);
        float bookScale = 5.0F;
        GL11.glScalef(bookScale, bookScale, bookScale);
        GL11.glRotatef(180.0F, 0.0F, 0.0F, 1.0F);
        this.game.getTextureManager().bindTexture(bookTexture);
        GL11.glRotatef(20.0F, 1.0F, 0.0F, 0.0F);
        // Blends openness between ticks. When the book is fully open (1), the translation below is
        // zero and the yaw is -90; when it is closed (0), the translation is (0.2, 0.1, 0.25) and
        // the yaw is -180.
        float bookOpen = this.prevOpenness + (this.openness - this.prevOpenness) * partialTicks;
        GL11.glTranslatef((1.0F - bookOpen) * 0.2F, (1.0F - bookOpen) * 0.1F, (1.0F - bookOpen) * 0.25F);
        GL11.glRotatef(-(1.0F - bookOpen) * 90.0F - 90.0F, 0.0F, 1.0F, 0.0F);
        GL11.glRotatef(180.0F, 1.0F, 0.0F, 0.0F);
        // The two page angles sit a quarter and three quarters of a turn past the blended
        // rotation.
        float pageFlipLeft = this.prevBookRotation + (this.bookRotation - this.prevBookRotation) * partialTicks + 0.25F;
        float pageFlipRight = this.prevBookRotation + (this.bookRotation - this.prevBookRotation) * partialTicks + 0.75F;
        // Keeps the fractional part, stretches it by 1.6, and shifts it by -0.3; the clamps below
        // then hold it within 0..1. For example, rotation 0.5 gives a left value of 0.75 * 1.6 -
        // 0.3 = 0.9 and a right value of 0.25 * 1.6 - 0.3 = 0.1.
        pageFlipLeft = (pageFlipLeft - (float)MathHelper.fastFloor(pageFlipLeft)) * 1.6F - 0.3F;
        pageFlipRight = (pageFlipRight - (float)MathHelper.fastFloor(pageFlipRight)) * 1.6F - 0.3F;

        if (pageFlipLeft < 0.0F)
        {
            pageFlipLeft = 0.0F;
        }

        if (pageFlipRight < 0.0F)
        {
            pageFlipRight = 0.0F;
        }

        if (pageFlipLeft > 1.0F)
        {
            pageFlipLeft = 1.0F;
        }

        if (pageFlipRight > 1.0F)
        {
            pageFlipRight = 1.0F;
        }

        GL11.glEnable(GL12.GL_RESCALE_NORMAL);
        bookModel.render((Entity4)null, 0.0F, pageFlipLeft, pageFlipRight, bookOpen, 0.0F, 0.0625F);
        GL11.glDisable(GL12.GL_RESCALE_NORMAL);
        GLState.pop();
        GL11.glMatrixMode(GL11.GL_PROJECTION);
        // Restores the full-window viewport before the projection matrix is popped.
        GL11.glViewport(0, 0, this.game.displayWidth, this.game.displayHeight);
        GL11.glPopMatrix();
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
        GL11.glPopMatrix();
        GLState.pop();
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        // Reseeding on every frame makes the generator produce the same name sequence each draw,
        // with slot i taking the (i+1)th name.
        EnchantNames.generator.setSeed((long)this.enchantContainer.seed);

        for (int slot = 0; slot < 3; ++slot)
        {
            // The name is drawn before the level check, so an empty slot still uses up its name
            // and the names of the later slots stay the same.
            String name = EnchantNames.generator.nextName();
            this.zLevel = 0.0F;
            this.game.getTextureManager().bindTexture(enchantBackgroundTexture);
            int level = this.enchantContainer.enchantLevels[slot];
            GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);

            // A level of 0 draws the blank row texture (v = 185); without the flag, the rest of
            // the row is skipped.
            if (level == 0)
            {
                this.drawTexturedRect(left + 60, top + 14 + 19 * slot, 0, 185, 108, 19);

                if (!loopBreakFlag)
                {
                    continue;
                }
            }

            String levelText = "" + level;
            FontRenderer font = this.game.fontRenderer;
            int color = 6839882;

            // A player below the required level, outside creative mode, sees the blank row
            // background with a dimmed name.
            if (this.game.player.experienceLevel < level && !this.game.player.abilities.isCreativeMode)
            {
                this.drawTexturedRect(left + 60, top + 14 + 19 * slot, 0, 185, 108, 19);
                // The mask clears the low bit of each 8-bit channel, so the shift halves every
                // channel without carrying into the next one.
                font.drawSplitString(name, left + 62, top + 16 + 19 * slot, 104, (color & 16711422) >> 1);
                font = this.game.unicodeFontRenderer;
                color = 4226832;
                // Right-aligns the level number so it ends at left + 166, which is 104 pixels past
                // the text start.
                font.drawStringWithShadow(levelText, left + 62 + 104 - font.getStringWidth(levelText), top + 16 + 19 * slot + 7, color);

                if (!loopBreakFlag)
                {
                    continue;
                }
            }

            int relX = mouseX - (left + 60);
            int relY = mouseY - (top + 14 + 19 * slot);

            // The normal row texture (v = 166) is used when the mouse is outside the 108 by 19
            // box, and the hover texture (v = 204) with a brighter name color is used when it is
            // inside.
            if (relX < 0 || relY < 0 || relX >= 108 || relY >= 19)
            {
                this.drawTexturedRect(left + 60, top + 14 + 19 * slot, 0, 166, 108, 19);
            }
            else
            {
                this.drawTexturedRect(left + 60, top + 14 + 19 * slot, 0, 204, 108, 19);
                color = 16777088;

                if (loopBreakFlag)
                {
                    this.drawTexturedRect(left + 60, top + 14 + 19 * slot, 0, 166, 108, 19);
                }
            }

            font.drawSplitString(name, left + 62, top + 16 + 19 * slot, 104, color);
            font = this.game.unicodeFontRenderer;
            // Draws the level text, right-aligned, with a shadow in the smaller font.
            font.drawStringWithShadow(levelText, left + 62 + 104 - font.getStringWidth(levelText), top + 16 + 19 * slot + 7, 8453920);

            if (loopBreakFlag)
            {
                break;
            }
        }
    }

    /**
     * Update the ticks, and check if the contained stack changed. If so, randomize the page flip target
     */
    public void updateBook()
    {
        boolean loopBreakFlag = LivingEntity2.loopBreakFlag;
        ItemStack stack = this.menu.getSlot(0).getStack();

        // When the stack changes, the target moves by a random amount from -3 to 3. The move is
        // repeated until the target is more than 1 away from the current rotation, so the pages
        // visibly turn.
        if (!ItemStack.areStacksEqual(stack, this.lastStack))
        {
            this.lastStack = stack;

            do
            {
                this.targetBookRotation += (float)(this.random.nextInt(4) - this.random.nextInt(4));
            }
            while (this.bookRotation <= this.targetBookRotation + 1.0F && this.bookRotation >= this.targetBookRotation - 1.0F);
        }

        ++this.ticks;
        // The prev values must be taken before this tick changes the current ones, or the blend in
        // drawBackground would jump.
        this.prevBookRotation = this.bookRotation;
        this.prevOpenness = this.openness;
        boolean hasEnchantments = false;

        // The book opens when any of the three slots has a non-zero level.
        for (int slot = 0; slot < 3; ++slot)
        {
            if (this.enchantContainer.enchantLevels[slot] != 0)
            {
                hasEnchantments = true;
            }

            if (loopBreakFlag)
            {
                break;
            }
        }

        if (hasEnchantments)
        {
            // Each step changes openness by 0.2, so a full open or close takes five updateBook
            // calls.
            this.openness += 0.2F;

            if (loopBreakFlag)
            {
                this.openness -= 0.2F;
            }
        }
        else
        {
            this.openness -= 0.2F;
        }

        if (this.openness < 0.0F)
        {
            this.openness = 0.0F;
        }

        if (this.openness > 1.0F)
        {
            this.openness = 1.0F;
        }

        // The step is 0.4 of the remaining gap, clamped to within 0.2 either way. For example, a
        // gap of 2 gives 0.8, which is clamped to 0.2.
        float rotationStep = (this.targetBookRotation - this.bookRotation) * 0.4F;
        float maxStep = 0.2F;

        if (rotationStep < -maxStep)
        {
            rotationStep = -maxStep;
        }

        if (rotationStep > maxStep)
        {
            rotationStep = maxStep;
        }

        // Velocity moves 90 percent of the way toward the step, so from rest a step of 0.2 gives a
        // velocity of 0.18, and the rotation grows by 0.18.
        this.bookRotationVelocity += (rotationStep - this.bookRotationVelocity) * 0.9F;
        this.bookRotation += this.bookRotationVelocity;
    }
}
