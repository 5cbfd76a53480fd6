// Stand-in for the host game's lead item: keeps the fences it was asked to tie a player's leads to.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class LeadItem {
    public static final List<Object[]> attached = new ArrayList<Object[]>();

    public static boolean attachToFence(PlayerEntity player, World3 world, int x, int y, int z) {
        attached.add(new Object[] {player, world, x, y, z});
        return false;
    }
}
