/*
 * Draws a living entity with the fixed-function OpenGL pipeline, then draws its name tag.
 * renderLivingEntity pushes a matrix and copies swing, riding and baby state into the models. It
 * works out interpolated yaw, pitch and limb swing, applies translation, rotation and scale, and
 * draws the main model. Up to four overlay passes follow, with an optional glint, and then flat
 * hurt or colour overlays. Subclasses steer the passes through the protected hooks, whose defaults
 * draw nothing extra. A static block fills a four-entry string table that supplies the error log
 * message, two display names that flip the model, and the glint texture path.
 */
package unnamed;

import java.util.Random;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

/**
 * Subclasses supply the main model in the constructor. An overlay model must also be set through
 * setOverlayModel before any pass hook returns a positive state, because the overlay branches call
 * it without a null check.
 */
public abstract class LivingEntityRenderer extends EntityRenderer
{
    private static final Logger logger;
    private static final ResourceLocation glintLayer;
    protected CustomModelBase mainModel;
    protected CustomModelBase overlayModel;
    private static final String unusedString;
    /**
     * Slot 0 holds the message logged when rendering throws, slots 1 and 2 hold display names
     * checked in applyRotations, and slot 3 holds the glint texture path.
     */
    private static final String[] texts;

    // Decodes the XOR-obfuscated text constants.
    static
    {
        String[] decodedTexts = new String[4];
        int slot = 0;
        String encoded = "";
        // Step 3 sends the first result to the spare field. Then steps -1, 0, 1 and 2 fill slots
        // 0, 1, 2 and 3 in that order, and the last one leaves the loop.
        int step = 3;
        String spare = null;

        decoding:
        while (true)
        {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int position = 0;
            boolean check = length != 1;

            while (true)
            {
                if (!check)
                {
                    int key;

                    switch (position % 5)
                    {
                        case 0:
                            key = 21;
                            break;
                        case 1:
                            key = 32;
                            break;
                        case 2:
                            key = 75;
                            break;
                        case 3:
                            key = 30;
                            break;
                        default:
                            key = 110;
                    }

                    chars[position] = (char)(chars[position] ^ key);
                    ++position;
                    check = true;
                    continue;
                }

                if (length <= position)
                {
                    String text = (new String(chars)).intern();

                    switch (step)
                    {
                        case 0:
                            decodedTexts[slot] = text;
                            slot = 2;
                            encoded = "";
                            step = 1;
                            continue decoding;
                        case 1:
                            decodedTexts[slot] = text;
                            slot = 3;
                            encoded = "";
                            step = 2;
                            continue decoding;
                        case 2:
                            decodedTexts[slot] = text;
                            break decoding;
                        case 3:
                            spare = text;
                            encoded = "";
                            step = -1;
                            continue decoding;
                        default:
                            decodedTexts[slot] = text;
                            slot = 1;
                            encoded = "";
                            step = 0;
                            continue decoding;
                    }
                }

                check = false;
            }
        }

        unusedString = spare;
        texts = decodedTexts;
        // The glint location is built only after the table is filled, because it reads slot 3.
        logger = LogManager.getLogger();
        glintLayer = new ResourceLocation(texts[3]);
    }

    public LivingEntityRenderer(CustomModelBase model, float shadowSize)
    {
        this.mainModel = model;
        this.shadowSize = shadowSize;
    }

    public void setOverlayModel(CustomModelBase RenderOverlayModel)
    {
        this.overlayModel = RenderOverlayModel;
    }

    /**
     * Wraps the raw difference into [-180, 180) before interpolating, so the blend takes the short
     * way round. For example, previous 170 and current -170 give -340 + 360 = 20, and at
     * partialTicks 0.5 the result is 180.
     */
    private float getAngleDif(float previous, float current, float partialTicks)
    {
        boolean breakLoops = LivingEntity2.loopBreakFlag;
        float difference = current - previous;

        while (difference < -180.0F)
        {
            difference += 360.0F;
            if (breakLoops)
            {
                break;
            }
        }

        while (difference >= 180.0F)
        {
            difference -= 360.0F;
            if (breakLoops)
            {
                break;
            }
        }

        return previous + partialTicks * difference;
    }

    public void renderLivingEntity(LivingEntity2 entity, double x, double y, double z, float entityYaw, float partialTicks)
    {
        boolean breakLoops = LivingEntity2.loopBreakFlag;

        try
        {
            GL11.glPushMatrix();
            GL11.glDisable(GL11.GL_CULL_FACE);
            // The model field named scale receives the entity's swing progress. The overlay model
            // is kept in step so both models draw the same pose.
            this.mainModel.scale = this.getSwingProgress(entity, partialTicks);

            if (this.overlayModel != null)
            {
                this.overlayModel.scale = this.mainModel.scale;
            }
        }
        catch (Exception e)
        {
            throw e;
        }

        try
        {
            // The model flag named child takes the riding state and mirror takes the baby state,
            // and each is copied to the overlay model when one exists.
            this.mainModel.child = entity.isRiding();

            if (this.overlayModel != null)
            {
                this.overlayModel.child = this.mainModel.child;
            }
        }
        catch (Exception e)
        {
            throw e;
        }

        try
        {
            this.mainModel.mirror = entity.isBaby();

            if (this.overlayModel != null)
            {
                this.overlayModel.mirror = this.mainModel.mirror;
            }
        }
        catch (Exception e)
        {
            throw e;
        }

        try
        {
            // yawOffset is built from the head-yaw fields and lookYaw from the body-yaw fields.
            // Their difference is later passed as the head yaw argument.
            float yawOffset = this.getAngleDif(entity.prevHeadYaw, entity.headYaw, partialTicks);
            float lookYaw = this.getAngleDif(entity.prevBodyYaw, entity.bodyYaw, partialTicks);

            // For a living mount, the rider's body yaw relative to the mount's head yaw is wrapped
            // and clamped to [-85, 85]. For example, lookYaw 100 against a mount head yaw of 0
            // gives a difference of 100, clamped to 85, so yawOffset is 15. Because 85 squared
            // exceeds 2500 (a 50-degree limit), 17 is added, giving 32.
            if (entity.isRiding() && entity.ridingEntity instanceof LivingEntity2)
            {
                LivingEntity2 mount = (LivingEntity2)entity.ridingEntity;
                float yawDifference = MathHelper.wrapDegrees(lookYaw - this.getAngleDif(mount.prevHeadYaw, mount.headYaw, partialTicks));

                if (yawDifference < -85.0F)
                {
                    yawDifference = -85.0F;
                }

                if (yawDifference >= 85.0F)
                {
                    yawDifference = 85.0F;
                }

                yawOffset = lookYaw - yawDifference;

                if (yawDifference * yawDifference > 2500.0F)
                {
                    yawOffset += yawDifference * 0.2F;
                }
            }

            float pitch = entity.prevRotationPitch + (entity.rotationPitch - entity.prevRotationPitch) * partialTicks;
            this.translateToEntity(entity, x, y, z);
            float ageInTicks = this.getAgeInTicks(entity, partialTicks);
            this.applyRotations(entity, ageInTicks, yawOffset, partialTicks);
            // 0.0625 is 1/16, converting model pixel units to blocks.
            float modelScale = 0.0625F;
            GL11.glEnable(GL12.GL_RESCALE_NORMAL);
            // Flips the X and Y axes so the upside-down model space faces the right way. The
            // following translate of -24/16 - 1/128 = -1.5078125 lifts the model onto the entity's
            // origin.
            GL11.glScalef(-1.0F, -1.0F, 1.0F);
            this.preRenderLayers(entity, partialTicks);
            GL11.glTranslatef(0.0F, -24.0F * modelScale - 0.0078125F, 0.0F);
            float swingAmount = entity.prevLimbSwingAmount + (entity.limbSwingAmount - entity.prevLimbSwingAmount) * partialTicks;
            // Steps the limb-swing total back by the part of a tick not yet elapsed. Babies swing
            // three times as fast, and the swing amount is capped at 1.
            float swingTotal = entity.limbSwingTotal - entity.limbSwingAmount * (1.0F - partialTicks);

            if (entity.isBaby())
            {
                swingTotal *= 3.0F;
            }

            if (swingAmount > 1.0F)
            {
                swingAmount = 1.0F;
            }

            GL11.glEnable(GL11.GL_ALPHA_TEST);
            this.mainModel.setupAnim(entity, swingTotal, swingAmount, partialTicks);
            this.renderModel(entity, swingTotal, swingAmount, ageInTicks, lookYaw - yawOffset, pitch, modelScale);
            int pass = 0;

            // Up to four overlay passes run. The base shouldRenderPass returns -1, so nothing
            // extra draws unless a subclass overrides it. When the loop-break flag is set, only
            // pass 0 runs.
            while (pass < 4)
            {
                int passState = this.shouldRenderPass(entity, pass, partialTicks);

                if (passState > 0)
                {
                    this.overlayModel.setupAnim(entity, swingTotal, swingAmount, partialTicks);
                    this.overlayModel.renderModel(entity, swingTotal, swingAmount, ageInTicks, lookYaw - yawOffset, pitch, modelScale);

                    // A high nibble of exactly 0x10 asks the subclass to prepare a second state
                    // and draw the overlay again. A low nibble of 15 adds the glint.
                    if ((passState & 240) == 16)
                    {
                        this.prepareRenderPass(entity, pass, partialTicks);
                        this.overlayModel.renderModel(entity, swingTotal, swingAmount, ageInTicks, lookYaw - yawOffset, pitch, modelScale);
                    }

                    // Scrolling glint overlay, drawn in two rotated layers
                    if ((passState & 15) == 15)
                    {
                        float glintTime = entity.ticksExisted + partialTicks;
                        this.bindTexture(glintLayer);
                        GL11.glEnable(GL11.GL_BLEND);
                        float shade = 0.5F;
                        GL11.glColor4f(shade, shade, shade, 1.0F);
                        // An equal depth test with depth writes off limits the glint to surfaces
                        // already drawn at the same depth and leaves the depth buffer unchanged.
                        GL11.glDepthFunc(GL11.GL_EQUAL);
                        GL11.glDepthMask(false);

                        for (int layer = 0; layer < 2; ++layer)
                        {
                            GL11.glDisable(GL11.GL_LIGHTING);
                            float intensity = 0.76F;
                            GL11.glColor4f(0.5F * intensity, 0.25F * intensity, 0.8F * intensity, 1.0F);
                            GL11.glBlendFunc(GL11.GL_SRC_COLOR, GL11.GL_ONE);
                            GL11.glMatrixMode(GL11.GL_TEXTURE);
                            GL11.glLoadIdentity();
                            // The two layers scroll at different speeds: layer 0 by 0.02 and layer
                            // 1 by 0.08 texture units per tick. They are rotated 30 and -30
                            // degrees so the streaks cross.
                            float offset = glintTime * (0.001F + layer * 0.003F) * 20.0F;
                            float textureScale = 0.33333334F;
                            GL11.glScalef(textureScale, textureScale, textureScale);
                            GL11.glRotatef(30.0F - layer * 60.0F, 0.0F, 0.0F, 1.0F);
                            GL11.glTranslatef(0.0F, offset, 0.0F);
                            GL11.glMatrixMode(GL11.GL_MODELVIEW);
                            this.overlayModel.renderModel(entity, swingTotal, swingAmount, ageInTicks, lookYaw - yawOffset, pitch, modelScale);
                            if (breakLoops)
                            {
                                break;
                            }
                        }

                        // Resets the colour, the texture matrix, depth writes, lighting, blending
                        // and the depth test to their usual values before the next pass.
                        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
                        GL11.glMatrixMode(GL11.GL_TEXTURE);
                        GL11.glDepthMask(true);
                        GL11.glLoadIdentity();
                        GL11.glMatrixMode(GL11.GL_MODELVIEW);
                        GL11.glEnable(GL11.GL_LIGHTING);
                        GL11.glDisable(GL11.GL_BLEND);
                        GL11.glDepthFunc(GL11.GL_LEQUAL);
                    }

                    GL11.glDisable(GL11.GL_BLEND);
                    GL11.glEnable(GL11.GL_ALPHA_TEST);
                }

                ++pass;
                if (breakLoops)
                {
                    break;
                }
            }

            // preRenderCallback runs here, after every model draw, with the base version doing
            // nothing.
            GL11.glDepthMask(true);
            this.preRenderCallback(entity, partialTicks);
            float tint = entity.getBrightness(partialTicks);
            // An ARGB colour. The base version returns 0, whose alpha byte of 0 disables the tint
            // overlay.
            int colorOverride = this.getPassColorOverride(entity, tint, partialTicks);
            // Turns off texturing on the second texture unit while the flat overlays draw. The
            // block after the catch turns it back on.
            GlTextureHelper.setActiveTexture(GlTextureHelper.secondTextureUnit);
            GL11.glDisable(GL11.GL_TEXTURE_2D);
            GlTextureHelper.setActiveTexture(GlTextureHelper.activeTextureUnit);

            // Redraws the model untextured with alpha blending and an equal depth test, tinting
            // only the pixels already drawn.
            if ((colorOverride >> 24 & 255) > 0 || entity.hurtTime > 0 || entity.deathTime > 0)
            {
                GL11.glDisable(GL11.GL_TEXTURE_2D);
                GL11.glDisable(GL11.GL_ALPHA_TEST);
                GL11.glEnable(GL11.GL_BLEND);
                GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
                GL11.glDepthFunc(GL11.GL_EQUAL);

                if (entity.hurtTime > 0 || entity.deathTime > 0)
                {
                    // A 40% alpha overlay: its red channel follows the entity brightness and green
                    // and blue are 0. Overlay passes are redrawn when getPassRenderState returns 0
                    // or more.
                    GL11.glColor4f(tint, 0.0F, 0.0F, 0.4F);
                    this.mainModel.renderModel(entity, swingTotal, swingAmount, ageInTicks, lookYaw - yawOffset, pitch, modelScale);
                    int overlayPass = 0;

                    while (overlayPass < 4)
                    {
                        if (this.getPassRenderState(entity, overlayPass, partialTicks) >= 0)
                        {
                            GL11.glColor4f(tint, 0.0F, 0.0F, 0.4F);
                            this.overlayModel.renderModel(entity, swingTotal, swingAmount, ageInTicks, lookYaw - yawOffset, pitch, modelScale);
                        }

                        ++overlayPass;
                        if (breakLoops)
                        {
                            break;
                        }
                    }
                }

                if ((colorOverride >> 24 & 255) > 0)
                {
                    // Unpacks the ARGB bytes. For example, 0x80FF0000 gives red 1, green 0, blue 0
                    // and alpha 128/255, about 0.5.
                    float red = (colorOverride >> 16 & 255) / 255.0F;
                    float green = (colorOverride >> 8 & 255) / 255.0F;
                    float blue = (colorOverride & 255) / 255.0F;
                    float alpha = (colorOverride >> 24 & 255) / 255.0F;
                    GL11.glColor4f(red, green, blue, alpha);
                    this.mainModel.renderModel(entity, swingTotal, swingAmount, ageInTicks, lookYaw - yawOffset, pitch, modelScale);
                    int overlayPass = 0;

                    while (overlayPass < 4)
                    {
                        if (this.getPassRenderState(entity, overlayPass, partialTicks) >= 0)
                        {
                            GL11.glColor4f(red, green, blue, alpha);
                            this.overlayModel.renderModel(entity, swingTotal, swingAmount, ageInTicks, lookYaw - yawOffset, pitch, modelScale);
                        }

                        ++overlayPass;
                        if (breakLoops)
                        {
                            break;
                        }
                    }
                }

                GL11.glDepthFunc(GL11.GL_LEQUAL);
                GL11.glDisable(GL11.GL_BLEND);
                GL11.glEnable(GL11.GL_ALPHA_TEST);
                GL11.glEnable(GL11.GL_TEXTURE_2D);
            }

            GL11.glDisable(GL12.GL_RESCALE_NORMAL);
        }
        catch (Exception e)
        {
            // Exceptions thrown within this block are logged rather than rethrown, so the restore
            // steps below still run and the matrix pushed at the start is popped.
            logger.error(texts[0], e);
        }

        GlTextureHelper.setActiveTexture(GlTextureHelper.secondTextureUnit);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GlTextureHelper.setActiveTexture(GlTextureHelper.activeTextureUnit);
        GL11.glEnable(GL11.GL_CULL_FACE);
        GL11.glPopMatrix();
        this.renderEntityName(entity, x, y, z);
    }

    /**
     * Binds the texture first. A visible entity draws normally. An invisible entity that the
     * viewing entity can still see draws at 15% alpha. Otherwise renderWithTransform is used. With
     * the loop-break flag set, control falls through each earlier branch into the later ones.
     */
    protected void renderModel(LivingEntity2 entity, float scale, float swingAmount, float age, float headYaw, float headPitch, float modelScale)
    {
        boolean breakLoops = LivingEntity2.loopBreakFlag;
        this.bindEntityTexture(entity);

        if (!entity.isInvisible())
        {
            this.mainModel.renderModel(entity, scale, swingAmount, age, headYaw, headPitch, modelScale);
            if (!breakLoops)
            {
                return;
            }
        }

        if (!entity.isInvisibleTo(GameClient.getInstance().renderViewEntity))
        {
            GL11.glPushMatrix();
            GL11.glColor4f(1.0F, 1.0F, 1.0F, 0.15F);
            GL11.glDepthMask(false);
            GL11.glEnable(GL11.GL_BLEND);
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
            // The alpha cutoff of 1/255 keeps the faint 0.15 alpha pixels from being discarded.
            // The cutoff is then set back to 0.1.
            GL11.glAlphaFunc(GL11.GL_GREATER, 0.003921569F);
            this.mainModel.renderModel(entity, scale, swingAmount, age, headYaw, headPitch, modelScale);
            GL11.glDisable(GL11.GL_BLEND);
            GL11.glAlphaFunc(GL11.GL_GREATER, 0.1F);
            GL11.glPopMatrix();
            GL11.glDepthMask(true);
            if (!breakLoops)
            {
                return;
            }
        }

        this.mainModel.renderWithTransform(scale, swingAmount, age, headYaw, headPitch, modelScale, entity);
    }

    protected void translateToEntity(LivingEntity2 entity, double x, double y, double z)
    {
        GL11.glTranslatef((float)x, (float)y, (float)z);
    }

    protected void applyRotations(LivingEntity2 entity, float gay, float rotationYaw, float partialTicks)
    {
        // Turns the model to face 180 minus the given yaw. The second parameter is not used.
        GL11.glRotatef(180.0F - rotationYaw, 0.0F, 1.0F, 0.0F);
        float progress;

        if (entity.deathTime > 0)
        {
            // Tilts the model over as the death timer grows. For example, deathTime 5 at
            // partialTicks 0 gives sqrt(4/20*1.6) ≈ 0.566, or about 51 degrees at the default 90
            // maximum. The tilt reaches full from deathTime 13.5 onward.
            progress = MathHelper.sqrt((entity.deathTime + partialTicks - 1.0F) / 20.0F * 1.6F);
            if (progress > 1.0F)
            {
                progress = 1.0F;
            }

            GL11.glRotatef(progress * this.getDeathMaxRotation(entity), 0.0F, 0.0F, 1.0F);
            if (!LivingEntity2.loopBreakFlag)
            {
                return;
            }
        }

        String name = ChatColors.stripColors(entity.getDisplayName());

        // A display name, with colours stripped, that matches either stored name flips the model
        // upside down about its height plus 0.1. A player that reports isSpectatingOrRiding is
        // exempt.
        if ((name.equals(texts[1]) || name.equals(texts[2])) && (!(entity instanceof PlayerEntity) || !((PlayerEntity)entity).isSpectatingOrRiding()))
        {
            GL11.glTranslatef(0.0F, entity.height + 0.1F, 0.0F);
            GL11.glRotatef(180.0F, 0.0F, 0.0F, 1.0F);
        }
    }

    protected float getSwingProgress(LivingEntity2 entity, float partialTicks)
    {
        return entity.getSwingProgress(partialTicks);
    }

    protected float getAgeInTicks(LivingEntity2 entity, float partialTicks)
    {
        return entity.ticksExisted + partialTicks;
    }

    protected void preRenderCallback(LivingEntity2 entity, float partialTicks) {}

    /**
     * Draws one Arrow entity for each arrow the entity carries. Seeding Random with the entity id
     * makes the parts, positions and angles the same every frame.
     */
    protected void renderSpawnParticles(LivingEntity2 n, float rgb)
    {
        boolean breakLoops = LivingEntity2.loopBreakFlag;
        int arrowCount = n.getArrowCount();

        if (arrowCount > 0)
        {
            Arrow arrow = new Arrow(n.worldObj, n.posX, n.posY, n.posZ);
            Random random = new Random(n.getEntityId());
            GLState.push();
            int index = 0;

            while (index < arrowCount)
            {
                GL11.glPushMatrix();
                ModelPart part = this.mainModel.pickRandomPart(random);
                // Picks a random cube on a random model part and moves into that part's transform
                // before placing the arrow.
                ModelBox box = (ModelBox)part.cubes.get(random.nextInt(part.cubes.size()));
                part.postRender(0.0625F);
                float randomX = random.nextFloat();
                float randomY = random.nextFloat();
                float randomZ = random.nextFloat();
                // Each random fraction interpolates across the box. Dividing by 16 turns pixel
                // units into model units.
                float offsetX = box.minX + (box.maxX - box.minX) * randomX;
                float offsetY = box.minY + (box.maxY - box.minY) * randomY;
                float offsetZ = box.minZ + (box.maxZ - box.minZ) * randomZ;
                GL11.glTranslatef(offsetX / 16.0F, offsetY / 16.0F, offsetZ / 16.0F);
                float directionX = randomX * 2.0F - 1.0F;
                float directionY = randomY * 2.0F - 1.0F;
                float directionZ = randomZ * 2.0F - 1.0F;
                // The direction is the same random fractions mapped to [-1, 1] and negated. For
                // example, randomX 0.25 becomes -0.5 and then 0.5.
                directionX *= -1.0F;
                directionY *= -1.0F;
                directionZ *= -1.0F;
                float horizontal = MathHelper.sqrt(directionX * directionX + directionZ * directionZ);
                // atan2 turns the direction into yaw and pitch in degrees. Both previous and
                // current angles are set so the arrow draws without interpolation.
                arrow.prevRotationYaw = arrow.rotationYaw = (float)(Math.atan2((double)directionX, (double)directionZ) * 180.0D / Math.PI);
                arrow.prevRotationPitch = arrow.rotationPitch = (float)(Math.atan2((double)directionY, (double)horizontal) * 180.0D / Math.PI);
                this.renderManager.renderEntity(arrow, 0.0D, 0.0D, 0.0D, 0.0F, rgb);
                GL11.glPopMatrix();
                ++index;
                if (breakLoops)
                {
                    break;
                }
            }

            GLState.pop();
        }
    }

    /**
     * Used by the hurt and colour overlays. Its default defers to shouldRenderPass, so a subclass
     * can override the two separately.
     */
    protected int getPassRenderState(LivingEntity2 entity, int pass, float partialTicks)
    {
        return this.shouldRenderPass(entity, pass, partialTicks);
    }

    /**
     * Pass state hook: -1 skips the pass, and positive values select overlay drawing as tested in
     * renderLivingEntity.
     */
    protected int shouldRenderPass(LivingEntity2 entity, int pass, float partialTicks)
    {
        return -1;
    }

    protected void prepareRenderPass(LivingEntity2 entity, int pass, float partialTicks) {}

    /**
     * Maximum death tilt in degrees, reached once the progress in applyRotations hits 1.
     */
    protected float getDeathMaxRotation(LivingEntity2 entity)
    {
        return 90.0F;
    }

    protected int getPassColorOverride(LivingEntity2 entity, float tint, float partialTicks)
    {
        return 0;
    }

    protected void preRenderLayers(LivingEntity2 entity, float partialTicks) {}

    protected void renderEntityName(LivingEntity2 entity, double x, double y, double z)
    {
        GL11.glAlphaFunc(GL11.GL_GREATER, 0.1F);

        if (this.canRenderName(entity))
        {
            // World-to-text scale of about 0.0267 per font unit.
            float scale = 0.016666668F * 1.6F;
            double distance = entity.getDistanceSqToEntity(this.renderManager.viewEntity);
            // Squared distances are compared, so the limits are 32 squared (1024) when sneaking
            // and 64 squared (4096) otherwise.
            float range = entity.isSneaking() ? 32.0F : 64.0F;

            if (distance < range * range)
            {
                String text = entity.getDisplayName();

                if (entity.isSneaking())
                {
                    FontRenderer fontRenderer = this.getFontRenderer();
                    GL11.glPushMatrix();
                    // Places the label 0.5 above the entity's height, turns it to face the camera,
                    // and flips it for text drawing.
                    GL11.glTranslatef((float)x + 0.0F, (float)y + entity.height + 0.5F, (float)z);
                    GL11.glNormal3f(0.0F, 1.0F, 0.0F);
                    GL11.glRotatef(-this.renderManager.viewYaw, 0.0F, 1.0F, 0.0F);
                    GL11.glRotatef(this.renderManager.viewPitch, 1.0F, 0.0F, 0.0F);
                    GL11.glScalef(-scale, -scale, scale);
                    GL11.glDisable(GL11.GL_LIGHTING);
                    GL11.glTranslatef(0.0F, 0.25F / scale, 0.0F);
                    GL11.glDepthMask(false);
                    GL11.glEnable(GL11.GL_BLEND);
                    GlTextureHelper.blendFuncSeparate(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);
                    Tessellator tessellator = Tessellator.instance;
                    GL11.glDisable(GL11.GL_TEXTURE_2D);
                    tessellator.startQuads();
                    // The background quad spans the text width plus one unit on each side, from -1
                    // to 8 vertically, in 25% black.
                    int halfWidth = fontRenderer.getStringWidth(text) / 2;
                    tessellator.setColorRgbaFloat(0.0F, 0.0F, 0.0F, 0.25F);
                    tessellator.addVertex((double)(-halfWidth - 1), -1.0D, 0.0D);
                    tessellator.addVertex((double)(-halfWidth - 1), 8.0D, 0.0D);
                    tessellator.addVertex((double)(halfWidth + 1), 8.0D, 0.0D);
                    tessellator.addVertex((double)(halfWidth + 1), -1.0D, 0.0D);
                    tessellator.flush();
                    GL11.glEnable(GL11.GL_TEXTURE_2D);
                    GL11.glDepthMask(true);
                    // 553648127 is 0x20FFFFFF: white with a low alpha, so the text is faint.
                    fontRenderer.drawString(text, -fontRenderer.getStringWidth(text) / 2, 0, 553648127);
                    GL11.glEnable(GL11.GL_LIGHTING);
                    GL11.glDisable(GL11.GL_BLEND);
                    GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
                    GL11.glPopMatrix();
                    // Sneaking labels stop here unless the loop-break flag is set.
                    if (!LivingEntity2.loopBreakFlag)
                    {
                        return;
                    }
                }

                // The scale value is passed in the parameter named partialTicks, which
                // renderNameTagText does not read.
                this.renderNameTagText(entity, x, y, z, text, scale, distance);
            }
        }
    }

    protected boolean canRenderName(LivingEntity2 entity)
    {
        // Names are drawn only with the GUI enabled, never for the entity being viewed from or an
        // entity with a rider, and only when the entity is visible to the render view entity.
        return GameClient.isGuiEnabled() && entity != this.renderManager.viewEntity && !entity.isInvisibleTo(GameClient.getInstance().renderViewEntity) && entity.riddenByEntity == null;
    }

    protected void renderNameTagText(LivingEntity2 entity, double x, double y, double z, String text, float partialTicks, double distance)
    {
        // Sleeping entities get their tag 1.5 lower, at the same 64-block range.
        if (entity.isSleeping())
        {
            this.renderNameTag(entity, text, x, y - 1.5D, z, 64);
            if (!LivingEntity2.loopBreakFlag)
            {
                return;
            }
        }

        this.renderNameTag(entity, text, x, y, z, 64);
    }

    @Override
    public void render(Entity4 n, double x, double y, double z, float rgb, float dst)
    {
        // The cast throws ClassCastException for non-living entities. rgb arrives as entityYaw and
        // dst as partialTicks.
        this.renderLivingEntity((LivingEntity2)n, x, y, z, rgb, dst);
    }
}
