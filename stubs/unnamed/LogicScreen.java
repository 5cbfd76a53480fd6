// Stand-in for the host game's command block screen: the logic it edits.
package unnamed;

public class LogicScreen extends MenuScreen {
    public final TileLogic logic;

    public LogicScreen(TileLogic logic) {
        this.logic = logic;
    }
}
