// Stand-in for the host game's player skins: the default skin's location, a named player's skin location, and the
// download of a skin (skins are not downloaded here: each location stays the blank texture).
package unnamed;

public class SkinCache {
    public static final ResourceLocation leashData = new ResourceLocation("");

    public static ResourceLocation getSkinTexture(String name) {
        return new ResourceLocation(name);
    }

    public static void loadSkin(ResourceLocation location, String name) {
    }
}
