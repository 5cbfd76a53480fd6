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

    public void renderPistonHead(Block block, int x, int y, int z, boolean shortArm) {
    }

    public void renderPistonBase(Block block, int x, int y, int z) {
    }

    public void renderBlockAllFaces(Block block, int x, int y, int z) {
    }
}
