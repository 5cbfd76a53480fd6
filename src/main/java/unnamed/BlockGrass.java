package unnamed;

import java.util.Random;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class BlockGrass extends Block implements Fertilizable
{
	private static final Logger LOGGER = LogManager.getLogger();
	
	/** The icon objects needed for rendering the grass. */
	private IIcon topTexture;
	private IIcon snowTexture;
	private IIcon overlayTexture;
	private static final String blockKey, textureKeys[];
	
	protected BlockGrass()
	{
		super(Material.grass);
		
		/*start ticking!*/
		this.setTickRandomly(true);
		
		this.setCreativeTab(CreativeTabs.blocks);
	}
	
	@Override
	public IIcon getSideIcon(int side, int meta)
	{
		return side == 1 ? this.topTexture : (side == 0 ? Blocks.dirt.getIcon(side) : this.blockIcon);
	}
	
	@Override
	public IIcon getWorldIcon(IBlockAccess world, int x, int y, int z, int side)
	{
		if (side == 1) {
			return this.topTexture; /*upward pointing face*/
		} else if (side == 0) {
			return Blocks.dirt.getIcon(side); /*bottom facing side*/
		} else {
			/*if the top of the block is snowy, return the snowy side texture*/
			Material material = world.getBlock(x, y + 1, z).getMaterial();
			return material == Material.snow || material == Material.craftedSnow ?
					this.snowTexture : this.blockIcon;
		}
	}
	
	@Override
	public void registerIcons(NameResolver resolver) {
		this.blockIcon = resolver.resolve(this.getTexturePrefix() + textureKeys[0]);
		this.topTexture = resolver.resolve(this.getTexturePrefix() + textureKeys[2]);
		this.snowTexture = resolver.resolve(this.getTexturePrefix() + textureKeys[3]);
		this.overlayTexture = resolver.resolve(this.getTexturePrefix() + textureKeys[1]);
	}
	
	/**
	 * Returns the default grass colour.
	 */
	@Override
	public int getRenderType()
	{
		return ColorizerGrass.getBlockColor(0.5D, 1.0D);
	}
	
	@Override
	public int getRenderTypeFor(int meta) {
		/*defer to the block-wide render method*/
		return this.getRenderType();
	}
	
	@Override
	public int colorMultiplier(IBlockAccess world, int x, int y, int z)
	{
		int i = 0;
		int j = 0;
		int k = 0;
		for (int l = -1; l <= 1; ++l) {
			for (int i1 = -1; i1 <= 1; ++i1) {
				int j1 = world.getBiome(x + i1, z + l).getColorAt(x + i1, y, z + l);
				i += (j1 & 16711680) >> 16;
				j += (j1 & 65280) >> 8;
				k += j1 & 255;
			}
		}
		
		return (i / 9 & 255) << 16 | (j / 9 & 255) << 8 | k / 9 & 255;
	}
	
	@Override
	public void updateTick(World3 world, int x, int y, int z, Random random)
	{
		/*only process tick updates on the server, for grass*/
		if (!world.isRemote) {
			
			/*if there's a block with > 2 opacity and too much darkness on
			top of the grass, replace it with dirt*/
			if (world.getBlockLightValue(x, y + 1, z) < 4 && world.getBlock(x, y + 1, z).getLightOpacity() > 2)
			{
				world.setBlock(x, y, z, Blocks.dirt);
			} else {
				/*if there's enough ambient light near the block above, try
				to spread grass to nearby dirt*/
				if (world.getBlockLightValue(x, y + 1, z) >= 9) {
					/*try a few times to spread grass*/
					for (int i = 0; i < 4; ++i)
					{
						/* gets the positions of the nearby dirt:
						 * <p>
						 * X, +-1 (lateral spread)
						 * <p>
						 * Y, -3~+1 (vertical spread)
						 * <p>
						 * Z, +-1 (lateral spread)
						 */
						int nearbyX = x + random.nextInt(3) - 1;
						int nearbyY = y + random.nextInt(5) - 3;
						int nearbyZ = z + random.nextInt(3) - 1;
						
						/*the block on top of the dirt must not block too
						 * much light.*/
						Block nearbyBlockAbove = world.getBlock(nearbyX, nearbyY + 1, nearbyZ);
						
						/*if there IS dirt next to the grass, spread grass to it*/
						if (world.getBlock(nearbyX, nearbyY, nearbyZ) == Blocks.dirt
							&& world.getBlockMetadata(nearbyX, nearbyY, nearbyZ) == 0
							&& world.getBlockLightValue(nearbyX, nearbyY + 1, nearbyZ) >= 4
							&& nearbyBlockAbove.getLightOpacity() <= 2) {
							world.setBlock(nearbyX, nearbyY, nearbyZ, Blocks.grass);
						}
					}
				}
			}
		}
	}
	
	@Override
	public Item getItemDropped(int meta, Random random, int damage)
	{
		return Blocks.dirt.getItemDropped(0, random, damage);
	}
	
	public static IIcon getGrassIcon() {
		return Blocks.grass.overlayTexture;
	}
	
	/**
	 * Whether or not bonemeal can be used to make this block grow.
	 * Used for grass here.
	 * <p>
	 * Always <code>true</code>.
	 */
	@Override
	public boolean canGrow(World3 world, int x, int y, int z, boolean remote) {
		/*the grass can always grow*/
		return true;
	}
	
	/**
	 * Whether or not the bone meal can be used.
	 * <p>
	 * Always <code>true</code>
	 */
	@Override
	public boolean canUseBonemeal(World3 world, Random random, int x, int y, int z) {
		return true;
	}
	
	@Override
	public void growGrass(World3 world, Random random, int x, int y, int z)
	{
		/* Whether the walk to the spread position stayed on grass. */
		boolean canEvent;
		int spreadX;
		int spreadY;
		int spreadZ;
		
		for (int i = 0; i < 128; ++i) {
			/*each try starts just above this block*/
			spreadX = x;
			spreadY = y + 1;
			spreadZ = z;
			canEvent = true;
			
			/*walk up to i / 16 random steps over grass, so later tries
			reach further*/
			for (int j = 0; j < i / 16; ++j) {
				spreadX += random.nextInt(3) - 1;
				spreadY += (random.nextInt(3) - 1) * random.nextInt(3) / 2;
				spreadZ += random.nextInt(3) - 1;
				
				//each step must stay on grass and not end in a normal cube
				if (world.getBlock(spreadX, spreadY - 1, spreadZ) != Blocks.grass
					|| world.getBlock(spreadX, spreadY, spreadZ).isBlockNormalCube()) {
					canEvent = false;
					break;
				}
			}
			
			if (canEvent) {
				/*place tall grass, or sometimes a flower, on an empty spot*/
				if (world.getBlock(spreadX, spreadY, spreadZ).material == Material.air) {
					if (random.nextInt(8) != 0) {
						if (!Blocks.tallgrass.canBlockStay(world, spreadX, spreadY, spreadZ)) {
							continue;
						}
						world.setBlock(spreadX, spreadY, spreadZ, Blocks.tallgrass, 1, 3);
						continue;
					}
					String name = world.getBiome(spreadX, spreadZ)
						.getRandomWorldGenForGrass(random, spreadX, spreadY, spreadZ);
					LOGGER.debug(textureKeys[5]
						+ world.getBiome(spreadX, spreadZ).biomeName + textureKeys[4] + name);
					Block block = Block.get(name);
					/*only let things that can stay on the block
					grow*/
					if (block != null && block.canBlockStay(world, spreadX, spreadY, spreadZ)) {
						world.setBlock(spreadX, spreadY, spreadZ, block, Block.getMeta(name), 3);
					}
				}
			}
		}
		
	}
	
	static {char[] decodeBuffer;
	//start
		decodeBuffer = "".toCharArray();
		  for (int n2 = decodeBuffer.length, i2 = 0; i2 < n2; i2++) {
		    decodeBuffer[i2] = (char)(decodeBuffer[i2] ^ ((i2 % 5 == 0) ? 71 :
		        ((i2 % 5 == 1) ? 88 :
		        ((i2 % 5 == 2) ? 39 :
		        ((i2 % 5 == 3) ? 5 : 82)))));
		  }
		blockKey = new String(decodeBuffer).intern();
	//end
		
		String[] strArray2;
		strArray2 = new String[6];
		
		//start
		decodeBuffer = "".toCharArray();
				  for (int n2 = decodeBuffer.length, i2 = 0; i2 < n2; i2++) {
				    decodeBuffer[i2] = (char)(decodeBuffer[i2] ^ ((i2 % 5 == 0) ? 71 :
				        ((i2 % 5 == 1) ? 88 :
				        ((i2 % 5 == 2) ? 39 :
				        ((i2 % 5 == 3) ? 5 : 82)))));
				  }
				strArray2[0] = new String(decodeBuffer).intern();
			//end
				
		//start
		decodeBuffer = "".toCharArray();
		  for (int n2 = decodeBuffer.length, i2 = 0; i2 < n2; i2++) {
		    decodeBuffer[i2] = (char)(decodeBuffer[i2] ^ ((i2 % 5 == 0) ? 71 :
		        ((i2 % 5 == 1) ? 88 :
		        ((i2 % 5 == 2) ? 39 :
		        ((i2 % 5 == 3) ? 5 : 82)))));
		  }
		strArray2[1] = new String(decodeBuffer).intern();
	//end
		
		//start
		decodeBuffer = "".toCharArray();
		  for (int n2 = decodeBuffer.length, i2 = 0; i2 < n2; i2++) {
		    decodeBuffer[i2] = (char)(decodeBuffer[i2] ^ ((i2 % 5 == 0) ? 71 :
		        ((i2 % 5 == 1) ? 88 :
		        ((i2 % 5 == 2) ? 39 :
		        ((i2 % 5 == 3) ? 5 : 82)))));
		  }
		strArray2[2] = new String(decodeBuffer).intern();
	//end
		
		//start
		decodeBuffer = "".toCharArray();
		  for (int n2 = decodeBuffer.length, i2 = 0; i2 < n2; i2++) {
		    decodeBuffer[i2] = (char)(decodeBuffer[i2] ^ ((i2 % 5 == 0) ? 71 :
		        ((i2 % 5 == 1) ? 88 :
		        ((i2 % 5 == 2) ? 39 :
		        ((i2 % 5 == 3) ? 5 : 82)))));
		  }
		strArray2[3] = new String(decodeBuffer).intern();
	//end
		
		//start
		decodeBuffer = "".toCharArray();
		  for (int n2 = decodeBuffer.length, i2 = 0; i2 < n2; i2++) {
		    decodeBuffer[i2] = (char)(decodeBuffer[i2] ^ ((i2 % 5 == 0) ? 71 :
		        ((i2 % 5 == 1) ? 88 :
		        ((i2 % 5 == 2) ? 39 :
		        ((i2 % 5 == 3) ? 5 : 82)))));
		  }
		strArray2[4] = new String(decodeBuffer).intern();
	//end
		
		//start
		decodeBuffer = "".toCharArray();
		  for (int n2 = decodeBuffer.length, i2 = 0; i2 < n2; i2++) {
		    decodeBuffer[i2] = (char)(decodeBuffer[i2] ^ ((i2 % 5 == 0) ? 71 :
		        ((i2 % 5 == 1) ? 88 :
		        ((i2 % 5 == 2) ? 39 :
		        ((i2 % 5 == 3) ? 5 : 82)))));
		  }
		strArray2[5] = new String(decodeBuffer).intern();
	//end
		
		textureKeys = strArray2;
	}
}
