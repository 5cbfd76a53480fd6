// Stand-in for the host game's block renderer that entity renderers keep.
package unnamed;

public class ChunkRenderContext {
}
