/*
 * Draws the in-game heads-up layer each frame on top of the world view, and keeps the few counters
 * that layer needs between frames. `render` is the per-frame entry. It works out the scaled screen
 * size and then paints layers in a fixed back-to-front order: screen-wide tints, hotbar and
 * crosshair, title bar and status bars, sleep fade, mount-jump or experience bar, held item name,
 * demo timer, debug text, overlay message, sidebar objective, chat and player list. `tick` is the
 * per-game-tick entry; it advances the tick counter, ages the overlay message and restarts or
 * counts down the held-item name timer, and `render` turns those counters into fades, so the fades
 * stall if `tick` is not called. A static initializer fills the `strings` table that supplies
 * profiler section names, text patterns and texture paths.
 */
package unnamed;

import java.awt.Color;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

/**
 * Inherits `drawTexturedRect`, `fillRect`, `drawString` and the mutable `zLevel` depth from
 * `ShapeRenderer`; every quad drawn here is placed at whatever `zLevel` holds at that moment.
 */
public class IngameHud extends ShapeRenderer {
    /**
     * Final but assigned only at the end of the static initializer, after `strings` has been
     * filled, because its path comes from that table.
     */
    private static final ResourceLocation vignetteTexture;
    private static final ResourceLocation widgetsTexture;
    private static final ResourceLocation pumpkinTexture;
    /**
     * Reseeded from `ticks` on every `renderStatusBars` call, so the random heart and food jitter
     * stays identical across all frames drawn within one tick.
     */
    private final Random random = new Random();
    private final GameClient game;
    /**
     * Built once per HUD and drawn every frame in `render` with a vertical offset of 48 pixels
     * above the screen bottom; `getHeldItemOverlay` hands out this same instance.
     */
    protected ChatGui heldItemOverlay;
    /**
     * Counts calls to `tick`. It drives the regeneration heart bump, the random seed, the
     * food-shake timing and the tick value passed to the chat draw.
     */
    private int ticks;
    /**
     * Text of the centred message above the hotbar; it is shown only while `overlayMessageTime` is
     * above zero.
     */
    private String overlayMessage = "";
    /**
     * Set to 60 by `setOverlayMessage` and reduced by one per `tick` until it reaches zero;
     * `render` derives the message alpha from it.
     */
    private int overlayMessageTime;
    /**
     * When true, the overlay message colour cycles through hues as its time runs down, instead of
     * staying white.
     */
    private boolean overlayMessageRainbow;
    /**
     * Current vignette tint. It starts at 1.0 and each fancy-graphics frame moves it 1% of the way
     * toward the target computed in `renderVignette`.
     */
    public float vignetteBrightness = 1.0F;
    /**
     * Set to 40 when the selected stack changes and reduced once per tick while it stays the same;
     * `render` fades the item name out from it.
     */
    private int heldItemNameTime;
    /**
     * Stack seen on the previous tick, kept only so `tick` can tell whether the selection changed.
     */
    private ItemStack lastHeldItem;
    /**
     * Draws item icons and their overlays in hotbar slots; created once in the static initializer.
     */
    private static final Holder2 itemSlotRenderer;
    /**
     * Icons sheet shared with the inherited `tertiaryLocation`. It is used for the crosshair, the
     * bars, the hearts, the armour and ping icons.
     */
    private static final ResourceLocation iconsTexture = tertiaryLocation;

    /**
     * Only stores the game and builds the chat overlay. All texture and string fields are static
     * and already set by the time this runs.
     */
    public IngameHud(GameClient game) {
        this.game = game;
        this.heldItemOverlay = new ChatGui(game);
    }

    /**
     * `ticks` here is the fraction of the current game tick (0..1) used to interpolate values
     * between ticks, not the `ticks` field. Expected to be called once per frame with a GUI
     * projection already set, since all coordinates are in scaled screen pixels.
     */
    public void render(float ticks, boolean b1, int mX, int mY) {
        // The flag is read once per call. When it is true, several loops below stop after their
        // first pass and several labeled blocks run on into their later branches instead of
        // leaving early.
        boolean oft = LivingEntity2.loopBreakFlag;
        // `i` and `j` are the scaled width and height; every position below is measured against
        // them, so layout follows the GUI scale and not raw pixels.
        ScaledResolution scaledresolution = new ScaledResolution(this.game.displayWidth, this.game.displayHeight);
        int i = scaledresolution.getScaledWidth();
        int j = scaledresolution.getScaledHeight();
        FontRenderer fontrenderer = this.game.fontRenderer;
        this.game.idleSoundTimer.setupOverlay();
        GL11.glEnable(GL11.GL_BLEND);

        // Fancy graphics draws the vignette, which ends by setting the standard alpha blend
        // (GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA); the other branch sets that same blend directly,
        // so both paths reach the hotbar with the same blend state.
        if (GameClient.isFancyGraphics()) {
            this.renderVignette(this.game.player.getBrightness(ticks), i, j);

            if (oft) GLState.blendFuncSeparate(770, 771, 1, 0);
        } else {
            GLState.blendFuncSeparate(770, 771, 1, 0);
        }

        // Checks armour slot 3 for the pumpkin block item, and only in first-person view
        // (`thirdPersonView` 0).
        ItemStack itemstack = this.game.player.inventory.getArmorStack(3);

        if (this.game.settings.thirdPersonView == 0 && itemstack != null && itemstack.getItem() == Item.fromBlock(Blocks.pumpkin)) {
            this.renderPumpkinOverlay(i, j);
        }

        // The portal tint is skipped entirely while the nausea effect is active.
        if (!this.game.player.hasEffect(StatusEffect.NAUSEA)) {
            // Linear interpolation between the last two ticks' values. For example prev 0.2,
            // current 0.4 and partial tick 0.5 give 0.3.
            float f = ((ClientPlayer) this.game.player).prevChargeProgress + (((ClientPlayer) this.game.player).chargeProgress - ((ClientPlayer) this.game.player).prevChargeProgress) * ticks;

            if (f > 0.0F) {
                this.renderPortalOverlay(f, i, j);
            }
        }

        // The whole hotbar group, including crosshair, title bar, status bars and slot items, is
        // skipped while the controller reports a pending break.
        if (!this.game.playerController.hasPendingBreak()) {
            GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
            this.game.getTextureManager().bindTexture(widgetsTexture);
            PlayerInventory cursorState = this.game.player.inventory;
            // Pushes the hotbar quads back to depth -90. The value stays set for the rest of the
            // frame, and the player-list ping icons later raise and lower it relative to this
            // value.
            this.zLevel = -90.0F;
            // The 182-pixel bar is centred by starting 91 left of the middle. For example a scaled
            // width of 427 puts its left edge at x 122.
            this.drawTexturedRect(i / 2 - 91, j - 22, 0, 0, 182, 22);
            // The 24x22 selection frame is one pixel left and up of the slot and moves 20 pixels
            // per slot. Selected slot 3 on width 427 starts at x 213-92+60 = 181.
            this.drawTexturedRect(i / 2 - 91 - 1 + cursorState.currentItem * 20, j - 22 - 1, 0, 22, 24, 22);
            this.game.getTextureManager().bindTexture(iconsTexture);
            GL11.glEnable(GL11.GL_BLEND);
            // The inverting blend (GL_ONE_MINUS_DST_COLOR, GL_ONE_MINUS_SRC_COLOR) makes the
            // crosshair the inverse of whatever lies behind it, so it stays visible on light and
            // dark scenes. The next line goes back to normal alpha blending.
            GLState.blendFuncSeparate(775, 769, 1, 0);
            // The 16x16 crosshair is offset by 7 rather than 8 from the centre.
            this.drawTexturedRect(i / 2 - 7, j / 2 - 7, 0, 0, 16, 16);
            GLState.blendFuncSeparate(770, 771, 1, 0);

            // Profiler sections come in start/end pairs that must balance. Each name is taken from
            // the `strings` table by index.
            this.game.textures.startSection(strings[14]);
            this.renderTitle();
            this.game.textures.endSection();

            // Hearts, armour, food, mount health and air are drawn only when this controller check
            // returns true.
            if (this.game.playerController.isCreativeMode()) {
                this.renderStatusBars(i, j);
            }

            this.game.textures.startSection(strings[22]);
            GL11.glEnable(GL12.GL_RESCALE_NORMAL);
            GLState.enableGuiLighting();

            // Exactly nine hotbar slots at a 20-pixel pitch. Item icons sit 2 pixels right of each
            // slot edge and 19 pixels above the screen bottom; GUI lighting is enabled around the
            // loop and disabled after it.
            for (int j1 = 0; j1 < 9; ++j1) {
                this.renderHotbarItem(j1, i / 2 - 90 + j1 * 20 + 2, j - 16 - 3, ticks);
                if (oft) break;
            }

            GLState.disableLighting();
            GL11.glDisable(GL12.GL_RESCALE_NORMAL);
            this.game.textures.endSection();
            GL11.glDisable(GL11.GL_BLEND);
        }

        // The sleep fade darkens the whole screen with depth and alpha tests off, so it covers
        // everything drawn so far.
        if (this.game.player.getSleepTimer() > 0) {
            this.game.textures.startSection(strings[11]);
            GL11.glDisable(GL11.GL_DEPTH_TEST);
            GL11.glDisable(GL11.GL_ALPHA_TEST);
            int j3 = this.game.player.getSleepTimer();
            // Alpha rises over the first 100 timer ticks and then falls 0.1 per tick. For example
            // a timer of 50 gives 0.5, and a timer of 105 gives 1 - 5/10 = 0.5.
            float f1 = j3 / 100.0F;

            if (f1 > 1.0F) {
                f1 = 1.0F - (j3 - 100) / 10.0F;
            }

            // Packs the alpha, scaled to 0..220, into the top byte over the fixed RGB 1052704. For
            // example f1 = 0.5 gives alpha 110.
            int k = (int) (220.0F * f1) << 24 | 1052704;
            this.fillRect(0, 0, i, j, k);
            GL11.glEnable(GL11.GL_ALPHA_TEST);
            GL11.glEnable(GL11.GL_DEPTH_TEST);
            this.game.textures.endSection();
        }

        // Default text colour white (0xFFFFFF). The experience branch overwrites it before use.
        int l = 16777215;
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        // Left edge shared by the jump bar and the experience bar, both 182 pixels wide and
        // centred like the hotbar.
        int k1 = i / 2 - 91;

        // Labeled block: while riding, only the jump bar is drawn and the block is left; otherwise
        // the experience bar branch below may run.
        bars:
        {
            if (((ClientPlayer) this.game.player).isRiding()) {
                this.game.textures.startSection(strings[32]);
                this.game.getTextureManager().bindTexture(iconsTexture);

                float f3 = ((ClientPlayer) this.game.player).getJumpProgress();
                // Progress 0..1 is scaled by 183 so a full charge covers the whole 182-pixel
                // background. For example 0.5 fills 91 pixels.
                int j4 = (int) (f3 * 183.0F);
                // Both bars sit 29 pixels above the bottom, in the same place, which is why only
                // one of them is drawn when the flag is clear.
                int j2 = j - 32 + 3;
                this.drawTexturedRect(k1, j2, 0, 84, 182, 5);

                if (j4 > 0) {
                    this.drawTexturedRect(k1, j2, 0, 89, j4, 5);
                }

                this.game.textures.endSection();

                if (!oft) {
                    break bars;
                }
            }

            if (this.game.playerController.isSurvivalMode()) {
                this.game.textures.startSection(strings[5]);
                this.game.getTextureManager().bindTexture(iconsTexture);

                // The bar is skipped when the experience cap is zero or below. The fill width is
                // `experienceTicks` times 183, so a value of 0.25 fills 45 pixels.
                if (this.game.player.getXpBarCap() > 0) {
                    int i4 = 182;
                    int l2 = (int) (this.game.player.experienceTicks * (i4 + 1));
                    int l3 = j - 32 + 3;
                    this.drawTexturedRect(k1, l3, 0, 64, i4, 5);

                    if (l2 > 0) {
                        this.drawTexturedRect(k1, l3, 0, 69, l2, 5);
                    }
                }

                this.game.textures.endSection();

                // The level number is drawn only when it is above zero.
                if (this.game.player.experienceLevel > 0) {
                    this.game.textures.startSection(strings[34]);
                    // The condition is the constant `0 != 0`, so the level colour is always
                    // 8453920.
                    l = 0 != 0 ? 16777215 : 8453920;
                    String s = "" + this.game.player.experienceLevel;
                    // Centred horizontally and placed 35 pixels above the bottom, just over the
                    // bar.
                    int j3 = (i - fontrenderer.getStringWidth(s)) / 2;
                    int k3 = j - 31 - 4;
                    // Four black copies shifted one pixel right, left, down and up form an
                    // outline; the coloured text drawn last sits on top of them.
                    fontrenderer.drawString(s, j3 + 1, k3, 0);
                    fontrenderer.drawString(s, j3 - 1, k3, 0);
                    fontrenderer.drawString(s, j3, k3 + 1, 0);
                    fontrenderer.drawString(s, j3, k3 - 1, 0);
                    fontrenderer.drawString(s, j3, k3, l);
                    this.game.textures.endSection();
                }
            }
        }

        // The held item name is drawn only when the held-item tooltip setting is on. It fades out
        // over roughly the last 10 ticks of `heldItemNameTime`.
        if (this.game.settings.heldItemTooltips) {
            this.game.textures.startSection(strings[8]);

            if (this.heldItemNameTime > 0 && this.lastHeldItem != null) {
                String s = lastHeldItem.getDisplayName();
                int l1 = (i - fontrenderer.getStringWidth(s)) / 2;
                int k2 = j - 59;

                // The default position is 59 pixels above the bottom; it moves 14 pixels lower
                // when the creative check is false.
                if (!this.game.playerController.isCreativeMode()) {
                    k2 += 14;
                }

                // Alpha is time × 256 / 10, clamped to 255. Time 40 gives 1024, clamped to 255;
                // time 5 gives 128; time 0 hides the text.
                int l2 = (int) (heldItemNameTime * 256.0F / 10.0F);

                if (l2 > 255) {
                    l2 = 255;
                }

                if (l2 > 0) {
                    GL11.glPushMatrix();
                    GL11.glEnable(GL11.GL_BLEND);
                    GLState.blendFuncSeparate(770, 771, 1, 0);
                    // The alpha goes in the top byte of white. For alpha 128 or more the shifted
                    // value is negative as an int, but the ARGB bits are still correct.
                    fontrenderer.drawStringWithShadow(s, l1, k2, 16777215 + (l2 << 24));
                    GL11.glDisable(GL11.GL_BLEND);
                    GL11.glPopMatrix();
                }
            }

            this.game.textures.endSection();
        }

        // Demo text is right-aligned 10 pixels from the right edge at y 5. It switches from a
        // remaining-time text to a fixed text once total world time reaches 120500.
        if (this.game.isDemo()) {
            this.game.textures.startSection(strings[20]);
            String s1 = "";

            if (this.game.world.getTotalWorldTime() >= 120500L) {
                s1 = I18n.translate(strings[30]);

                if (oft) {
                    s1 = I18n.format(strings[24], TimeFormatter.format((int) (120500L - this.game.world.getTotalWorldTime())));
                }
            } else {
                // Remaining time is 120500 minus the current total world time, narrowed to int
                // before formatting. For example a world time of 120000 formats 500.
                s1 = I18n.format(strings[24], TimeFormatter.format((int) (120500L - this.game.world.getTotalWorldTime())));
            }

            fontrenderer.drawStringWithShadow(s1, i - fontrenderer.getStringWidth(s1) - 10, 5, 16777215);
            this.game.textures.endSection();
        }

        // Debug text is laid out on fixed rows. The left column starts at y 2 with 10-pixel
        // spacing, then switches to 8-pixel rows from y 64; the memory lines are right-aligned 2
        // pixels from the right edge.
        if (this.game.settings.showDebugInfo) {
            this.game.textures.startSection(strings[12]);
            GL11.glPushMatrix();
            fontrenderer.drawStringWithShadow(strings[33] + this.game.debugText + "", 2, 2, 16777215);
            fontrenderer.drawStringWithShadow(this.game.getRenderInfo(), 2, 12, 16777215);
            fontrenderer.drawStringWithShadow(this.game.getEntityInfo(), 2, 22, 16777215);
            fontrenderer.drawStringWithShadow(this.game.getProviderInfo(), 2, 32, 16777215);
            fontrenderer.drawStringWithShadow(this.game.getEntityCountInfo(), 2, 42, 16777215);
            // Used memory is total minus free, shown as a percentage of the maximum heap and in
            // MiB. For example 256 MiB used of a 1024 MiB maximum shows 25.
            long k4 = Runtime.getRuntime().maxMemory();
            long j1 = Runtime.getRuntime().totalMemory();
            long l1 = j1 - Runtime.getRuntime().freeMemory();
            String s2 = strings[18] + l1 * 100L / k4 + strings[29] + l1 / 1024L / 1024L + strings[21] + k4 / 1024L / 1024L + strings[2];
            int i3 = 14737632;
            this.drawString(fontrenderer, s2, i - fontrenderer.getStringWidth(s2) - 2, 2, 14737632);
            s2 = strings[15] + j1 * 100L / k4 + strings[29] + j1 / 1024L / 1024L + strings[19];
            this.drawString(fontrenderer, s2, i - fontrenderer.getStringWidth(s2) - 2, 12, 14737632);
            // Block coordinates are the floors of the player position. Shifting right by 4 gives
            // the 16-wide chunk index and masking with 15 gives the offset inside it; x = -1.5
            // floors to -2, which gives chunk -1 and offset 14.
            int k5 = MathHelper.floor(this.game.player.posX);
            int l5 = MathHelper.floor(this.game.player.posY);
            int j6 = MathHelper.floor(this.game.player.posZ);
            this.drawString(fontrenderer, String.format(strings[17], new Object[]{Double.valueOf(this.game.player.posX), Integer.valueOf(k5), Integer.valueOf(k5 >> 4), Integer.valueOf(k5 & 15)}), 2, 64, 14737632);
            this.drawString(fontrenderer, String.format(strings[1], new Object[]{Double.valueOf(this.game.player.boundingBox.minY), Double.valueOf(this.game.player.posY)}), 2, 72, 14737632);
            this.drawString(fontrenderer, String.format(strings[26], new Object[]{Double.valueOf(this.game.player.posZ), Integer.valueOf(j6), Integer.valueOf(j6 >> 4), Integer.valueOf(j6 & 15)}), 2, 80, 14737632);
            // Turns yaw into one of four quarter-turns, rounded to the nearest and masked to 0..3.
            // For example yaw 100 gives 1.11 + 0.5, so 1; yaw -90 gives -1 + 0.5, which floors to
            // -1 and masks to 3.
            int i7 = MathHelper.floor((double) (this.game.player.rotationYaw * 4.0F / 360.0F) + 0.5D) & 3;
            this.drawString(fontrenderer, strings[3] + i7 + strings[16] + Direction.names[i7] + strings[28] + MathHelper.wrapDegrees(this.game.player.rotationYaw), 2, 88, 14737632);

            // The chunk line is drawn only when a block exists at the player position. Chunk
            // lookups use the masked local x and z with the unmasked y.
            if (this.game.world != null && this.game.world.blockExists(k5, l5, j6)) {
                Chunk2 chunk = this.game.world.getChunkFromBlockCoords(k5, j6);
                this.drawString(fontrenderer, strings[7] + (chunk.getTopSegment() + 15) + strings[27] + chunk.getBiome(k5 & 15, j6 & 15, this.game.world.getBiomeSource()).biomeName + strings[9] + chunk.getLight(LightType.BLOCK, k5 & 15, l5, j6 & 15) + strings[31] + chunk.getLight(LightType.SKY, k5 & 15, l5, j6 & 15) + strings[4] + chunk.getTotalLight(k5 & 15, l5, j6 & 15, 0), 2, 96, 14737632);
            }

            // Speed values, the ground flag and the height-map value at the player column share
            // one formatted line.
            this.drawString(fontrenderer, String.format(strings[10], new Object[]{Float.valueOf(this.game.player.abilities.getWalkSpeed()), Float.valueOf(this.game.player.abilities.getFlySpeed()), Boolean.valueOf(((MovementSyncEntity) this.game.player).onGround), Integer.valueOf(this.game.world.getHeightValue(k5, j6))}), 2, 104, 14737632);

            if (this.game.idleSoundTimer != null && this.game.idleSoundTimer.isActive()) {
                this.drawString(fontrenderer, String.format(strings[23], new Object[]{this.game.idleSoundTimer.getGroup().getName()}), 2, 112, 14737632);
            }

            GL11.glPopMatrix();
            this.game.textures.endSection();
        }

        // Draws the overlay message; `render` computes its alpha from the remaining time here,
        // while `tick` is what counts that time down.
        if (this.overlayMessageTime > 0) {
            this.game.textures.startSection(strings[6]);
            // Subtracting the partial tick makes the fade smooth between ticks rather than
            // stepping once per tick.
            float f2 = this.overlayMessageTime - ticks;
            // Alpha is remaining time × 255 / 20, clamped to 255. A 60-tick message stays opaque
            // until 20 remain, then fades. For example 9.5 remaining gives 121.
            int l4 = (int) (f2 * 255.0F / 20.0F);

            if (l4 > 255) {
                l4 = 255;
            }

            // Values of 8 or less are not drawn at all, which hides the message in its last
            // fraction of a tick.
            if (l4 > 8) {
                GL11.glPushMatrix();
                // Moves the origin to the screen centre, 68 pixels above the bottom, so the text
                // can be centred with a negative x of half its width.
                GL11.glTranslatef((float) (i / 2), (float) (j - 68), 0.0F);
                GL11.glEnable(GL11.GL_BLEND);
                GLState.blendFuncSeparate(770, 771, 1, 0);
                int k6 = 16777215;

                if (this.overlayMessageRainbow) {
                    // Hue follows remaining time divided by 50, so the colour drifts as the
                    // message ages. Masking with 0xFFFFFF drops the alpha byte that `HSBtoRGB`
                    // sets, so the computed alpha can be ORed in below.
                    k6 = Color.HSBtoRGB(f2 / 50.0F, 0.7F, 0.6F) & 16777215;
                }

                // `l4 << 24 & -16777216` keeps only the top byte, so the alpha cannot spill into
                // the RGB bits.
                fontrenderer.drawString(this.overlayMessage, -fontrenderer.getStringWidth(this.overlayMessage) / 2, -4, k6 + (l4 << 24 & -16777216));
                GL11.glDisable(GL11.GL_BLEND);
                GL11.glPopMatrix();
            }

            this.game.textures.endSection();
        }

        // The objective in display slot 1 is drawn as a sidebar; display slot 0 is read further
        // down for the player list.
        Node scoreboard0 = this.game.world.getScoreboard().getObjectiveInDisplaySlot(1);

        if (scoreboard0 != null) {
            // Height is passed before width, which matches the (`j`, `i`) parameter order of
            // `renderScoreboard`.
            this.renderScoreboard(scoreboard0, j, i, fontrenderer);
        }

        // Chat is drawn with blending on and alpha test off, translated so that its origin sits 48
        // pixels above the bottom.
        GL11.glEnable(GL11.GL_BLEND);
        GLState.blendFuncSeparate(770, 771, 1, 0);
        GL11.glDisable(GL11.GL_ALPHA_TEST);
        GL11.glPushMatrix();
        GL11.glTranslatef(0.0F, (float) (j - 48), 0.0F);
        this.game.textures.startSection(strings[25]);
        // Passes the integer tick counter field, not the partial tick received by `render`.
        this.heldItemOverlay.drawChat(this.ticks);
        this.game.textures.endSection();
        GL11.glPopMatrix();

        // Display slot 0 supplies the score shown next to each name in the player list.
        Node scoreboard = this.game.world.getScoreboard().getObjectiveInDisplaySlot(0);

        // The player list appears only while its key is held, and then only when the session is
        // not singleplayer, more than one player is listed, or a list objective exists.
        if (this.game.settings.playerListKey.isToggled() && (!this.game.isSingleplayer() || ((MovementSyncEntity) this.game.player).connection.playerList.size() > 1 || scoreboard != null)) {
            this.game.textures.startSection(strings[13]);
            Inventory senditem = ((MovementSyncEntity) this.game.player).connection;
            List<ScoreEntry> playerInfo = senditem.playerList;
            // The grid is sized from the server's `maxPlayers`, not from the number of players
            // listed, so empty cells are drawn too.
            int slots = senditem.maxPlayers;
            int rows = slots;
            int columns = 1;

            // Adds columns until each holds at most 20 rows; rows is the ceiling of slots /
            // columns. For example 50 slots go to 2 columns of 25, then 3 columns of 17.
            while (rows > 20) {
                ++columns;
                rows = (slots + columns - 1) / columns;
                if (oft) break;
            }

            // Column width is 300 / columns, capped at 150. One column is 150 wide, two are 150
            // each, three are 100 each.
            int s2 = 300 / columns;

            if (s2 > 150) {
                s2 = 150;
            }

            // Left edge that centres all columns together; the grid starts at y 10 with 9-pixel
            // rows.
            int i3 = (i - columns * s2) / 2;
            byte b0 = 10;
            // `Integer.MIN_VALUE` as ARGB is black at half alpha, drawn one pixel larger than the
            // grid as a frame.
            this.fillRect(i3 - 1, b0 - 1, i3 + s2 * columns, b0 + 9 * rows, Integer.MIN_VALUE);

            // Cells are filled row by row: `m1 % columns` picks the column and `m1 / columns`
            // picks the row.
            for (int m1 = 0; m1 < slots; ++m1) {
                int l3 = i3 + m1 % columns * s2;
                int j2 = b0 + m1 / columns * 9;
                this.fillRect(l3, j2, l3 + s2 - 1, j2 + 8, 553648127);
                GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
                GL11.glEnable(GL11.GL_ALPHA_TEST);

                // A name, score and ping icon are drawn only for slots that have a player entry;
                // the remaining cells stay as bare backgrounds.
                if (m1 < playerInfo.size()) {
                    ScoreEntry playerinfo1 = (ScoreEntry) playerInfo.get(m1);
                    String s1 = Group2.formatName(this.game.world.getScoreboard().getGroupOf(playerinfo1.name), playerinfo1.name);
                    fontrenderer.drawStringWithShadow(s1, l3, j2, 16777215);

                    if (scoreboard != null) {
                        // The score is right-aligned to end 17 pixels before the cell's right
                        // edge, leaving 12 pixels for the ping icon. It is drawn only when more
                        // than 5 pixels separate it from the end of the name.
                        int k7 = l3 + fontrenderer.getStringWidth(s1) + 5;
                        int i5 = l3 + s2 - 12 - 5;

                        if (i5 - k7 > 5) {
                            Binding score = scoreboard.getScoreboard().getScore(playerinfo1.name, scoreboard);
                            String s6 = ChatColors.YELLOW + "" + score.getCode();
                            fontrenderer.drawStringWithShadow(s6, i5 - fontrenderer.getStringWidth(s6), j2, 16777215);
                        }
                    }

                    GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
                    this.game.getTextureManager().bindTexture(iconsTexture);
                    // `flag2` is never set to true, so the icon's u coordinate is always 0.
                    boolean flag2 = false;
                    int b2;

                    // Picks the connection icon row from the ping.
                    pingIcon:
                    {
                        // Ping thresholds in order: negative gives row 5, under 150 row 0, under
                        // 300 row 1, under 600 row 2, under 1000 row 3, else row 4. For example a
                        // ping of 420 selects row 2.
                        if (playerinfo1.ping < 0) {
                            b2 = 5;
                            if (!oft) break pingIcon;
                        }

                        if (playerinfo1.ping < 150) {
                            b2 = 0;
                            if (!oft) break pingIcon;
                        }

                        if (playerinfo1.ping < 300) {
                            b2 = 1;
                            if (!oft) break pingIcon;
                        }

                        if (playerinfo1.ping < 600) {
                            b2 = 2;
                            if (!oft) break pingIcon;
                        }

                        if (playerinfo1.ping < 1000) {
                            b2 = 3;
                            if (oft) {
                                b2 = 4;
                            }
                        } else {
                            b2 = 4;
                        }
                    }

                    // Raises depth by 100 for the icon only and lowers it again, so the next cell
                    // starts from the same `zLevel`.
                    this.zLevel += 100.0F;
                    this.drawTexturedRect(l3 + s2 - 12, j2, 0 + (flag2 ? 1 : 0) * 10, 176 + b2 * 8, 10, 8);
                    this.zLevel -= 100.0F;
                }

                if (oft) break;
            }
        }

        // Leaves white colour, lighting off and alpha test on for whatever draws after the HUD.
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        GL11.glDisable(GL11.GL_LIGHTING);
        GL11.glEnable(GL11.GL_ALPHA_TEST);
    }

    /**
     * `j` is the screen height and `i` the screen width, as passed by `render`. Nothing is drawn
     * for an objective with more than 15 entries.
     */
    private void renderScoreboard(Node scoreboard, int j, int i, FontRenderer fontrenderer) {
        boolean oft = LivingEntity2.loopBreakFlag;

        Scoreboard scoreboard1 = scoreboard.getScoreboard();
        Collection collection = scoreboard1.getBindingsFor(scoreboard);

        // Width is the widest of the objective label and every "name + separator + score" text, so
        // all rows share one right-aligned column.
        if (collection.size() <= 15) {
            int i1 = fontrenderer.getStringWidth(scoreboard.getLabel());

            for (Binding score : (Collection<Binding>) collection) {
                Group2 team = scoreboard1.getGroupOf(score.getKeyName());
                i1 = Math.max(i1, fontrenderer.getStringWidth(Group2.formatName(team, score.getKeyName()) + strings[35] + ChatColors.RED + score.getCode()));
                if (oft) break;
            }

            // Rows are stacked upward from a baseline a third of the list height below mid-screen.
            // With 6 entries, a font height of 9 and a height of 240, the baseline is 120 + 18 =
            // 138; the first row lands at 129 and the sixth at 84.
            int l = collection.size() * fontrenderer.FONT_HEIGHT;
            int j1 = j / 2 + l / 3;
            byte b0 = 3;
            // The text column starts 3 pixels plus the widest text in from the right edge;
            // backgrounds extend to 1 pixel from that edge.
            int k1 = i - i1 - b0;
            int k = 0;
            Iterator iterator1 = collection.iterator();

            while (iterator1.hasNext()) {
                Binding score = (Binding) iterator1.next();
                ++k;
                String s = Group2.formatName(scoreboard1.getGroupOf(score.getKeyName()), score.getKeyName());
                String s1 = ChatColors.RED + "" + score.getCode();
                // The k-th entry is drawn k font heights above the baseline, so the first entry
                // from the iterator is the lowest row.
                int i2 = j1 - k * fontrenderer.FONT_HEIGHT;
                int j2 = i - b0 + 2;
                fillRect(k1 - 2, i2, j2, i2 + fontrenderer.FONT_HEIGHT, 1342177280);
                fontrenderer.drawString(s, k1, i2, 553648127);
                fontrenderer.drawString(s1, j2 - fontrenderer.getStringWidth(s1), i2, 553648127);

                // After the last entry, which is the top row, the title band is drawn above it
                // with the label centred over the text column.
                if (k == collection.size()) {
                    String s2 = scoreboard.getLabel();
                    fillRect(k1 - 2, i2 - fontrenderer.FONT_HEIGHT - 1, j2, i2 - 1, 1610612736);
                    fillRect(k1 - 2, i2 - 1, j2, i2, 1342177280);
                    fontrenderer.drawString(s2, k1 + i1 / 2 - fontrenderer.getStringWidth(s2) / 2, i2 - fontrenderer.FONT_HEIGHT, 553648127);
                }

                if (oft) break;
            }
        }
    }

    /**
     * `i` and `j` are the scaled width and height. Hearts are drawn from the left edge of the
     * hotbar, food and air from its right edge, and armour above the heart rows.
     */
    private void renderStatusBars(int i, int j) {
        boolean oft = LivingEntity2.loopBreakFlag;

        // Blinks on alternate 3-tick spans of hurt-resistance time, and only while that time is at
        // least 10. For example 10 gives span 3 (odd, so it blinks) and 12 gives span 4 (no
        // blink).
        int blink = this.game.player.hurtResistantTime / 3 % 2 == 1 ? 1 : 0;

        if (this.game.player.hurtResistantTime < 10) {
            blink = 0;
        }

        // Both health values are rounded up to whole half-hearts, so 6.2 health counts as 7.
        int health = MathHelper.ceiling(this.game.player.getHealth());
        int prevHealth = MathHelper.ceiling(((MovementSyncEntity) this.game.player).healthBeforeHit);
        // The seed depends only on the tick counter, so jitter changes once per tick rather than
        // every frame.
        this.random.setSeed(this.ticks * 312871);
        // `k` stays false in this method, so its previous-food overlay and its alternate
        // background index are never used.
        boolean k = false;
        FoodStats foodstats = this.game.player.getFoodStats();
        int l = foodstats.getFoodLevel();
        int i1 = foodstats.getPrevFoodLevel();
        AttributeInstance iattributeinstance = this.game.player.getAttributeInstance(AttributeModifierFactory.MAX_HEALTH);
        int j1 = i / 2 - 91;
        int k1 = i / 2 + 91;
        int l1 = j - 39;
        float f = (float) iattributeinstance.getTotal();
        float f1 = this.game.player.getAbsorptionAmount();
        // Number of heart rows: ceil((max health + absorption) / 2 / 10). For example 20 max and 4
        // absorption gives 1.2, so 2 rows.
        int i2 = MathHelper.ceiling((f + f1) / 2.0F / 10.0F);
        // Row spacing shrinks by one pixel per extra row, down to at least 3. For example 2 rows
        // are 10 apart and 12 rows are 3 apart.
        int j2 = Math.max(10 - (i2 - 2), 3);
        // Armour sits 10 pixels above the top heart row. For example with 2 rows it is 20 pixels
        // above the base heart line.
        int k2 = l1 - (i2 - 1) * j2 - 10;
        float f2 = f1;
        int l2 = this.game.player.getTotalArmorValue();
        int i3 = -1;

        // With regeneration, the heart whose index equals `ticks` mod ceil(max + 5) is raised. For
        // 20 max health it is mod 25, so the bump sweeps the hearts and then pauses while the
        // index passes the last heart.
        if (this.game.player.hasEffect(StatusEffect.REGENERATION)) {
            i3 = this.ticks % MathHelper.ceiling(f + 5.0F);
        }

        this.game.textures.startSection(strings[36]);

        // Ten armour icons of 2 points each, drawn only when armour is above zero. For armour 7,
        // icons 0 to 2 are full (1, 3, 5 < 7), icon 3 is half (7), and icons 4 to 9 are empty.
        for (int l4 = 0; l4 < 10; ++l4) {
            if (l2 > 0) {
                int l3 = j1 + l4 * 8;

                if (l4 * 2 + 1 < l2) {
                    this.drawTexturedRect(l3, k2, 34, 9, 9, 9);
                }

                if (l4 * 2 + 1 == l2) {
                    this.drawTexturedRect(l3, k2, 25, 9, 9, 9);
                }

                if (l4 * 2 + 1 > l2) {
                    this.drawTexturedRect(l3, k2, 16, 9, 9, 9);
                }
            }
            if (oft) break;
        }

        this.game.textures.endStartSection(strings[37]);

        // One heart per 2 points of max health plus absorption, walked from the highest index down
        // to 0. This order makes the absorption counter fill the highest hearts first.
        for (int i5 = MathHelper.ceiling((f + f1) / 2.0F) - 1; i5 >= 0; --i5) {
            int i4 = 16;

            // The u offset picks the heart style: poison adds 36 and wither adds 72. When poison
            // applies, the block is left before wither is checked.
            heartType:
            {
                if (this.game.player.hasEffect(StatusEffect.POISON)) {
                    i4 += 36;
                    if (!oft) break heartType;
                }

                if (this.game.player.hasEffect(StatusEffect.WITHER)) {
                    i4 += 72;
                }
            }

            boolean j3 = false;

            if (blink != 0) {
                j3 = true;
            }

            // Row index is ceil((i5 + 1) / 10) - 1 and the column is i5 mod 10. For example heart
            // 9 is row 0, column 9, and heart 10 is row 1, column 0.
            int j4 = MathHelper.ceiling((i5 + 1) / 10.0F) - 1;
            int k4 = j1 + i5 % 10 * 8;
            int l4 = l1 - j4 * j2;

            // At 4 health or less each heart drops 0 or 1 pixel at random.
            if (health <= 4) {
                l4 += this.random.nextInt(2);
            }

            // The heart chosen by the regeneration sweep is lifted 2 pixels.
            if (i5 == i3) {
                l4 -= 2;
            }

            byte b0 = 0;

            // Hardcore worlds read hearts from the texture row five heart-heights lower.
            if (this.game.world.getWorldInfo().isHardcore()) {
                b0 = 5;
            }

            // The empty heart container is always drawn first; the highlighted container (u 25) is
            // used while blinking.
            this.drawTexturedRect(k4, l4, 16 + (j3 ? 1 : 0) * 9, 9 * b0, 9, 9);

            // While blinking, the pre-hit health shows as a lighter full or half heart (u offset
            // +54 or +63) under the current fill.
            if (blink != 0) {
                if (i5 * 2 + 1 < prevHealth) {
                    this.drawTexturedRect(k4, l4, i4 + 54, 9 * b0, 9, 9);
                }

                if (i5 * 2 + 1 == prevHealth) {
                    this.drawTexturedRect(k4, l4, i4 + 63, 9 * b0, 9, 9);
                }
            }

            // Absorption hearts take the place of the normal heart fill.
            heartFill:
            {
                // `f2` starts at the full absorption amount and loses 2 per absorption heart. Any
                // heart it covers is left before the health fill is drawn.
                if (f2 > 0.0F) {
                    // Only the first absorption heart drawn, the highest index, can be a half
                    // heart, and only when absorption is odd. For example 3 absorption gives a
                    // half heart, then a full one, and f2 ends at -1.
                    if (f2 == f1 && f1 % 2.0F == 1.0F) {
                        this.drawTexturedRect(k4, l4, i4 + 153, 9 * b0, 9, 9);
                        if (oft) {
                            this.drawTexturedRect(k4, l4, i4 + 144, 9 * b0, 9, 9);
                        }
                    } else {
                        this.drawTexturedRect(k4, l4, i4 + 144, 9 * b0, 9, 9);
                    }

                    f2 -= 2.0F;
                    if (!oft) break heartFill;
                }

                // Health fill uses the same odd-index rule as armour: 7 health gives full hearts 0
                // to 2 and a half heart 3.
                if (i5 * 2 + 1 < health) {
                    this.drawTexturedRect(k4, l4, i4 + 36, 9 * b0, 9, 9);
                }

                if (i5 * 2 + 1 == health) {
                    this.drawTexturedRect(k4, l4, i4 + 45, 9 * b0, 9, 9);
                }
            }

            if (oft) break;
        }

        // Not riding shows the food bar; riding a living entity shows that mount's hearts; riding
        // anything else shows neither.
        Entity4 entity4 = this.game.player.ridingEntity;

        if (entity4 == null) {
            this.game.textures.endStartSection(strings[40]);
            for (int l6 = 0; l6 < 10; ++l6) {
                int l4 = l1;
                int j5 = 16;
                byte b2 = 0;

                // Hunger swaps in the tinted icons (+36) and a different background index.
                if (this.game.player.hasEffect(StatusEffect.HUNGER)) {
                    j5 += 36;
                    b2 = 13;
                }

                // With no saturation left, icons shake on ticks divisible by food × 3 + 1. For
                // example food 0 shakes every tick and food 20 every 61st tick; each icon picks
                // its own offset of -1, 0 or 1.
                if (this.game.player.getFoodStats().getSaturationLevel() <= 0.0F && this.ticks % (l * 3 + 1) == 0) {
                    l4 = l1 + (this.random.nextInt(3) - 1);
                }

                if (k) {
                    b2 = 1;
                }

                // Food icons run right to left from the hotbar's right edge, 8 pixels apart.
                int j6 = k1 - l6 * 8 - 9;

                this.drawTexturedRect(j6, l4, 16 + b2 * 9, 27, 9, 9);

                if (k) {
                    if (l6 * 2 + 1 < i1) {
                        this.drawTexturedRect(j6, l4, j5 + 54, 27, 9, 9);
                    }

                    if (l6 * 2 + 1 == i1) {
                        this.drawTexturedRect(j6, l4, j5 + 63, 27, 9, 9);
                    }
                }

                if (l6 * 2 + 1 < l) {
                    this.drawTexturedRect(j6, l4, j5 + 36, 27, 9, 9);
                }

                if (l6 * 2 + 1 == l) {
                    this.drawTexturedRect(j6, l4, j5 + 45, 27, 9, 9);
                }

                if (oft) break;
            }
        }

        if (entity4 instanceof LivingEntity2) {
            this.game.textures.endStartSection(strings[39]);
            LivingEntity2 entityliving = (LivingEntity2) entity4;
            int i7 = (int) Math.ceil(entityliving.getHealth());
            // Mount heart count is `(int)(getSaturation() + 0.5)` halved with integer division,
            // capped at 30 (three rows). For example 15.2 gives 15, then 7 hearts.
            int k7 = (int) (entityliving.getSaturation() + 0.5F) / 2;

            if (k7 > 30) {
                k7 = 30;
            }

            int j7 = l1;
            int k5 = 0;

            // Draws up to 10 hearts per row. Each row moves 10 pixels up, and `k5` adds 20 health
            // points so later rows compare against the health left over.
            while (k7 > 0) {
                int k6 = Math.min(k7, 10);
                k7 -= k6;

                for (int i6 = 0; i6 < k6; ++i6) {
                    int j5 = 52;
                    byte b1 = 0;

                    if (k) {
                        b1 = 1;
                    }

                    int j6 = k1 - i6 * 8 - 9;
                    this.drawTexturedRect(j6, j7, j5 + b1 * 9, 9, 9, 9);

                    if (i6 * 2 + 1 + k5 < i7) {
                        this.drawTexturedRect(j6, j7, j5 + 36, 9, 9, 9);
                    }

                    if (i6 * 2 + 1 + k5 == i7) {
                        this.drawTexturedRect(j6, j7, j5 + 45, 9, 9, 9);
                    }

                    if (oft) break;
                }

                j7 -= 10;
                k5 += 20;

                if (oft) break;
            }
        }

        this.game.textures.endStartSection(strings[38]);

        // Air bubbles are drawn only while in water, on the armour row height but aligned to the
        // right edge.
        if (this.game.player.isInsideOfMaterial(Material.WATER)) {
            int j6 = this.game.player.getAir();
            // Full bubbles are ceil((air - 2) × 10 / 300), plus at most one popping bubble. For
            // example air 300 gives 10 full and 0 popping, and air 31 gives 1 full and 1 popping.
            int k7 = MathHelper.ceiling((double) (j6 - 2) * 10.0D / 300.0D);
            int i7 = MathHelper.ceiling((double) j6 * 10.0D / 300.0D) - k7;

            for (int l7 = 0; l7 < k7 + i7; ++l7) {
                if (l7 < k7) {
                    this.drawTexturedRect(k1 - l7 * 8 - 9, k2, 16, 18, 9, 9);
                    if (oft) {
                        this.drawTexturedRect(k1 - l7 * 8 - 9, k2, 25, 18, 9, 9);
                    }
                } else {
                    this.drawTexturedRect(k1 - l7 * 8 - 9, k2, 25, 18, 9, 9);
                }
                if (oft) break;
            }
        }

        this.game.textures.endSection();
    }

    /**
     * Reads and changes the shared static `TitleOverlay` state. The timer drops once per call and
     * `render` calls this once per frame, so the title lasts that many frames rather than ticks.
     */
    private void renderTitle() {
        if (TitleOverlay.name != null && TitleOverlay.timer > 0) {
            --TitleOverlay.timer;
            FontRenderer fontrenderer = this.game.fontRenderer;
            int j = new ScaledResolution(this.game.displayWidth, this.game.displayHeight).getScaledWidth();
            int bars = 182;
            int barY = 12;
            // Progress 0..1 is scaled by 183 over the 182-pixel bar, placed at y 12 and centred; a
            // progress of 0.5 fills 91 pixels.
            int filled = (int) (TitleOverlay.progress * (bars + 1));
            int barX = j / 2 - bars / 2;
            this.drawTexturedRect(barX, barY, 0, 74, bars, 5);
            this.drawTexturedRect(barX, barY, 0, 74, bars, 5);

            if (filled > 0) {
                this.drawTexturedRect(barX, barY, 0, 79, filled, 5);
            }

            // The name is centred 10 pixels above the bar.
            fontrenderer.drawStringWithShadow(TitleOverlay.name, j / 2 - fontrenderer.getStringWidth(TitleOverlay.name) / 2, barY - 10, 16777215);

            // Restores white colour and the icons texture because `renderStatusBars` may draw
            // right after this with the icons sheet.
            GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
            this.game.getTextureManager().bindTexture(iconsTexture);
        }
    }

    /**
     * Stretches the overlay texture over the whole screen (u and v 0..1) at depth -90. Depth test
     * and depth writes are off while it draws and restored afterwards.
     */
    private void renderPumpkinOverlay(int i, int j) {
        GL11.glDisable(GL11.GL_DEPTH_TEST);
        GL11.glDepthMask(false);
        GLState.blendFuncSeparate(770, 771, 1, 0);
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        GL11.glDisable(GL11.GL_ALPHA_TEST);
        this.game.getTextureManager().bindTexture(pumpkinTexture);
        Tessellator tessellator = Tessellator.instance;
        tessellator.startQuads();
        tessellator.addTexturedVertex(0.0D, j, -90.0D, 0.0D, 1.0D);
        tessellator.addTexturedVertex(i, j, -90.0D, 1.0D, 1.0D);
        tessellator.addTexturedVertex(i, 0.0D, -90.0D, 1.0D, 0.0D);
        tessellator.addTexturedVertex(0.0D, 0.0D, -90.0D, 0.0D, 0.0D);
        tessellator.flush();
        GL11.glDepthMask(true);
        GL11.glEnable(GL11.GL_DEPTH_TEST);
        GL11.glEnable(GL11.GL_ALPHA_TEST);
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
    }

    /**
     * `amount` is the player brightness. The target tint is 1 - brightness, clamped to 0..1, so
     * darker surroundings give a stronger vignette.
     */
    private void renderVignette(float amount, int maxX, int maxY) {
        amount = 1.0F - amount;

        if (amount < 0.0F) {
            amount = 0.0F;
        }

        if (amount > 1.0F) {
            amount = 1.0F;
        }

        // Eases 1% per call toward the target. For example 1.0 moving toward 0.2 becomes 0.992.
        // Because this runs once per frame, the easing speed follows the frame rate.
        this.vignetteBrightness = (float) ((double) this.vignetteBrightness + (double) (amount - this.vignetteBrightness) * 0.01D);
        GL11.glDisable(GL11.GL_DEPTH_TEST);
        GL11.glDepthMask(false);
        // Blend (GL_ZERO, GL_ONE_MINUS_SRC_COLOR) only darkens what is behind: brighter texels
        // multiplied by the tint colour remove more of the scene.
        GLState.blendFuncSeparate(0, 769, 1, 0);
        GL11.glColor4f(this.vignetteBrightness, this.vignetteBrightness, this.vignetteBrightness, 1.0F);
        this.game.getTextureManager().bindTexture(vignetteTexture);
        Tessellator tessellator = Tessellator.instance;
        tessellator.startQuads();
        tessellator.addTexturedVertex(0.0D, maxY, -90.0D, 0.0D, 1.0D);
        tessellator.addTexturedVertex(maxX, maxY, -90.0D, 1.0D, 1.0D);
        tessellator.addTexturedVertex(maxX, 0.0D, -90.0D, 1.0D, 0.0D);
        tessellator.addTexturedVertex(0.0D, 0.0D, -90.0D, 0.0D, 0.0D);
        tessellator.flush();
        GL11.glDepthMask(true);
        GL11.glEnable(GL11.GL_DEPTH_TEST);
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        GLState.blendFuncSeparate(770, 771, 1, 0);
    }

    /**
     * `f` is the interpolated charge progress, above 0 when called. Below 1 it is mapped to f⁴ ×
     * 0.8 + 0.2, so 0.5 becomes 0.25 alpha and the tint starts at 0.2 rather than at zero.
     */
    private void renderPortalOverlay(float f, int i, int j) {
        if (f < 1.0F) {
            f *= f;
            f *= f;
            f = f * 0.8F + 0.2F;
        }

        GL11.glDisable(GL11.GL_ALPHA_TEST);
        GL11.glDisable(GL11.GL_DEPTH_TEST);
        GL11.glDepthMask(false);
        GLState.blendFuncSeparate(770, 771, 1, 0);
        GL11.glColor4f(1.0F, 1.0F, 1.0F, f);
        // The portal sprite's sub-rectangle of the block atlas is stretched over the whole screen,
        // so its UVs come from the icon bounds rather than 0..1.
        IIcon icon = Blocks.portal.getIcon(1);

        this.game.getTextureManager().bindTexture(BlockTextures.BLOCK_ATLAS);
        float f1 = icon.getMinU();
        float f2 = icon.getMinV();
        float f3 = icon.getMaxU();
        float f4 = icon.getMaxV();
        Tessellator tessellator = Tessellator.instance;
        tessellator.startQuads();
        tessellator.addTexturedVertex(0.0D, j, -90.0D, f1, f4);
        tessellator.addTexturedVertex(i, j, -90.0D, f3, f4);
        tessellator.addTexturedVertex(i, 0.0D, -90.0D, f3, f2);
        tessellator.addTexturedVertex(0.0D, 0.0D, -90.0D, f1, f2);
        tessellator.flush();
        GL11.glDepthMask(true);
        GL11.glEnable(GL11.GL_DEPTH_TEST);
        GL11.glEnable(GL11.GL_ALPHA_TEST);
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
    }

    /**
     * `i` is the inventory slot and `j`, `k` the slot's top-left pixel; empty slots draw nothing.
     * `f` is the partial tick.
     */
    private void renderHotbarItem(int i, int j, int k, float f) {
        ItemStack itemstack = this.game.player.inventory.mainInventory[i];

        if (itemstack != null) {
            // A positive cooldown means the item was just picked up, so the icon is squashed and
            // stretched around a pivot.
            float f1 = itemstack.cooldown - f;

            if (f1 > 0.0F) {
                GL11.glPushMatrix();
                // Scale factor is 1 + remaining / 5. For example a remaining 5 gives 2: half width
                // and 1.5 × height.
                float f2 = 1.0F + f1 / 5.0F;
                // Translate, scale, translate back so the scaling pivots on the point (j + 8, k +
                // 12) instead of the screen origin.
                GL11.glTranslatef((float) (j + 8), (float) (k + 12), 0.0F);
                GL11.glScalef(1.0F / f2, (f2 + 1.0F) / 2.0F, 1.0F);
                GL11.glTranslatef((float) (-(j + 8)), (float) (-(k + 12)), 0.0F);
            }

            itemSlotRenderer.renderItemAndEffectIntoGUI(this.game.fontRenderer, this.game.getTextureManager(), itemstack, j, k);

            if (f1 > 0.0F) {
                GL11.glPopMatrix();
            }

            // The overlay is drawn after the matrix pop, so it is never scaled by the pickup
            // animation.
            itemSlotRenderer.renderItemOverlayIntoGUI(this.game.fontRenderer, this.game.getTextureManager(), itemstack, j, k);
        }
    }

    /**
     * Must be called once per game tick. It owns the counters that `render` and `renderStatusBars`
     * read, and it updates the held-item timer only while a player exists.
     */
    public void tick() {
        boolean oft = LivingEntity2.loopBreakFlag;

        // Stops at zero so `render` can test for a positive value to decide whether to show the
        // message.
        if (this.overlayMessageTime > 0) {
            --this.overlayMessageTime;
        }

        ++this.ticks;

        if (this.game.player != null) {
            ItemStack itemstack = this.game.player.inventory.getCurrentItem();

            update:
            {
                // An empty hand clears the name timer so no name shows.
                if (itemstack == null) {
                    this.heldItemNameTime = 0;
                    if (!oft) break update;
                }

                // Counts as the same selection only when the item matches, the stacks compare
                // equal, and either the stack is damageable or the damage values match. In that
                // case the timer just counts down toward zero.
                if (this.lastHeldItem != null && itemstack.getItem() == this.lastHeldItem.getItem() && ItemStack.areItemStacksEqual(itemstack, this.lastHeldItem) && (itemstack.isDamageable() || itemstack.getDamage() == this.lastHeldItem.getDamage())) {
                    if (this.heldItemNameTime > 0) {
                        --this.heldItemNameTime;

                        if (oft) {
                            this.heldItemNameTime = 40;
                        }
                    }
                } else {
                    // Any other change, including picking something up after an empty hand,
                    // restarts the name display at 40 ticks.
                    this.heldItemNameTime = 40;
                }
            }

            // Updated every tick, even when the timer was not touched, so the next comparison is
            // always against the previous tick.
            this.lastHeldItem = itemstack;
        }
    }

    /**
     * Prefixes the message with table entry 0 and turns the hue-cycling colour on.
     */
    public void showOverlayMessage(String s) {
        this.setOverlayMessage(strings[0] + s, true);
    }

    public void setOverlayMessage(String s, boolean flag) {
        this.overlayMessage = s;
        // 60 ticks of life: opaque for the first 40, then fading over the last 20 via the alpha
        // formula in `render`.
        this.overlayMessageTime = 60;
        this.overlayMessageRainbow = flag;
    }

    /**
     * Returns the live chat overlay instance, not a copy, so callers act on what `render` draws.
     */
    public ChatGui getHeldItemOverlay() {
        return this.heldItemOverlay;
    }

    /**
     * Ticks counted since construction; it increases only through `tick`.
     */
    public int getTicks() {
        return this.ticks;
    }

    /**
     * Holds the value produced by the first decode round, which goes nowhere else in the table.
     */
    private static final String spareString;

    /**
     * The 44-entry table indexed throughout the class for profiler section names, format patterns
     * and, at indices 41 to 43, texture paths.
     */
    private static final String[] strings;

    static {
        // Decodes the string table of this class, then sets up the static resources that use it.
        String[] table = new String[44];
        // `target` and `index` say where each decoded string goes; `step` chooses the branch taken
        // once a string is done.
        String[] target = table;
        int index = 0;
        String encoded = "";
        // The first round runs step 43, which writes into `spare`. Step -1 then fills index 0, and
        // steps 0 to 42 fill indices 1 to 43 in order, after which the loop ends.
        int step = 43;
        String spare = null;
        // Each outer round takes the current `encoded` value, transforms it in place in a char
        // array and hands the result to the step switch.
        decode:
        while (true) {
            int currentStep = step;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int limit = length;
            char[] buffer = chars;
            int pass;
            // A one-character input starts straight in the transform pass; longer inputs first
            // check whether the position has already reached the end.
            if (length == 1) {
                pass = 0;
            } else {
                pass = 1;
            }
            while (true) {
                if (pass == 0) {
                    char[] work = buffer;
                    int at = pos;
                    while (true) {
                        char ch = work[at];
                        int key;
                        // The key is picked by `pos % 5` from five fixed values, so the key
                        // sequence repeats every five characters.
                        switch (pos % 5) {
                            case 0:
                                key = 51;
                                break;
                            case 1:
                                key = 39;
                                break;
                            case 2:
                                key = 38;
                                break;
                            case 3:
                                key = 96;
                                break;
                            default:
                                key = 114;
                                break;
                        }
                        // Each character is XORed in place and the position advances. The loop
                        // then returns to the end check, so every character is transformed exactly
                        // once.
                        work[at] = (char) (ch ^ key);
                        pos++;
                        // `limit` holds the array length, so for any non-empty input this exits
                        // after a single character.
                        if ((limit = limit) != 0) {
                            break;
                        }
                        work = buffer;
                        at = limit;
                    }
                    pass = 1;
                    continue;
                }
                // The string is finished once the position reaches the length; otherwise `pass` is
                // set back to 0 to transform the next character.
                if ((limit = limit) <= pos) {
                    // Interned so that equal decoded strings share one instance.
                    String decoded = new String(buffer).intern();
                    switch (currentStep) {
                        case 0:
                            target[index] = decoded;
                            target = table;
                            index = 2;
                            encoded = "";
                            step = 1;
                            continue decode;
                        case 1:
                            target[index] = decoded;
                            target = table;
                            index = 3;
                            encoded = "";
                            step = 2;
                            continue decode;
                        case 2:
                            target[index] = decoded;
                            target = table;
                            index = 4;
                            encoded = "";
                            step = 3;
                            continue decode;
                        case 3:
                            target[index] = decoded;
                            target = table;
                            index = 5;
                            encoded = "";
                            step = 4;
                            continue decode;
                        case 4:
                            target[index] = decoded;
                            target = table;
                            index = 6;
                            encoded = "";
                            step = 5;
                            continue decode;
                        case 5:
                            target[index] = decoded;
                            target = table;
                            index = 7;
                            encoded = "";
                            step = 6;
                            continue decode;
                        case 6:
                            target[index] = decoded;
                            target = table;
                            index = 8;
                            encoded = "";
                            step = 7;
                            continue decode;
                        case 7:
                            target[index] = decoded;
                            target = table;
                            index = 9;
                            encoded = "";
                            step = 8;
                            continue decode;
                        case 8:
                            target[index] = decoded;
                            target = table;
                            index = 10;
                            encoded = "";
                            step = 9;
                            continue decode;
                        case 9:
                            target[index] = decoded;
                            target = table;
                            index = 11;
                            encoded = "";
                            step = 10;
                            continue decode;
                        case 10:
                            target[index] = decoded;
                            target = table;
                            index = 12;
                            encoded = "";
                            step = 11;
                            continue decode;
                        case 11:
                            target[index] = decoded;
                            target = table;
                            index = 13;
                            encoded = "";
                            step = 12;
                            continue decode;
                        case 12:
                            target[index] = decoded;
                            target = table;
                            index = 14;
                            encoded = "";
                            step = 13;
                            continue decode;
                        case 13:
                            target[index] = decoded;
                            target = table;
                            index = 15;
                            encoded = "";
                            step = 14;
                            continue decode;
                        case 14:
                            target[index] = decoded;
                            target = table;
                            index = 16;
                            encoded = "";
                            step = 15;
                            continue decode;
                        case 15:
                            target[index] = decoded;
                            target = table;
                            index = 17;
                            encoded = "";
                            step = 16;
                            continue decode;
                        case 16:
                            target[index] = decoded;
                            target = table;
                            index = 18;
                            encoded = "";
                            step = 17;
                            continue decode;
                        case 17:
                            target[index] = decoded;
                            target = table;
                            index = 19;
                            encoded = "";
                            step = 18;
                            continue decode;
                        case 18:
                            target[index] = decoded;
                            target = table;
                            index = 20;
                            encoded = "";
                            step = 19;
                            continue decode;
                        case 19:
                            target[index] = decoded;
                            target = table;
                            index = 21;
                            encoded = "";
                            step = 20;
                            continue decode;
                        case 20:
                            target[index] = decoded;
                            target = table;
                            index = 22;
                            encoded = "";
                            step = 21;
                            continue decode;
                        case 21:
                            target[index] = decoded;
                            target = table;
                            index = 23;
                            encoded = "";
                            step = 22;
                            continue decode;
                        case 22:
                            target[index] = decoded;
                            target = table;
                            index = 24;
                            encoded = "";
                            step = 23;
                            continue decode;
                        case 23:
                            target[index] = decoded;
                            target = table;
                            index = 25;
                            encoded = "";
                            step = 24;
                            continue decode;
                        case 24:
                            target[index] = decoded;
                            target = table;
                            index = 26;
                            encoded = "";
                            step = 25;
                            continue decode;
                        case 25:
                            target[index] = decoded;
                            target = table;
                            index = 27;
                            encoded = "";
                            step = 26;
                            continue decode;
                        case 26:
                            target[index] = decoded;
                            target = table;
                            index = 28;
                            encoded = "";
                            step = 27;
                            continue decode;
                        case 27:
                            target[index] = decoded;
                            target = table;
                            index = 29;
                            encoded = "";
                            step = 28;
                            continue decode;
                        case 28:
                            target[index] = decoded;
                            target = table;
                            index = 30;
                            encoded = "";
                            step = 29;
                            continue decode;
                        case 29:
                            target[index] = decoded;
                            target = table;
                            index = 31;
                            encoded = "";
                            step = 30;
                            continue decode;
                        case 30:
                            target[index] = decoded;
                            target = table;
                            index = 32;
                            encoded = "";
                            step = 31;
                            continue decode;
                        case 31:
                            target[index] = decoded;
                            target = table;
                            index = 33;
                            encoded = "";
                            step = 32;
                            continue decode;
                        case 32:
                            target[index] = decoded;
                            target = table;
                            index = 34;
                            encoded = "";
                            step = 33;
                            continue decode;
                        case 33:
                            target[index] = decoded;
                            target = table;
                            index = 35;
                            encoded = "";
                            step = 34;
                            continue decode;
                        case 34:
                            target[index] = decoded;
                            target = table;
                            index = 36;
                            encoded = "";
                            step = 35;
                            continue decode;
                        case 35:
                            target[index] = decoded;
                            target = table;
                            index = 37;
                            encoded = "";
                            step = 36;
                            continue decode;
                        case 36:
                            target[index] = decoded;
                            target = table;
                            index = 38;
                            encoded = "";
                            step = 37;
                            continue decode;
                        case 37:
                            target[index] = decoded;
                            target = table;
                            index = 39;
                            encoded = "";
                            step = 38;
                            continue decode;
                        case 38:
                            target[index] = decoded;
                            target = table;
                            index = 40;
                            encoded = "";
                            step = 39;
                            continue decode;
                        case 39:
                            target[index] = decoded;
                            target = table;
                            index = 41;
                            encoded = "";
                            step = 40;
                            continue decode;
                        case 40:
                            target[index] = decoded;
                            target = table;
                            index = 42;
                            encoded = "";
                            step = 41;
                            continue decode;
                        case 41:
                            target[index] = decoded;
                            target = table;
                            index = 43;
                            encoded = "";
                            step = 42;
                            continue decode;
                        // Index 43 is the last slot, so this branch ends the decode loop.
                        case 42:
                            target[index] = decoded;
                            break decode;
                        // Step 43 is taken only on the first round, since nothing sets `step` back
                        // to 43.
                        case 43:
                            spare = decoded;
                            encoded = "";
                            step = -1;
                            continue decode;
                        // Reached only from step -1; it fills slot 0 and hands over to step 0 for
                        // slot 1.
                        default:
                            target[index] = decoded;
                            target = table;
                            index = 1;
                            encoded = "";
                            step = 0;
                            continue decode;
                    }
                }
                pass = 0;
            }
        }
        // The static fields are assigned only after the loop, so nothing can read a half-filled
        // table.
        spareString = spare;
        strings = table;
        // The texture locations and the item renderer are built last because the paths come from
        // the now-complete table.
        vignetteTexture = new ResourceLocation(strings[43]);
        widgetsTexture = new ResourceLocation(strings[42]);
        pumpkinTexture = new ResourceLocation(strings[41]);
        itemSlotRenderer = new Holder2();
    }
}
