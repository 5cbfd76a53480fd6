/*
 * Implements a flat wire block that stores its signal level in metadata. Placement, removal and
 * neighbour changes on the server call updateWireStrength. It derives the level from direct power
 * and the strongest adjacent wire, including wires one step up or down a solid block, then writes
 * the level and queues the wire and its six neighbours. notifyNeighbors drains that queue and
 * notifies each position. The canProvidePower field is shared state that silences the wire's own
 * output while the world is asked for direct power. getStrongPower picks which sides get the
 * level, based on the connections found by the static canConnectTo helpers.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

public class RedstoneWire3 extends Block {
   /**
    * True except around the updateLookAround call in updateWireStrength. While it is false,
    * canProvidePower, getWeakPower and getStrongPower report no power.
    */
   private boolean canProvidePower = true;
   /**
    * Positions that updateWireStrength queues when a level changes and that notifyNeighbors
    * drains.
    */
   private Set blocksToUpdate = new HashSet();

   /**
    * The four icons set by registerIcons and returned by getPortForName.
    */
   private IIcon north;
   private IIcon south;
   private IIcon west;
   private IIcon east;
   private static final String FIRST_STRING;
   private static final String[] STRINGS;

   public RedstoneWire3() {
      super(Material.wire);
      // The bounds cover the full block footprint but only 0.0625 of its height.
      this.setBounds(0.0F, 0.0F, 0.0F, 1.0F, 0.0625F, 1.0F);
   }

   @Override
public AxisAlignedBB getCollisionBoundingBox(World3 world, int x, int y, int z) {
      // Having no collision box lets entities walk through the wire.
      return null;
   }

   @Override
public boolean isOpaqueCube() {
      return false;
   }

   @Override
public boolean isNormalCube() {
      return false;
   }

public int tickRate() {
      return 5;
   }

public int getFlammabilityFlags(IBlockAccess access, int x, int y, int z) {
      return 8388608;
   }

   @Override
public boolean canBlockStay(World3 world, int x, int y, int z) {
      // The wire needs a solid top surface or glowstone directly below it. onNeighborBlockChange
      // drops it when this fails.
      return World3.doesBlockHaveSolidTopSurface(world, x, y - 1, z) || world.getBlock(x, y - 1, z) == Blocks.glowstone;
   }

   /**
    * Recomputes this wire with itself as the source, then notifies every queued position. The set
    * is copied and cleared first because a notification can lead back into onNeighborBlockChange
    * and here, which adds to the same set. Iterating a copy leaves those new entries for the
    * nested call.
    */
   private void notifyNeighbors(World3 world, int x, int y, int z) {
      boolean loopBreak = LivingEntity2.loopBreakFlag;
      this.updateWireStrength(world, x, y, z, x, y, z);
      ArrayList pending = new ArrayList(this.blocksToUpdate);
      this.blocksToUpdate.clear();
      int k = 0;

      while(k < pending.size()) {
         BlockPos3 pos = (BlockPos3)pending.get(k);
         world.notifyBlockOfNeighborChange(pos.x, pos.y, pos.z, this);
         ++k;
         if(loopBreak) {
            break;
         }
      }

   }

   /**
    * (xx, yy, zz) is the source position that neighbour scans skip. Every caller passes the wire's
    * own position, so rx starts from the wire's current level.
    */
   private void updateWireStrength(World3 world, int x, int y, int z, int xx, int yy, int zz) {
      boolean loopBreak = LivingEntity2.loopBreakFlag;
      int ex = world.getMetadata(x, y, z);
      int rx = this.getMaxNeighborPower(world, xx, yy, zz, 0);
      this.canProvidePower = false;
      // With output switched off, c counts only power coming from other blocks.
      int c = world.updateLookAround(x, y, z);
      this.canProvidePower = true;
      // Direct power takes over when it is positive and at least the source level minus one.
      if(c > 0 && c > rx - 1) {
         rx = c;
      }

      int h = 0;

      int ax;
      int bx;
      int cx;
      // Visits the four horizontal neighbours: cx 0 is x-1, 1 is x+1, 2 is z-1 and 3 is z+1. h
      // keeps the strongest wire level among them.
      for(cx = 0; cx < 4; ++cx) {
         bx = x;
         ax = z;
         if(cx == 0) {
            bx = x - 1;
         }

         if(cx == 1) {
            ++bx;
         }

         if(cx == 2) {
            ax = z - 1;
         }

         if(cx == 3) {
            ++ax;
         }

         if(bx != xx || ax != zz) {
            h = this.getMaxNeighborPower(world, bx, y, ax, h);
         }

         label93: {
            // A solid neighbour with no solid block above this wire lets the wire on top of that
            // neighbour count. This is skipped when that neighbour is the source or this wire lies
            // below the source.
            if(world.getBlock(bx, y, ax).isSolid() && !world.getBlock(x, y + 1, z).isSolid()) {
               if(bx == xx && ax == zz || y < yy) {
                  break label93;
               }

               h = this.getMaxNeighborPower(world, bx, y + 1, ax, h);
               if(!loopBreak) {
                  break label93;
               }
            }

            // A non-solid neighbour lets a wire one level below it count, unless it is the source
            // or this wire lies above the source.
            if(!world.getBlock(bx, y, ax).isSolid() && (bx != xx || ax != zz) && y <= yy) {
               h = this.getMaxNeighborPower(world, bx, y - 1, ax, h);
            }
         }

         if(loopBreak) {
            break;
         }
      }

      adjust: {
         // The level falls by one per wire. A neighbour level h above rx gives h - 1, otherwise
         // the current level decays by one toward zero. Neighbours at 10 and an own level of 0
         // give 9, while an own level of 5 with neighbours of at most 3 gives 4.
         if(h > rx) {
            rx = h - 1;
            if(!loopBreak) {
               break adjust;
            }
         }

         if(rx > 0) {
            rx = rx - 1;
            if(loopBreak) {
               rx = 0;
            }
         } else {
            rx = 0;
         }
      }

      // Direct power wins again when it exceeds the new level minus one. With c = 12 and rx = 9
      // the level becomes 12, and with c = 0 and rx = 0 it stays 0.
      if(c > rx - 1) {
         rx = c;
      }

      // Only a changed level is written (flag 2) and queued with the six face neighbours, so an
      // unchanged wire stops the spread.
      if(ex != rx) {
         world.setBlockMetadata(x, y, z, rx, 2);
         this.blocksToUpdate.add(new BlockPos3(x, y, z));
         this.blocksToUpdate.add(new BlockPos3(x - 1, y, z));
         this.blocksToUpdate.add(new BlockPos3(x + 1, y, z));
         this.blocksToUpdate.add(new BlockPos3(x, y - 1, z));
         this.blocksToUpdate.add(new BlockPos3(x, y + 1, z));
         this.blocksToUpdate.add(new BlockPos3(x, y, z - 1));
         this.blocksToUpdate.add(new BlockPos3(x, y, z + 1));
      }

   }

   /**
    * Does nothing unless the position holds this wire. Otherwise it notifies that wire and its six
    * neighbours, so a connected wire recomputes.
    */
   private void notifyWireNeighbors(World3 world, int x, int y, int z) {
      if(world.getBlock(x, y, z) == this) {
         world.notifyBlockOfNeighborChange(x, y, z, this);
         world.notifyBlockOfNeighborChange(x - 1, y, z, this);
         world.notifyBlockOfNeighborChange(x + 1, y, z, this);
         world.notifyBlockOfNeighborChange(x, y, z - 1, this);
         world.notifyBlockOfNeighborChange(x, y, z + 1, this);
         world.notifyBlockOfNeighborChange(x, y - 1, z, this);
         world.notifyBlockOfNeighborChange(x, y + 1, z, this);
      }

   }

   @Override
public void onBlockAdded(World3 world, int x, int y, int z) {
      boolean loopBreak = LivingEntity2.loopBreakFlag;
      super.onBlockAdded(world, x, y, z);
      if(!world.isRemote) {
         this.notifyNeighbors(world, x, y, z);
         world.notifyBlockOfNeighborChange(x, y + 1, z, this);
         world.notifyBlockOfNeighborChange(x, y - 1, z, this);
         this.notifyWireNeighbors(world, x - 1, y, z);
         this.notifyWireNeighbors(world, x + 1, y, z);
         this.notifyWireNeighbors(world, x, y, z - 1);
         this.notifyWireNeighbors(world, x, y, z + 1);
         if(world.getBlock(x - 1, y, z).isSolid()) {
            this.notifyWireNeighbors(world, x - 1, y + 1, z);
            if(loopBreak) {
               this.notifyWireNeighbors(world, x - 1, y - 1, z);
            }
         } else {
            this.notifyWireNeighbors(world, x - 1, y - 1, z);
         }

         if(world.getBlock(x + 1, y, z).isSolid()) {
            this.notifyWireNeighbors(world, x + 1, y + 1, z);
            if(loopBreak) {
               this.notifyWireNeighbors(world, x + 1, y - 1, z);
            }
         } else {
            this.notifyWireNeighbors(world, x + 1, y - 1, z);
         }

         if(world.getBlock(x, y, z - 1).isSolid()) {
            this.notifyWireNeighbors(world, x, y + 1, z - 1);
            if(loopBreak) {
               this.notifyWireNeighbors(world, x, y - 1, z - 1);
            }
         } else {
            this.notifyWireNeighbors(world, x, y - 1, z - 1);
         }

         label173: {
            if(world.getBlock(x, y, z + 1).isSolid()) {
               this.notifyWireNeighbors(world, x, y + 1, z + 1);
               if(!loopBreak) {
                  break label173;
               }
            }

            this.notifyWireNeighbors(world, x, y - 1, z + 1);
         }
      }

   }

   @Override
public void breakBlock(World3 world, int x, int y, int z, Block neighbor, int meta) {
      boolean loopBreak = LivingEntity2.loopBreakFlag;
      super.breakBlock(world, x, y, z, neighbor, meta);
      if(!world.isRemote) {
         world.notifyBlockOfNeighborChange(x, y + 1, z, this);
         world.notifyBlockOfNeighborChange(x, y - 1, z, this);
         world.notifyBlockOfNeighborChange(x + 1, y, z, this);
         world.notifyBlockOfNeighborChange(x - 1, y, z, this);
         world.notifyBlockOfNeighborChange(x, y, z + 1, this);
         world.notifyBlockOfNeighborChange(x, y, z - 1, this);
         this.notifyNeighbors(world, x, y, z);
         this.notifyWireNeighbors(world, x - 1, y, z);
         this.notifyWireNeighbors(world, x + 1, y, z);
         this.notifyWireNeighbors(world, x, y, z - 1);
         this.notifyWireNeighbors(world, x, y, z + 1);
         if(world.getBlock(x - 1, y, z).isSolid()) {
            this.notifyWireNeighbors(world, x - 1, y + 1, z);
            if(loopBreak) {
               this.notifyWireNeighbors(world, x - 1, y - 1, z);
            }
         } else {
            this.notifyWireNeighbors(world, x - 1, y - 1, z);
         }

         if(world.getBlock(x + 1, y, z).isSolid()) {
            this.notifyWireNeighbors(world, x + 1, y + 1, z);
            if(loopBreak) {
               this.notifyWireNeighbors(world, x + 1, y - 1, z);
            }
         } else {
            this.notifyWireNeighbors(world, x + 1, y - 1, z);
         }

         if(world.getBlock(x, y, z - 1).isSolid()) {
            this.notifyWireNeighbors(world, x, y + 1, z - 1);
            if(loopBreak) {
               this.notifyWireNeighbors(world, x, y - 1, z - 1);
            }
         } else {
            this.notifyWireNeighbors(world, x, y - 1, z - 1);
         }

         label173: {
            if(world.getBlock(x, y, z + 1).isSolid()) {
               this.notifyWireNeighbors(world, x, y + 1, z + 1);
               if(!loopBreak) {
                  break label173;
               }
            }

            this.notifyWireNeighbors(world, x, y - 1, z + 1);
         }
      }

   }

   /**
    * Returns the larger of max and the level of this wire at the position. Any other block leaves
    * max unchanged, so calls chain into a running maximum.
    */
   private int getMaxNeighborPower(World3 world, int x, int y, int z, int max) {
      if(world.getBlock(x, y, z) != this) {
         return max;
      } else {
         int meta = world.getMetadata(x, y, z);
         return meta > max?meta:max;
      }
   }

   @Override
public void onNeighborBlockChange(World3 world, int x, int y, int z, Block neighbor) {
      // Server only. A wire that can still stand recomputes, and one that cannot drops its item
      // and becomes air.
      if(!world.isRemote) {
         if(this.canBlockStay(world, x, y, z)) {
            this.notifyNeighbors(world, x, y, z);
            if(LivingEntity2.loopBreakFlag) {
               this.dropBlockAsItem(world, x, y, z, 0, 0);
               world.markBlockForUpdate(x, y, z);
            }
         } else {
            this.dropBlockAsItem(world, x, y, z, 0, 0);
            world.setBlockToAir(x, y, z);
         }

         super.onNeighborBlockChange(world, x, y, z, neighbor);
      }

   }

   /**
    * Returns the item that this block should drop when harvested.
    */
   @Override
public Item getItemDrop(int meta, Random random, int fortune) {
      return Items.redstone;
   }

   @Override
public int getWeakPower(IBlockAccess access, int x, int y, int z, int h) {
      // Weak power equals strong power whenever output is enabled.
      return !this.canProvidePower?0:this.getStrongPower(access, x, y, z, h);
   }

   @Override
public int getStrongPower(IBlockAccess access, int x, int y, int z, int h) {
      if(!this.canProvidePower) {
         return 0;
      } else {
         int chk = access.getMetadata(x, y, z);
         // A level of 0 never powers anything, and side 1 always receives the full level.
         if(chk == 0) {
            return 0;
         } else if(h == 1) {
            return chk;
         } else {
            // The flags mark connections toward x-1 (chk2), x+1 (px), z-1 (pz) and z+1 (px2). A
            // direction is connected when canConnectTo accepts the block at the same level, or
            // when the neighbour is not solid and a connectable block sits one level below it.
            int chk2 = !canConnectTo(access, x - 1, y, z, 1) && (access.getBlock(x - 1, y, z).isSolid() || !canConnectTo(access, x - 1, y - 1, z, -1))?0:1;
            int px = !canConnectTo(access, x + 1, y, z, 3) && (access.getBlock(x + 1, y, z).isSolid() || !canConnectTo(access, x + 1, y - 1, z, -1))?0:1;
            int pz = !canConnectTo(access, x, y, z - 1, 2) && (access.getBlock(x, y, z - 1).isSolid() || !canConnectTo(access, x, y - 1, z - 1, -1))?0:1;
            int px2 = !canConnectTo(access, x, y, z + 1, 0) && (access.getBlock(x, y, z + 1).isSolid() || !canConnectTo(access, x, y - 1, z + 1, -1))?0:1;
            // If the block above the wire is not solid, a solid neighbour with a connectable block
            // on top also counts as connected.
            if(!access.getBlock(x, y + 1, z).isSolid()) {
               if(access.getBlock(x - 1, y, z).isSolid() && canConnectTo(access, x - 1, y + 1, z, -1)) {
                  chk2 = 1;
               }

               if(access.getBlock(x + 1, y, z).isSolid() && canConnectTo(access, x + 1, y + 1, z, -1)) {
                  px = 1;
               }

               if(access.getBlock(x, y, z - 1).isSolid() && canConnectTo(access, x, y + 1, z - 1, -1)) {
                  pz = 1;
               }

               if(access.getBlock(x, y, z + 1).isSolid() && canConnectTo(access, x, y + 1, z + 1, -1)) {
                  px2 = 1;
               }
            }

            // With no connections at all, sides 2 to 5 each get the level. Otherwise side 2 needs
            // a z-1 link and none along x, side 3 a z+1 link and none along x, side 4 an x-1 link
            // and none along z, and side 5 an x+1 link and none along z. A wire linked only toward
            // z-1 powers sides 1 and 2 and gives 0 to sides 3, 4 and 5.
            return pz == 0 && px == 0 && chk2 == 0 && px2 == 0 && h >= 2 && h <= 5?chk:(h == 2 && pz != 0 && chk2 == 0 && px == 0?chk:(h == 3 && px2 != 0 && chk2 == 0 && px == 0?chk:(h == 4 && chk2 != 0 && pz == 0 && px2 == 0?chk:(h == 5 && px != 0 && pz == 0 && px2 == 0?chk:0))));
         }
      }
   }

   @Override
public boolean canProvidePower() {
      return this.canProvidePower;
   }

   /**
    * A randomly called display update to be able to add particles or other items for display
    */
   @Override
public void randomDisplayTick(World3 world, int x, int y, int z, Random random) {
      int meta = world.getMetadata(x, y, z);
      if(meta > 0) {
         // The particle lands within 0.1 of the block centre horizontally and 1/16 above the
         // block's base.
         double px = x + 0.5 + (random.nextFloat() - 0.5) * 0.2;
         double py = y + 0.0625F;
         double pz = z + 0.5 + (random.nextFloat() - 0.5) * 0.2;
         // The three values passed to spawnParticle come from level/15. The first rises linearly
         // from 0.4 to 1.0, and the other two follow squared curves clamped at 0. Level 15 gives
         // 1.0, 0.2 and 0 (from -0.1), and level 8 gives about 0.72, 0 and 0.
         float colf = meta / 15.0F;
         float gf = colf * 0.6F + 0.4F;
         if(meta == 0) {
            gf = 0.0F;
         }

         float bf = colf * colf * 0.7F - 0.5F;
         float af = colf * colf * 0.6F - 0.7F;
         if(bf < 0.0F) {
            bf = 0.0F;
         }

         if(af < 0.0F) {
            af = 0.0F;
         }

         world.spawnParticle(STRINGS[4], px, py, pz, gf, bf, af);
      }

   }

   /**
    * Blocks.redstoneWire always connects. A diode connects only when face equals its metadata & 3
    * or the opposite from Direction.opposites. Any other block connects when it can provide power,
    * except for face -1, which callers pass for positions above or below.
    */
   public static boolean canConnectRedstone(IBlockAccess access, int x, int y, int z, int face) {
      Block block = access.getBlock(x, y, z);
      if(block == Blocks.redstoneWire) {
         return true;
      } else if(!RedstoneDiodeBlock.isDiodeBlock(block)) {
         return block.canProvidePower() && face != -1;
      } else {
         int meta = access.getMetadata(x, y, z);
         return face == (meta & 3) || face == Direction.opposites[meta & 3];
      }
   }

   /**
    * Extends canConnectRedstone so that a torch also connects when face equals its metadata & 3.
    */
   public static boolean canConnectTo(IBlockAccess access, int x, int y, int z, int f) {
      if(canConnectRedstone(access, x, y, z, f)) {
         return true;
      } else if(access.getBlock(x, y, z) == Blocks.torch) {
         return f == (access.getMetadata(x, y, z) & 3);
      } else {
         return false;
      }
   }

   @Override
public Item getRenderType(World3 world, int x, int y, int z) {
      return Items.redstone;
   }

   @Override
public void registerIcons(NameResolver resolver) {
      // Each icon name is the block name followed by a STRINGS entry, and the north icon is the
      // default.
      this.north = resolver.resolve(this.getName() + "" + STRINGS[2]);
      this.south = resolver.resolve(this.getName() + "" + STRINGS[3]);
      this.west = resolver.resolve(this.getName() + "" + STRINGS[0]);
      this.east = resolver.resolve(this.getName() + "" + STRINGS[1]);
      this.blockIcon = this.north;
   }

   public static IIcon getPortForName(String name) {
      // Matches name against the same four STRINGS entries used in registerIcons and returns that
      // icon from Blocks.redstoneWire. Any other name gives null.
      return name.equals(STRINGS[2])?Blocks.redstoneWire.north:(name.equals(STRINGS[3])?Blocks.redstoneWire.south:(name.equals(STRINGS[0])?Blocks.redstoneWire.west:(name.equals(STRINGS[1])?Blocks.redstoneWire.east:null)));
   }

   // Decodes the string table used by this class.
   static {
      String[] table = new String[5];
      String[] target = table;
      int index = 0;
      String encoded = "";
      // step chooses the destination: the first pass fills FIRST_STRING, then the default case and
      // cases 0 to 3 fill slots 0 to 4, and case 3 ends the loop.
      int step = 4;
      String first = null;
      String[] decoded = null;
      decode:
      while(true) {
         int current = step;
         char[] chars = encoded.toCharArray();
         int length = chars.length;
         int pos = 0;
         int limit = length;
         char[] buffer = chars;
         int state;
         if(length == 1) {
            state = 0;
         } else {
            state = 1;
         }

         while(true) {
            if(state == 0) {
               char[] work = buffer;
               int at = pos;
               while(true) {
                  char ch = work[at];
                  int key;
                  // Each character is XORed with one of five keys chosen by its position modulo 5.
                  switch(pos % 5) {
                  case 0:
                     key = 57;
                     break;
                  case 1:
                     key = 33;
                     break;
                  case 2:
                     key = 112;
                     break;
                  case 3:
                     key = 124;
                     break;
                  default:
                     key = 93;
                     break;
                  }

                  work[at] = (char)(ch ^ key);
                  pos++;
                  if(limit != 0) {
                     break;
                  }

                  work = buffer;
                  at = limit;
               }

               state = 1;
               continue;
            }

            if(limit <= pos) {
               String value = new String(buffer).intern();
               switch(current) {
               case 0:
                  target[index] = value;
                  target = table;
                  index = 2;
                  encoded = "";
                  step = 1;
                  continue decode;
               case 1:
                  target[index] = value;
                  target = table;
                  index = 3;
                  encoded = "";
                  step = 2;
                  continue decode;
               case 2:
                  target[index] = value;
                  target = table;
                  index = 4;
                  encoded = "";
                  step = 3;
                  continue decode;
               case 3:
                  target[index] = value;
                  decoded = table;
                  break decode;
               case 4:
                  first = value;
                  encoded = "";
                  step = -1;
                  continue decode;
               default:
                  target[index] = value;
                  target = table;
                  index = 1;
                  encoded = "";
                  step = 0;
                  continue decode;
               }
            }

            state = 0;
         }
      }

      FIRST_STRING = first;
      STRINGS = decoded;
   }
}
