// Stand-in for the host game's first piece of a stronghold: holds the pieces it leads to.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class PieceHolder {
    public List children = new ArrayList();
}
