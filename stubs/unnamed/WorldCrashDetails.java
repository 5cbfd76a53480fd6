// Stand-in for the host game's crash-report section about the worlds.
package unnamed;

public class WorldCrashDetails {
    public WorldCrashDetails(GameServer server) {
    }
}
