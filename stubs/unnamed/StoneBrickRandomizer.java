// Stand-in for the host game's stone picker of the jungle temple; it keeps its default block: which stone goes where is the host's rule.
package unnamed;

import java.util.Random;

public class StoneBrickRandomizer extends BaseDecorator {
    public StoneBrickRandomizer(Object unused) {
    }

    @Override
    public void decorate(Random random, int x, int y, int z, boolean newSpawn) {
    }
}
