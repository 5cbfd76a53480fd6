// Stand-in for the host game's crash-report section about the server.
package unnamed;

public class ServerCrashDetails {
    public ServerCrashDetails(GameServer server) {
    }
}
