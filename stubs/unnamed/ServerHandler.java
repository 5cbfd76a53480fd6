// Stand-in for the host game's server pinger that the server list screen starts and stops; it pings nothing.
package unnamed;

public class ServerHandler {
    public boolean running;

    public void start() {
        this.running = true;
    }

    public void stop() {
        this.running = false;
    }
}
