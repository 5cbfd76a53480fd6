// Stand-in for the host game's item renderer: the z level that screens raise for tooltips.
package unnamed;

public class Holder2 {
    public float zLevel;
    public boolean renderWithColor = true;

    // Missing art: the item is drawn blank.
    public void renderItemIntoGUI(FontRenderer fontRenderer, TextureManager textureManager, ItemStack stack, int x, int y) {
    }

    public void renderItemAndEffectIntoGUI(FontRenderer fontRenderer, TextureManager textureManager, ItemStack stack, int x, int y) {
    }

    public void renderItemOverlayIntoGUI(FontRenderer fontRenderer, TextureManager textureManager, ItemStack stack, int x, int y) {
    }

    // The chunk's bounding box list: its outline is the host's art (nothing drawn).
    public static void record(AxisAlignedBB box) {
    }
}
