/*
 * Builds a lookup table once at class load that maps each BlockType ordinal to a case number: 1, 2
 * or 3 for constants a, b and c, and 0 for every other ordinal.
 */
package unnamed;

final class ItemTypeIndexMap {
	static final int[] blockTypeOrdinals;
	private static final String lookupKey;
	static {
		// XOR-decodes the obfuscated constant
		char[] charArray = "".toCharArray();
		int pos = 0;
		do {
			// The XOR key cycles through five values by position, so characters 0, 5, 10 and so on
			// share one key.
			switch (pos % 5) {
				case 0: {
					charArray[pos] ^= 41;
					break;
				}
				case 1: {
					charArray[pos] ^= 107;
					break;
				}
				case 2: {
					charArray[pos] ^= 116;
					break;
				}
				case 3: {
					charArray[pos] ^= 80;
					break;
				}
				default: {
					charArray[pos] ^= 120;
					break;
				}
			}
			++pos;
		} while (pos < charArray.length);
		lookupKey = new String(charArray).intern();
		// The table is sized from the enum's value count at load time, so every ordinal is a valid
		// index.
		blockTypeOrdinals = new int[BlockType.values().length];

		// Each entry is guarded by NoSuchFieldError, so a missing constant leaves its slot at 0
		// and class loading still succeeds.
		try {
			ItemTypeIndexMap.blockTypeOrdinals[BlockType.a.ordinal()] = 1;
		}
		catch (NoSuchFieldError e) {
		}

		try {
			ItemTypeIndexMap.blockTypeOrdinals[BlockType.b.ordinal()] = 2;
		}
		catch (NoSuchFieldError e) {
		}

		try {
			ItemTypeIndexMap.blockTypeOrdinals[BlockType.c.ordinal()] = 3;
		}
		catch (NoSuchFieldError e) {
		}
	}
}
