// Stand-in for the host game's plant feature of one block and metadata: the plant scatter feature set to them.
package unnamed;

public class FlowerGenerator extends PlantFeature {
    public FlowerGenerator(Block block, int metadata) {
        super(block);
        this.metadata = metadata;
    }
}
