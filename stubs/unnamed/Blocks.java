// Stand-in for the host game's table of registered blocks.
package unnamed;

public class Blocks {
    public static final Block air = Block.register(0, new Block());
}
