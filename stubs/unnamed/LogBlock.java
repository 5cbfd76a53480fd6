// Stand-in for the host game's log block (a pillar block of the tree's VariantBlockBase); the kind of wood is kept in the low two bits of the metadata.
package unnamed;

public class LogBlock extends VariantBlockBase {
    public LogBlock() {
        super(Material.wood);
    }

    @Override
    protected IIcon getStateForVariant(int subtype) {
        return this.blockIcon;
    }

    public static int getWoodType(int meta) {
        return meta & 3;
    }
}
