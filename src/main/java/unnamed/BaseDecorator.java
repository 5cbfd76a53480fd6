/*
 * Abstract base for world decorators: subclasses implement decorate, and the base supplies a
 * default block taken from Blocks.defaultBlock and a level that only subclasses can set, both
 * exposed through plain getters.
 */
package unnamed;

import java.util.Random;

/**
 * Base class for world decorators.
 *
 */
public abstract class BaseDecorator
{
    /**
     * The default block of this decorator.
     */
    protected Block defaultBlock = Blocks.defaultBlock;
    
    /**
     * Stays 0 unless a subclass assigns it, and getLevel returns it unchanged.
     */
    protected int level;

    protected BaseDecorator() {}

    /**
     * Generates this world feature.
     */
    public abstract void decorate(Random random, int x, int y, int z, boolean newSpawn);
    
    public Block getDefaultBlock() {
        return this.defaultBlock;
    }
    
    public int getLevel() {
        return this.level;
    }
    private static final String cachedText0;

    static {
        char[] arr = "".toCharArray();
        for (int start = 0; start < arr.length; start++) {
            arr[start] = (char)(arr[start] ^ (start % 5 == 0 ? 67 : (start % 5 == 1 ? 116 : (start % 5 == 2 ? 109 : (start % 5 == 3 ? 105 : 31)))));
        }
        cachedText0 = new String(arr).intern();
    }
	
}
