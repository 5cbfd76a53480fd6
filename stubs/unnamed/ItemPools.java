// Stand-in for the host game's two lists of fortress piece weights; they hold the entries added to them.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ItemPools {
    public static final List<BoundedCounter> primary = new ArrayList<BoundedCounter>();
    public static final List<BoundedCounter> secondary = new ArrayList<BoundedCounter>();
}
