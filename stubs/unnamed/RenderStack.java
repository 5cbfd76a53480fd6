// Stand-in for the host game's per-layer render stack that the tessellator keeps.
package unnamed;

public class RenderStack {
}
