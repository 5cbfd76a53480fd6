// Stand-in for the host game's plain solid block of one map colour.
package unnamed;

public class tT extends Block {
    public final MapColor mapColor;

    public tT(MapColor mapColor) {
        this.mapColor = mapColor;
    }
}
