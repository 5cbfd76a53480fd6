/*
 * Holds one int on a tile entity and saves and loads it through the tag under VALUE_KEY, after the
 * parent handles its own data. The getter and setter change only the in-memory value, which
 * reaches a tag when writeToTag runs.
 */
package unnamed;

public class IntDataHolder extends TileEntity {
    private int value;

    @Override
    public void writeToTag(NBTTagCompound tag) {
        super.writeToTag(tag);
        // Write and read use the same key, so the value round-trips.
        tag.setInteger(VALUE_KEY, this.value);
    }
    @Override
    public void readFromTag(NBTTagCompound tag) {
        super.readFromTag(tag);
        this.value = tag.getInteger(VALUE_KEY);
    }

    public int getValue()     { return this.value; }
    public void setValue(int value) {this.value = value;}

    private static final String VALUE_KEY;
    static {
        VALUE_KEY = decode("");
        DECODED = decode("");
    }
    private static final String DECODED;

    // XOR-decodes an obfuscated string constant
    private static String decode(String x) {
        // Each char is XORed with a key picked by its index modulo 5, and the result is interned.
        char[] chars = x.toCharArray();
        for (int j = 0; j < chars.length; ++j) {
            final char k = chars[j];
            int l;
            switch (j % 5) {
                case 0: l = 25; break;
                case 1: l = 114; break;
                case 2: l = 65; break;
                case 3: l = 4; break;
                default: l = 4;
            }
            chars[j] = (char) (k ^ l);
        }
        return new String(chars).intern();
    }
}
