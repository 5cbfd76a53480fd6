/*
 * Provides the drawing steps shared by entity renderers. Subclasses supply the model drawing and a
 * texture, and doRender adds a ground shadow and a fire overlay around them. The instance helpers
 * read the world, options, camera angles and texture manager through the RenderManager given to
 * setRenderManager, so it must be set before doRender, renderNameTag or bindTexture runs.
 * renderShadow walks the blocks under the entity and passes each qualifying one to
 * renderShadowBlock, which adds one alpha-faded quad to the shared Tessellator. renderFire stacks
 * shrinking quads that face the camera. A static initializer builds the string table that supplies
 * the shadow texture path and one special name tag text.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

/**
 * Base class for entity renderers. Provides common rendering utilities like
 * shadows, fire overlay, and bounding boxes.
 */
public abstract class EntityRenderer {

    /**
     * Assigned once at the end of the static initializer from strings[1], and bound by
     * renderShadow before any shadow quads are added.
     */
    private static final ResourceLocation shadowTexture;

    /**
     * Stays null until setRenderManager is called, and every instance helper that reads it throws
     * NullPointerException before then; the static box helpers do not use it.
     */
    protected RenderManager renderManager;
    protected ChunkRenderContext renderHelper = new ChunkRenderContext();
    /**
     * Shadow radius in blocks, before the living-entity size modifier is applied; zero or below
     * turns the shadow off in doRender.
     */
    protected float shadowSize;
    /**
     * Scales the distance fade in doRender, so with the default 1.0 a camera distance value of 128
     * gives shadow alpha 0.5.
     */
    protected float shadowOpacity = 1.0F;

    private boolean renderEnabled = false;

    // ── Abstract API ─────────────────────────────────────────────────────────

    /** Main render call — subclasses implement the model drawing here. */
    public abstract void render(Entity4 entity, double x, double y, double z,
            float yaw, float partialTicks);

    /** Returns the texture to bind for the given entity. */
    protected abstract ResourceLocation getEntityTexture(Entity4 entity);

    // ── Simple state ─────────────────────────────────────────────────────────

    public boolean isRenderEnabled() {
        return renderEnabled;
    }

    /**
     * Binds whatever texture the subclass reports for this entity, through the render manager's
     * texture manager.
     */
    protected void bindEntityTexture(Entity4 entity) {
        bindTexture(getEntityTexture(entity));
    }

    protected void bindTexture(ResourceLocation location) {
        renderManager.textureManager.bindTexture(location);
    }

    // ── Rendering helpers ────────────────────────────────────────────────────

    /**
     * Renders the fire overlay on a burning entity as a stack of quads
     * alternating between two fire icons.
     */
    private void renderFire(Entity4 entity, double x, double y, double z, float partialTicks) {
        // Lighting is off for the whole stack so the flames are not shaded, and it is switched
        // back on after the flush.
        GL11.glDisable(GL11.GL_LIGHTING);

        // The two icons alternate per quad, so passes 0, 2, 4 use the first icon and passes 1, 3,
        // 5 use the second.
        IIcon fireIconEven = Blocks.FIRE.getTexture(0);
        IIcon fireIconOdd  = Blocks.FIRE.getTexture(1);

        GL11.glPushMatrix();
        GL11.glTranslatef((float)x, (float)y, (float)z);

        // The whole stack is scaled by 1.4 times the entity width, so quad units become world
        // size; for example, width 0.6 gives scale 0.84.
        float totalScale = entity.width * 1.4F;
        GL11.glScalef(totalScale, totalScale, totalScale);

        Tessellator tessellator = Tessellator.instance;
        float uCenter     = 0.5F;
        float xOffset     = 0.0F;
        // yCenter starts at the entity height in scaled units and drops 0.45 per quad, which sets
        // the quad count: height 1.8 at scale 0.84 gives 2.14, 1.69, 1.24, 0.79, 0.34, so five
        // quads are drawn.
        float yCenter     = entity.height / totalScale;
        // Each quad's base y is minus this value, and the value drops 0.45 per pass, so each quad
        // sits 0.45 higher than the one before.
        float heightAcc   = (float)(entity.posY - entity.boundingBox.minY);

        // Turns the stack to face the camera around the vertical axis, then moves it along z by
        // -0.3 plus 0.02 for each whole scaled height unit.
        GL11.glRotatef(-renderManager.viewYaw, 0.0F, 1.0F, 0.0F);
        GL11.glTranslatef(0.0F, 0.0F, -0.3F + (int)yCenter * 0.02F);

        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        float vOffset = 0.0F;
        int pass = 0;

        // Quads from every pass are collected and drawn together by the single flush after the
        // loop.
        tessellator.startQuads();

        while (yCenter > 0.0F) {
            IIcon icon = (pass % 2 == 0 ? fireIconEven : fireIconOdd);
            bindTexture(BlockTextures.BLOCK_ATLAS);

            float uMin = icon.getMinU();
            float vMax = icon.getMaxV();
            float uMax = icon.getMaxU();
            float vMin = icon.getMinV();

            // Mirror every other pair of quads
            if (pass / 2 % 2 == 0) {
                float tmp = uMax;
                uMax = uMin;
                uMin = tmp;
            }

            // Each quad runs from -uCenter to +uCenter in x and 1.4 units up from its base, at
            // depth vOffset.
            tessellator.addTexturedVertex(uCenter - xOffset, 0.0F - heightAcc, vOffset, uMax, vMax);
            tessellator.addTexturedVertex(-uCenter - xOffset, 0.0F - heightAcc, vOffset, uMin, vMax);
            tessellator.addTexturedVertex(-uCenter - xOffset, 1.4F - heightAcc, vOffset, uMin, vMin);
            tessellator.addTexturedVertex(uCenter - xOffset, 1.4F - heightAcc, vOffset, uMax, vMin);

            // Moves to the next layer: 0.45 higher, 10 percent narrower, and 0.03 further along z
            // than the previous quad.
            yCenter  -= 0.45F;
            heightAcc -= 0.45F;
            uCenter  *= 0.9F;
            vOffset  += 0.03F;
            ++pass;
        }

        // Draws all queued quads, then undoes the matrix change and turns lighting back on.
        tessellator.flush();
        GL11.glPopMatrix();
        GL11.glEnable(GL11.GL_LIGHTING);
    }

    /**
     * Draws the drop shadow on the blocks beneath the entity.
     * Alpha fades based on the height of local blocks.
     */
    private void renderShadow(Entity4 entity, double x, double y, double z,
            float shadowIntensity, float partialTicks) {
        // Source-alpha blending lets the per-block alpha from renderShadowBlock fade the texture;
        // depth writes stay off until the end of the method.
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        renderManager.textureManager.bindTexture(shadowTexture);

        World3 world = getWorld();
        GL11.glDepthMask(false);

        float effectiveShadowSize = shadowSize;

        // Living entities scale the shadow by their own size modifier; children get half
        if (entity instanceof Entity3) {
            // For example, shadowSize 0.5 with size modifier 1.0 on a child gives a radius of
            // 0.25.
            Entity3 livingEntity = (Entity3) entity;
            effectiveShadowSize *= livingEntity.getRenderSizeModifier();
            if (livingEntity.isChild()) {
                effectiveShadowSize *= 0.5F;
            }
        }

        // Interpolates between the last and current tick, so partialTicks 0.5 gives the midpoint;
        // the y value is also raised by the entity's getShadowSize.
        double smoothX      = entity.prevPosX + (entity.posX - entity.prevPosX) * partialTicks;
        double smoothYBase  = entity.prevPosY + (entity.posY - entity.prevPosY) * partialTicks + entity.getShadowSize();
        double smoothZ      = entity.prevPosZ + (entity.posZ - entity.prevPosZ) * partialTicks;

        // Block range covered by the shadow, one radius out in x and z and one radius below the
        // raised y: x 10.3 with radius 0.5 gives columns 9 and 10.
        int bxMin = MathHelper.floor(smoothX - effectiveShadowSize);
        int bxMax = MathHelper.floor(smoothX + effectiveShadowSize);
        int byMin = MathHelper.floor(smoothYBase - effectiveShadowSize);
        int byMax = MathHelper.floor(smoothYBase);
        int bzMin = MathHelper.floor(smoothZ - effectiveShadowSize);
        int bzMax = MathHelper.floor(smoothZ + effectiveShadowSize);

        // Difference between render position and world position, which renderShadowBlock adds to
        // block coordinates to place quads in render space.
        double relX = x - smoothX;
        double relY = y - smoothYBase;
        double relZ = z - smoothZ;

        Tessellator tessellator = Tessellator.instance;
        tessellator.startQuads();

        // A position qualifies only when the block under it is not air and the position itself has
        // light above 3; renderShadowBlock also drops blocks that do not render as normal blocks.
        for (int bx = bxMin; bx <= bxMax; ++bx) {
            for (int by = byMin; by <= byMax; ++by) {
                for (int bz = bzMin; bz <= bzMax; ++bz) {
                    Block blockBelow = world.getBlock(bx, by - 1, bz);
                    if (blockBelow.getMaterial() != Material.AIR && world.getBlockLightValue(bx, by, bz) > 3) {
                        // The y values are raised by the same getShadowSize used for smoothYBase,
                        // so the height difference in renderShadowBlock stays consistent.
                        renderShadowBlock(blockBelow, x, y + entity.getShadowSize(), z,
                                bx, by, bz, shadowIntensity, effectiveShadowSize,
                                relX, relY + entity.getShadowSize(), relZ);
                    }
                }
            }
        }

        // Draws the queued quads, then resets the colour so later drawing is not tinted with the
        // last shadow alpha, and restores blend and depth writes.
        tessellator.flush();
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        GL11.glDisable(GL11.GL_BLEND);
        GL11.glDepthMask(true);
    }

    private World3 getWorld() {
        return renderManager.world;
    }

    /**
     * Adds one flat quad at height y, which the caller pairs with the block one below, and takes
     * brightness from position y.
     */
    private void renderShadowBlock(Block block, double renderX, double renderY, double renderZ,
            int x, int y, int z, float shadowIntensity, float shadowSize,
            double offsetX, double offsetY, double offsetZ) {
        Tessellator tessellator = Tessellator.instance;
        // Nothing is added for blocks that do not render as normal blocks, and the caller's loop
        // just moves on.
        if (!block.renderAsNormalBlock()) {
            return;
        }

        // Alpha fades the higher the entity is above the block
        double alpha = (shadowIntensity - (renderY - (y + offsetY)) / 2.0)
                * 0.5 * getWorld().getLightBrightness(x, y, z);
        // Example: intensity 1.0, entity 0.5 above the quad level and brightness 1.0 give (1.0 -
        // 0.25) * 0.5 = 0.375; below zero nothing is drawn, and above one the value is clamped to
        // 1.
        if (alpha < 0.0) return;
        if (alpha > 1.0) alpha = 1.0;

        tessellator.setColorRgbaFloat(1.0F, 1.0F, 1.0F, (float) alpha);

        // X and z span the block's own bounds, and the offsets move them from world space into
        // render space.
        double minX   = x + block.minX + offsetX;
        double maxX   = x + block.maxX   + offsetX;
        double topY   = y + block.minY + offsetY + 1.0 / 64.0; // slightly above the block top
        double minZ   = z + block.minZ + offsetZ;
        double maxZ   = z + block.maxZ   + offsetZ;

        // Maps the distance from the entity centre into texture space, with 0.5 at the centre:
        // radius 0.5 and a corner 0.5 blocks away give (0.5 / 2 / 0.5) + 0.5 = 1.0.
        float uMin = (float)((renderX - minX) / 2.0 / shadowSize + 0.5);
        float uMax = (float)((renderX - maxX) / 2.0 / shadowSize + 0.5);
        float vMin = (float)((renderZ - minZ) / 2.0 / shadowSize + 0.5);
        float vMax = (float)((renderZ - maxZ) / 2.0 / shadowSize + 0.5);

        tessellator.addTexturedVertex(minX, topY, minZ, uMin, vMin);
        tessellator.addTexturedVertex(minX, topY, maxZ, uMin, vMax);
        tessellator.addTexturedVertex(maxX, topY, maxZ, uMax, vMax);
        tessellator.addTexturedVertex(maxX, topY, minZ, uMax, vMin);
    }

    /**
     * Renders the six untextured faces of an AABB, offset by the given position,
     * each with its own normal.
     */
    public static void renderBoundingBox(AxisAlignedBB aabb,
            double posX, double posY, double posZ) {
        // Texturing is off so the faces draw in flat white, and it is turned back on after the
        // flush.
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        Tessellator tessellator = Tessellator.instance;
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        tessellator.startQuads();
        // Shifts every following vertex by the given position; the offset is cleared before the
        // flush so later Tessellator users are not moved.
        tessellator.setOffset(posX, posY, posZ);

        // -Z face
        tessellator.setNormal(0.0F, 0.0F, -1.0F);
        tessellator.addVertex(aabb.minX, aabb.maxY, aabb.minZ);
        tessellator.addVertex(aabb.maxX, aabb.maxY, aabb.minZ);
        tessellator.addVertex(aabb.maxX, aabb.minY, aabb.minZ);
        tessellator.addVertex(aabb.minX, aabb.minY, aabb.minZ);

        // +Z face
        tessellator.setNormal(0.0F, 0.0F, 1.0F);
        tessellator.addVertex(aabb.minX, aabb.minY, aabb.maxZ);
        tessellator.addVertex(aabb.maxX, aabb.minY, aabb.maxZ);
        tessellator.addVertex(aabb.maxX, aabb.maxY, aabb.maxZ);
        tessellator.addVertex(aabb.minX, aabb.maxY, aabb.maxZ);

        // Bottom face (-Y)
        tessellator.setNormal(0.0F, -1.0F, 0.0F);
        tessellator.addVertex(aabb.minX, aabb.minY, aabb.minZ);
        tessellator.addVertex(aabb.maxX, aabb.minY, aabb.minZ);
        tessellator.addVertex(aabb.maxX, aabb.minY, aabb.maxZ);
        tessellator.addVertex(aabb.minX, aabb.minY, aabb.maxZ);

        // Top face (+Y)
        tessellator.setNormal(0.0F, 1.0F, 0.0F);
        tessellator.addVertex(aabb.minX, aabb.maxY, aabb.maxZ);
        tessellator.addVertex(aabb.maxX, aabb.maxY, aabb.maxZ);
        tessellator.addVertex(aabb.maxX, aabb.maxY, aabb.minZ);
        tessellator.addVertex(aabb.minX, aabb.maxY, aabb.minZ);

        // Left face (-X)
        tessellator.setNormal(-1.0F, 0.0F, 0.0F);
        tessellator.addVertex(aabb.minX, aabb.minY, aabb.maxZ);
        tessellator.addVertex(aabb.minX, aabb.maxY, aabb.maxZ);
        tessellator.addVertex(aabb.minX, aabb.maxY, aabb.minZ);
        tessellator.addVertex(aabb.minX, aabb.minY, aabb.minZ);

        // Right face (+X)
        tessellator.setNormal(1.0F, 0.0F, 0.0F);
        tessellator.addVertex(aabb.maxX, aabb.minY, aabb.minZ);
        tessellator.addVertex(aabb.maxX, aabb.maxY, aabb.minZ);
        tessellator.addVertex(aabb.maxX, aabb.maxY, aabb.maxZ);
        tessellator.addVertex(aabb.maxX, aabb.minY, aabb.maxZ);

        tessellator.setOffset(0.0D, 0.0D, 0.0D);
        tessellator.flush();
        GL11.glEnable(GL11.GL_TEXTURE_2D);
    }

    /**
     * Renders the six faces of an AABB without normals.
     */
    public static void renderBoxFaces(AxisAlignedBB aabb) {
        // Adds the same six faces in the same vertex order as renderBoundingBox (-Z, +Z, bottom,
        // top, -X, +X), but sets no normal, offset, colour or texture state.
        Tessellator tessellator = Tessellator.instance;
        tessellator.startQuads();
        tessellator.addVertex(aabb.minX, aabb.maxY, aabb.minZ);
        tessellator.addVertex(aabb.maxX, aabb.maxY, aabb.minZ);
        tessellator.addVertex(aabb.maxX, aabb.minY, aabb.minZ);
        tessellator.addVertex(aabb.minX, aabb.minY, aabb.minZ);
        tessellator.addVertex(aabb.minX, aabb.minY, aabb.maxZ);
        tessellator.addVertex(aabb.maxX, aabb.minY, aabb.maxZ);
        tessellator.addVertex(aabb.maxX, aabb.maxY, aabb.maxZ);
        tessellator.addVertex(aabb.minX, aabb.maxY, aabb.maxZ);
        tessellator.addVertex(aabb.minX, aabb.minY, aabb.minZ);
        tessellator.addVertex(aabb.maxX, aabb.minY, aabb.minZ);
        tessellator.addVertex(aabb.maxX, aabb.minY, aabb.maxZ);
        tessellator.addVertex(aabb.minX, aabb.minY, aabb.maxZ);
        tessellator.addVertex(aabb.minX, aabb.maxY, aabb.maxZ);
        tessellator.addVertex(aabb.maxX, aabb.maxY, aabb.maxZ);
        tessellator.addVertex(aabb.maxX, aabb.maxY, aabb.minZ);
        tessellator.addVertex(aabb.minX, aabb.maxY, aabb.minZ);
        tessellator.addVertex(aabb.minX, aabb.minY, aabb.maxZ);
        tessellator.addVertex(aabb.minX, aabb.maxY, aabb.maxZ);
        tessellator.addVertex(aabb.minX, aabb.maxY, aabb.minZ);
        tessellator.addVertex(aabb.minX, aabb.minY, aabb.minZ);
        tessellator.addVertex(aabb.maxX, aabb.minY, aabb.minZ);
        tessellator.addVertex(aabb.maxX, aabb.maxY, aabb.minZ);
        tessellator.addVertex(aabb.maxX, aabb.maxY, aabb.maxZ);
        tessellator.addVertex(aabb.maxX, aabb.minY, aabb.maxZ);
        tessellator.flush();
    }

    // ── Base render dispatch ──────────────────────────────────────────────────

    public void setRenderManager(RenderManager manager) {
        this.renderManager = manager;
    }

    /**
     * Renders the shadow (if applicable) then the fire overlay.
     */
    public void doRender(Entity4 entity, double x, double y, double z, float yaw, float partialTicks) {
        // The shadow needs the fancy graphics option, a positive shadowSize and a visible entity.
        if (renderManager.options.fancyGraphics && shadowSize > 0.0F && !entity.isInvisible()) {
            double distToCamera = renderManager.getDistanceToCamera(entity.posX, entity.posY, entity.posZ);
            // Fades with distance: 64 gives 0.75 at opacity 1.0, and 256 or more gives zero or
            // less, so no shadow is drawn.
            float shadowAlpha = (float)((1.0 - distToCamera / 256.0) * (double) shadowOpacity);
            if (shadowAlpha > 0.0F) {
                renderShadow(entity, x, y, z, shadowAlpha, partialTicks);
            }
        }

        // Fire is drawn after the shadow whether or not the shadow ran.
        if (entity.isBurning()) {
            renderFire(entity, x, y, z, partialTicks);
        }
    }

    public FontRenderer getFontRenderer() {
        return renderManager.getFontRenderer();
    }

    /**
     * Does nothing by default.
     */
    public void onRenderEvent(NameResolver cameraPose) {
    }

    /**
     * Renders a billboard-style name tag above the entity's head.
     *
     * @param entity   the entity receiving the nametag
     * @param text     the string to render
     * @param x        world x of the entity
     * @param y        world y of the entity
     * @param z        world z of the entity
     * @param maxDist  maximum distance (in blocks) at which the tag is rendered
     */
    protected void renderNameTag(Entity4 entity, String text,
            double x, double y, double z, int maxDist) {
        // Squared distance is compared with maxDist squared, so no square root is needed; maxDist
        // 64 compares against 4096.
        if (entity.getDistanceSqToEntity(renderManager.viewEntity) > maxDist * maxDist) {
            return;
        }

        FontRenderer fontRenderer = getFontRenderer();
        // 1/60 times 1.6, about 0.0267 world units per font pixel.
        float billboardScale = 0.016666668F * 1.6F;
        GL11.glPushMatrix();
        GL11.glTranslatef((float) x + 0.0F,
                        (float) y + entity.height + 0.5F,
                        (float) z);
        GL11.glNormal3f(0.0F, 1.0F, 0.0F);
        // Rotating by the camera yaw and pitch makes the tag face the viewer, and the negative x
        // and y scale flips the font's downward y axis.
        GL11.glRotatef(-renderManager.viewYaw, 0.0F, 1.0F, 0.0F);
        GL11.glRotatef(renderManager.viewPitch, 1.0F, 0.0F, 0.0F);
        GL11.glScalef(-billboardScale, -billboardScale, billboardScale);
        // With lighting, depth writes and depth test off, the background and first text pass show
        // through blocks.
        GL11.glDisable(GL11.GL_LIGHTING);
        GL11.glDepthMask(false);
        GL11.glDisable(GL11.GL_DEPTH_TEST);
        GL11.glEnable(GL11.GL_BLEND);
        GlTextureHelper.blendFuncSeparate(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);

        Tessellator tessellator = Tessellator.instance;

        // One specific text is drawn higher than the others
        byte verticalShift = (byte) (text.equals(strings[0]) ? -10 : 0);

        GL11.glDisable(GL11.GL_TEXTURE_2D);
        tessellator.startQuads();

        // Background box one pixel larger than the text on each side: text 40 wide gives halfWidth
        // 20, so the box spans x -21 to 21 and y -1 to 8, in black at 25 percent alpha.
        int halfWidth = fontRenderer.getStringWidth(text) / 2;
        tessellator.setColorRgbaFloat(0.0F, 0.0F, 0.0F, 0.25F);
        tessellator.addVertex(-halfWidth - 1, -1 + verticalShift, 0.0);
        tessellator.addVertex(-halfWidth - 1, 8 + verticalShift, 0.0);
        tessellator.addVertex(halfWidth + 1, 8 + verticalShift, 0.0);
        tessellator.addVertex(halfWidth + 1, -1 + verticalShift, 0.0);
        tessellator.flush();

        GL11.glEnable(GL11.GL_TEXTURE_2D);
        // The text is drawn twice: first with depth testing off, so it shows through walls, then
        // with depth testing on in colour -1, so the part in plain view is drawn again.
        fontRenderer.drawString(text, -fontRenderer.getStringWidth(text) / 2, verticalShift, 553648127);
        GL11.glEnable(GL11.GL_DEPTH_TEST);
        GL11.glDepthMask(true);
        fontRenderer.drawString(text, -fontRenderer.getStringWidth(text) / 2, verticalShift, -1);
        // Restores the lighting, blend and colour state that the method changed, then pops the
        // billboard matrix.
        GL11.glEnable(GL11.GL_LIGHTING);
        GL11.glDisable(GL11.GL_BLEND);
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        GL11.glPopMatrix();
    }

    // ── String constant decoder ───────────────────────────────────────────────

    private static final String lookupKey;
    /**
     * Index 0 is compared with name tag text, and index 1 is the shadow texture path.
     */
    private static final String[] strings;

    static {
        // Each literal has every char XORed with one of five keys picked by its index mod 5, then
        // is interned.
        String[] result = new String[2];

        char[] inputKey = "".toCharArray();
        int lengthKey   = inputKey.length;
        int iKey = 0;
        while (iKey < lengthKey) {
            char current   = inputKey[iKey];
            char decrypted;
            switch (iKey % 5) {
                case 0: decrypted = (char)(current ^ 92);  break;
                case 1: decrypted = (char)(current ^ 108); break;
                case 2: decrypted = (char)(current ^ 124); break;
                case 3: decrypted = (char)(current ^ 15);  break;
                default: decrypted = (char)(current ^ 32); break;
            }
            inputKey[iKey] = decrypted;
            iKey++;
        }
        lookupKey = new String(inputKey).intern();

        char[] input0 = "".toCharArray();
        int length0   = input0.length;
        int i0 = 0;
        while (i0 < length0) {
            char current   = input0[i0];
            char decrypted;
            switch (i0 % 5) {
                case 0: decrypted = (char)(current ^ 92);  break;
                case 1: decrypted = (char)(current ^ 108); break;
                case 2: decrypted = (char)(current ^ 124); break;
                case 3: decrypted = (char)(current ^ 15);  break;
                default: decrypted = (char)(current ^ 32); break;
            }
            input0[i0] = decrypted;
            i0++;
        }
        result[0] = new String(input0).intern();

        char[] input1 = "".toCharArray();
        int length1   = input1.length;
        int i1 = 0;
        while (i1 < length1) {
            char current   = input1[i1];
            char decrypted;
            switch (i1 % 5) {
                case 0: decrypted = (char)(current ^ 92);  break;
                case 1: decrypted = (char)(current ^ 108); break;
                case 2: decrypted = (char)(current ^ 124); break;
                case 3: decrypted = (char)(current ^ 15);  break;
                default: decrypted = (char)(current ^ 32); break;
            }
            input1[i1] = decrypted;
            i1++;
        }
        result[1] = new String(input1).intern();

        strings   = result;
        // Assigned last because it needs strings[1] to be filled.
        shadowTexture = new ResourceLocation(strings[1]);
    }
}
