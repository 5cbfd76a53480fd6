/*
 * Packs 4-bit values two to a byte, addressed by (x, y, z) through shifts fixed at construction. x
 * takes the low bits, z starts at zShift and y at zShift + 4. get and set compute the index the
 * same way, so values round-trip.
 */
package unnamed;

public class NibbleArray 
{

    public final byte[] data;
    private final int zShift;
    private final int yShift;
    private static final String SPARE_TEXT;

    static
    {
        SPARE_TEXT = decode("");
    }

    // Strings are stored XOR-masked with a five-value rolling key.
    private static String decode(String text)
    {
        char[] chars = text.toCharArray();

        for (int i = 0; i < chars.length; ++i)
        {
            int key;

            switch (i % 5)
            {
                case 0:
                    key = 20;
                    break;
                case 1:
                    key = 120;
                    break;
                case 2:
                    key = 30;
                    break;
                case 3:
                    key = 101;
                    break;
                default:
                    key = 77;
                    break;
            }

            chars[i] = (char)(chars[i] ^ key);
        }

        return new String(chars).intern();
    }

    public NibbleArray(int size, int shift)
    {
        // Two nibbles fit in each byte, so size values need size/2 bytes; an odd size loses its
        // last slot.
        this.data = new byte[size >> 1];
        this.zShift = shift;
        this.yShift = shift + 4;
    }

    public NibbleArray(byte[] data, int shift)
    {
        this.data = data;
        this.zShift = shift;
        this.yShift = shift + 4;
    }

    public int get(int x, int y, int z)
    {
        // The fields are ORed together, so x must stay below 1 << zShift and z below 16 or their
        // bits overlap. With shift 4 and (3,2,5), the index is 2<<8 | 5<<4 | 3 = 595: byte 297,
        // high nibble.
        int index = y << this.yShift | z << this.zShift | x;
        int byteIndex = index >> 1;
        return (index & 1) == 0 ? this.data[byteIndex] & 15 : this.data[byteIndex] >> 4 & 15;
    }

    public void set(int x, int y, int z, int value)
    {
        int index = y << this.yShift | z << this.zShift | x;
        int byteIndex = index >> 1;

        if ((index & 1) == 0)
        {
            // Even indices use the low nibble and keep the high one through mask 240; only the low
            // 4 bits of value are stored.
            this.data[byteIndex] = (byte)(this.data[byteIndex] & 240 | value & 15);
        }
        else
        {
            this.data[byteIndex] = (byte)(this.data[byteIndex] & 15 | (value & 15) << 4);
        }
    }

}
