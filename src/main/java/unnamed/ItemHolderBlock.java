/*
 * Implements a small wooden block that holds one block item, placed by right-click and stored in
 * an ItemStackTag tile entity. An empty holder has metadata 0. Placing an item sets metadata 1,
 * and clicks are refused while metadata is nonzero. getItemDropped yields air, while
 * dropBlockAsItemWithChance and breakBlock each drop the stored item. The block needs a solid top
 * surface below it and breaks off when that support goes.
 */
package unnamed;

import java.util.Random;

public class ItemHolderBlock extends AbstractLayerPiece {
    public ItemHolderBlock() {
        super(Material.wood);
        // Bounds are set at construction, so the placed block uses the same small box as the item
        // render.
        this.setBlockBoundsForItemRender();
    }

    @Override
    public void setBlockBoundsForItemRender() {
        // Gives a centred box 0.375 wide and tall: x and z span 0.3125 to 0.6875, and y spans 0 to
        // 0.375.
        float size = 0.375F;
        float halfSize = size / 2.0F;
        this.setBlockBounds(0.5F - halfSize, 0.0F, 0.5F - halfSize, 0.5F + halfSize, size, 0.5F + halfSize);
    }
    
    @Override
    public boolean isOpaqueCube() {
        return false;
    }

    @Override
    public int getRenderType() {
        return 33;
    }

    @Override
    public boolean isFullCube() {
        return false;
    }

    /**
   * Called upon block activation (right click on the block.)
   */
    @Override
    public boolean onBlockActivated(World3 world, int x, int y, int z, PlayerEntity player, int side, float hitX, float hitY, float hitZ) {
        ItemStack heldStack = player.inventory.getCurrentItem();

        // Only block items can go in; any other held item or an empty hand returns false.
        if (heldStack != null && heldStack.getItem() instanceof BlockItem) {
            // Nonzero metadata means the holder is already filled.
            if (world.getBlockMetadata(x, y, z) != 0) {
                return false;
            } else {
                ItemStackTag tileEntity = this.getTileEntity(world, x, y, z);

                if (tileEntity != null) {
                    // The block and damage of the held stack decide whether it is accepted.
                    if (this.canPlaceItemOn(Block.getBlockFromItem(heldStack.getItem()), heldStack.getRawDamage())) {
                        tileEntity.setStack(heldStack.getItem(), heldStack.getRawDamage());
                        tileEntity.markDirty();

                        // If the metadata call reports no change, the block is still marked for
                        // update.
                        if (!world.setBlockMetadataWithNotify(x, y, z, 1, 2)) {
                            world.markBlockForUpdate(x, y, z);
                        }

                        // Outside creative mode one item is used up, and a stack that reaches 0 is
                        // removed from the held slot.
                        if (!player.abilities.isCreativeMode && --heldStack.stackSize <= 0) {
                            player.inventory.setInventorySlotContents(player.inventory.currentItem, (ItemStack)null);
                        }
                        
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        }
        
        return false;
    }

    private boolean canPlaceItemOn(Block block, int damage) {
        // && binds tighter than ||, so the damage 2 test applies only to shelfEleven. Each other
        // listed block is accepted with any damage.
        return block == Blocks.shelfTwo || block == Blocks.shelfOne || block == Blocks.shelfNine || block == Blocks.shelfEight || block == Blocks.shelfSeven || block == Blocks.shelfVariants || block == Blocks.shelfTen || block == Blocks.shelfEleven && damage == 2;
    }

    @Override
    public Item getSpawnInfo(World3 world, int x, int y, int z) {
        ItemStackTag tileEntity = this.getTileEntity(world, x, y, z);
        // Falls back to Items.air when there is no holder tile entity or it holds nothing.
        return tileEntity != null && tileEntity.getStack() != null ? tileEntity.getStack() : Items.air;
    }

    @Override
    public int getDamageValue(World3 world, int x, int y, int z) {
        ItemStackTag tileEntity = this.getTileEntity(world, x, y, z);
        // Reports the stored count value, which the drops use as the item's damage; returns 0 when
        // empty.
        return tileEntity != null && tileEntity.getStack() != null ? tileEntity.getCount() : 0;
    }

    @Override
    public boolean hasTileEntity() {
        return true;
    }

    @Override
    public boolean canPlaceBlockAt(World3 world, int x, int y, int z) {
        // Also needs a solid top surface on the block below.
        return super.canPlaceBlockAt(world, x, y, z) && World3.doesBlockHaveSolidTopSurface(world, x, y - 1, z);
    }

    /**
   * Called when a neighboring block's id changes.
   */
    @Override
    public void onNeighborBlockChange(World3 world, int x, int y, int z, Block neighbor) {
    	// When the support below is lost, the block drops with its current metadata and its
    	// position is set to air.
    	if (!World3.doesBlockHaveSolidTopSurface(world, x, y - 1, z)) {
    		this.dropBlockAsItem(world, x, y, z, world.getBlockMetadata(x, y, z), 0);
    		world.setBlockToAir(x, y, z);
    	}
    }

    /**
   * Drops the block and the item it holds.
   */
    @Override
    public void dropBlockAsItemWithChance(World3 world, int x, int y, int z, int metadata, float chance, int fortune) {
        // Runs the normal drop first, then adds one stack of the stored item.
        super.dropBlockAsItemWithChance(world, x, y, z, metadata, chance, fortune);
        ItemStackTag tileEntity = this.getTileEntity(world, x, y, z);

        if (tileEntity != null && tileEntity.getStack() != null) {
            this.dropStack(world, x, y, z, new ItemStack(tileEntity.getStack(), 1, tileEntity.getCount()));
            // Resets the stored item after dropping it; breakBlock drops again only when
            // getStack() is non-null.
            tileEntity.setStack(Item.getItemById(0), 0);
        }
    }

    /**
   * Drops the held item before the block is removed.
   */
    @Override
    public void breakBlock(World3 world, int x, int y, int z, Block block, int metadata) {
        ItemStackTag tileEntity = this.getTileEntity(world, x, y, z);

        // Drops the stored item first, then lets the superclass finish the removal.
        if (tileEntity != null && tileEntity.getStack() != null) {
            this.dropStack(world, x, y, z, new ItemStack(tileEntity.getStack(), 1, tileEntity.getCount()));
        }

        super.breakBlock(world, x, y, z, block, metadata);
    }

    /**
   * Harvests this block; in creative mode the held item is cleared.
   */
    @Override
    public void harvestBlock(World3 world, int x, int y, int z, int metadata, PlayerEntity player) {
        super.harvestBlock(world, x, y, z, metadata, player);

        if (player.abilities.isCreativeMode) {
            ItemStackTag tileEntity = this.getTileEntity(world, x, y, z);
            if (tileEntity != null) {
                tileEntity.setStack(Item.getItemById(0), 0);
            }
        }
    }

    @Override
    public Item getItemDropped(int metadata, Random random, int fortune) {
        // The block adds no item of its own to drops; the stored item is dropped separately.
        return Items.air;
    }

    private ItemStackTag getTileEntity(World3 world, int x, int y, int z) {
        TileEntity tileEntity = world.getTileEntity(x, y, z);
        // Returns null for a missing tile entity or one of another type, and callers check for
        // null.
        return tileEntity != null && tileEntity instanceof ItemStackTag ? (ItemStackTag) tileEntity : null;
    }

    /**
   * Returns the TileEntity used by this block.
   */
    @Override
    public TileEntity createTileEntity(World3 world, int metadata) {
        // Maps metadata 1..13 to a stored block and damage; for example, metadata 5 gives
        // shelfVariants with damage 2. Metadata 2 and 7..10 keep damage 0, and metadata 0 or above
        // 13 leaves block null.
        Block block = null;
        int damage = 0;
        switch (metadata) {
            case 1: 
                block = Blocks.shelfOne;
                damage = 0;
                break;
                
            case 2: 
                block = Blocks.shelfTwo;
                break;
                
            case 3: 
                block = Blocks.shelfVariants;
                damage = 0;
                break;
                
            case 4: 
                block = Blocks.shelfVariants;
                damage = 1;
                break;
                
            case 5: 
                block = Blocks.shelfVariants;
                damage = 2;
                break;
                
            case 6: 
                block = Blocks.shelfVariants;
                damage = 3;
                break;
                
            case 7: 
                block = Blocks.shelfSeven;
                break;
                
            case 8: 
                block = Blocks.shelfEight;
                break;
                
            case 9: 
                block = Blocks.shelfNine;
                break;
                
            case 10: 
                block = Blocks.shelfTen;
                break;
                
            case 11: 
                block = Blocks.shelfEleven;
                damage = 2;
                break;
                
            case 12: 
                block = Blocks.shelfVariants;
                damage = 4;
                break;
                
            case 13: 
                block = Blocks.shelfVariants;
                damage = 5;
        }
        return new ItemStackTag(Item.getItemFromBlock(block), damage);
    }
}
