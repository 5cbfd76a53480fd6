// Stand-in for the host game's moving-block entity of a piston: holds the block on its way and sets it down when the move ends.
package unnamed;

public class TileEntityPiston extends TileEntity {
    private final Block storedBlock;
    private final int storedMetadata;
    private final int direction;
    private final boolean extending;
    private final boolean renderHead;
    private float progress;

    public TileEntityPiston(Block block, int metadata, int direction, boolean extending, boolean renderHead) {
        this.storedBlock = block;
        this.storedMetadata = metadata;
        this.direction = direction;
        this.extending = extending;
        this.renderHead = renderHead;
    }

    public Block getStoredBlock() {
        return this.storedBlock;
    }

    public int getStoredMetadata() {
        return this.storedMetadata;
    }

    public int getDirection() {
        return this.direction;
    }

    public int getPistonOrientation() {
        return this.direction;
    }

    public boolean isExtending() {
        return this.extending;
    }

    public float getProgress(float partialTicks) {
        return this.progress;
    }

    // The move ends: the entity goes and the block it carried stands where the moving block stood.
    public void clearPistonTileEntity() {
        if (this.worldObj != null && !isInvalid()) {
            this.progress = 1.0F;
            invalidate();
            this.worldObj.tileEntities.remove(java.util.List.of(this.xCoord, this.yCoord, this.zCoord));
            if (this.worldObj.getBlock(this.xCoord, this.yCoord, this.zCoord) == Blocks.pistonExtension) {
                this.worldObj.setBlock(this.xCoord, this.yCoord, this.zCoord, this.storedBlock, this.storedMetadata, 3);
            }
        }
    }

    // The world ticks the move to its end.
    @Override
    public void updateEntity() {
        clearPistonTileEntity();
    }

    public boolean shouldRenderHead() {
        return this.renderHead;
    }

    // The stand-in's block does not glide between ticks: it is drawn where it stands.
    public float getOffsetX(float partialTicks) {
        return 0.0F;
    }

    public float getOffsetY(float partialTicks) {
        return 0.0F;
    }

    public float getOffsetZ(float partialTicks) {
        return 0.0F;
    }
}
