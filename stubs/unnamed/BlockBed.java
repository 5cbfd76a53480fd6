// Stand-in for the host game's bed block.
package unnamed;

public class BlockBed extends Block {
    public BlockBed() {
        super(Material.wood);
    }
}
