/*
 * BlockPos2 is a block coordinate with path-search fields: a parent link, a float distance,
 * angles, an index slot and a visible flag. Its x, y and z fields are final, and a hash key is
 * packed from them once in the constructor. The key serves as the hash code, and equality also
 * compares each coordinate. The distance helpers measure straight-line gaps between two points,
 * and toString joins the coordinates with a separator set in the static initialiser.
 */
package unnamed;

public class BlockPos2
{
    public final int posX;
    public final int posY;
    public final int posZ;
    /**
     * Computed once by pack in the constructor, so it always matches the final coordinates;
     * hashCode returns it directly.
     */
    private final int packedKey;
    /**
     * -1 marks a point not yet placed in an indexed collection; isIndexed treats any value of 0 or
     * more as placed.
     */
    int index = -1;
    float yaw;
    float pitch;
    float distance;
    BlockPos2 parent;
    public boolean visible;
    private static final String unusedString;
    /**
     * Placed between each pair of coordinates by toString and assigned once at the end of the
     * static initialiser.
     */
    private static final String separator;

    public BlockPos2(int x, int y, int z)
    {
        this.posX = x;
        this.posY = y;
        this.posZ = z;
        this.packedKey = pack(x, y, z);
    }

    /**
     * Puts y's low 8 bits in bits 0-7 and x's low 15 bits from bit 8; only z's low 8 bits survive
     * the 24-bit shift. A negative x sets bit 31 and a negative z sets bit 15, which overlaps x's
     * field. For example, (1, 2, 3) gives 2 + 256 + 50331648 = 50331906. Distinct points can
     * therefore share a key.
     */
    public static int pack(int x, int y, int z)
    {
        return ((y & 255) << 0) | ((x & 32767) << 8) | ((z & 32767) << 24) | ((x < 0 ? Integer.MIN_VALUE : 0)) | ((z < 0 ? 32768 : 0));
    }

    /**
     * Euclidean distance in float. For example, (0,0,0) to (3,4,0) gives sqrt(25) = 5.
     */
    public float distanceTo(BlockPos2 blockpathpoint)
    {
        float dx = (float)(blockpathpoint.posX - this.posX);
        float dy = (float)(blockpathpoint.posY - this.posY);
        float dz = (float)(blockpathpoint.posZ - this.posZ);
        return MathHelper.sqrt(dx * dx + dy * dy + dz * dz);
    }

    /**
     * Skips the square root, so it suits comparing distances. The same pair as above gives 25.
     */
    public float distanceSquaredTo(BlockPos2 blockpathpoint)
    {
        float dx = (float)(blockpathpoint.posX - this.posX);
        float dy = (float)(blockpathpoint.posY - this.posY);
        float dz = (float)(blockpathpoint.posZ - this.posZ);
        return dx * dx + dy * dy + dz * dz;
    }

    @Override
    public boolean equals(Object obj)
    {
        if(obj instanceof BlockPos2)
        {
            BlockPos2 blockpathpoint = (BlockPos2)obj;
            // The packed key can collide, so each coordinate is also compared; the key check only
            // rejects unequal points early.
            return this.packedKey == blockpathpoint.packedKey && this.posX == blockpathpoint.posX && this.posY == blockpathpoint.posY && this.posZ == blockpathpoint.posZ;
        }
        else
        {
            return false;
        }
    }

    @Override
    public int hashCode()
    {
        return this.packedKey;
    }

    public boolean isIndexed()
    {
        return this.index >= 0;
    }

    @Override
    public String toString()
    {
        return (new StringBuilder()).append(this.posX).append(separator).append(this.posY).append(separator).append(this.posZ).toString();
    }

    // Decodes the XOR-obfuscated text constants.
    static
    {
        String encoded = "";
        // Selects where each decoded string goes. It starts at -1, so the first result goes to the
        // separator through the default branch, and step 0 then stores the second and leaves the
        // loop.
        int step = -1;
        String spare = null;
        String joiner = null;

        decoding:
        while (true)
        {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int position = 0;
            // The flag alternates the inner loop between checking for the end of the string and
            // transforming one character.
            boolean check = length != 1;

            while (true)
            {
                if (!check)
                {
                    int key;

                    // The XOR key cycles through five values by position modulo 5, so the same
                    // character decodes differently at different offsets.
                    switch (position % 5)
                    {
                        case 0:
                            key = 103;
                            break;
                        case 1:
                            key = 72;
                            break;
                        case 2:
                            key = 70;
                            break;
                        case 3:
                            key = 73;
                            break;
                        default:
                            key = 5;
                    }

                    chars[position] = (char)(chars[position] ^ key);
                    ++position;
                    check = true;
                    continue;
                }

                if (length <= position)
                {
                    String text = (new String(chars)).intern();

                    switch (step)
                    {
                        case 0:
                            spare = text;
                            break decoding;
                        default:
                            joiner = text;
                            encoded = "";
                            step = 0;
                            continue decoding;
                    }
                }

                check = false;
            }
        }

        unusedString = spare;
        separator = joiner;
    }
}
