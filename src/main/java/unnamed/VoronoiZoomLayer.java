/*
 * A GenLayer that builds a grid four times finer than its parent's. getInts asks the parent for a
 * padded area and fills a zoomed buffer one parent cell at a time, from its four jittered corner
 * points. It then copies the requested window into a second borrowed array.
 */
package unnamed;

public class VoronoiZoomLayer extends GenLayer {
    public VoronoiZoomLayer(long seed, GenLayer parent) {
        super(seed);
        this.parent = parent;
    }

    /**
     * Zooms the parent layer in by four, giving each output cell the value of the nearest of four randomly jittered parent points
     */
    @Override
    public int[] getInts(int areaX, int areaY, int areaWidth, int areaHeight) {
        // Shifting by 2 before dividing by 4 aligns the fine grid with the parent points. For
        // example, areaX = 0 becomes -2, and -2 >> 2 = -1 because the shift floors negatives.
        areaX -= 2;
        areaY -= 2;
        int parentX = areaX >> 2;
        int parentY = areaY >> 2;
        // Two extra parent cells cover the shift and any partial cell. areaWidth 16 gives
        // parentWidth 6 and zoomedWidth 20.
        int parentWidth = (areaWidth >> 2) + 2;
        int parentHeight = (areaHeight >> 2) + 2;
        int[] parentInts = this.parent.getInts(parentX, parentY, parentWidth, parentHeight);
        // Shift binds looser than minus, so this is (parentWidth - 1) * 4.
        int zoomedWidth = parentWidth - 1 << 2;
        int zoomedHeight = parentHeight - 1 << 2;
        final int[] zoomed = IntArrayPool.borrowIntArray(zoomedWidth * zoomedHeight);

        final boolean loopBreakFlag = LivingEntity2.loopBreakFlag;
        for (int cellZ = 0; cellZ < parentHeight - 1; ++cellZ) {
            int cellX = 0;
            // The left values carry over from the previous cell's right values, so each parent
            // value is read only once.
            int topLeft = parentInts[cellX + 0 + (cellZ + 0) * parentWidth];

            for (int bottomLeft = parentInts[cellX + 0 + (cellZ + 1) * parentWidth]; cellX < parentWidth - 1; ++cellX) {
                double jitter = 3.6D;
                // The seed comes from the corner's fine-grid position, (cell + origin) * 4.
                this.initChunkSeed(cellX + parentX << 2, cellZ + parentY << 2);
                // nextInt(1024) / 1024 - 0.5 lies in [-0.5, 0.5), so times 3.6 the offset is
                // within ±1.8. Right and bottom corners add 4, one parent cell.
                double topLeftX = (this.nextInt(1024) / 1024.0D - 0.5D) * 3.6D;
                double topLeftZ = (this.nextInt(1024) / 1024.0D - 0.5D) * 3.6D;
                this.initChunkSeed(cellX + parentX + 1 << 2, cellZ + parentY << 2);
                double topRightX = (this.nextInt(1024) / 1024.0D - 0.5D) * 3.6D + 4.0D;
                double topRightZ = (this.nextInt(1024) / 1024.0D - 0.5D) * 3.6D;
                this.initChunkSeed(cellX + parentX << 2, cellZ + parentY + 1 << 2);
                double bottomLeftX = (this.nextInt(1024) / 1024.0D - 0.5D) * 3.6D;
                double bottomLeftZ = (this.nextInt(1024) / 1024.0D - 0.5D) * 3.6D + 4.0D;
                this.initChunkSeed(cellX + parentX + 1 << 2, cellZ + parentY + 1 << 2);
                double bottomRightX = (this.nextInt(1024) / 1024.0D - 0.5D) * 3.6D + 4.0D;
                double bottomRightZ = (this.nextInt(1024) / 1024.0D - 0.5D) * 3.6D + 4.0D;
                // Only the right-hand values are masked to their low 8 bits.
                int topRight = parentInts[cellX + 1 + (cellZ + 0) * parentWidth] & 255;
                int bottomRight = parentInts[cellX + 1 + (cellZ + 1) * parentWidth] & 255;

                for (int dz = 0; dz < 4; ++dz) {
                    // index points to the start of this fine row in the 4×4 block, and index++
                    // steps across the four columns.
                    int index = ((cellZ << 2) + dz) * zoomedWidth + (cellX << 2);

                    for (int dx = 0; dx < 4; ++dx) {
                        double topLeftDist = (dz - topLeftZ) * (dz - topLeftZ) + (dx - topLeftX) * (dx - topLeftX);
                        double topRightDist = (dz - topRightZ) * (dz - topRightZ) + (dx - topRightX) * (dx - topRightX);
                        double bottomLeftDist = (dz - bottomLeftZ) * (dz - bottomLeftZ) + (dx - bottomLeftX) * (dx - bottomLeftX);
                        double bottomRightDist = (dz - bottomRightZ) * (dz - bottomRightZ) + (dx - bottomRightX) * (dx - bottomRightX);
                        nearest:
                        {
                            // A corner wins only when it is strictly closer than the other three.
                            // With loopBreakFlag false, a tie falls through to bottomRight.
                            if (topLeftDist < topRightDist && topLeftDist < bottomLeftDist && topLeftDist < bottomRightDist) {
                                zoomed[index++] = topLeft;
                                if (!loopBreakFlag) break nearest;
                            }

                            if (topRightDist < topLeftDist && topRightDist < bottomLeftDist && topRightDist < bottomRightDist) {
                                zoomed[index++] = topRight;
                                if (!loopBreakFlag) break nearest;
                            }

                            if (bottomLeftDist < topLeftDist && bottomLeftDist < topRightDist && bottomLeftDist < bottomRightDist) {
                                zoomed[index++] = bottomLeft;
                                if (loopBreakFlag) zoomed[index++] = bottomRight;
                            } else {
                                zoomed[index++] = bottomRight;
                            }
                        }
                        if(loopBreakFlag) break;
                    }
                    if(loopBreakFlag) break;
                }

                topLeft = topRight;
                bottomLeft = bottomRight;
                if(loopBreakFlag) break;
            }
            if(loopBreakFlag) break;
        }

        // The caller receives this exactly sized array, not the zoomed buffer.
        final int[] result = IntArrayPool.borrowIntArray(areaWidth * areaHeight);

        for (int row = 0; row < areaHeight; ++row) {
            // The copy skips the pad. With areaX = -2, areaX & 3 = 2, so a 16-wide row is taken
            // from columns 2 to 17 of the 20-wide buffer.
            System.arraycopy(zoomed, (row + (areaY & 3)) * zoomedWidth + (areaX & 3), result, row * areaWidth, areaWidth);
            if(loopBreakFlag) break;
        }

        return result;
    }
    private static final String DECODED;

    static {
        String x = "";
        char[] chars = x.toCharArray();
        for (int i = 0; i < chars.length; ++i) {
            final char j = chars[i];
            int k;
            switch (i % 5) {
                case 0: k = 98; break;
                case 1: k = 13; break;
                case 2: k = 94; break;
                case 3: k = 17; break;
                default: k = 116;
            }
            chars[i] = (char) (j ^ k);
        }
        DECODED = new String(chars).intern();
    }
}
