// Stand-in for the host game's item that places a block entity.
package unnamed;

public class TileEntityHolder extends Item {
}
