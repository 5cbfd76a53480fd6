// Stand-in for the host game's server thread.
package unnamed;

public class ServerThread extends Thread {
    public ServerThread(GameServer server, String name) {
        super(server, name);
    }
}
