/*
 * Implements a lever whose metadata keeps the attachment in its low three bits and the on state in
 * bit 8. Orientations 1 to 4 hang on a wall at x-1, x+1, z-1 and z+1, 5 and 6 stand on the block
 * below, and 0 and 7 hang from the block above. Placement picks the orientation from the clicked
 * side, then onBlockPlacedBy splits floor and ceiling levers into two variants by the placer's
 * yaw. Activation flips bit 8 and notifies the lever and its support, onBreak repeats those
 * notifications for a powered lever, and the power methods report 15 while bit 8 is set.
 */
package unnamed;

public class LeverBlock extends Block
{
   private static final String unusedKey;
   /**
    * Sound played on toggling; built in the static initializer.
    */
   private static final String soundName;

   protected LeverBlock()
   {
      super(Material.leverMaterial);
      setCreativeTab(CreativeTabs.mechanismsTab);
   }

   /**
    * Levers have no collision box.
    */
   @Override
   public AxisAlignedBB getCollisionBox(World3 world, int x, int y, int z)
   {
      return null;
   }

   @Override
   public boolean rendersAsNormalBlock()
   {
      return false;
   }

   /**
    * Is this block (a) opaque and (b) a full 1m cube?
    */
   @Override
   public boolean isOpaqueCube()
   {
      return false;
   }

   /**
    * The type of render function called.
    */
   @Override
   public int getRenderType()
   {
      return 12;
   }

   /**
    * Checks whether the lever can attach to the block on the given side.
    */
   @Override
   public boolean canPlaceOnSide(World3 world, int x, int y, int z, int side)
   {
      // Each side number names the neighbour that must hold the lever: 0 needs a normal cube
      // above, 1 a solid top below, 2 the block at z+1, 3 z-1, 4 x+1 and 5 x-1.
      return side == 0 && world.getBlock(x, y + 1, z).isNormalCube() ? true : (side == 1 && World3.hasSolidTop(world, x, y - 1, z) ? true : (side == 2 && world.getBlock(x, y, z + 1).isNormalCube() ? true : (side == 3 && world.getBlock(x, y, z - 1).isNormalCube() ? true : (side == 4 && world.getBlock(x + 1, y, z).isNormalCube() ? true : side == 5 && world.getBlock(x - 1, y, z).isNormalCube()))));
   }

   /**
    * Checks to see if its valid to put this block at the specified coordinates. Args: world, x, y, z
    */
   @Override
   public boolean canPlaceAt(World3 world, int x, int y, int z)
   {
      // True if any of the six neighbours could hold a lever, whichever side was clicked;
      // checkCanSurvive uses it as the minimum condition.
      return world.getBlock(x - 1, y, z).isNormalCube() ? true : (world.getBlock(x + 1, y, z).isNormalCube() ? true : (world.getBlock(x, y, z - 1).isNormalCube() ? true : (world.getBlock(x, y, z + 1).isNormalCube() ? true : (World3.hasSolidTop(world, x, y - 1, z) ? true : world.getBlock(x, y + 1, z).isNormalCube()))));
   }

   /**
    * Picks the orientation for the clicked side and keeps the powered bit.
    */
   @Override
   public int getPlacementMetadata(World3 world, int x, int y, int z, int side, float hitX, float hitY, float hitZ, int metadata)
   {
      // Bit 8 of the incoming metadata is carried through unchanged.
      int powered = metadata & 8;
      int orientation = -1;

      if (side == 0 && world.getBlock(x, y + 1, z).isNormalCube())
      {
         orientation = 0;
      }

      if (side == 1 && World3.hasSolidTop(world, x, y - 1, z))
      {
         orientation = 5;
      }

      if (side == 2 && world.getBlock(x, y, z + 1).isNormalCube())
      {
         orientation = 4;
      }

      if (side == 3 && world.getBlock(x, y, z - 1).isNormalCube())
      {
         orientation = 3;
      }

      if (side == 4 && world.getBlock(x + 1, y, z).isNormalCube())
      {
         orientation = 2;
      }

      if (side == 5 && world.getBlock(x - 1, y, z).isNormalCube())
      {
         orientation = 1;
      }

      // Each side value matches at most one test, so orientation is set once; when the matching
      // neighbour cannot hold the lever it stays -1 and the sum is -1 plus the powered bit.
      return orientation + powered;
   }

   /**
    * Called when the block is placed in the world.
    */
   @Override
   public void onBlockPlacedBy(World3 world, int x, int y, int z, LivingEntity2 placer, ItemStack stack)
   {
      boolean flag = LivingEntity2.loopBreakFlag;
      int metadata = world.getMetadata(x, y, z);
      // Splitting the stored value lets the orientation be replaced while the on bit is kept.
      int orientation = metadata & 7;
      int powered = metadata & 8;

      // getOpposite(1) is 5, a floor lever.
      if (orientation == getOpposite(1))
      {
         // floor(yaw * 4 / 360 + 0.5) rounds the yaw to a quarter turn and its parity tells the
         // two axes apart; with loopBreakFlag false, yaw 0 gives 0 and orientation 5, while yaw 90
         // gives 1 and orientation 6.
         if ((MathHelper.floor((double)(placer.rotationYaw * 4.0F / 360.0F) + 0.5D) & 1) == 0)
         {
            world.setMetadata(x, y, z, 5 | powered, 2);

            if (!flag)
            {
               return;
            }
         }

         world.setMetadata(x, y, z, 6 | powered, 2);

         if (!flag)
         {
            return;
         }
      }

      // getOpposite(0) is 0, a ceiling lever, split into 7 for an even quarter turn and 0 for an
      // odd one.
      if (orientation == getOpposite(0))
      {
         if ((MathHelper.floor((double)(placer.rotationYaw * 4.0F / 360.0F) + 0.5D) & 1) == 0)
         {
            world.setMetadata(x, y, z, 7 | powered, 2);

            if (!flag)
            {
               return;
            }
         }

         world.setMetadata(x, y, z, 0 | powered, 2);
      }
   }

   /**
    * Maps a side to the lever orientation that faces away from it.
    */
   public static int getOpposite(int side)
   {
      // Same side-to-orientation table as getPlacementMetadata; sides outside 0 to 5 give -1.
      switch (side)
      {
         case 0:
            return 0;

         case 1:
            return 5;

         case 2:
            return 4;

         case 3:
            return 3;

         case 4:
            return 2;

         case 5:
            return 1;

         default:
            return -1;
      }
   }

   /**
    * Lets the block know when one of its neighbor changes.
    */
   @Override
   public void onNeighborBlockChange(World3 world, int x, int y, int z, Block neighbor)
   {
      // checkCanSurvive has already dropped and removed the lever when no neighbour can hold it;
      // otherwise the support for the current orientation is checked below.
      if (this.checkCanSurvive(world, x, y, z))
      {
         int orientation = world.getMetadata(x, y, z) & 7;
         boolean flag = false;

         if (!world.getBlock(x - 1, y, z).isNormalCube() && orientation == 1)
         {
            flag = true;
         }

         if (!world.getBlock(x + 1, y, z).isNormalCube() && orientation == 2)
         {
            flag = true;
         }

         if (!world.getBlock(x, y, z - 1).isNormalCube() && orientation == 3)
         {
            flag = true;
         }

         if (!world.getBlock(x, y, z + 1).isNormalCube() && orientation == 4)
         {
            flag = true;
         }

         if (!World3.hasSolidTop(world, x, y - 1, z) && orientation == 5)
         {
            flag = true;
         }

         // Both floor variants need the solid top below, and both ceiling variants need the cube
         // above.
         if (!World3.hasSolidTop(world, x, y - 1, z) && orientation == 6)
         {
            flag = true;
         }

         if (!world.getBlock(x, y + 1, z).isNormalCube() && orientation == 0)
         {
            flag = true;
         }

         if (!world.getBlock(x, y + 1, z).isNormalCube() && orientation == 7)
         {
            flag = true;
         }

         if (flag)
         {
            // Drops using the current metadata before removing the block.
            this.dropAsItem(world, x, y, z, world.getMetadata(x, y, z), 0);
            world.removeBlock(x, y, z);
         }
      }
   }

   /**
    * Drops and removes the lever when it can no longer stay here.
    */
   private boolean checkCanSurvive(World3 world, int x, int y, int z)
   {
      // Only tests that some neighbour qualifies, not the one this lever is attached to.
      if (!this.canPlaceAt(world, x, y, z))
      {
         this.dropAsItem(world, x, y, z, world.getMetadata(x, y, z), 0);
         world.removeBlock(x, y, z);
         return false;
      }
      else
      {
         return true;
      }
   }

   /**
    * Sets the block bounds from the orientation stored in the metadata.
    */
   @Override
   public void updateBounds(IBlockAccess blockAccess, int x, int y, int z)
   {
      boolean flag = LivingEntity2.loopBreakFlag;
      int orientation = blockAccess.getMetadata(x, y, z) & 7;
      // f is half the width of a wall lever: 0.1875 gives a plate 0.375 deep, spanning 0.3125 to
      // 0.6875 across and 0.2 to 0.8 in height.
      float f = 0.1875F;

      if (orientation == 1)
      {
         // Orientation 1 lies against the x-1 face, so its box starts at x 0.
         this.setBounds(0.0F, 0.2F, 0.5F - f, f * 2.0F, 0.8F, 0.5F + f);

         if (!flag)
         {
            return;
         }
      }
      else if (orientation == 2)
      {
         this.setBounds(1.0F - f * 2.0F, 0.2F, 0.5F - f, 1.0F, 0.8F, 0.5F + f);

         if (!flag)
         {
            return;
         }
      }
      else if (orientation == 3)
      {
         this.setBounds(0.5F - f, 0.2F, 0.0F, 0.5F + f, 0.8F, f * 2.0F);

         if (!flag)
         {
            return;
         }
      }
      else if (orientation == 4)
      {
         this.setBounds(0.5F - f, 0.2F, 1.0F - f * 2.0F, 0.5F + f, 0.8F, 1.0F);

         if (!flag)
         {
            return;
         }
      }
      else if (orientation != 5 && orientation != 6)
      {
         // Ceiling levers get a 0.5-wide box reaching from 0.4 to the top of the block; with
         // loopBreakFlag false the method returns after this.
         if (orientation == 0 || orientation == 7)
         {
            f = 0.25F;
            this.setBounds(0.5F - f, 0.4F, 0.5F - f, 0.5F + f, 1.0F, 0.5F + f);

            if (!flag)
            {
               return;
            }

            this.setBounds(0.5F - f, 0.0F, 0.5F - f, 0.5F + f, 0.6F, 0.5F + f);
         }
      }
      else
      {
         // Floor levers get a 0.5-wide box from the bottom up to 0.6.
         f = 0.25F;
         this.setBounds(0.5F - f, 0.0F, 0.5F - f, 0.5F + f, 0.6F, 0.5F + f);
      }
   }

   /**
    * Called upon block activation (right click on the block.)
    */
   @Override
   public boolean onBlockActivated(World3 world, int x, int y, int z, PlayerEntity player, int side, float hitX, float hitY, float hitZ)
   {
      boolean flag = LivingEntity2.loopBreakFlag;

      // The client reports the click as handled without changing anything.
      if (world.isRemote)
      {
         return true;
      }
      else
      {
         int metadata = world.getMetadata(x, y, z);
         int orientation = metadata & 7;
         // Flips the on bit: 8 - 0 is 8 and 8 - 8 is 0, so metadata 3 becomes 11 and 11 becomes 3.
         int powered = 8 - (metadata & 8);
         world.setMetadata(x, y, z, orientation + powered, 3);
         // Pitch 0.6 when switching on and 0.5 when switching off.
         world.playSound((double)x + 0.5D, (double)y + 0.5D, (double)z + 0.5D, soundName, 0.3F, powered > 0 ? 0.6F : 0.5F);
         // The lever's own neighbours are notified first, then those of the block it is attached
         // to, so that block's surroundings see its changed power; wall levers notify one
         // horizontal neighbour, floor levers the block below and ceiling levers the block above.
         world.notifyNeighbors(x, y, z, this);

         if (orientation == 1)
         {
            world.notifyNeighbors(x - 1, y, z, this);

            if (!flag)
            {
               return true;
            }
         }
         else if (orientation == 2)
         {
            world.notifyNeighbors(x + 1, y, z, this);

            if (!flag)
            {
               return true;
            }
         }
         else if (orientation == 3)
         {
            world.notifyNeighbors(x, y, z - 1, this);

            if (!flag)
            {
               return true;
            }
         }
         else if (orientation == 4)
         {
            world.notifyNeighbors(x, y, z + 1, this);

            if (!flag)
            {
               return true;
            }
         }
         else if (orientation != 5 && orientation != 6)
         {
            if (orientation == 0 || orientation == 7)
            {
               world.notifyNeighbors(x, y + 1, z, this);

               if (!flag)
               {
                  return true;
               }

               world.notifyNeighbors(x, y - 1, z, this);
            }
         }
         else
         {
            world.notifyNeighbors(x, y - 1, z, this);
         }

         // Activation on the server always counts as handled.
         return true;
      }
   }

   /**
    * Notifies the neighbours when a powered lever is removed.
    */
   @Override
   public void onBreak(World3 world, int x, int y, int z, Block block, int metadata)
   {
      boolean flag = LivingEntity2.loopBreakFlag;

      // Only a powered lever needs to tell its neighbours; an unpowered one goes straight to the
      // superclass.
      if ((metadata & 8) > 0)
      {
         // Repeats the notifications of onBlockActivated so the lever's surroundings and its
         // support re-check their power before super.onBreak runs.
         world.notifyNeighbors(x, y, z, this);
         int orientation = metadata & 7;

         if (orientation == 1)
         {
            world.notifyNeighbors(x - 1, y, z, this);

            if (!flag)
            {
               super.onBreak(world, x, y, z, block, metadata);
               return;
            }
         }
         else if (orientation == 2)
         {
            world.notifyNeighbors(x + 1, y, z, this);

            if (!flag)
            {
               super.onBreak(world, x, y, z, block, metadata);
               return;
            }
         }
         else if (orientation == 3)
         {
            world.notifyNeighbors(x, y, z - 1, this);

            if (!flag)
            {
               super.onBreak(world, x, y, z, block, metadata);
               return;
            }
         }
         else if (orientation == 4)
         {
            world.notifyNeighbors(x, y, z + 1, this);

            if (!flag)
            {
               super.onBreak(world, x, y, z, block, metadata);
               return;
            }
         }
         else if (orientation == 5 || orientation == 6)
         {
            world.notifyNeighbors(x, y - 1, z, this);
         }
         else if (orientation == 0 || orientation == 7)
         {
            world.notifyNeighbors(x, y + 1, z, this);

            if (flag)
            {
               world.notifyNeighbors(x, y - 1, z, this);
            }
         }
      }

      super.onBreak(world, x, y, z, block, metadata);
   }

   /**
    * Returns the signal strength output in the given direction. Args: blockAccess, x, y, z, side
    */
   @Override
   public int getWeakPower(IBlockAccess blockAccess, int x, int y, int z, int side)
   {
      // Weak power ignores side and orientation: 15 whenever bit 8 is set, else 0.
      return (blockAccess.getMetadata(x, y, z) & 8) > 0 ? 15 : 0;
   }

   /**
    * Returns the strong power toward the block the lever is attached to. Args: blockAccess, x, y, z, side
    */
   @Override
   public int getStrongPower(IBlockAccess blockAccess, int x, int y, int z, int side)
   {
      int metadata = blockAccess.getMetadata(x, y, z);

      if ((metadata & 8) == 0)
      {
         return 0;
      }
      else
      {
         int orientation = metadata & 7;
         // Strong power is 15 only toward the supporting block: side 0 for ceiling levers, 1 for
         // floor levers, and sides 2 to 5 for wall orientations 4 to 1. Metadata 9, orientation 1
         // with bit 8, gives 15 only for side 5.
         return orientation == 0 && side == 0 ? 15 : (orientation == 7 && side == 0 ? 15 : (orientation == 6 && side == 1 ? 15 : (orientation == 5 && side == 1 ? 15 : (orientation == 4 && side == 2 ? 15 : (orientation == 3 && side == 3 ? 15 : (orientation == 2 && side == 4 ? 15 : (orientation == 1 && side == 5 ? 15 : 0)))))));
      }
   }

   /**
    * Can this block provide power.
    */
   @Override
   public boolean canProvidePower()
   {
      return true;
   }

   /**
    * Builds soundName and a second string by XOR-ing each character with one of five key bytes
    * chosen by its index modulo 5, interning each result.
    */
   static
   {
      char[] chars = "".toCharArray();
      int length = chars.length;
      int index = 0;

      while (length > index)
      {
         char[] buffer = chars;
         int pos = index;

         while (true)
         {
            char ch = buffer[pos];
            byte key = -1;

            switch (index % 5)
            {
               case 0:
                  key = 100;
                  break;

               case 1:
                  key = 95;
                  break;

               case 2:
                  key = 57;
                  break;

               case 3:
                  key = 37;
                  break;

               default:
                  key = 102;
            }

            buffer[pos] = (char)(ch ^ key);
            ++index;

            // buffer is always chars here, so this exits after the last character is transformed.
            if (buffer == chars && length <= index)
            {
               break;
            }

            buffer = chars;
            pos = index;
         }
      }

      String first = (new String(chars)).intern();

      chars = "".toCharArray();
      length = chars.length;
      index = 0;

      while (length > index)
      {
         char[] buffer = chars;
         int pos = index;

         while (true)
         {
            char ch = buffer[pos];
            byte key = -1;

            switch (index % 5)
            {
               case 0:
                  key = 100;
                  break;

               case 1:
                  key = 95;
                  break;

               case 2:
                  key = 57;
                  break;

               case 3:
                  key = 37;
                  break;

               default:
                  key = 102;
            }

            buffer[pos] = (char)(ch ^ key);
            ++index;

            if (buffer == chars && length <= index)
            {
               break;
            }

            buffer = chars;
            pos = index;
         }
      }

      String second = (new String(chars)).intern();
      unusedKey = second;
      soundName = first;
   }
}
