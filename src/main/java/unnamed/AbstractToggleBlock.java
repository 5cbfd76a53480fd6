/*
 * Base for blocks that carry an on/off flag. Subclasses pass their resource location up to
 * BaseBlock, and isRemovable reports the flag as it stands.
 */
package unnamed;

public abstract class AbstractToggleBlock extends BaseBlock implements Lockable {
    /**
     * Starts false, so isRemovable answers false until a subclass sets it.
     */
    protected boolean active = false;
    private static final String descriptor = decode("");

	protected AbstractToggleBlock(ResourceLocation resourceLocation) {
		super(resourceLocation);
	}
	
	/**
	 * Removal is allowed exactly while active is true.
	 */
	@Override
	public boolean isRemovable() { return active; }

    /**
     * Decodes a string by XOR-ing each character with a repeating five-value key.
     */
    private static String decode(String value) {
        char[] chars = value.toCharArray();
        int index = 0;

        while (index < chars.length) {
            int key;

            // The key cycles by position modulo 5: for example index 7 gives 7 % 5 = 2, so key 9
            // is applied.
            switch (index % 5) {
                case 0:
                    key = 5;
                    break;
                case 1:
                    key = 118;
                    break;
                case 2:
                    key = 9;
                    break;
                case 3:
                    key = 27;
                    break;
                default:
                    key = 54;
                    break;
            }

            chars[index] = (char) (chars[index] ^ key);
            index++;
        }

        // Interning makes equal decoded strings share one instance.
        return new String(chars).intern();
    }
}
