/*
 * Keeps one 16-block cube of the world ready for drawing. setOrigin places it and marks it dirty.
 * rebuild walks every block through a ChunkRegion and records up to two per-pass OpenGL display
 * lists, plus a bounding-box list. render and getDisplayList then expose those lists. Results pass
 * between calls through dirty, layerNeedsRender, emptyFlag and the tile-entity lists, and
 * requestUpdate uses the outcome to decide whether the cube is queued on the dispatcher. Lists are
 * numbered displayListBase plus 0, 1 and 2, so the caller must reserve three consecutive list ids.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.lwjgl.opengl.GL11;

public class RenderChunk
{
    private static final String lookupKey = "".intern();
    public World3 worldRef;
    public int localX;
    public int localY;
    public int localZ;
    /**
     * First of three display lists: +0 is pass 0, +1 is pass 1, +2 is the bounding box.
     */
    protected int displayListBase = -1;
    public boolean visible = false;
    /**
     * One entry per pass; an entry stays true until that pass's build reports rendered output, and
     * both true means the cube drew nothing.
     */
    public boolean[] layerNeedsRender = new boolean[] {true, true};
    public int centerX;
    public int centerY;
    public int centerZ;
    public volatile boolean dirty;
    public AxisAlignedBB boundingBox;
    public int spareCounter;
    public boolean compiled = true;
    public boolean reservedFlag;
    public int pendingCount;
    public boolean hasSpecialRender;
    protected boolean built = false;
    /**
     * Tile entities collected by the latest rebuild; renderedTileEntities is a list passed in from
     * outside that rebuild keeps in step by adding and removing only the differences.
     */
    public List tileEntities = new ArrayList();
    protected List renderedTileEntities;
    protected int vertexCount;
    public boolean scheduled = false;
    /**
     * Sorted pass-1 vertex state kept for renderDynamicLayer; null when none has been saved.
     */
    protected VertexBuffer world;
    protected Tessellator renderer = Tessellator.instance;
    public World2 dispatcher = GameClient.getState().dispatcher;
    public double positionX;
    public double positionY;
    public double positionZ;
    public boolean occlusionVisible = false;
    protected boolean needsCompile = false;
    public volatile boolean rebuildRequested = false;
    public float squaredDistance;
    protected boolean emptyFlag = true;
    /**
     * Incremented once per rebuild that gets past the region check.
     */
    public static volatile int buildCount;
    public static int cameraOffsetX;
    public static int cameraOffsetZ;
    public int originX;
    public int originY;
    public int originZ;
    public int offsetX;
    public int offsetY;
    public int offsetZ;
    public boolean frozen;
    public boolean locked;
    
    public RenderChunk(World3 worldRef, List renderedTileEntities, int x, int y, int z, int displayListBase)
    {
        this.worldRef = worldRef;
        this.world = null;
        this.renderedTileEntities = renderedTileEntities;
        this.displayListBase = displayListBase;
        // Sentinel so the following setOrigin call sees a change, unless it is called with (-999,
        // 0, 0) while originY and originZ are still 0.
        this.originX = -999;
        this.setOrigin(x, y, z);
        this.dirty = false;
    }

    public void setOrigin(int x, int y, int z)
    {
        if (x != this.originX || y != this.originY || z != this.originZ)
        {
            this.resetState();
            this.originX = x;
            this.originY = y;
            this.originZ = z;
            this.centerX = this.originX + 8;
            this.centerY = this.originY + 8;
            this.centerZ = this.originZ + 8;
            // Only x and z are wrapped into 0..1023, e.g. x = 1040 gives localX 16 and offsetX
            // 1024, and x = -16 gives localX 1008 and offsetX -1024; y is kept whole, so offsetY
            // is always 0.
            this.localX = x & 0x3ff;
            this.localY = y;
            this.localZ = z & 0x3ff;
            this.offsetX = x - this.localX;
            this.offsetY = y - this.localY;
            this.offsetZ = z - this.localZ;
            this.boundingBox = AxisAlignedBB.fromBounds(x, y, z, x + 16, y + 16, z + 16);
            this.needsCompile = true;
            // A move forces both a new bounding-box list (needsCompile) and new block geometry
            // (dirty) on the next rebuild.
            this.markDirty();
            this.scheduled = false;
        }
    }

    protected void translateToLocal()
    {
        GL11.glTranslatef(this.localX, this.localY, this.localZ);
    }

    public void rebuild(LivingEntity2 entity)
    {
        boolean loopBreak = LivingEntity2.loopBreakFlag;

        if (this.worldRef != null)
        {
            // The box list is recompiled only after setOrigin has moved the cube, and it uses
            // local x and z rather than origin coordinates.
            if (this.needsCompile)
            {
                // display list 2 holds the chunk's bounding box
                GL11.glNewList(this.displayListBase + 2, GL11.GL_COMPILE);
                Holder2.record(AxisAlignedBB.create().setBounds(this.localX, localY, this.localZ, this.localX + 16, localY + 16, this.localZ + 16));
                GL11.glEndList();
                this.needsCompile = false;
            }

            // These flags are updated on every call, even when nothing is dirty.
            this.compiled = true;
            this.scheduled = false;

            if (this.dirty)
            {
                // Cleared before the build starts, so a markDirty from another thread during the
                // build survives for the next rebuild.
                this.dirty = false;
                int minX = this.originX;
                int minY = this.originY;
                int minZ = this.originZ;
                int maxX = this.originX + 16;
                int maxY = this.originY + 16;
                int maxZ = this.originZ + 16;

                for (int layer = 0; layer < 2; ++layer)
                {
                    this.layerNeedsRender[layer] = true;
                    if (loopBreak) break;
                }

                this.emptyFlag = true;

                if (RenderHooks.vboState.isEnabled())
                {
                    RenderHooks.bindBuffer(RenderHooks.getBufferHandle(RenderHooks.bufferId), RenderHooks.bufferTarget);
                    RenderHooks.unbindBuffer(RenderHooks.defaultBuffer);
                }

                Chunk2.specialFlag = false;
                // Snapshot of the old tile entities, needed for the difference step after the
                // build.
                HashSet previousTileEntities = new HashSet();
                previousTileEntities.addAll(this.tileEntities);
                this.tileEntities.clear();
                Entity4 viewEntity = GameClient.getState().renderViewEntity;
                int viewX = MathHelper.floor(viewEntity.posX);
                int viewY = MathHelper.floor(viewEntity.posY);
                int viewZ = MathHelper.floor(viewEntity.posZ);
                int border = 1;
                // The region reaches one block past each face, so it spans 18 blocks per axis; for
                // origin 16 it covers 15 to 33.
                ChunkRegion region = new ChunkRegion(this.worldRef, minX - border, minY - border, minZ - border, maxX + border, maxY + border, maxZ + border, border);

                // Geometry is rebuilt only when isComplete returns false; otherwise both layers
                // stay true and the cube ends up empty.
                if (!region.isComplete())
                {
                    ++RenderChunk.buildCount;
                    ChunkRenderContext context = new ChunkRenderContext(region);
                    this.vertexCount = 0;
                    this.world = null;
                    this.renderer = Tessellator.instance;
                    boolean vertexState = RenderHooks.lightmapState.isEnabled();

                    // Pass 1 runs only if pass 0 met a block whose render pass is higher.
                    for (int pass = 0; pass < 2; ++pass)
                    {
                        boolean hasNextPass = false;
                        boolean rendered = false;
                        boolean listStarted = false;
                        boolean occlusionState;

                        // Visits 16 × 16 × 16 = 4096 positions, y outermost and x innermost.
                        for (int y = minY; y < maxY; ++y)
                        {
                            for (int z = minZ; z < maxZ; ++z)
                            {
                                for (int x = minX; x < maxX; ++x)
                                {
                                    Block block = region.getBlock(x, y, z);
                                    GameBootstrap.getSettings().record(PooledEntry.obtain(block, x, y, z));

                                    if (block.getMaterial() != Material.AIR)
                                    {
                                        // The list is opened lazily on the first non-air block, so
                                        // a pass that meets only air records no display list at
                                        // all.
                                        if (!listStarted)
                                        {
                                            listStarted = true;
                                            this.startList(pass);
                                        }
                                        // When the lightmap state is on, occlusion comes from
                                        // RenderHooks.checkState with the block's metadata;
                                        // otherwise it comes from block.isOpaque.
                                        if (vertexState)
                                        {
                                            occlusionState = RenderHooks.checkState(block, RenderHooks.renderState, region.getMetadata(x, y, z));
                                            if (loopBreak) occlusionState = block.isOpaque();
                                        }
                                        else
                                        {
                                            occlusionState = block.isOpaque();
                                        }

                                        // Tile entities are gathered only in pass 0, only where
                                        // occlusionState is true, and only when the registry has a
                                        // renderer for them.
                                        if (pass == 0 && occlusionState)
                                        {
                                            TileEntity tileEntity = region.getTileEntity(x, y, z);

                                            if (RenderRegistry.registry.hasRenderer(tileEntity))
                                            {
                                                this.tileEntities.add(tileEntity);
                                            }
                                        }

                                        int renderPass = block.getRenderPass();

                                        if (renderPass > pass)
                                        {
                                            hasNextPass = true;
                                        }

                                        // By default a block draws only in the pass equal to its
                                        // render pass; an enabled occlusion state replaces that
                                        // with its own check.
                                        boolean renderFlag = renderPass == pass;

                                        if (RenderHooks.occlusionState.isEnabled())
                                        {
                                            renderFlag = RenderHooks.checkState(block, RenderHooks.occlusionState, pass);
                                        }

                                        if (renderFlag)
                                        {
                                            // ORed across every block, so one successful
                                            // renderBlock is enough to mark the pass as having
                                            // output.
                                            rendered |= context.renderBlock(block, x, y, z);

                                            if (block.getLightOpacity() == 0)
                                            {
                                                // A block with zero light opacity at the viewer's
                                                // own block position is drawn a second time, with
                                                // both context pass flags on, and the flags are
                                                // switched off again afterwards.
                                                if (x == viewX && y == viewY && z == viewZ)
                                                {
                                                    context.setFirstPass(true);
                                                    context.setSecondPass(true);
                                                    context.renderBlock(block, x, y, z);
                                                    context.setFirstPass(false);
                                                    context.setSecondPass(false);
                                                }
                                            }
                                        }
                                    }
                                    if (loopBreak) break;
                                }
                                if (loopBreak) break;
                            }
                            if (loopBreak) break;
                        }

                        if (rendered)
                        {
                            this.layerNeedsRender[pass] = false;
                        }

                        if (listStarted)
                        {
                            // endList runs only if startList ran, which keeps glNewList and
                            // glEndList paired.
                            this.endList(pass, entity);
                        }

                        if (!hasNextPass || loopBreak)
                        {
                            break;
                        }
                    }
                }

                // For example, previous {A, B} and new {B, C}: C is appended to the shared list
                // and A is removed, while B is left untouched.
                HashSet addedTileEntities = new HashSet();
                addedTileEntities.addAll(this.tileEntities);
                addedTileEntities.removeAll(previousTileEntities);
                this.renderedTileEntities.addAll(addedTileEntities);
                previousTileEntities.removeAll(this.tileEntities);
                this.renderedTileEntities.removeAll(previousTileEntities);
                // Chunk2.specialFlag was set to false before the build; whatever value it holds
                // now is copied.
                this.hasSpecialRender = Chunk2.specialFlag;
                this.built = true;
                this.emptyFlag = this.layerNeedsRender[0] && this.layerNeedsRender[1];
                // Queues the cube on the dispatcher when the build produced output.
                this.requestUpdate();
            }
        }
    }
   
    protected void startList(int pass)
    {
        // Opens the pass's list and the tessellator, and in matrix mode pushes a transform that
        // endList later pops.
        GL11.glNewList(this.displayListBase + pass, GL11.GL_COMPILE);
        this.renderer.setFastMode(true);

        // In vertex-array mode, vertices are offset only by the camera offsets and no matrix is
        // pushed.
        if (Config2.isVertexArrayMode())
        {
            this.renderer.startQuads();
            this.renderer.setOffset(-cameraOffsetX, 0.0D, -cameraOffsetZ);

            if (!LivingEntity2.loopBreakFlag) return;
        }

        GL11.glPushMatrix();
        this.translateToLocal();
        // Each coordinate v becomes 1.000001 × (v + 8) − 8; for v = 16 that is about 16.000024.
        float scale = 1.000001F;
        GL11.glTranslatef(-8.0F, -8.0F, -8.0F);
        GL11.glScalef(scale, scale, scale);
        GL11.glTranslatef(8.0F, 8.0F, 8.0F);
        this.renderer.startQuads();
        // Subtracting the origin makes block vertices local to the cube, from 0 to 16.
        this.renderer.setOffset((double)(-this.originX), (double)(-this.originY), (double)(-this.originZ));
    }

    protected void endList(int pass, LivingEntity2 entity)
    {
        if (Config2.isCachedLayer())
        {
            // With cached layers, a pass-1 list that has output also saves its vertices, sorted by
            // the entity position, for later re-recording.
            if (pass == 1 && !this.layerNeedsRender[pass])
            {
                this.world = this.renderer.sortVertices((float)entity.posX, (float)entity.posY, (float)entity.posZ);
            }
        }

        this.vertexCount += this.renderer.flush();
        this.renderer.setFastMode(false);

        // Pops only in matrix mode, matching the push in startList.
        if (!Config2.isVertexArrayMode())
        {
            GL11.glPopMatrix();
        }

        GL11.glEndList();
        // Resets the offset so later tessellator use is not shifted by this cube.
        this.renderer.setOffset(0.0D, 0.0D, 0.0D);
    }

    public void renderDynamicLayer(LivingEntity2 entity)
    {
        // Re-records list +1 from the saved sorted state, without walking the blocks again; this
        // needs a prior rebuild that saved state and produced pass-1 output.
        if (this.world != null && !this.layerNeedsRender[1])
        {
            this.renderer = Tessellator.instance;
            this.startList(1);
            Tessellator tessellator = this.renderer;
            tessellator.restore(this.world);
            this.endList(1, entity);
        }
    }

    public float distanceSquaredTo(Entity4 entity)
    {
        // For an entity at (10, 0, 0) and center (8, 8, 8): 4 + 64 + 64 = 132.
        float dx = (float)(entity.posX - this.centerX);
        float dy = (float)(entity.posY - this.centerY);
        float dz = (float)(entity.posZ - this.centerZ);
        return dx * dx + dy * dy + dz * dz;
    }

    /**
     * Puts the cube back to empty, invisible and unbuilt, and drops the saved vertex state; dirty
     * and the tile-entity lists are left as they are.
     */
    public void resetState()
    {
        boolean loopBreak = LivingEntity2.loopBreakFlag;

        for (int layer = 0; layer < 2; ++layer)
        {
            this.layerNeedsRender[layer] = true;
            if (loopBreak) break;
        }

        this.emptyFlag = true;
        this.visible = false;
        this.built = false;
        this.world = null;
    }

    public void release()
    {
        this.resetState();
        // With worldRef null, later rebuild calls do nothing until a new world is set.
        this.worldRef = null;
    }

    public int getDisplayList(int pass)
    {
        // Pass 0 or 1 gives the block lists; 2 would give the bounding-box list.
        return this.displayListBase + pass;
    }

    public void updateVisibility(InputListener camera)
    {
        // occlusionVisible is taken from camera.isReleased only for a visible cube with occlusion
        // enabled; otherwise it is set to false.
        this.visible = camera.isPressed(this.boundingBox);

        if (this.visible && Config2.isOcclusionEnabled())
        {
            this.occlusionVisible = camera.isReleased(this.boundingBox);

            if (!LivingEntity2.loopBreakFlag) return;
        }

        this.occlusionVisible = false;
    }

    public void render()
    {
        // Draws only the bounding-box list, not the block geometry.
        GL11.glCallList(this.displayListBase + 2);
    }

    public boolean isEmpty()
    {
        return this.emptyFlag;
    }

    public void markDirty()
    {
        this.dirty = true;
    }

    protected void requestUpdate()
    {
        // Frozen or empty cubes are never queued.
        if (!this.emptyFlag && !this.frozen)
        {
            GameClient.getState().dispatcher.queueRebuild(this);
        }
    }
}
