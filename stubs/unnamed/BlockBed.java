// Stand-in for the host game's bed block.
package unnamed;

public class BlockBed extends Block {
    public BlockBed() {
        super(Material.wood);
    }

    // The bed item lays the head half with 8 added to the facing.
    public static boolean isHeadOfBed(int meta) {
        return (meta & 8) != 0;
    }
}
