// Stand-in for the host game's states of an online server.
package unnamed;

public enum ServerStatus {
    ONLINE, OFFLINE
}
