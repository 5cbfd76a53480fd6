// Stand-in for the host game's block texture atlas: its location, and the icons it gives the blocks that register
// theirs (blank placeholders: the art is not here).
package unnamed;

public class BlockTextures implements NameResolver {
    public static final ResourceLocation BLOCK_ATLAS = new ResourceLocation("");
    public static final ResourceLocation blocksTexture = BLOCK_ATLAS;
    public static final ResourceLocation atlasLocation = BLOCK_ATLAS;
    public static final ResourceLocation locationBlocks = BLOCK_ATLAS;
    public static final ResourceLocation itemsTexture = new ResourceLocation("");

    @Override
    public IIcon resolve(final String name) {
        // Every name gets a new 16 by 16 icon spanning the whole texture, U and V from 0 to 1, not
        // its own region of an atlas.
        return new IIcon() {
            public int getIconWidth() {
                return 16;
            }

            public int getIconHeight() {
                return 16;
            }

            public float getMinU() {
                return 0.0F;
            }

            public float getMaxU() {
                return 1.0F;
            }

            public float getInterpolatedU(double u) {
                return (float) (u / 16.0D);
            }

            public float getMinV() {
                return 0.0F;
            }

            public float getMaxV() {
                return 1.0F;
            }

            public float getInterpolatedV(double v) {
                return (float) (v / 16.0D);
            }

            public String getIconName() {
                return name;
            }
        };
    }
}
