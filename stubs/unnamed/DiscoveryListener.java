// Stand-in for the host game's list of servers found on the LAN: each message heard is read with HeartbeatThread's parts and kept.
package unnamed;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

public class DiscoveryListener {
    private final List<String[]> servers = new ArrayList<String[]>();
    private boolean pending;

    // name, address part of the message, and the sender's address
    public synchronized void onMessage(String message, InetAddress address) {
        this.servers.add(new String[] {HeartbeatThread.extractBetween(message), HeartbeatThread.extractTail(message), address.getHostAddress()});
        this.pending = true;
    }

    public synchronized boolean hasPending() {
        return this.pending;
    }

    public synchronized void clear() {
        this.pending = false;
    }

    // The servers heard so far, each with its name and address.
    public synchronized List<DetectedServer> drainEntries() {
        List<DetectedServer> list = new ArrayList<DetectedServer>();
        for (String[] server : this.servers) {
            list.add(new DetectedServer(server[0], server[1]));
        }
        return list;
    }

    public synchronized List<String[]> getServers() {
        return new ArrayList<String[]>(this.servers);
    }
}
