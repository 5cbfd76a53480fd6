/*
 * Implements a gate-like block whose metadata holds a facing in the low two bits and an open flag
 * in bit 4. Players open and close it by right-click, and it turns to swing away from a player
 * standing on the side it would open toward; neighbour changes on the server open or close it to
 * follow redstone power. While open it has no collision box and reports itself passable; while
 * closed its box is a thin slab reaching half a block above the block.
 */
package unnamed;

public class TrapDoorBlock2 extends BlockTileEntity
{
   private static final String unusedText;

   public TrapDoorBlock2()
   {
      super(Material.gateMaterial);
      setCreativeTab(CreativeTabs.mechanismsTab);
   }

   /**
    * Returns the icon for the given side, taken from the source block.
    */
   @Override
   public IIcon getIcon(int side, int meta)
   {
      // Icons come from Blocks.gateIconSource for each side; meta is ignored, so the open and
      // closed states get the same icons.
      return Blocks.gateIconSource.getSideIcon(side);
   }

   /**
    * Checks if this block can be placed exactly at the given position.
    */
   @Override
   public boolean canPlaceAt(World3 world, int x, int y, int z)
   {
      // A block with solid material must lie directly below before the superclass check is
      // consulted.
      return !world.getBlock(x, y - 1, z).getMaterial().isSolid() ? false : super.canPlaceAt(world, x, y, z);
   }

   /**
    * Returns the collision box, or null while the gate is open.
    */
   @Override
   public AxisAlignedBB getCollisionBox(World3 world, int x, int y, int z)
   {
      int metadata = world.getMetadata(x, y, z);
      // Raw metadata 0 or 2 gives a slab spanning x that is 0.25 thick in z, while 1 or 3 gives
      // one spanning z; its top at y + 1.5 stands half a block above the block.
      return isOpen(metadata) ? null : (metadata != 2 && metadata != 0 ? AxisAlignedBB.getPool().getBox((double)((float)x + 0.375F), (double)y, (double)z, (double)((float)x + 0.625F), (double)((float)y + 1.5F), (double)(z + 1)) : AxisAlignedBB.getPool().getBox((double)x, (double)y, (double)((float)z + 0.375F), (double)(x + 1), (double)((float)y + 1.5F), (double)((float)z + 0.625F)));
   }

   /**
    * Sets the block bounds from the facing stored in the metadata.
    */
   @Override
   public void updateBounds(IBlockAccess blockAccess, int x, int y, int z)
   {
      // Same axis split as getCollisionBox but with full-height bounds; when loopBreakFlag is
      // false only one setBounds call runs.
      int direction = getDirection(blockAccess.getMetadata(x, y, z));

      if (direction != 2 && direction != 0)
      {
         setBounds(0.375F, 0.0F, 0.0F, 0.625F, 1.0F, 1.0F);

         if (!LivingEntity2.loopBreakFlag)
         {
            return;
         }
      }

      setBounds(0.0F, 0.0F, 0.375F, 1.0F, 1.0F, 0.625F);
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

   @Override
   public boolean isPassable(IBlockAccess blockAccess, int x, int y, int z)
   {
      // Passable exactly while bit 4 is set.
      return isOpen(blockAccess.getMetadata(x, y, z));
   }

   /**
    * The type of render function called.
    */
   @Override
   public int getRenderType()
   {
      return 21;
   }

   /**
    * Called when the block is placed in the world.
    */
   @Override
   public void onBlockPlacedBy(World3 world, int x, int y, int z, LivingEntity2 placer, ItemStack stack)
   {
      // Rounds the yaw to a quarter turn: yaw 90 gives 1, and yaw -90 gives floor(-0.5) = -1,
      // which the mask with 3 turns into 3. The mask already keeps values 0 to 3, so the modulo
      // changes nothing.
      int facing = MathHelper.floor((double)(placer.rotationYaw * 4.0F / 360.0F) + 0.5D) & 3;
      facing %= 4;
      // Stored without the open bit, so a placed gate starts closed.
      world.setMetadata(x, y, z, facing, 2);
   }

   /**
    * Called upon block activation (right click on the block.)
    */
   @Override
   public boolean onBlockActivated(World3 world, int x, int y, int z, PlayerEntity player, int side, float hitX, float hitY, float hitZ)
   {
      int metadata = world.getMetadata(x, y, z);

      if (isOpen(metadata))
      {
         // & -5 clears bit 4 and keeps the facing; with loopBreakFlag false this closes the gate
         // and returns.
         world.setMetadata(x, y, z, metadata & -5, 2);

         if (!LivingEntity2.loopBreakFlag)
         {
            world.playAuxEffect(player, 1003, x, y, z, 0);
            return true;
         }
      }

      // The player's facing is computed as in onBlockPlacedBy.
      int facing = MathHelper.floor((double)(player.rotationYaw * 4.0F / 360.0F) + 0.5D) & 3;
      facing %= 4;

      // Opening towards the player: turn the gate to face the player's direction
      if (getDirection(metadata) == (facing + 2) % 4)
      {
         // Replacing metadata with facing also drops any other bits; for gate direction 0 and
         // player facing 2, (2 + 2) % 4 is 0, so the gate becomes 2 and opens as 6.
         metadata = facing;
      }

      world.setMetadata(x, y, z, metadata | 4, 2);
      world.playAuxEffect(player, 1003, x, y, z, 0);
      return true;
   }

   /**
    * Lets the block know when one of its neighbor changes.
    */
   @Override
   public void onNeighborBlockChange(World3 world, int x, int y, int z, Block neighbor)
   {
      if (!world.isRemote)
      {
         int metadata = world.getMetadata(x, y, z);
         boolean powered = world.isPowered(x, y, z);

         // Acts only when the block is powered or the changed neighbour can supply power, so other
         // changes leave a hand-opened gate alone.
         if (powered || neighbor.canProvidePower())
         {
            // Open state follows power: the gate opens when powered and closed, and closes when
            // unpowered and open; matching states cause no write and no effect.
            if (powered && !isOpen(metadata))
            {
               world.setMetadata(x, y, z, metadata | 4, 2);
               world.playAuxEffect((PlayerEntity)null, 1003, x, y, z, 0);
            }
            else if (!powered && isOpen(metadata))
            {
               world.setMetadata(x, y, z, metadata & -5, 2);
               world.playAuxEffect((PlayerEntity)null, 1003, x, y, z, 0);
            }
         }
      }
   }

   public static boolean isOpen(int metadata)
   {
      // Bit 4 flags open; the low two bits are left to the facing.
      return (metadata & 4) != 0;
   }

   @Override
   public boolean shouldSideBeRendered(IBlockAccess blockAccess, int x, int y, int z, int side)
   {
      // All sides are drawn, whatever the neighbouring blocks.
      return true;
   }

   @Override
   public void resolveNames(NameResolver resolver)
   {
   }

   /**
    * Builds unusedText by XOR-ing each character with one of five key bytes chosen by its index
    * modulo 5 and interning the result.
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
                  key = 102;
                  break;

               case 1:
                  key = 118;
                  break;

               case 2:
                  key = 71;
                  break;

               case 3:
                  key = 118;
                  break;

               default:
                  key = 68;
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

      unusedText = (new String(chars)).intern();
   }
}
