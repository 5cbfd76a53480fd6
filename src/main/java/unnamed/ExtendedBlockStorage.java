package unnamed;

public class ExtendedBlockStorage {
	private static final String[] obfKeys = decode(new int[] { 57, 7, 21, 22, 68 }, "");

	private int yLocation;
	/**
	 * A total count of the number of non-air blocks in this block storage.
	 */
	private int blockRefCount;
	/**
	 * Contains the number of blocks in this block storage that require random ticking.
	 */
	private int tickingBlockCount;
	/**
	 * Contains the least significant 8 bits of each block ID belonging to this block storage.
	 */
	private byte[] blockIds;
	/**
	 * Holds the most significant 4 bits of each block ID belonging to this block storage.
	 */
	private NibbleArray blockIdExtension;
	private NibbleArray blocklight;
	/**
	 * A NibbleArray of sky-light for this chunk section.
	 */
	private NibbleArray skylight;
	/**
	 * Only created when requested in the constructor.
	 */
	private NibbleArray extraLight;
	
	public ExtendedBlockStorage(int y, boolean storeExtraLight) {
		yLocation = y;
		blockIds = new byte[4096];
		blocklight = new NibbleArray(blockIds.length, 4);
		skylight = new NibbleArray(blockIds.length, 4);

		if (storeExtraLight) {
			extraLight = new NibbleArray(blockIds.length, 4);
		}
	}

	public Block getBlock(int x, int y, int z) {
		int l = blockIds[y << 8 | z << 4 | x] & 255;

		if (blockIdExtension != null) {
			l |= blockIdExtension.get(x, y, z) << 8;
		}

		return Block.getBlockById(l);
	}

	public void setBlock(int x, int y, int z, Block block) {
		int l = blockIds[y << 8 | z << 4 | x] & 255;

		if (blockIdExtension != null) {
			l |= blockIdExtension.get(x, y, z) << 8;
		}

		Block block1 = Block.getBlockById(l);

		if (block1 != Blocks.air) {
			--blockRefCount;

			if (block1.ticksRandomly()) {
				--tickingBlockCount;
			}
		}

		if (block != Blocks.air) {
			++blockRefCount;

			if (block.ticksRandomly()) {
				++tickingBlockCount;
			}
		}

		int i1 = Block.getIdFromBlock(block);
		blockIds[y << 8 | z << 4 | x] = (byte) (i1 & 255);

		if (i1 > 255) {
			if (blockIdExtension == null) {
				blockIdExtension = new NibbleArray(blockIds.length, 4);
			}

			blockIdExtension.set(x, y, z, (i1 & 3840) >> 8);
		} else if (blockIdExtension != null) {
			blockIdExtension.set(x, y, z, 0);
		}
	}

	public int getBlocklight(int x, int y, int z) {
		return blocklight.get(x, y, z);
	}

	public void setBlocklight(int x, int y, int z, int value) {
		blocklight.set(x, y, z, value);
	}

	public boolean isEmpty() {
		return blockRefCount == 0;
	}

	/**
	 * Returns whether any block in this storage requires random ticking.
	 */
	public boolean hasTickingBlocks() {
		return tickingBlockCount > 0;
	}

	/**
	 * Returns the Y location of this ExtendedBlockStorage.
	 */
	public int getYLocation() {
		return yLocation;
	}

	/**
	 * Sets a value in the extra light array.
	 */
	public void setExtraLight(int x, int y, int z, int value) {
		extraLight.set(x, y, z, value);
	}

	/**
	 * Returns a value from the extra light array.
	 */
	public int getExtraLight(int x, int y, int z) {
		return extraLight.get(x, y, z);
	}

	/**
	 * Sets the saved Sky-light value in the extended block storage structure.
	 */
	public void setSkylight(int x, int y, int z, int value) {
		skylight.set(x, y, z, value);
	}

	/**
	 * Returns the saved Sky-light value in the extended block storage structure.
	 */
	public int getSkylight(int x, int y, int z) {
		return skylight.get(x, y, z);
	}

	/**
	 * Updates the cached block counts for the block storage.
	 */
	public void recalculateCounts() {
		blockRefCount = 0;
		tickingBlockCount = 0;

		for (int i = 0; i < 16; ++i) {
			for (int j = 0; j < 16; ++j) {
				for (int k = 0; k < 16; ++k) {
					Block block = getBlock(i, j, k);

					if (block != Blocks.air) {
						++blockRefCount;

						if (block.ticksRandomly()) {
							++tickingBlockCount;
						}
					}
				}
			}
		}
	}

	public byte[] getBlockIds() {
		return blockIds;
	}

	/**
	 * Drops the NibbleArray instance containing MSB block ID data.
	 */
	public void removeBlockIdExtension() {
		blockIdExtension = null;
	}

	/**
	 * Returns the NibbleArray instance containing MSB block ID data.
	 */
	public NibbleArray getBlockIdExtension() {
		return blockIdExtension;
	}

	/**
	 * Returns the NibbleArray instance containing block light data.
	 */
	public NibbleArray getBlocklightArray() {
		return blocklight;
	}

	/**
	 * Returns the NibbleArray instance containing Sky-light data.
	 */
	public NibbleArray getSkylightArray() {
		return skylight;
	}

	/**
	 * Returns the NibbleArray instance containing extra light data, or null if none was created.
	 */
	public NibbleArray getExtraLightArray() {
		return extraLight;
	}

	/**
	 * Sets the array of block ID least significant bits for this ExtendedBlockStorage.
	 */
	public void setBlockIds(byte[] ids) {
		blockIds = ids;
	}

	/**
	 * Sets the NibbleArray associated with this ExtendedBlockStorage.
	 */
	public void setBlockIdExtension(NibbleArray array) {
		blockIdExtension = array;
	}

	/**
	 * Sets the NibbleArray of block light data for this ExtendedBlockStorage.
	 */
	public void setBlocklightArray(NibbleArray array) {
		blocklight = array;
	}

	/**
	 * Sets the NibbleArray associated with the sky light for this ExtendedBlockStorage.
	 */
	public void setSkylightArray(NibbleArray array) {
		skylight = array;
	}

	/**
	 * Sets the NibbleArray of extra light data for this ExtendedBlockStorage.
	 */
	public void setExtraLightArray(NibbleArray array) {
		extraLight = array;
	}

	public NibbleArray createBlockIdExtension() {
		NibbleArray ret = blockIdExtension = new NibbleArray(blockIds.length, 4);

		return ret;
	}

	/**
	 * XORs every character of the given strings with the key, repeating the key every five characters.
	 */
	private static String[] decode(int[] key, String... strings) {
		for (int n = 0; n < strings.length; ++n) {
			char[] chars = strings[n].toCharArray();

			for (int i = 0; i < chars.length; ++i) {
				chars[i] = (char) (chars[i] ^ key[i % 5]);
			}

			strings[n] = new String(chars).intern();
		}

		return strings;
	}
}
