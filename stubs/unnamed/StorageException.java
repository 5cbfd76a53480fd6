// Stand-in for the host game's save storage exception.
package unnamed;

public class StorageException extends Exception {
    public StorageException(String message) {
        super(message);
    }
}
