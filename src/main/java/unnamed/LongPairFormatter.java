/*
 * Wraps a GameTimeData so that its time and dayTime can be rendered as text through the Callable
 * interface. call() delegates to formatLabel(), which reads both fields at call time and passes
 * them to a format pattern that the static block decodes once.
 */
package unnamed;

import java.util.concurrent.Callable;

class LongPairFormatter implements Callable {
	private static final String unusedLabel;
	private static final String labelFormat;
	static {
		// XOR-decodes the obfuscated constants: the first is labelFormat, the second unusedLabel
		String[] encoded = { "", "" };
		String[] decoded = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			char[] charArray = encoded[index].toCharArray();
			int pos = 0;
			// Each entry is decoded on its own, and the five-key cycle restarts at position 0 for
			// every string.
			while (pos < charArray.length) {
				switch (pos % 5) {
					case 0: {
						charArray[pos] ^= 121;
						break;
					}
					case 1: {
						charArray[pos] ^= 61;
						break;
					}
					case 2: {
						charArray[pos] ^= 42;
						break;
					}
					case 3: {
						charArray[pos] ^= 23;
						break;
					}
					default: {
						charArray[pos] ^= 26;
						break;
					}
				}
				++pos;
			}
			decoded[index] = new String(charArray).intern();
		}
		labelFormat = decoded[0];
		unusedLabel = decoded[1];
	}
	final GameTimeData data;
	LongPairFormatter(GameTimeData data) {
		// The reference is kept rather than copying the values, so later changes to data show up
		// in the next label.
		this.data = data;
	}

	public String formatLabel() {
		// Both longs are boxed, and time fills the pattern's first argument and dayTime its
		// second.
		return String.format(labelFormat, Long.valueOf(data.time), Long.valueOf(data.dayTime));
	}

	@Override
	public Object call() throws Exception {
		return formatLabel();
	}
}
