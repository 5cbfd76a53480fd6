// Stand-in for the host game's armour textures by material and layer. Missing art: every layer is the blank texture.
package unnamed;

public class ArmorTextures {
    public static ResourceLocation get(ArmorItem item, int layer) {
        return new ResourceLocation("");
    }

    public static ResourceLocation getVariant(ArmorItem item, int layer, String variant) {
        return new ResourceLocation("");
    }
}
