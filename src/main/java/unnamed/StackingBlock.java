package unnamed;

/**
 * Item that places its block on top of a given base block.
 */
public class StackingBlock extends Item {
	private Block topBlock;
	private Block baseBlock;
	private static final String LABEL_KEY;

	public StackingBlock(Block topBlock, Block baseBlock) {
		this.topBlock = topBlock;
		this.baseBlock = baseBlock;
		this.setCreativeTab(CreativeTabs.materials);
	}

	@Override
	public boolean onItemUse(ItemStack stack, PlayerEntity player, World3 world, int x, int y, int z, int side, float hitX, float hitY, float hitZ) {
		if (side != 1)
			return false;

		if (!player.canPlayerEdit(x, y, z, side, stack) || !player.canPlayerEdit(x, y + 1, z, side, stack))
			return false;

		if (world.getBlock(x, y, z) == baseBlock && world.isAir(x, y + 1, z)) {

			world.setBlock(x, y + 1, z, topBlock);
			--stack.stackSize;
			return true;
		}
		return false;
	}
	static {
		
		/*
		 * Decode LABEL_KEY with a repeating five-key XOR
		 * */
		char[] charInput = "".toCharArray();
		for (int counter = 0; counter < charInput.length; counter++){
			char debugChar;
			switch (counter % 5) {
				case 0: debugChar=(char) (charInput[counter]^'\u0006'); break;
				case 1: debugChar=(char) (charInput[counter]^'l'); break;
				case 2: debugChar=(char) (charInput[counter]^'c');break;
				case 3: debugChar=(char) (charInput[counter]^')'); break;
				default : debugChar=(char) (charInput[counter]^'\u000e');break;
			}
			charInput[counter] = debugChar; 
		}
		LABEL_KEY = new String(charInput).intern();
	}
}
