// Stand-in for the host game's fortress start piece: its box at the place it is given, facing the first way (0); it leads to
// the piece in front of it and places no blocks of its own.
package unnamed;

import java.util.List;
import java.util.Random;

public abstract class FeatureBase extends ComponentFactory {
    public FeatureBase() {
    }

    public FeatureBase(Random random, int x, int z) {
        super(0);
        this.coordBaseMode = 0;
        this.boundingBox = new BoundingBox(x, 64, z, x, 64, z);
    }

    @Override
    public void addChildren(StructurePiece start, List pieces, Random random) {
        this.createFront((RandomPlacer) start, pieces, random, 0, 0, false);
    }

    @Override
    public boolean generate(World3 world, Random random, BoundingBox box) {
        return true;
    }

    @Override
    protected void writeNbtExtra(NBTTagCompound tag) {
        this.save(tag);
    }

    @Override
    protected void readNbtExtra(NBTTagCompound tag) {
        this.load(tag);
    }

    protected void save(NBTTagCompound data) {
    }

    protected void load(NBTTagCompound data) {
    }
}
