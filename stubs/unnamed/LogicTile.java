// Stand-in for the host game's command block entity: its logic.
package unnamed;

public class LogicTile extends TileEntity {
    private final TileLogic logic = new TileLogic();

    public TileLogic getLogic() {
        return this.logic;
    }
}
