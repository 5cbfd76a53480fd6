// Stand-in for the host game's block renderer that entity renderers keep.
package unnamed;

public class ChunkRenderContext {
    // The block shapes are the host's art: the stand-in draws none.
    public void renderBlockAsItem(Block block, int meta, float brightness) {
    }
}
