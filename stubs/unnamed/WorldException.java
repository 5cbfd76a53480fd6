// Stand-in for the host game's world exception.
package unnamed;

public class WorldException extends Exception {
}
