// Stand-in for the host game's structure start: holds the pieces of one structure and has those within a chunk
// place their blocks there.
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Holds one structure's pieces and a box around them, used to pick the chunks each piece builds
 * in.
 */
public class StructureStart {
    protected final List components = new ArrayList();
    protected BoundingBox boundingBox;

    public List getComponents() {
        return this.components;
    }

    /**
     * Only grows: a second call keeps the old box, where the host game rebuilds it.
     */
    protected void updateBoundingBox() {
        for (Object component : this.components) {
            BoundingBox box = ((StructurePiece) component).getBoundingBox();
            if (this.boundingBox == null) {
                this.boundingBox = new BoundingBox(box.minX, box.minY, box.minZ, box.maxX, box.maxY, box.maxZ);
            } else {
                this.boundingBox.minX = Math.min(this.boundingBox.minX, box.minX);
                this.boundingBox.minY = Math.min(this.boundingBox.minY, box.minY);
                this.boundingBox.minZ = Math.min(this.boundingBox.minZ, box.minZ);
                this.boundingBox.maxX = Math.max(this.boundingBox.maxX, box.maxX);
                this.boundingBox.maxY = Math.max(this.boundingBox.maxY, box.maxY);
                this.boundingBox.maxZ = Math.max(this.boundingBox.maxZ, box.maxZ);
            }
        }
    }

    public boolean intersects(int chunkX, int chunkZ) {
        return this.boundingBox != null && this.boundingBox.intersectsWith(chunkBox(chunkX, chunkZ));
    }

    public boolean contains(int x, int y, int z) {
        return this.boundingBox != null && this.boundingBox.contains(x, y, z);
    }

    public void generateStructure(World3 world, Random random, int chunkX, int chunkZ) {
        BoundingBox box = chunkBox(chunkX, chunkZ);
        for (Object component : this.components) {
            StructurePiece piece = (StructurePiece) component;
            if (piece.getBoundingBox().intersectsWith(box)) {
                piece.generate(world, random, box);
            }
        }
    }

    private static BoundingBox chunkBox(int chunkX, int chunkZ) {
        return new BoundingBox(chunkX << 4, 0, chunkZ << 4, (chunkX << 4) + 15, 255, (chunkZ << 4) + 15);
    }
}
