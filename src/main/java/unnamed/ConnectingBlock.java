/*
 * Defines a container block that joins with one identical block beside it to form a pair, and
 * canPlaceAt caps groups at two. onBlockPlaced sets facing metadata from the placer's yaw.
 * updateConnections, run from onNeighborUpdate for the block and its same-type neighbours,
 * recomputes that facing from which sides opaque cubes block. getContainer merges a pair's tile
 * entities into one DoubleInventory for opening and comparator reads, breakBlock scatters the
 * stored items, and variant 1 gives off power equal to the number of players using it.
 */
package unnamed;

import java.util.Iterator;
import java.util.Random;

public class ConnectingBlock extends AbstractLayerPiece {
   /**
    * One generator per block object, used only to scatter drops in breakBlock.
    */
   private final Random random = new Random();
   /**
    * Variant 1 makes isSignal true and so turns on power output; no other value is checked in this
    * class.
    */
   public final int variant;
   private static final String iconName = decode("");
   private static final String[] lookupNames = new String[]{decode(""), decode("")};

   protected ConnectingBlock(int variant) {
      super(Material.wood);
      this.variant = variant;
      this.setCreativeTab(CreativeTabs.decorations);
      // The default box is inset 0.0625 on each horizontal side and 0.875 high; updateBounds
      // widens it toward a partner.
      this.setBlockBounds(0.0625F, 0.0F, 0.0625F, 0.9375F, 0.875F, 0.9375F);
   }

   @Override
   public boolean isOpaque() {
      return false;
   }

   @Override
   public boolean isSolid() {
      return false;
   }

   @Override
   public int getRenderType() {
      return 22;
   }

   @Override
   public void updateBounds(IBlockAccess access, int x, int y, int z) {
      boolean stopEarly = LivingEntity2.loopBreakFlag;
      if(access.getBlock(x, y, z - 1) == this) {
         this.setBlockBounds(0.0625F, 0.0F, 0.0F, 0.9375F, 0.875F, 0.9375F);
         if(!stopEarly) {
            return;
         }
      }

      if(access.getBlock(x, y, z + 1) == this) {
         this.setBlockBounds(0.0625F, 0.0F, 0.0625F, 0.9375F, 0.875F, 1.0F);
         if(!stopEarly) {
            return;
         }
      }

      if(access.getBlock(x - 1, y, z) == this) {
         this.setBlockBounds(0.0F, 0.0F, 0.0625F, 0.9375F, 0.875F, 0.9375F);
         if(!stopEarly) {
            return;
         }
      }

      if(access.getBlock(x + 1, y, z) == this) {
         this.setBlockBounds(0.0625F, 0.0F, 0.0625F, 1.0F, 0.875F, 0.9375F);
         if(!stopEarly) {
            return;
         }
      }

      this.setBlockBounds(0.0625F, 0.0F, 0.0625F, 0.9375F, 0.875F, 0.9375F);
   }

   @Override
   public void onNeighborUpdate(World3 world, int x, int y, int z) {
      super.onNeighborUpdate(world, x, y, z);
      // Reorients this cell first, then each same-type neighbour, so both halves of a pair pick up
      // the change.
      this.updateConnections(world, x, y, z);
      Block north = world.getBlock(x, y, z - 1);
      Block south = world.getBlock(x, y, z + 1);
      Block west = world.getBlock(x - 1, y, z);
      Block east = world.getBlock(x + 1, y, z);
      if(north == this) {
         this.updateConnections(world, x, y, z - 1);
      }

      if(south == this) {
         this.updateConnections(world, x, y, z + 1);
      }

      if(west == this) {
         this.updateConnections(world, x - 1, y, z);
      }

      if(east == this) {
         this.updateConnections(world, x + 1, y, z);
      }

   }

   @Override
   public void onBlockPlaced(World3 world, int x, int y, int z, LivingEntity2 placer, ItemStack stack) {
      boolean stopEarly = LivingEntity2.loopBreakFlag;
      Block north = world.getBlock(x, y, z - 1);
      Block south = world.getBlock(x, y, z + 1);
      Block west = world.getBlock(x - 1, y, z);
      Block east = world.getBlock(x + 1, y, z);
      byte facing = 0;
      // Turns yaw into a quarter from 0 to 3: yaw * 4 / 360, plus 0.5, floored, then masked with &
      // 3 so negative yaw wraps. Example: yaw 90 gives floor(1.5) = 1 and facing 5; yaw -90 gives
      // floor(-0.5) = -1, and -1 & 3 = 3, so facing 4.
      int quarter = MathHelper.floor((double)(placer.rotationYaw * 4.0F / 360.0F) + 0.5D) & 3;
      if(quarter == 0) {
         facing = 2;
      }

      if(quarter == 1) {
         facing = 5;
      }

      if(quarter == 2) {
         facing = 3;
      }

      if(quarter == 3) {
         facing = 4;
      }

      placement: {
         // A lone block simply takes the yaw facing.
         if(north != this && south != this && west != this && east != this) {
            world.setMetadata(x, y, z, facing, 3);
            if(!stopEarly) {
               break placement;
            }
         }

         // For a pair along z, the yaw facing is written to both halves only when it points across
         // the pair axis (4 or 5); a facing along the axis leaves the metadata untouched in this
         // method.
         if((north == this || south == this) && (facing == 4 || facing == 5)) {
            if(north == this) {
               world.setMetadata(x, y, z - 1, facing, 3);
               if(stopEarly) {
                  world.setMetadata(x, y, z + 1, facing, 3);
               }
            } else {
               world.setMetadata(x, y, z + 1, facing, 3);
            }

            world.setMetadata(x, y, z, facing, 3);
         }

         // Same rule for a pair along x, where only facings 2 and 3 are applied.
         if((west == this || east == this) && (facing == 2 || facing == 3)) {
            if(west == this) {
               world.setMetadata(x - 1, y, z, facing, 3);
               if(stopEarly) {
                  world.setMetadata(x + 1, y, z, facing, 3);
               }
            } else {
               world.setMetadata(x + 1, y, z, facing, 3);
            }

            world.setMetadata(x, y, z, facing, 3);
         }
      }

      // The cast relies on the TileChest from createTileEntity already being at this cell.
      if(stack.hasDisplayName()) {
         ((TileChest)world.getTileEntity(x, y, z)).setCustomName(stack.getDisplayName());
      }

   }

   /**
    * Runs only when world.isRemote is false. A lone block defaults to 3 and turns away from a
    * single opaque side, later checks overriding earlier ones: opaque at z + 1 only gives 2, at x
    * - 1 only gives 5, at x + 1 only gives 4. Example: stone only at z - 1 leaves facing 3. When
    * both axes have a same-type neighbour, the z-axis branch wins.
    */
   public void updateConnections(World3 world, int x, int y, int z) {
      boolean stopEarly = LivingEntity2.loopBreakFlag;
      if(!world.isRemote) {
         Block north = world.getBlock(x, y, z - 1);
         Block south = world.getBlock(x, y, z + 1);
         Block west = world.getBlock(x - 1, y, z);
         Block east = world.getBlock(x + 1, y, z);
         int facing;

         resolve: {
            if(north != this && south != this) {
               if(west != this && east != this) {
                  facing = 3;
                  if(north.isOpaqueCube() && !south.isOpaqueCube()) {
                     facing = 3;
                  }

                  if(south.isOpaqueCube() && !north.isOpaqueCube()) {
                     facing = 2;
                  }

                  if(west.isOpaqueCube() && !east.isOpaqueCube()) {
                     facing = 5;
                  }

                  if(!east.isOpaqueCube() || west.isOpaqueCube()) {
                     break resolve;
                  }

                  facing = 4;
                  if(!stopEarly) {
                     break resolve;
                  }
               }

               // Paired along the x axis: look at the blocks in front of and behind the partner.
               Block partnerNorth = world.getBlock(west == this ? x - 1 : x + 1, y, z - 1);
               Block partnerSouth = world.getBlock(west == this ? x - 1 : x + 1, y, z + 1);
               // Starts at 3 and takes 2 only if the partner's metadata is already 2, so the
               // halves agree unless one side is blocked.
               facing = 3;
               int partnerMeta;
               if(west == this) {
                  partnerMeta = world.getMetadata(x - 1, y, z);
                  if(stopEarly) {
                     partnerMeta = world.getMetadata(x + 1, y, z);
                  }
               } else {
                  partnerMeta = world.getMetadata(x + 1, y, z);
               }

               if(partnerMeta == 2) {
                  facing = 2;
               }

               // An opaque cube north of either half with both south cells clear gives 3; the
               // reverse gives 2. If both sides or neither are blocked, the value from the partner
               // stays.
               if((north.isOpaqueCube() || partnerNorth.isOpaqueCube()) && !south.isOpaqueCube() && !partnerSouth.isOpaqueCube()) {
                  facing = 3;
               }

               if(!south.isOpaqueCube() && !partnerSouth.isOpaqueCube() || north.isOpaqueCube() || partnerNorth.isOpaqueCube()) {
                  break resolve;
               }

               facing = 2;
               if(!stopEarly) {
                  break resolve;
               }
            }

            // Paired along the z axis: look at the blocks beside the partner.
            Block partnerWest = world.getBlock(x - 1, y, north == this ? z - 1 : z + 1);
            Block partnerEast = world.getBlock(x + 1, y, north == this ? z - 1 : z + 1);
            // Same scheme along z: starts at 5, or 4 if the partner faces 4. West blocked on
            // either half with both east cells clear gives 5, and the reverse gives 4.
            facing = 5;
            int partnerMeta;
            if(north == this) {
               partnerMeta = world.getMetadata(x, y, z - 1);
               if(stopEarly) {
                  partnerMeta = world.getMetadata(x, y, z + 1);
               }
            } else {
               partnerMeta = world.getMetadata(x, y, z + 1);
            }

            if(partnerMeta == 4) {
               facing = 4;
            }

            if((west.isOpaqueCube() || partnerWest.isOpaqueCube()) && !east.isOpaqueCube() && !partnerEast.isOpaqueCube()) {
               facing = 5;
            }

            if((east.isOpaqueCube() || partnerEast.isOpaqueCube()) && !west.isOpaqueCube() && !partnerWest.isOpaqueCube()) {
               facing = 4;
            }
         }

         world.setMetadata(x, y, z, facing, 3);
      }

   }

   @Override
   public boolean canPlaceAt(World3 world, int x, int y, int z) {
      // Refuses a cell that touches two or more same-type blocks, or that touches one which
      // already has its own same-type neighbour, so groups never exceed two. Example: with a pair
      // at x + 1 and x + 2, placing at x finds one neighbour, but isConnectedFrom(x + 1) is true,
      // so the answer is false.
      int neighbours = 0;
      if(world.getBlock(x - 1, y, z) == this) {
         ++neighbours;
      }

      if(world.getBlock(x + 1, y, z) == this) {
         ++neighbours;
      }

      if(world.getBlock(x, y, z - 1) == this) {
         ++neighbours;
      }

      if(world.getBlock(x, y, z + 1) == this) {
         ++neighbours;
      }

      return neighbours > 1?false:(this.isConnectedFrom(world, x - 1, y, z)?false:(this.isConnectedFrom(world, x + 1, y, z)?false:(this.isConnectedFrom(world, x, y, z - 1)?false:!this.isConnectedFrom(world, x, y, z + 1))));
   }

   private boolean isConnectedFrom(World3 world, int x, int y, int z) {
      // True only when the given cell holds this block and any of its four horizontal neighbours
      // does too.
      return world.getBlock(x, y, z) != this?false:(world.getBlock(x - 1, y, z) == this?true:(world.getBlock(x + 1, y, z) == this?true:(world.getBlock(x, y, z - 1) == this?true:world.getBlock(x, y, z + 1) == this)));
   }

   @Override
   public void onBlockAdded(World3 world, int x, int y, int z, Block neighbor) {
      super.onBlockAdded(world, x, y, z, neighbor);
      // Refreshes the tile entity's cached block information, if there is one, once the block is
      // added.
      TileChest chest = (TileChest)world.getTileEntity(x, y, z);
      if(chest != null) {
         chest.updateContainingBlockInfo();
      }

   }

   @Override
   public void breakBlock(World3 world, int x, int y, int z, Block block, int metadata) {
      boolean stopEarly = LivingEntity2.loopBreakFlag;
      // Contents are spilled before super.breakBlock is called; with no tile entity nothing drops
      // and no neighbours are notified.
      TileChest chest = (TileChest)world.getTileEntity(x, y, z);
      if(chest != null) {
         for(int slot = 0; slot < chest.getSizeInventory(); ++slot) {
            ItemStack stack = chest.getStackInSlot(slot);
            if(stack != null) {
               // Every chunk from one slot starts at the same random point between 0.1 and 0.9 of
               // the cell on each axis.
               float offsetX = this.random.nextFloat() * 0.8F + 0.1F;
               float offsetY = this.random.nextFloat() * 0.8F + 0.1F;
               float offsetZ = this.random.nextFloat() * 0.8F + 0.1F;

               do {
                  if(stack.stackSize <= 0) {
                     break;
                  }

                  // Chunks hold 10 to 30 items, capped by what remains, and the slot's own stack
                  // is drained in place. Example: 64 items could leave as 25, then 30, then the
                  // last 9.
                  int amount = this.random.nextInt(21) + 10;
                  if(amount > stack.stackSize) {
                     amount = stack.stackSize;
                  }

                  stack.stackSize -= amount;
                  EntityItem drop = new EntityItem(world, (double)((float)x + offsetX), (double)((float)y + offsetY), (double)((float)z + offsetZ), new ItemStack(stack.getItem(), amount, stack.getRawDamage()));
                  float spread = 0.05F;
                  // Gaussian spread scaled by 0.05 on each axis, with 0.2 added upward.
                  drop.motionX = (float)this.random.nextGaussian() * spread;
                  drop.motionY = (float)this.random.nextGaussian() * spread + 0.2F;
                  drop.motionZ = (float)this.random.nextGaussian() * spread;
                  if(stack.hasTagCompound()) {
                     // The tag is copied so the dropped item does not share the compound object
                     // with the drained stack.
                     drop.getItemStack().setTagCompound((NBTTagCompound)stack.getTagCompound().copy());
                  }

                  world.spawnEntity(drop);
               } while(!stopEarly);
            }

            if(stopEarly) {
               break;
            }
         }

         // Neighbours are told of the change once every slot has been spilled.
         world.notifyBlocksOfNeighborChange(x, y, z, block);
      }

      super.breakBlock(world, x, y, z, block, metadata);
   }

   @Override
   public boolean onBlockActivated(World3 world, int x, int y, int z, PlayerEntity player, int side, float hitX, float hitY, float hitZ) {
      // The client reports the click as handled without opening anything; the server opens the
      // container when getContainer allows it, and returns true even when it does not.
      if(world.isRemote) {
         return true;
      } else {
         Inventory3 container = this.getContainer(world, x, y, z);
         if(container != null) {
            player.openContainer(container);
         }

         return true;
      }
   }

   public Inventory3 getContainer(World3 world, int x, int y, int z) {
      // Returns null when there is no tile entity, when the cell above this block or above a
      // same-type neighbour is a normal cube, or when a sitting SittableEntity is in such a cell.
      // Otherwise a neighbour at x - 1 or z - 1 goes first and one at x + 1 or z + 1 second. Each
      // match wraps the current result again, so the single partner canPlaceAt allows yields
      // exactly one DoubleInventory.
      Object container = (TileChest)world.getTileEntity(x, y, z);
      if(container == null) {
         return null;
      } else if(world.getBlock(x, y + 1, z).isNormalCube()) {
         return null;
      } else if(isBlockedAbove(world, x, y, z)) {
         return null;
      } else if(world.getBlock(x - 1, y, z) == this && (world.getBlock(x - 1, y + 1, z).isNormalCube() || isBlockedAbove(world, x - 1, y, z))) {
         return null;
      } else if(world.getBlock(x + 1, y, z) == this && (world.getBlock(x + 1, y + 1, z).isNormalCube() || isBlockedAbove(world, x + 1, y, z))) {
         return null;
      } else if(world.getBlock(x, y, z - 1) == this && (world.getBlock(x, y + 1, z - 1).isNormalCube() || isBlockedAbove(world, x, y, z - 1))) {
         return null;
      } else if(world.getBlock(x, y, z + 1) == this && (world.getBlock(x, y + 1, z + 1).isNormalCube() || isBlockedAbove(world, x, y, z + 1))) {
         return null;
      } else {
         if(world.getBlock(x - 1, y, z) == this) {
            // Example: a partner at x - 1 gives DoubleInventory(name, partner tile, this tile),
            // and opened from the partner the same tile still comes first, so slot order matches
            // from either half.
            container = new DoubleInventory(lookupNames[0], (TileChest)world.getTileEntity(x - 1, y, z), (Inventory3)container);
         }

         if(world.getBlock(x + 1, y, z) == this) {
            container = new DoubleInventory(lookupNames[0], (Inventory3)container, (TileChest)world.getTileEntity(x + 1, y, z));
         }

         if(world.getBlock(x, y, z - 1) == this) {
            container = new DoubleInventory(lookupNames[0], (TileChest)world.getTileEntity(x, y, z - 1), (Inventory3)container);
         }

         if(world.getBlock(x, y, z + 1) == this) {
            container = new DoubleInventory(lookupNames[0], (Inventory3)container, (TileChest)world.getTileEntity(x, y, z + 1));
         }

         return (Inventory3)container;
      }
   }

   @Override
   public TileEntity createTileEntity(World3 world, int metadata) {
      // Each placed cell gets its own TileChest, which the casts elsewhere in this class rely on.
      return new TileChest();
   }

   @Override
   public boolean isSignal() {
      return this.variant == 1;
   }

   @Override
   public int getWeakPower(IBlockAccess access, int x, int y, int z, int side) {
      if(!this.isSignal()) {
         return 0;
      } else {
         // Power equals the tile entity's count of players using it, clamped to 0 to 15. Example:
         // 20 users give 15, and none give 0.
         int users = ((TileChest)access.getTileEntity(x, y, z)).playersUsing;
         return MathHelper.clamp(users, 0, 15);
      }
   }

   @Override
   public int getStrongPower(IBlockAccess access, int x, int y, int z, int side) {
      // Strong power equals the weak value for side index 1 only, and is 0 for every other side.
      return side == 1?this.getWeakPower(access, x, y, z, side):0;
   }

   private static boolean isBlockedAbove(World3 world, int x, int y, int z) {
      // Looks at the one-cell box directly above the given cell; only entities whose isSitting is
      // true block it, so standing ones do not.
      Iterator iterator = world.getEntitiesOfClass(SittableEntity.class, AxisAlignedBB.getPool().getBox((double)x, (double)(y + 1), (double)z, (double)(x + 1), (double)(y + 2), (double)(z + 1))).iterator();

      while(iterator.hasNext()) {
         SittableEntity entity = (SittableEntity)iterator.next();
         if(entity.isSitting()) {
            return true;
         }
      }

      return false;
   }

   @Override
   public boolean isFullCube() {
      return true;
   }

   @Override
   public int getComparatorInputOverride(World3 world, int x, int y, int z, int side) {
      // Reads from the same merged inventory a player would open, so a blocked block passes null
      // on to Container2.getComparatorOutput.
      return Container2.getComparatorOutput(this.getContainer(world, x, y, z));
   }

   @Override
   public void registerIcons(NameResolver resolver) {
      // The icon name is the second decoded constant; the first one names the merged inventory in
      // getContainer.
      super.blockIcon = resolver.resolve(lookupNames[1]);
   }

   // Undoes the XOR masking applied to string constants.
   private static String decode(String masked) {
      char[] chars = masked.toCharArray();
      // Same five-step repeating key as the decode helper in ComponentFactory, but with its own
      // five key values.
      for(int index = 0; index < chars.length; ++index) {
         int key;
         switch(index % 5) {
         case 0:
            key = 26;
            break;
         case 1:
            key = 36;
            break;
         case 2:
            key = 51;
            break;
         case 3:
            key = 1;
            break;
         default:
            key = 54;
            break;
         }
         chars[index] = (char)(chars[index] ^ key);
      }
      return new String(chars).intern();
   }
}
