// Stand-in for the host game's texture made of image layers; the layers are missing art, so it loads nothing.
package unnamed;

public class SkinImage extends AbstractTexture {
    public final String[] layers;

    public SkinImage(String[] layers) {
        this.layers = layers;
    }

    public void loadTexture(ResourceManager2 manager) {
    }
}
