/*
 * The survival inventory screen: it redirects to the creative inventory whenever the controller
 * reports creative mode, draws the panel texture with a player model that turns toward the mouse,
 * and opens a map or statistics screen from buttons 0 and 1. drawScreen stores the mouse position,
 * and drawBackground reads the stored values to aim the model. drawPlayerModel temporarily
 * overwrites the entity's rotation fields for one render and restores them afterwards.
 */
package unnamed;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

public class PlayerInventoryScreen extends AbstractContainerScreen
{
    /** The old x position of the mouse pointer */
    private float mouseX;

    /** The old y position of the mouse pointer */
    private float mouseY;

    public PlayerInventoryScreen(PlayerEntity player)
    {
        super(player.inventoryContainer);
        this.enabled = true;
    }

    /**
     * Filled by the static block's second decoding pass, right after titleKey.
     */
    private static final String secondaryText;

    /**
     * Opens the creative inventory instead when in creative mode.
     */
    @Override
    public void onGuiClosed()
    {
        // Leaving this screen while in creative mode opens the creative inventory in its place.
        if (this.game.playerController.isCreativeInstant())
        {
            this.game.displayScreen(new CreativeInventoryScreen(this.game.player));
        }
    }

    /**
     * Adds the buttons (and other controls) to the screen in question.
     */
    @Override
    public void initGui()
    {
        // Cleared before any early return, so no stale buttons remain when the screen redirects.
        this.buttons.clear();

        if (this.game.playerController.isCreativeInstant())
        {
            this.game.displayScreen(new CreativeInventoryScreen(this.game.player));
            // When loopBreakFlag is false, the return skips super.initGui, because another screen
            // has already replaced this one.
            if (!LivingEntity2.loopBreakFlag) { return; } 
        }

        super.initGui();
    }

    /**
     * Draw the foreground layer for the GuiContainer (everything in front of the items)
     */
    @Override
    protected void drawGuiForeground(int x, int y)
    {
        this.fontRenderer.drawString(I18n2.translate(titleKey), 86, 16, 4210752);
    }

    /**
     * Draws the screen and all the components in it.
     */
    @Override
    public void drawScreen(int x, int y, float partialTicks)
    {
        super.drawScreen(x, y, partialTicks);
        // Stored after the superclass draw; drawBackground uses these values to aim the model.
        this.mouseX = (float)x;
        this.mouseY = (float)y;
    }

    /**
     * Draw the background layer for the GuiContainer (everything behind the items)
     */
    @Override
    protected void drawBackground(float partialTicks, int x, int y)
    {
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        this.game.getTextureManager().bindTexture(texture);
        int i = this.leftPos;
        int j = this.topPos;
        this.drawTexturedRect(i, j, 0, 0, this.imageWidth, this.imageHeight);
        // Model is anchored at (51, 75) inside the panel at scale 30. Mouse offsets are measured
        // from that x and from 50 pixels above the base; for example, leftPos 100 with the mouse
        // at x 151 gives an offset of 0, so the model faces straight ahead.
        drawPlayerModel(i + 51, j + 75, 30, (float)(i + 51) - this.mouseX, (float)(j + 75 - 50) - this.mouseY, this.game.player);
    }

    /**
     * Draws the entity at the given position and scale, turned towards the mouse.
     */
    public static void drawPlayerModel(int x, int y, int scale, float mouseX, float mouseY, LivingEntity2 entity)
    {
        GL11.glEnable(GL11.GL_COLOR_MATERIAL);
        GL11.glPushMatrix();
        GL11.glTranslatef((float)x, (float)y, 50.0F);
        // Rotating 180° about z negates both x and y, so together with the negative x scale the
        // net effect is only a flipped y axis.
        GL11.glScalef((float)(-scale), (float)scale, (float)scale);
        GL11.glRotatef(180.0F, 0.0F, 0.0F, 1.0F);
        // Saves the rotation fields so they can be put back after rendering; without this the real
        // player's facing would be left changed.
        float savedHeadYaw = entity.headYaw;
        float savedYaw = entity.rotationYaw;
        float savedPitch = entity.rotationPitch;
        float savedPrevBodyYaw = entity.prevBodyYaw;
        float savedBodyYaw = entity.bodyYaw;
        // Lighting is enabled while rotated 135° about y and the rotation is then undone, so the
        // lighting setup sees that turned frame but the model does not.
        GL11.glRotatef(135.0F, 0.0F, 1.0F, 0.0F);
        GLState.enableLighting();
        GL11.glRotatef(-135.0F, 0.0F, 1.0F, 0.0F);
        // atan bounds the tilt: atan approaches about 1.57, so times 20 the tilt caps near 31
        // degrees. An offset of 40 gives atan(1) ≈ 0.785, which is about 15.7 degrees.
        GL11.glRotatef(-(float)Math.atan((double)(mouseY / 40.0F)) * 20.0F, 1.0F, 0.0F, 0.0F);
        entity.headYaw = (float)Math.atan((double)(mouseX / 40.0F)) * 20.0F;
        // Body yaw uses factor 40, twice the head's factor of 20, so the body turns further than
        // the head.
        entity.rotationYaw = (float)Math.atan((double)(mouseX / 40.0F)) * 40.0F;
        entity.rotationPitch = -(float)Math.atan((double)(mouseY / 40.0F)) * 20.0F;
        entity.bodyYaw = entity.rotationYaw;
        entity.prevBodyYaw = entity.rotationYaw;
        GL11.glTranslatef(0.0F, entity.yOffset, 0.0F);
        // viewYaw is set to 180 for this draw and is not restored afterwards.
        RenderManager.instance.viewYaw = 180.0F;
        RenderManager.instance.renderEntity(entity, 0.0D, 0.0D, 0.0D, 0.0F, 1.0F);
        entity.headYaw = savedHeadYaw;
        entity.rotationYaw = savedYaw;
        entity.rotationPitch = savedPitch;
        entity.prevBodyYaw = savedPrevBodyYaw;
        entity.bodyYaw = savedBodyYaw;
        GL11.glPopMatrix();
        GLState.disableLighting();
        // Cleanup disables rescaled normals, then turns off 2D texturing on the second texture
        // unit before switching back to the active unit.
        GL11.glDisable(GL12.GL_RESCALE_NORMAL);
        GlTextureHelper.setActiveTexture(GlTextureHelper.secondTextureUnit);
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GlTextureHelper.setActiveTexture(GlTextureHelper.activeTextureUnit);
    }

    /**
     * Called when a button is pressed.
     */
    @Override
    protected void actionPerformed(Button button)
    {
        if (button.buttonId == 0)
        {
            // The cast requires game.player to be a MovementSyncEntity; this screen is passed in
            // as the parent.
            this.game.displayScreen(new DungeonMapScreen(this, ((MovementSyncEntity) this.game.player).getInputHandler()));
        }

        if (button.buttonId == 1)
        {
            this.game.displayScreen(new StatsScreen(this, this.game.options));
        }
    }

    private static final String titleKey;

    /**
     * The loop runs twice. The first pass, with next at -1, takes the default branch, keeps the
     * result for titleKey, resets source and sets next to 0. The second pass hits case 0, keeps
     * its result for secondaryText and exits. Each character is XORed with a key chosen by its
     * position modulo 5.
     */
    static
    {
        String source = "";
        int next = -1;
        String firstDecoded = null;
        String secondDecoded = null;
        decoding:
        while (true) {
            int current = next;
            char[] chars = source.toCharArray();
            int length = chars.length;
            int index = 0;
            int end = length;
            char[] buffer = chars;
            int state = (length == 1) ? 0 : 1;
            while (true) {
                if (state == 0) {
                    char[] target = buffer;
                    int position = index;
                    while (true) {
                        char c = target[position];
                        int key;
                        switch (index % 5) {
                            case 0: {
                                key = 26;
                                break;
                            }
                            case 1: {
                                key = 1;
                                break;
                            }
                            case 2: {
                                key = 60;
                                break;
                            }
                            case 3: {
                                key = 60;
                                break;
                            }
                            default: {
                                key = 72;
                                break;
                            }
                        }
                        target[position] = (char)(c ^ key);
                        index++;
                        if (end != 0) {
                            break;
                        }
                        target = buffer;
                        position = end;
                    }
                    state = 1;
                    continue;
                }
                if (end <= index) {
                    String decoded = new String(buffer).intern();
                    switch (current) {
                        case 0: {
                            secondDecoded = decoded;
                            break decoding;
                        }
                        default: {
                            firstDecoded = decoded;
                            source = "";
                            next = 0;
                            continue decoding;
                        }
                    }
                }
                state = 0;
            }
        }
        titleKey = firstDecoded;
        secondaryText = secondDecoded;
    }
}
