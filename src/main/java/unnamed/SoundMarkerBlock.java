package unnamed;

public class SoundMarkerBlock extends Item {
	private static final String LABEL;
	private static final String sound;
	public SoundMarkerBlock() {
		this.setCreativeTab(CreativeTabs.misc);
	}

	@Override
	public boolean hasEffect(ItemStack item) {
		return true;
	}

	@Override
	public ItemStack onItemRightClick(ItemStack item, World3 world, PlayerEntity player) {
		if (!player.abilities.isCreativeMode) {
			item.stackSize--;
		}

		world.playSoundAtEntity((Entity4) player, sound, 0.5F, 0.4F / (random.nextFloat() * 0.4F + 0.8F));
		if (!world.isRemote) {
			world.spawnEntity(new SlimeEntity(world, player));
		}
		return item;
	}
	static {
		
		/*
		 * Decode both strings with a repeating five-key XOR
		 * */
		char[] charInput = "".toCharArray();
		for (int counter = 0; counter < charInput.length; counter++){
			char debugChar;
			switch (counter % 5) {
				case 0: debugChar=(char) (charInput[counter]^'}'); break;
				case 1: debugChar=(char) (charInput[counter]^'-'); break;
				case 2: debugChar=(char) (charInput[counter]^'\u0005');break;
				case 3: debugChar=(char) (charInput[counter]^'A'); break;
				default : debugChar=(char) (charInput[counter]^'k');break;
			}
			charInput[counter] = debugChar; 
		}
		LABEL = new String(charInput).intern();
		charInput = "".toCharArray();
		for (int counter = 0; counter < charInput.length; counter++){
			char debugChar;
			switch (counter % 5) {
				case 0: debugChar=(char) (charInput[counter]^'}'); break;
				case 1: debugChar=(char) (charInput[counter]^'-'); break;
				case 2: debugChar=(char) (charInput[counter]^'\u0005');break;
				case 3: debugChar=(char) (charInput[counter]^'A'); break;
				default : debugChar=(char) (charInput[counter]^'k');break;
			}
			charInput[counter] = debugChar; 
		}
		sound = new String(charInput).intern();
	}
}
