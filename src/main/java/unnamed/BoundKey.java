/*
 * Pairs an item with a key string and a label in public mutable fields, and its static block
 * builds an interned string by XORing each character with a mask that repeats every five
 * positions.
 */
package unnamed;

class BoundKey {
	public Item target;
	public String key;
	public String label;
	
	private static final String text;
	
	static {
		// XOR-decodes the stored string constant
		char[] chars = "".toCharArray();
		int j = 0;
		while (j < chars.length) {
			int mask;
			switch (j % 5) {
			case 0:
				mask = 7;
				break;
			case 1:
				mask = 34;
				break;
			case 2:
				mask = 84;
				break;
			case 3:
				mask = 66;
				break;
			default:
				mask = 25;
				break;
			}
			chars[j] = (char) (chars[j] ^ mask);
			j++;
		}
		
		text = new String(chars).intern();
	}
	
	public BoundKey(Item item, String key, String label) {
		this.target = item;
		this.key = key;
		this.label = label;
	}
}
