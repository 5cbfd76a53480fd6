// Stand-in for the host game's flower block and its table of flowers by name.
// Nothing in the tree registers a flower, so every name gives the empty flower.
package unnamed;

public class FlowerType extends Block {
    private static final FlowerType NONE = new FlowerType(Material.air);

    public FlowerType(Material material) {
        super(material);
    }

    public static FlowerType byName(String name) {
        return NONE;
    }

    public static int getMetadata(String name) {
        return 0;
    }
}
