// Stand-in for the host game's scattered feature piece base: a box of the size it is given at the place it is given, facing a
// random way, that settles on the mean height of the ground it covers; the names its pieces use for the piece base's calls.
package unnamed;

import java.util.Random;

public abstract class ScatteredFeaturePiece extends StructurePiece {
    protected static final String[] nbtKeys = new String[] {"", "", "", "", "", "", "", ""};
    protected int width;
    protected int height;
    protected int depth;
    protected int groundLevel = -1;

    public ScatteredFeaturePiece() {
    }

    protected ScatteredFeaturePiece(Random random, int x, int y, int z, int width, int height, int depth) {
        super(0);
        this.width = width;
        this.height = height;
        this.depth = depth;
        this.coordBaseMode = random.nextInt(4);
        this.boundingBox = this.coordBaseMode == 0 || this.coordBaseMode == 2 ? new BoundingBox(x, y, z, x + width - 1, y + height - 1, z + depth - 1)
                : new BoundingBox(x, y, z, x + depth - 1, y + height - 1, z + width - 1);
    }

    @Override
    protected void writeNbtExtra(NBTTagCompound tag) {
        this.writeToNbt(tag);
    }

    @Override
    protected void readNbtExtra(NBTTagCompound tag) {
        this.readFromNbt(tag);
    }

    protected void writeToNbt(NBTTagCompound tag) {
        tag.setInteger(nbtKeys[4], this.width);
        tag.setInteger(nbtKeys[5], this.height);
        tag.setInteger(nbtKeys[6], this.depth);
        tag.setInteger(nbtKeys[7], this.groundLevel);
    }

    protected void readFromNbt(NBTTagCompound tag) {
        this.width = tag.getInteger(nbtKeys[4]);
        this.height = tag.getInteger(nbtKeys[5]);
        this.depth = tag.getInteger(nbtKeys[6]);
        this.groundLevel = tag.getInteger(nbtKeys[7]);
    }

    // Moves the box to the mean top height of its columns inside the clip box (plus the offset); false where none lies inside.
    protected boolean adjustToAverageGroundLevel(World3 world, BoundingBox clip, int offset) {
        if (this.groundLevel >= 0) {
            return true;
        }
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
        if (count == 0) {
            return false;
        }
        this.groundLevel = sum / count;
        this.boundingBox.offset(0, this.groundLevel - this.boundingBox.minY + offset, 0);
        return true;
    }

    protected void placeBlock(World3 world, Block block, int meta, int x, int y, int z, BoundingBox box) {
        this.placeBlockRotated(world, block, meta, x, y, z, box);
    }

    protected void fillWithMetadata(World3 world, BoundingBox box, int minX, int minY, int minZ, int maxX, int maxY, int maxZ, Block boundaryBlock, int boundaryMeta, Block insideBlock, int insideMeta, boolean skipAir) {
        this.fillWithBlocksMeta(world, box, minX, minY, minZ, maxX, maxY, maxZ, boundaryBlock, boundaryMeta, insideBlock, insideMeta, skipAir);
    }

    protected int findMetadata(Block block, int meta) {
        return this.getMetaWithRotation(block, meta);
    }

    protected void placeColumnBlock(World3 world, Block block, int meta, int x, int y, int z, BoundingBox box) {
        this.fillColumnDown(world, block, meta, x, y, z, box);
    }

    protected boolean generateChest(World3 world, BoundingBox box, Random random, int x, int y, int z, LootHelper[] loot, int count) {
        return this.placeChest(world, box, random, x, y, z, loot, count);
    }
}
