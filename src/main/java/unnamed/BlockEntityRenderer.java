/*
 * Draws an entity that carries a block by drawing that block's geometry at the entity's render
 * position, using the terrain texture. The draw is skipped when the world already holds the same
 * block at the entity's floored position. The block's type picks the path: a MetaBlock goes to
 * renderSpecialBlock, a PlainBlock goes to renderSimpleBlock, and any other block goes to
 * beginBlock followed by renderBlockInWorld. Every path that draws is wrapped in a matrix push and
 * pop, with lighting turned off and then back on.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public class BlockEntityRenderer extends EntityRenderer
{
    private static final String unusedText = decode("");
    /**
     * Shared by every render call; its world field is reassigned before each tessellated draw.
     */
    private final ChunkRenderContext blockRenderer = new ChunkRenderContext();

    public BlockEntityRenderer()
    {
        this.shadowSize = 0.5F;
    }

    /**
     * Reverses the XOR masking applied to the class's string constants.
     */
    private static String decode(String encoded)
    {
        // Each character is XORed with one of five fixed values picked by its index modulo 5, so
        // the pattern repeats every five characters and running it twice gives back the input.
        char[] chars = encoded.toCharArray();

        for (int index = 0; index < chars.length; ++index)
        {
            int mask;

            switch (index % 5)
            {
                case 0:
                    mask = 13;
                    break;
                case 1:
                    mask = 120;
                    break;
                case 2:
                    mask = 12;
                    break;
                case 3:
                    mask = 62;
                    break;
                default:
                    mask = 79;
                    break;
            }

            chars[index] = (char)(chars[index] ^ mask);
        }

        return new String(chars).intern();
    }

    public void renderTileEntityAt(TileEntity tileEntity, double x, double y, double z, float yaw, float tickDelta)
    {
        boolean loopBreakFlag = LivingEntity2.loopBreakFlag;
        World3 world = tileEntity.getWorld();
        Block block = tileEntity.getBlock();
        int blockX = MathHelper.floor(tileEntity.posX);
        int blockY = MathHelper.floor(tileEntity.posY);
        int blockZ = MathHelper.floor(tileEntity.posZ);

        // When the block is null, or the world cell already holds the same block, nothing is drawn
        // at all.
        if (block != null && block != world.getBlock(blockX, blockY, blockZ))
        {
            GL11.glPushMatrix();
            GL11.glTranslatef((float)x, (float)y, (float)z);
            this.bindEntityTexture(tileEntity);
            GL11.glDisable(GL11.GL_LIGHTING);
            Tessellator tessellator;

            // Guards a shared Tessellator: start, set offset, render, clear offset, flush, in that
            // order.
            if (block instanceof MetaBlock)
            {
                this.blockRenderer.world = world;
                tessellator = Tessellator.instance;
                tessellator.startQuads();
                // The offset moves world block coordinates so the block is centered on the
                // translated origin. For example, blockX = 10 gives an offset of -10.5, so
                // vertices at 10..11 land at -0.5..0.5.
                tessellator.setOffset((double)((float)(-blockX) - 0.5F), (double)((float)(-blockY) - 0.5F), (double)((float)(-blockZ) - 0.5F));
                this.blockRenderer.renderSpecialBlock((MetaBlock)block, blockX, blockY, blockZ, tileEntity.metadata);
                tessellator.setOffset(0.0D, 0.0D, 0.0D);
                tessellator.flush();

                // Without the flag, this path restores lighting and the matrix itself and returns.
                // With the flag set, it falls through to the checks below.
                if (!loopBreakFlag)
                {
                    GL11.glEnable(GL11.GL_LIGHTING);
                    GL11.glPopMatrix();
                    return;
                }
            }

            if (block instanceof PlainBlock)
            {
                this.blockRenderer.world = world;
                tessellator = Tessellator.instance;
                tessellator.startQuads();
                tessellator.setOffset((double)((float)(-blockX) - 0.5F), (double)((float)(-blockY) - 0.5F), (double)((float)(-blockZ) - 0.5F));
                this.blockRenderer.renderSimpleBlock((PlainBlock)block, blockX, blockY, blockZ);
                tessellator.setOffset(0.0D, 0.0D, 0.0D);
                tessellator.flush();

                // With the flag set, the block is also drawn through renderBlockInWorld after the
                // simple tessellated pass.
                if (loopBreakFlag)
                {
                    this.blockRenderer.beginBlock(block);
                    this.blockRenderer.renderBlockInWorld(block, world, blockX, blockY, blockZ, tileEntity.metadata);
                }
            }
            else
            {
                this.blockRenderer.beginBlock(block);
                this.blockRenderer.renderBlockInWorld(block, world, blockX, blockY, blockZ, tileEntity.metadata);
            }

            // Undoes the lighting change and the matrix push made above.
            GL11.glEnable(GL11.GL_LIGHTING);
            GL11.glPopMatrix();
        }
    }

    protected ResourceLocation getTexture(TileEntity tileEntity)
    {
        return BlockTextures.terrainLocation;
    }

    /**
     * Returns a ResourceLocation representing the entity's texture
     */
    @Override
    protected ResourceLocation getEntityTexture(Entity4 entity)
    {
        // The entity must be a TileEntity, or the cast throws ClassCastException.
        return this.getTexture((TileEntity)entity);
    }

    /**
     * Renders the TileEntity in the world.
     */
    @Override
    public void render(Entity4 entity, double x, double y, double z, float yaw, float tickDelta)
    {
        this.renderTileEntityAt((TileEntity)entity, x, y, z, yaw, tickDelta);
    }
}
