/*
 * Plain mutable holder grouping a chunk region, a render context, a raw set, coordinates, size and
 * three flags, starting as null, zero or false.
 */
package unnamed;

import java.util.HashSet;

public class SessionData {
    public ChunkRegion owner = null;
    public ChunkRenderContext info = null;
    public HashSet set = null;
    int x = 0;
    int y = 0;
    int z = 0;
    public int width = 0;
    public int height = 0;
    public boolean active = false;
    public boolean visible = false;
    public boolean dirty = false;
}
