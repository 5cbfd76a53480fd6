/*
 * Converts a Chunk to and from an NBT compound using a fixed table of key names that the static
 * initializer fills once. readChunkData copies the stored arrays, flags and tag lists into a new
 * Chunk and wraps the metadata and light bytes in NibbleArray2. writeChunkData goes the other way.
 * It splits the 128-high block column into 8 sections of 16 layers and writes only the sections
 * that hold a non-zero block. It also adds a 16x16 biome array sampled from the given
 * DefaultSkyRenderer. Both methods address fields only by index into nbtKeys, so they must agree
 * on which index holds which field.
 */
package unnamed;

public class ChunkSerializer
{
	private static final String nbtKey;
	private static final String[] nbtKeys;
	
	static
	{
		// decode the obfuscated string constants
		char[] obfuscated = "".toCharArray();
		int key;
		for(int i=0, len=obfuscated.length; i<len; i++)
		{
			switch(i%5)
			{
				case 0: key=0x2D; break;
				case 1: key=0x27; break;
				case 2: key=0x53; break;
				case 3: key=0x72; break;
				case 4: key=0x4B; break;
				default: key=0;
			}
			obfuscated[i] = (char)(obfuscated[i] ^ key);
		}
		nbtKey = new String(obfuscated).intern();
		// Fourteen keys are built. Read and write use them only by index; for example, indexes 5
		// and 12 hold the chunk x and z.
		final String[] keys = new String[14];
		for(int n=0; n<keys.length; n++)
		{
			obfuscated = "".toCharArray();
			for(int i=0, len=obfuscated.length; i<len; i++)
			{
				switch(i%5)
				{
					case 0: key=0x2D; break;
					case 1: key=0x27; break;
					case 2: key=0x53; break;
					case 3: key=0x72; break;
					case 4: key=0x4B; break;
					default: key=0;
				}
				obfuscated[i] = (char)(obfuscated[i] ^ key);
			}
			keys[n] = new String(obfuscated).intern();
		}
		nbtKeys = keys;
	}
	
	public static Chunk readChunkData(final NBTTagCompound tag)
	{
		// The position is read first because the Chunk constructor takes x and z.
		final Chunk result = new Chunk(tag.getInteger(nbtKeys[5]), tag.getInteger(nbtKeys[12]));
		result.blocks = tag.getByteArray(nbtKeys[4]);
		result.metadata = new NibbleArray2(tag.getByteArray(nbtKeys[9]), 7);
		result.skyLight = new NibbleArray2(tag.getByteArray(nbtKeys[2]), 7);
		result.blockLight = new NibbleArray2(tag.getByteArray(nbtKeys[1]), 7);
		result.heightMap = tag.getByteArray(nbtKeys[7]);
		result.terrainPopulated = tag.getBoolean(nbtKeys[11]);
		// Each list is read with element type 10, the NBT compound tag id.
		result.entities = tag.getTagList(nbtKeys[3], 10);
		result.tileEntities = tag.getTagList(nbtKeys[8], 10);
		result.tileTicks = tag.getTagList(nbtKeys[13], 10);
		// If the long read throws ClassCastException, the save time is read as an integer instead,
		// so a value stored as an int still loads.
		try
		{
			result.lastSaveTime = tag.getLong(nbtKeys[10]);
		}
		catch(ClassCastException e)
		{
			result.lastSaveTime = tag.getInteger(nbtKeys[10]);
		}
		return result;
	}
	
	public static void writeChunkData(final Chunk chunk, final NBTTagCompound tag, final DefaultSkyRenderer worldChunkManager)
	{
		// The flag is read once. While it is set, every loop below stops after its first pass, and
		// the section scan counts the first block as non-empty.
		final boolean breakFlag = LivingEntity2.loopBreakFlag;
		tag.setInteger(nbtKeys[5], chunk.xPosition);
		tag.setInteger(nbtKeys[12], chunk.zPosition);
		tag.setLong(nbtKeys[10], chunk.lastSaveTime);
		// Heights are widened one element at a time into an int array before they are stored.
		final int[] heights = new int[chunk.heightMap.length];
		for(int n = 0; n<chunk.heightMap.length; ++n)
		{
			heights[n] = chunk.heightMap[n];
			if(breakFlag)
			{
				break;
			}
		}
		tag.setIntArray(nbtKeys[7], heights);
		tag.setBoolean(nbtKeys[11], chunk.terrainPopulated);
		final NBTTagList sections = new NBTTagList();
		for(int section = 0; section<8; ++section)
		{
			// a section is only written when it holds at least one non-zero block
			boolean empty = true;
			for(int x = 0; x<16&&empty; ++x)
			{
				for(int y = 0; y<16&&empty; ++y)
				{
					for(int z = 0; z<16; ++z)
					{
						// The flat index is x*2048 + z*128 + y, where y is the layer plus
						// section*16. For example, x=1, z=2, layer 3 of section 1 gives
						// 2048+256+19 = 2323.
						if(chunk.blocks[x<<11|z<<7|y+(section<<4)]==0)
						{
							if(!breakFlag)
							{
								continue;
							}
						}
						empty = false;
						break;
					}
					if(breakFlag)
					{
						break;
					}
				}
				if(breakFlag)
				{
					break;
				}
			}
			if(!empty)
			{
				final byte[] blockBytes = new byte[4096];
				final NibbleArray metaNibbles = new NibbleArray(blockBytes.length, 4);
				final NibbleArray skyLightNibbles = new NibbleArray(blockBytes.length, 4);
				final NibbleArray blockLightNibbles = new NibbleArray(blockBytes.length, 4);
				for(int x = 0; x<16; ++x)
				{
					for(int y = 0; y<16; ++y)
					{
						for(int z = 0; z<16; ++z)
						{
							// Section arrays use y*256 + z*16 + x, so the same block lands at
							// 3*256 + 2*16 + 1 = 801.
							blockBytes[y<<8|z<<4|x] = (byte)(chunk.blocks[x<<11|z<<7|y+(section<<4)]&0xFF);
							metaNibbles.set(x, y, z, chunk.metadata.get(x, y+(section<<4), z));
							skyLightNibbles.set(x, y, z, chunk.skyLight.get(x, y+(section<<4), z));
							blockLightNibbles.set(x, y, z, chunk.blockLight.get(x, y+(section<<4), z));
							if(breakFlag)
							{
								break;
							}
						}
						if(breakFlag)
						{
							break;
						}
					}
					if(breakFlag)
					{
						break;
					}
				}
				final NBTTagCompound sectionTag = new NBTTagCompound();
				// The section number, 0 to 7, is stored with its four arrays.
				sectionTag.setByte("", (byte)(section&0xFF));
				sectionTag.setByteArray(nbtKeys[4], blockBytes);
				sectionTag.setByteArray(nbtKeys[9], metaNibbles.data);
				sectionTag.setByteArray(nbtKeys[2], skyLightNibbles.data);
				sectionTag.setByteArray(nbtKeys[1], blockLightNibbles.data);
				sections.appendTag(sectionTag);
			}
			if(breakFlag)
			{
				break;
			}
		}
		// The list is written even when no section qualified, so it can be empty.
		tag.setTag(nbtKeys[0], sections);
		final byte[] biomes = new byte[256];
		for(int x = 0; x<16; ++x)
		{
			for(int z = 0; z<16; ++z)
			{
				// Shifting the chunk position left by 4 clears its low four bits, so OR with x
				// adds x. For example, chunk -2 with x=5 gives -32|5 = -27.
				biomes[z<<4|x] = (byte)(worldChunkManager.getBlockAt(chunk.xPosition<<4|x, chunk.zPosition<<4|z).biomeId&0xFF);
				if(breakFlag)
				{
					break;
				}
			}
			if(breakFlag)
			{
				break;
			}
		}
		tag.setByteArray(nbtKeys[6], biomes);
		tag.setTag(nbtKeys[3], chunk.entities);
		tag.setTag(nbtKeys[8], chunk.tileEntities);
		// The tile tick key is left out entirely when tileTicks is null.
		if(chunk.tileTicks!=null)
		{
			tag.setTag(nbtKeys[13], chunk.tileTicks);
		}
	}
	
}
