/*
 * Runs a thin wire block whose metadata bits hold its state: bit 1 is powered, bit 2 marks
 * placement without a solid block below, bit 4 selects the attached bounds and bit 8 is set on
 * harvest with the activation item. Entity contact powers the wire, and scheduled ticks keep
 * rechecking until no qualifying entity remains. Each power change is pushed along the line to
 * tripwire hooks through notifyWireNeighbors. canConnectWire tells whether the wire links to a
 * neighbour.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class RedstoneWire2 extends Block {
   private static final String wireLabel = "".intern();

   public RedstoneWire2() {
      super(Material.circuits);
      this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 0.15625F, 1.0F);
      this.setTickRandomly(true);
   }

   @Override
   public int getTickRate(World3 world) {
      return 10;
   }

   @Override
   public AxisAlignedBB getCollisionBoundingBox(World3 world, int x, int y, int z) {
      return null;
   }

   @Override
   public boolean isOpaqueCube() {
      return false;
   }

   @Override
   public boolean isFullCube() {
      return false;
   }

   @Override
   public int getLightOpacity() {
      return 1;
   }

   @Override
   public int getTickDelay() {
      return 30;
   }

   @Override
   public Item getItemDropped(int meta, Random random, int fortune) {
      return Items.redstone;
   }

   @Override
   public Item getPickedItem(World3 world, int x, int y, int z) {
      return Items.redstone;
   }

   @Override
   public void onNeighborBlockChange(World3 world, int x, int y, int z, Block neighbor) {
      int meta = world.getBlockMetadata(x, y, z);
      boolean suspended;
      // Bit 2 is set only by onBlockAdded when nothing solid was below at placement.
      if ((meta & 2) == 2) {
         suspended = true;
      } else {
         suspended = false;
      }

      boolean unsupported;
      if (!World3.doesBlockHaveSolidTopSurface(world, x, y - 1, z)) {
         unsupported = true;
      } else {
         unsupported = false;
      }

      // Drop the block once its support no longer matches the stored state
      if (suspended != unsupported) {
         this.dropBlockAsItem(world, x, y, z, meta, 0);
         world.setBlockToAir(x, y, z);
      }

   }

   @Override
   public void setBlockBoundsBasedOnState(IBlockAccess access, int x, int y, int z) {
      // With loopBreakFlag false, each branch below returns after setting its bounds, so exactly
      // one box applies.
      boolean loopBreak = LivingEntity2.loopBreakFlag;
      int meta = access.getBlockMetadata(x, y, z);
      int attached = 0;
      if ((meta & 4) == 4) {
         attached = 1;
      }

      boolean suspended;
      if ((meta & 2) == 2) {
         suspended = true;
      } else {
         suspended = false;
      }

      // Worked cases: meta 0 gives height 0.09375, meta 2 gives a half-block box, meta 6 gives the
      // raised band from 0.0625 to 0.15625.
      if (!suspended) {
         this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 0.09375F, 1.0F);
         if (!loopBreak) {
            return;
         }
      }

      if (attached == 0) {
         this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 0.5F, 1.0F);
         if (!loopBreak) {
            return;
         }
      }

      this.setBlockBounds(0.0F, 0.0625F, 0.0F, 1.0F, 0.15625F, 1.0F);
   }

   @Override
   public void onBlockAdded(World3 world, int x, int y, int z) {
      byte baseMeta = 0;
      int meta = baseMeta;
      if (!World3.doesBlockHaveSolidTopSurface(world, x, y - 1, z)) {
         meta = baseMeta | 2;
      }

      // The metadata is written before neighbours are notified, so hooks reached by the walk see
      // the wire's final suspended bit.
      world.setBlockMetadataWithNotify(x, y, z, meta, 3);
      this.notifyWireNeighbors(world, x, y, z, meta);
   }

   @Override
   public void breakBlock(World3 world, int x, int y, int z, Block block, int meta) {
      // The powered bit is forced on when the wire is broken, so hooks along the line react as if
      // it were tripped.
      this.notifyWireNeighbors(world, x, y, z, meta | 1);
   }

   @Override
   public void onHarvested(World3 world, int x, int y, int z, int meta, PlayerEntity player) {
      if (!world.isRemote && player.getMainHandItem() != null && player.getMainHandItem().getItem() == Items.activationItem) {
         world.setBlockMetadataWithNotify(x, y, z, meta | 8, 4);
      }

   }

   // Walks along both axis directions looking for a facing wire end within 41 blocks
   private void notifyWireNeighbors(World3 world, int x, int y, int z, int meta) {
      // The walk passes over plain wire. At the first hook it updates that hook only if the hook's
      // low two metadata bits equal the opposite of the walk direction, and then stops. Any other
      // block also stops the walk. The distance is passed to the hook's updateConnections.
      boolean loopBreak = LivingEntity2.loopBreakFlag;

      for(int direction = 0; direction < 2; ++direction) {
         for(int distance = 1; distance < 42; ++distance) {
            int checkX = x + Direction.offsetX[direction] * distance;
            int checkZ = z + Direction.offsetZ[direction] * distance;
            Block block = world.getBlock(checkX, y, checkZ);
            if (block == Blocks.tripwireHook) {
               if ((world.getBlockMetadata(checkX, y, checkZ) & 3) == Direction.opposites[direction]) {
                  Blocks.tripwireHook.updateConnections(world, checkX, y, checkZ, false, world.getBlockMetadata(checkX, y, checkZ), true, distance, meta);
               }

               if (!loopBreak) {
                  break;
               }
            }

            if (block != Blocks.tripwire) {
               break;
            }

            if (loopBreak) {
               break;
            }
         }

         if (loopBreak) {
            return;
         }
      }

   }

   @Override
   public void onEntityCollidedWithBlock(World3 world, int x, int y, int z, Entity4 entity) {
      if (!world.isRemote) {
         // Contact only starts the check while unpowered. Once powered, updateTick takes over the
         // rechecking.
         if ((world.getBlockMetadata(x, y, z) & 1) != 1) {
            this.updateWireState(world, x, y, z);
         }

      }
   }

   @Override
   public void updateTick(World3 world, int x, int y, int z, Random random) {
      if (!world.isRemote) {
         if ((world.getBlockMetadata(x, y, z) & 1) == 1) {
            this.updateWireState(world, x, y, z);
         }

      }
   }

   // Sets or clears the powered bit depending on entities inside the block bounds
   private void updateWireState(World3 world, int x, int y, int z) {
      // The search box uses the block's current bound fields, which are the ones last set by
      // setBlockBoundsBasedOnState.
      boolean loopBreak = LivingEntity2.loopBreakFlag;
      int meta = world.getBlockMetadata(x, y, z);
      boolean wasPowered = false;
      if ((meta & 1) == 1) {
         wasPowered = true;
      }

      boolean powered = false;
      List entities = world.getEntitiesWithinAABB((Entity4)null, AxisAlignedBB.create().setBounds(x + this.minX, y + this.minY, z + this.minZ, x + this.maxX, y + this.maxY, z + this.maxZ));
      if (!entities.isEmpty()) {
         Iterator iterator = entities.iterator();

         scan:
         while(true) {
            while(true) {
               if (!iterator.hasNext()) {
                  break scan;
               }

               Entity4 entity = (Entity4)iterator.next();
               // An entity counts only when triggersPressurePlate returns false. The first such
               // entity is enough to power the wire.
               if (!entity.triggersPressurePlate()) {
                  powered = true;
                  if (!loopBreak) {
                     break scan;
                  }
               }

               if (loopBreak) {
                  break scan;
               }
            }
         }
      }

      if (powered && !wasPowered) {
         meta |= 1;
      }

      if (!powered && wasPowered) {
         // -2 has every bit set except bit 0, so this clears only the powered bit.
         meta &= -2;
      }

      // Neighbours are notified only on a change, so repeated ticks while someone stands on the
      // wire do not keep pushing updates along the line.
      if (powered != wasPowered) {
         world.setBlockMetadataWithNotify(x, y, z, meta, 3);
         this.notifyWireNeighbors(world, x, y, z, meta);
      }

      if (powered) {
         // While powered, a tick is requested every getTickRate (10) ticks. The tick that finds no
         // entity clears the bit and stops rescheduling.
         world.scheduleBlockUpdate(x, y, z, this, this.getTickRate(world));
      }

   }

   /**
    * Checks the neighbour one step away in the given direction. A hook connects only if it faces
    * back toward this block. Another wire connects only if its bit 2 matches this wire's. For
    * example, meta 2 here and a neighbour meta of 6 gives 6 & 2 = 2, so they connect.
    */
   public static boolean canConnectWire(IBlockAccess access, int x, int y, int z, int meta, int direction) {
      int neighborX = x + Direction.offsetX[direction];
      int neighborZ = z + Direction.offsetZ[direction];
      Block block = access.getBlock(neighborX, y, neighborZ);
      boolean suspended = false;
      if ((meta & 2) == 2) {
         suspended = true;
      }

      if (block == Blocks.tripwireHook) {
         return (access.getBlockMetadata(neighborX, y, neighborZ) & 3) == Direction.opposites[direction];
      } else if (block == Blocks.tripwire) {
         meta = access.getBlockMetadata(neighborX, y, neighborZ) & 2;
         return suspended == (meta == 2);
      } else {
         return false;
      }
   }

}
