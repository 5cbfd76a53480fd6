// Stand-in for the host game's queue of chunk coordinates waiting to be sent: a list with a first size.
package unnamed;

import java.util.ArrayList;

public class IntMap extends ArrayList<Object> {
    public IntMap(int capacity, float loadFactor) {
        super(capacity);
    }
}
