// Stand-in for the host game's dedicated server: it runs the project's GameServer on the world folder it is given, with a
// player list that keeps its operators, whitelist and ban lists in files; it listens on the network only when it is given
// an address (tests give 127.0.0.1).
package unnamed;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Proxy;

public class DedicatedServer extends GameServer {
    private final File dataDir;
    private final String folderName;
    private final long seed;
    private final Controller worldType;
    private final InetAddress address;
    private final int port;
    public volatile boolean ready;

    public DedicatedServer(File dataDir, String folderName, long seed, Controller worldType, InetAddress address, int port) {
        super(dataDir, Proxy.NO_PROXY);
        this.dataDir = dataDir;
        this.folderName = folderName;
        this.seed = seed;
        this.worldType = worldType;
        this.address = address;
        this.port = port;
    }

    // Makes the player list, binds the address it was given and loads the world folder.
    protected boolean setupServer() throws IOException {
        this.setPlayerManager(new DedicatedPlayerList(this, this.getFile("ops.txt"), this.getFile("whitelist.txt")));
        if (this.address != null) {
            this.getThreadPool().bindTcp(this.address, this.port);
        }
        this.setLevelName(this.folderName);
        this.initialize(this.folderName, this.folderName, this.seed, this.worldType, "");
        this.ready = true;
        return true;
    }

    protected File getDataDirectory() {
        return this.dataDir;
    }

    public boolean isDedicatedServer() {
        return true;
    }

    public Holder getWorldSettings() {
        return Holder.SURVIVAL;
    }

    public Difficulty getGameType() {
        return Difficulty.NORMAL;
    }

    public boolean isDemo() {
        return false;
    }

    public int getDifficulty() {
        return 4;
    }

    public boolean isSnooperSupported() {
        return false;
    }

    public boolean isFlatWorld() {
        return false;
    }

    public String getResourcePackUrl() {
        return "";
    }

    public String describeWorld(Holder worldSettings, boolean allowCheats) {
        return "";
    }
}
