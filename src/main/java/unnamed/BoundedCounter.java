/*
 * Holds a count against an optional limit, with a class reference, fixed flag bits and a
 * persistence switch stored alongside it; callers read and update the public fields directly and
 * ask whether the count is still below the limit.
 */
package unnamed;

class BoundedCounter
{
    public Class type;
    public final int flags;
    public int count;
    public int limit;
    public boolean persistent;
    private static final String unusedString;
    
    public BoundedCounter(final Class type, final int flags, final int limit, final boolean persistent) {
        this.type = type;
        this.flags = flags;
        this.limit = limit;
        this.persistent = persistent;
    }
    
    /**
     * Delegates with persistent set to false; count starts at zero in both constructors because
     * neither one assigns it.
     */
    public BoundedCounter(final Class type, final int flags, final int limit) {
        this(type, flags, limit, false);
    }
    
    public boolean hasRoom(final int n) {
        // A limit of zero means unbounded; otherwise the answer is true only while count is below
        // limit, e.g. limit 5 gives true at count 4 and false at count 5.
        return this.limit == 0 || this.count < this.limit;
    }
    
    public boolean hasRemaining() {
        // Same test as hasRoom, with no argument.
        return this.limit == 0 || this.count < this.limit;
    }
    
    // Reverses the rolling XOR applied to the stored string literal
    private static String decode(final String encoded) {
        final char[] chars = encoded.toCharArray();
        int i = 0;
        while (i < chars.length) {
            int key;
            // The key repeats every five characters and is picked by index, so index 7 uses 7 % 5
            // = 2 and key 47.
            switch (i % 5) {
                case 0:
                    key = 103;
                    break;
                case 1:
                    key = 43;
                    break;
                case 2:
                    key = 47;
                    break;
                case 3:
                    key = 33;
                    break;
                default:
                    key = 96;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars).intern();
    }
    
    static {
        unusedString = decode("");
    }
}
