// Stand-in for the host game's save exception.
package unnamed;

public class SaveException extends Exception {
}
