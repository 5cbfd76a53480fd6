/*
 * A Material that is not solid, does not block movement and cannot be replaced. Its constructor
 * passes the map color up and then applies initDefaults.
 */
package unnamed;

public class SoulFireBlock extends Material {

	private static final String encodedName = unscramble("");

	public SoulFireBlock(MapColor mapColor){
		super(mapColor);
		initDefaults();
	}

	@Override
	public boolean isSolid(){
		return false;
	}

	@Override
	public boolean blocksMovement(){
		return false;
	}

	@Override
	public boolean isReplaceable(){
		return false;
	}

	// XORs each character with a repeating five-value key
	private static String unscramble(String input){
		char[] chars = input.toCharArray();
		for(int i = 0; i < chars.length; i++){
			int key;
			// Each character is XORed with one of five keys picked by its index modulo 5, and the
			// result is interned.
			switch(i % 5){
				case 0: key = 0x2c; break; // 44
				case 1: key = 0x26; break; // 38
				case 2: key = 0x7f; break; // 127
				case 3: key = 0x50; break; // 80
				default: key = 0x21; break; // 33
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
