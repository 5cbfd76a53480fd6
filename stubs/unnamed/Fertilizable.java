// Stand-in for the host game's interface of blocks that bone meal makes grow.
package unnamed;

import java.util.Random;

public interface Fertilizable {
    boolean canGrow(World3 world, int x, int y, int z, boolean remote);

    boolean canUseBonemeal(World3 world, Random random, int x, int y, int z);

    void growGrass(World3 world, Random random, int x, int y, int z);
}
