/*
 * Wraps the lookup of one compound entry's type name as a Callable. The name is computed only when
 * call runs, from the compound's contents at that moment rather than at construction.
 */
package unnamed;

import java.util.concurrent.Callable;

class NameCallable2 implements Callable
{
    private static final String text;
    final String key;
    final NBTTagCompound owner;
    
    static {
        text = decode("");
    }

    // XOR-decodes an obfuscated string constant with a repeating five-value key.
    private static String decode(final String s) {
        final char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            final int value;
            switch (i % 5) {
                case 0: {
                    value = 113;
                    break;
                }
                case 1: {
                    value = 116;
                    break;
                }
                case 2: {
                    value = 87;
                    break;
                }
                case 3: {
                    value = 28;
                    break;
                }
                default: {
                    value = 79;
                    break;
                }
            }
            chars[i] = (char)(chars[i] ^ value);
        }
        return new String(chars).intern();
    }
    
    /**
     * Keeps references to the compound and key only; nothing is read here.
     */
    NameCallable2(final NBTTagCompound owner, final String key) {
        this.owner = owner;
        this.key = key;
    }
    
    public String resolve() {
        // The tag's type id indexes NbtBase.TYPE_NAMES directly, so an id outside that array's
        // range throws ArrayIndexOutOfBoundsException instead of yielding a name.
        return NbtBase.TYPE_NAMES[this.owner.tagMap.get(this.key).getTypeId()];
    }
    
    public Object call() throws Exception {
        return this.resolve();
    }
}
