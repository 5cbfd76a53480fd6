// Stand-in for the host game's item that places a block.
package unnamed;

public class BlockItem extends Item {
}
