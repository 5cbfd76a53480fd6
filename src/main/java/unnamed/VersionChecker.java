/*
 * A Runnable that, unless the owner's multiplier already exceeds 2.5, reads the first line from a
 * URL and stores it as a float in that multiplier. The system property mod.versionUrl overrides
 * the built-in address. Any failure is printed and leaves the multiplier unchanged.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

class VersionChecker implements Runnable {

	final CacheManager owner;
	private static final String versionUrl;

	static {
		versionUrl = decode("");
	}

	// XOR each character with a rolling five-value key
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		int index = 0;
		while (index < chars.length) {
			int mask;
			switch (index % 5) {
				case 0:
					mask = 16;
					break;
				case 1:
					mask = 26;
					break;
				case 2:
					mask = 84;
					break;
				case 3:
					mask = 4;
					break;
				default:
					mask = 119;
					break;
			}
			chars[index] = (char) (chars[index] ^ mask);
			index++;
		}
		return new String(chars).intern();
	}

	VersionChecker(CacheManager owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.multiplier > 2.5F) {
			return;
		}

		BufferedReader buffRead = null;
		try {
			buffRead = new BufferedReader(new InputStreamReader(new URL(System.getProperty("mod.versionUrl", versionUrl)).openStream()));
			// Only the first line is read; a missing line makes parseFloat throw, and the catch
			// below handles it.
			owner.multiplier = Float.parseFloat(buffRead.readLine());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The reader is null here if opening the stream failed, so there is nothing to close.
			if (buffRead != null) {
				try {
					buffRead.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
