// Stand-in for the host game's bow: the item the mod draws an arrow's path for, and that a player lets go of when it breaks.
package unnamed;

public class TileEntityHolder extends Item {
}
