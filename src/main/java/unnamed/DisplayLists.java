/*
 * Tracks OpenGL display list ranges so they can be freed later, and allocates direct buffers in
 * native byte order. createDisplayList records each generated base id with its range size in a
 * shared map. deleteDisplayList and deleteAllDisplayLists read that size back, so glDeleteLists
 * frees exactly the range that was generated. The map methods are synchronized on the class, so
 * creation and deletion from different threads do not interleave on the map.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.lwjgl.opengl.GL11;

public class DisplayLists
{
    /**
     * Maps the base id returned by glGenLists to the number of consecutive lists in that range.
     */
    private static final Map displayLists;
    private static final List allocatedLists;
    private static final String unusedString;
    
    public static synchronized int createDisplayList(final int n) {
        final int glGenLists = GL11.glGenLists(n);
        // The size is stored so deletion can free the full range; asking for 3 lists with base 10
        // records 10 -> 3, covering ids 10 to 12.
        DisplayLists.displayLists.put(glGenLists, n);
        return glGenLists;
    }
    
    public static synchronized void deleteDisplayList(final int n) {
        // The id must be a base recorded here; otherwise remove yields null, and unboxing it
        // throws NullPointerException.
        GL11.glDeleteLists(n, (int)DisplayLists.displayLists.remove(n));
    }
    
    public static synchronized void deleteAllDisplayLists() {
        for (final Map.Entry entry : (Set<Map.Entry>) DisplayLists.displayLists.entrySet()) {
            GL11.glDeleteLists((int)entry.getKey(), (int)entry.getValue());
        }
        // Clearing after the loop, rather than removing entries inside it, keeps the entry-set
        // iteration valid.
        DisplayLists.displayLists.clear();
    }
    
    public static synchronized ByteBuffer allocateByteBuffer(final int n) {
        // Native GL calls read from direct buffers, and native order makes multi-byte values come
        // out as the platform expects.
        final ByteBuffer order = ByteBuffer.allocateDirect(n).order(ByteOrder.nativeOrder());
        return order;
    }
    
    public static IntBuffer createIntBuffer(final int n) {
        // Each int takes four bytes, so n << 2 gives the byte size; 16 ints need 64 bytes.
        return allocateByteBuffer(n << 2).asIntBuffer();
    }
    
    public static FloatBuffer createFloatBuffer(final int n) {
        // Same four-bytes-per-element sizing as createIntBuffer, since a float is also four bytes.
        return allocateByteBuffer(n << 2).asFloatBuffer();
    }
    
    // Reverses the rolling XOR applied to the stored string literal
    private static String decode(final String encoded) {
        final char[] chars = encoded.toCharArray();
        int i = 0;
        while (i < chars.length) {
            int key;
            // The key cycles with the index modulo 5, so the same five keys repeat along the
            // string.
            switch (i % 5) {
                case 0:
                    key = 105;
                    break;
                case 1:
                    key = 48;
                    break;
                case 2:
                    key = 50;
                    break;
                case 3:
                    key = 49;
                    break;
                default:
                    key = 123;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars).intern();
    }
    
    static {
        unusedString = decode("");
        displayLists = new HashMap();
        allocatedLists = new ArrayList();
    }
}
