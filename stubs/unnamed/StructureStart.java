// Stand-in for the host game's structure start: holds the pieces of one structure.
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class StructureStart {
    protected final List components = new ArrayList();

    public List getComponents() {
        return this.components;
    }

    public boolean intersects(int chunkX, int chunkZ) {
        return false;
    }

    public boolean contains(int x, int y, int z) {
        return false;
    }

    public void generateStructure(World3 world, Random random, int chunkX, int chunkZ) {
    }
}
