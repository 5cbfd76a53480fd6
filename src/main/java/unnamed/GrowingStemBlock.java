/*
 * Defines a plant block that hangs on the side of a log whose wood type is 3 and grows through
 * ages 0 to 2. Its metadata packs the facing direction in bits 0 and 1 and the age in bits 2 and
 * 3. Every method that changes the age rebuilds the metadata as age<<2|direction. On each random
 * tick the block first removes itself if its support is gone, then ages with a 1 in 5 chance.
 * Bonemeal advances the age directly. The bounding box, the texture picked by getTextureAt and the
 * number of dye drops all grow with age.
 */
package unnamed;

import java.util.Random;

public class GrowingStemBlock extends BlockTileEntity implements Fertilizable
{
	/**
	 * Holds one icon per age and is filled by registerIcons. Both getters index into it, so icons
	 * must be registered before any texture lookup.
	 */
	private IIcon[] ageTextures;
	private static final String stemNameKey;
	private static final String iconNamePart;
	
	static
	{
		// decode the obfuscated string constants
		char[] obfuscated = "".toCharArray();
		int key;
		for(int i=0, len=obfuscated.length; i<len; i++)
		{
			switch(i%5)
			{
				case 0: key=0x6A; break;
				case 1: key=0x28; break;
				case 2: key=0x23; break;
				case 3: key=0x26; break;
				case 4: key=0x62; break;
				default: key=0;
			}
			obfuscated[i] = (char)(obfuscated[i] ^ key);
		}
		iconNamePart = new String(obfuscated).intern();
		obfuscated = "".toCharArray();
		for(int i=0, len=obfuscated.length; i<len; i++)
		{
			switch(i%5)
			{
				case 0: key=0x6A; break;
				case 1: key=0x28; break;
				case 2: key=0x23; break;
				case 3: key=0x26; break;
				case 4: key=0x62; break;
				default: key=0;
			}
			obfuscated[i] = (char)(obfuscated[i] ^ key);
		}
		stemNameKey = new String(obfuscated).intern();
	}
	
	public GrowingStemBlock()
	{
		super(Material.plants);
		setTickRandomly(true);
	}
	
	@Override
	public IIcon getIcon(final int side, final int meta)
	{
		// Always returns the age-2 icon, whatever the side and meta.
		return ageTextures[2];
	}
	
	public IIcon getTextureAt(int age)
	{
		// An out-of-range age falls back to the last icon; for example, age 5 and age -1 both
		// return index 2.
		if((age<0)||(age>=ageTextures.length))
		{
			age = ageTextures.length-1;
		}
		return ageTextures[age];
	}
	
	@Override
	public void updateTick(final World3 world, final int x, final int y, final int z, final Random random)
	{
		if(!canBlockStay(world, x, y, z))
		{
			dropBlockAsItem(world, x, y, z, world.getBlockMetadata(x, y, z), 0);
			// The block is replaced with block id 0 using flag 2. Unless the loop flag is set, the
			// tick ends here.
			world.setBlock(x, y, z, getBlockById(0), 0, 2);
			if(!LivingEntity2.loopBreakFlag)
			{
				return;
			}
		}
		if(world.rand.nextInt(5)==0)
		{
			final int meta = world.getBlockMetadata(x, y, z);
			int age = getAge(meta);
			if(age<2)
			{
				age++;
				// The direction bits are kept. For example, meta 6 (age 1, direction 2) becomes
				// 2<<2|2 = 10.
				world.setBlockMetadata(x, y, z, age<<2|getDirection(meta), 2);
			}
		}
	}
	
	@Override
	public boolean canBlockStay(final World3 world, final int x, final int y, final int z)
	{
		final int direction = getDirection(world.getBlockMetadata(x, y, z));
		// The support is the horizontal neighbour at the same y, found through Direction's offset
		// tables for the stored direction.
		final int supportX = x+Direction.offsetX[direction];
		final int supportZ = z+Direction.offsetZ[direction];
		return (world.getBlock(supportX, y, supportZ)==Blocks.log) && (LogBlock.getWoodType(world.getBlockMetadata(supportX, y, supportZ))==3);
	}
	
	@Override
	public int getRenderType()
	{
		return 28;
	}
	
	@Override
	public boolean isOpaqueCube()
	{
		return false;
	}
	
	@Override
	public boolean renderAsNormalBlock()
	{
		return false;
	}
	
	@Override
	public AxisAlignedBB getCollisionBoundingBox(final World3 world, final int x, final int y, final int z)
	{
		setBlockBoundsBasedOnState(world, x, y, z);
		return super.getCollisionBoundingBox(world, x, y, z);
	}
	
	@Override
	public AxisAlignedBB getSelectedBoundingBox(final World3 world, final int x, final int y, final int z)
	{
		setBlockBoundsBasedOnState(world, x, y, z);
		return super.getSelectedBoundingBox(world, x, y, z);
	}
	
	@Override
	public void setBlockBoundsBasedOnState(final IBlockAccess access, final int x, final int y, final int z)
	{
		final boolean breakFlag = LivingEntity2.loopBreakFlag;
		final int meta = access.getBlockMetadata(x, y, z);
		final int direction = getDirection(meta);
		final int age = getAge(meta);
		// Sizes are in sixteenths. Age 0 gives width 4 and height 5, and age 2 gives 8 and 9, so
		// at full age the box reaches from 12/16 down to 3/16.
		final int width = 4+age*2;
		final int height = 5+age*2;
		final float halfWidth = width/2.0F;
		// with the flag set, each case runs on into the next one
		switch(direction)
		{
			case 0:
				// Each case pins one side of the box near the supporting face, at 1/16 or 15/16,
				// and centres the other horizontal axis on 8/16.
				this.setBlockBounds((8.0F-halfWidth)/16.0F, (12.0F-height)/16.0F, (15.0F-width)/16.0F, (8.0F+halfWidth)/16.0F, 0.75F, 0.9375F);
				if(!breakFlag)
				{
					return;
				}
			case 1:
				this.setBlockBounds(0.0625F, (12.0F-height)/16.0F, (8.0F-halfWidth)/16.0F, (1.0F+width)/16.0F, 0.75F, (8.0F+halfWidth)/16.0F);
				if(!breakFlag)
				{
					return;
				}
			case 2:
				this.setBlockBounds((8.0F-halfWidth)/16.0F, (12.0F-height)/16.0F, 0.0625F, (8.0F+halfWidth)/16.0F, 0.75F, (1.0F+width)/16.0F);
				if(!breakFlag)
				{
					return;
				}
			case 3:
				this.setBlockBounds((15.0F-width)/16.0F, (12.0F-height)/16.0F, (8.0F-halfWidth)/16.0F, 0.9375F, 0.75F, (8.0F+halfWidth)/16.0F);
				break;
			default:
				break;
		}
	}
	
	@Override
	public void onBlockPlacedBy(final World3 world, final int x, final int y, final int z, final LivingEntity2 placer, final ItemStack stack)
	{
		// Yaw in degrees is turned into a quarter turn from 0 to 3; for example, yaw 90 gives
		// floor(1.5) = 1. The age bits start at zero.
		world.setBlockMetadata(x, y, z, ((MathHelper.floor(placer.rotationYaw*4.0F/360.0F+0.5)&3)+0)%4, 2);
	}
	
	@Override
	public int onBlockPlaced(World3 world, int x, int y, int z, int side, float hitX, float hitY, float hitZ, int meta)
	{
		// Top and bottom faces (0 and 1) are treated as face 2 before the two Direction lookups.
		if(side==1||side==0)
		{
			side=2;
		}
		return Direction.rotateOpposite[Direction.sideToDirection[side]];
	}
	
	@Override
	public void onNeighborBlockChange(final World3 world, final int x, final int y, final int z, final Block neighbor)
	{
		if(!canBlockStay(world, x, y, z))
		{
			dropBlockAsItem(world, x, y, z, world.getBlockMetadata(x, y, z), 0);
			world.setBlock(x, y, z, getBlockById(0), 0, 2);
		}
	}
	
	public static int getAge(final int meta)
	{
		// For example, meta 9 (binary 1001) gives age 2.
		return (meta&0xC)>>2;
	}
	
	@Override
	public void dropBlockAsItemWithChance(final World3 world, final int x, final int y, final int z, final int meta, final float chance, final int fortune)
	{
		final boolean breakFlag = LivingEntity2.loopBreakFlag;
		final int age = getAge(meta);
		// Chance and fortune are ignored. A stem of age 2 or more drops three single dye stacks of
		// damage 3, and a younger one drops one.
		int count = 1;
		if(age>=2)
		{
			count = 3;
		}
		for(int n=0; n<count; ++n)
		{
			dropStack(world, x, y, z, new ItemStack(Items.dye, 1, 3));
			if(breakFlag)
			{
				break;
			}
		}
	}
	
	@Override
	public Item getPickedItem(final World3 world, final int x, final int y, final int z)
	{
		return Items.dye;
	}
	
	@Override
	public int getPickedDamage(final World3 world, final int x, final int y, final int z)
	{
		return 3;
	}
	
	@Override
	public void registerIcons(final NameResolver resolver)
	{
		final boolean breakFlag = LivingEntity2.loopBreakFlag;
		this.ageTextures = new IIcon[3];
		for(int n = 0; n<this.ageTextures.length; ++n)
		{
			// Each icon name is the texture name, then the iconNamePart string, then the age index
			// 0, 1 or 2.
			this.ageTextures[n] = resolver.resolve(this.getTextureName()+iconNamePart+n);
			if(breakFlag)
			{
				break;
			}
		}
	}
	
	@Override
	public boolean canGrow(final World3 world, final int x, final int y, final int z, final boolean isClient)
	{
		// Growth is allowed only below age 2.
		return getAge(world.getBlockMetadata(x, y, z))<2;
	}
	
	@Override
	public boolean canUseBonemeal(final World3 world, final Random random, final int x, final int y, final int z)
	{
		return true;
	}
	
	@Override
	public void growGrass(final World3 world, final Random random, final int x, final int y, final int z)
	{
		final int meta = world.getBlockMetadata(x, y, z);
		final int direction = BlockTileEntity.getDirection(meta);
		int age = getAge(meta);
		// The age goes up by one and the direction bits are kept; for example, meta 5 (age 1,
		// direction 1) becomes 9.
		age++;
		world.setBlockMetadata(x, y, z, age<<2|direction, 2);
	}
	
}
