// Stand-in for the host game's listener that tells a server's players what changes in a world.
package unnamed;

public class ServerWorldListener {
    public ServerWorldListener(GameServer server, World4 world) {
    }
}
