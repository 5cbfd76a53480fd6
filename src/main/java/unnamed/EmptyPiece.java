/*
 * Defines a rock-material block that carries a ChestBlockEntity, is not an opaque cube, yields no
 * item when broken, and releases a random amount of experience instead.
 */
package unnamed;

import java.util.Random;

public class EmptyPiece extends AbstractLayerPiece {

	private static final String tag = decode("");

	protected EmptyPiece()
	{
		super(Material.rock);
	}

	@Override
	public TileEntity createTileEntity(World3 world, int x){
		return new ChestBlockEntity();
	}

	@Override
	public int quantityDropped(Random random)
	{
		return 0;
	}

	@Override
	public Item getItemDropped(int metadata, Random random, int bonus)
	{
		return null;
	}

	@Override
	public boolean isOpaqueCube() { return false;	}

	@Override
	public void dropBlockAsItemWithChance(World3 world, int x, int y, int z, int metadata, float nil, int bonus)
	{
		super.dropBlockAsItemWithChance(world, x, y, z, metadata, nil, bonus);
		// The parent drop runs first; the experience is 15 plus two independent draws of 0 to 14,
		// so it ranges from 15 to 43 and averages 29.
		dropExperience(world, x, y, z, 15 + world.random.nextInt(15) + world.random.nextInt(15));
	}

	@Override
	public Item getSpawnInfo(World3 world, int x, int y1, int y2){
		return Item.getById(0);
	}

	//strings are kept XOR-masked and unmasked when the class loads
	private static String decode(String text)
	{
		// Each char is XORed with a mask chosen by its index mod 5, so applying the same table
		// again restores the input.
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int mask;
			switch (i % 5)
			{
				case 0: mask = 113; break;
				case 1: mask = 66; break;
				case 2: mask = 18; break;
				case 3: mask = 40; break;
				default: mask = 116; break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}
}
