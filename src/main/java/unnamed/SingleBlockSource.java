/*
 * Answers every biome and value query with one fixed Biome and one fixed float, whatever the
 * coordinates. The fill methods reuse the caller's array when it holds at least width*height
 * entries and otherwise allocate a new one. They overwrite only that many entries.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class SingleBlockSource extends DefaultSkyRenderer
{
    private Biome block;
    private float value;
    private static final String keyString;
    
    public SingleBlockSource(Biome block, float value) {
        this.block = block;
        this.value = value;
    }

    @Override
    public Biome getBlockAt(int x, int z) {
        return block;
    }

    @Override
    public float[] fillValues(float[] values, int x, int z, int width, int height) {
        // With width 4 and height 4, an array of length 10 is replaced by a new one of 16, while
        // one of length 20 is kept and its entries 16..19 are left as they were.
        if (values == null || values.length < width*height) {
            values = new float[width*height];
        }
        
        Arrays.fill(values, 0, width*height, value);

        return values;
    }

    @Override
    public Biome[] fillBlocks(Biome[] blocks, int x, int y, int width, int height) {
        if (blocks == null || blocks.length < width*height) {
            blocks = new Biome[width*height];
        }
        
        Arrays.fill(blocks, 0, width*height, this.block);

        return blocks;
    }
    
    @Override
    public Biome[] fillBlockArray(Biome[] blocks, int x, int y, int width, int height) {
        if (blocks == null || blocks.length < width*height) {
            blocks = new Biome[width*height];
        }
        
        Arrays.fill(blocks, 0, width*height, this.block);

        return blocks;
    }
    
    @Override
    public Biome[] fillBlockArrayChecked(Biome[] blocks, int x, int y, int width, int height, boolean useCache) {
        // useCache has no effect; the result matches fillBlockArray.
        return this.fillBlockArray(blocks, x, y, width, height);
    }

    @Override
    public ChunkPosition findPosition(int x, int z, int radius, List list, Random random) {
        // Picks x and z uniformly within radius of the given point, so radius 2 gives x-2..x+2,
        // and y is always 0. radius must be non-negative, because nextInt needs a positive bound.
        // Returns null when the list lacks the biome.
        return list.contains(this.block) ? new ChunkPosition(x - radius + random.nextInt(radius * 2 + 1), 0, z - radius + random.nextInt(radius * 2 + 1)) : null;
    }

    @Override
    public boolean containsBlock(int x, int z, int radius, List list) {
        return list.contains(this.block);
    }
    
    static
    {
	    keyString = decode("");
    }

	// XORs each character with a key that repeats every five positions; the first character is always processed
	private static String decode(String text)
	{
		char[] chars = text.toCharArray();
		int index = 0;
		while (index < chars.length)
		{
			int key;
			switch (index % 5)
			{
				case 0:
					key = 121;
					break;
				case 1:
					key = 69;
					break;
				case 2:
					key = 41;
					break;
				case 3:
					key = 119;
					break;
				default:
					key = 83;
					break;
			}
			chars[index] = (char)(chars[index] ^ key);
			index++;
		}
		return new String(chars).intern();
	}

}
