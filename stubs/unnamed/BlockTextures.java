// Stand-in for the host game's locations of its texture atlases.
package unnamed;

public class BlockTextures {
    public static final ResourceLocation BLOCK_ATLAS = new ResourceLocation("");
}
