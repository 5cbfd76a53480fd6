// Stand-in for the host game's block that holds a block entity: it makes the entity for its place.
package unnamed;

public interface BlockEntityProvider {
    TileEntity createTileEntity(World3 world, int metadata);
}
