// Stand-in for the host game's error of the online servers' service.
package unnamed;

public class FetchException extends Exception {
    public FetchException(String message) {
        super(message);
    }
}
