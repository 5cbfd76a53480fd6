// Stand-in for the host game's village piece base: a structure piece that sits on the ground it finds.
package unnamed;

import java.util.Random;

public abstract class StructureComponent extends StructurePiece {
    protected int groundLevel = -1;

    public StructureComponent() {
    }

    protected StructureComponent(StartPiece start, int componentType) {
        super(componentType);
    }

    protected void writeNbtExtra(NBTTagCompound tag) {
        tag.setInteger("groundLevel", this.groundLevel);
    }

    protected void readNbtExtra(NBTTagCompound tag) {
        this.groundLevel = tag.getInteger("groundLevel");
    }

    // The mean top height of the piece's columns inside the clip box, -1 where none lies inside.
    protected int averageGroundLevel(World3 world, BoundingBox clip) {
        int sum = 0;
        int count = 0;
        for (int z = this.boundingBox.minZ; z <= this.boundingBox.maxZ; ++z) {
            for (int x = this.boundingBox.minX; x <= this.boundingBox.maxX; ++x) {
                if (clip.contains(x, 64, z)) {
                    sum += world.getTopSolidY(x, z);
                    ++count;
                }
            }
        }
        return count == 0 ? -1 : sum / count;
    }

    // The host's check that a village piece's box is there and above the bottom of the world.
    protected static boolean isValidBox(BoundingBox box) {
        return box != null && box.minY > 10;
    }

    // The host's villagers for the piece; the tree's villager is not in the build, so it spawns none.
    protected void spawnInhabitants(World3 world, BoundingBox clip, int x, int y, int z, int count) {
    }

    // The host's kind of villager the piece houses.
    protected int getVariantCount(int variant) {
        return variant;
    }

    // Stand-in for the host game's village start piece.
    public static class StartPiece {
    }
}
