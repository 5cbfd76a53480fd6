// Stand-in for the host game's client: keeps what it is started with and runs the window's loop.
package unnamed;

import java.io.File;
import java.net.Proxy;

import org.lwjgl.LWJGLException;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;

public class GameClient {
    private static GameClient instance;

    private final SessionProfile session;
    public int displayWidth;
    public int displayHeight;
    private final boolean fullscreen;
    private final boolean demo;
    private final File gameDir;
    private final File assetsDir;
    private final File resourcePackDir;
    private final Proxy proxy;
    private final String version;
    private String serverName;
    private int serverPort;
    private volatile boolean running = true;

    public GameClient(SessionProfile session, int width, int height, boolean fullscreen, boolean demo, File gameDir, File assetsDir, File resourcePackDir, Proxy proxy, String version) {
        this.session = session;
        this.displayWidth = width;
        this.displayHeight = height;
        this.fullscreen = fullscreen;
        this.demo = demo;
        this.gameDir = gameDir;
        this.assetsDir = assetsDir;
        this.resourcePackDir = resourcePackDir;
        this.proxy = proxy;
        this.version = version;
        instance = this;
    }

    public static GameClient getInstance() {
        return instance;
    }

    public static long getSystemTime() {
        return System.currentTimeMillis();
    }

    public void setServer(String host, int port) {
        this.serverName = host;
        this.serverPort = port;
    }

    public void shutdown() {
        this.running = false;
    }

    // Opens the window, ticks until it is closed or the client is stopped, then closes it.
    public void run() throws LWJGLException {
        if (this.fullscreen) {
            DisplayMode mode = Display.getDesktopDisplayMode();
            Display.setDisplayModeAndFullscreen(mode);
            this.displayWidth = mode.getWidth();
            this.displayHeight = mode.getHeight();
        } else {
            Display.setDisplayMode(new DisplayMode(this.displayWidth, this.displayHeight));
        }
        Display.create();
        try {
            while (this.running && !Display.isCloseRequested()) {
                Display.update();
                Display.sync(60);
            }
        } finally {
            Display.destroy();
        }
    }
}
