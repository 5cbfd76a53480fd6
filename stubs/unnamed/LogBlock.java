// Stand-in for the host game's log block; the kind of wood is kept in the low two bits of the metadata.
package unnamed;

public class LogBlock extends Block {
    public LogBlock() {
        super(Material.wood);
    }

    public static int getWoodType(int meta) {
        return meta & 3;
    }
}
