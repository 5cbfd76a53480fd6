// Stand-in for the host game's exception for a world another session has taken.
package unnamed;

public class SessionLockException extends StorageException {
    public SessionLockException(String message) {
        super(message);
    }
}
