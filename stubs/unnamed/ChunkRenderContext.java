// Stand-in for the host game's block renderer that entity renderers keep.
package unnamed;

public class ChunkRenderContext {
    public World3 world;

    public ChunkRenderContext() {
    }

    public ChunkRenderContext(World3 world) {
        this.world = world;
    }

    // The block shapes are the host's art: the stand-in draws none.
    public void renderBlockAsItem(Block block, int meta, float brightness) {
    }

    public IBlockAccess blockAccess;
    public boolean renderFromInside;
    public boolean renderAllFaces;

    public ChunkRenderContext(IBlockAccess blockAccess) {
        this.blockAccess = blockAccess;
    }

    public void setFirstPass(boolean renderFromInside) {
        this.renderFromInside = renderFromInside;
    }

    public void setSecondPass(boolean renderAllFaces) {
        this.renderAllFaces = renderAllFaces;
    }

    // Missing art: a block is drawn as a blank white cube of its place into the tessellator's quads.
    public boolean renderBlock(Block block, int x, int y, int z) {
        Tessellator tessellator = Tessellator.instance;
        tessellator.setColorRgbFloat(1.0F, 1.0F, 1.0F);
        int[][] faces = {{0, 1, 3, 2}, {4, 6, 7, 5}, {0, 4, 5, 1}, {2, 3, 7, 6}, {0, 2, 6, 4}, {1, 5, 7, 3}};
        for (int[] face : faces) {
            for (int corner : face) {
                tessellator.addVertex(x + (corner >> 2 & 1), y + (corner >> 1 & 1), z + (corner & 1));
            }
        }
        return true;
    }

    public void renderPistonHead(Block block, int x, int y, int z, boolean shortArm) {
    }

    public void renderPistonBase(Block block, int x, int y, int z) {
    }

    public void renderBlockAllFaces(Block block, int x, int y, int z) {
    }

    // The block render types drawn in 3D as items (none until set).
    public static final java.util.Set<Integer> renderedIn3d = new java.util.HashSet<Integer>();

    public static boolean isRenderedIn3d(int renderType) {
        return renderedIn3d.contains(renderType);
    }
}
