// Stand-in for the host game's command block logic.
package unnamed;

public class TileLogic {
}
