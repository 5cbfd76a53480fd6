// Stand-in for the host game's client: keeps what it is started with and runs the window's loop.
package unnamed;

import java.io.File;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.lwjgl.LWJGLException;
import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;

public class GameClient {
    private static GameClient instance;

    private final SessionProfile session;
    public int displayWidth;
    public int displayHeight;
    private final boolean fullscreen;
    private final boolean demo;
    public final File gameDir;
    private final File assetsDir;
    private final File resourcePackDir;
    private final Proxy proxy;
    private final String version;
    private String serverName;
    private int serverPort;
    private volatile boolean running = true;
    public PlayerEntity player;
    public World3 world;
    public Object currentScreen;
    public final GameSettings navigation = new GameSettings();
    public final List<String> chatLines = new ArrayList<>();
    public final List<Object> sentPackets = new ArrayList<>();
    public final List<Integer> processedKeys = new ArrayList<>();
    public int movesSent;
    public int heldSlot;
    private StringBuilder chatInput;
    public final FontRenderer fontRenderer = new FontRenderer();
    private final TextureManager textureManager = new TextureManager();
    private final ResourceManager2 resourceManager = new ResourceManager2();
    private ModelLoader soundHandler;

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

    public TextureManager getTextureManager() {
        return this.textureManager;
    }

    public ModelLoader getSoundHandler() {
        if (this.soundHandler == null) {
            this.soundHandler = new ModelLoader(this.resourceManager, this.navigation);
        }
        return this.soundHandler;
    }

    public static GameClient getInstance() {
        return instance;
    }

    public static long getSystemTime() {
        return System.currentTimeMillis();
    }

    public String getName() {
        return session.getUsername();
    }

    public void printChatMessage(String text) {
        chatLines.add(text);
    }

    public void sendPacket(Object packet) {
        sentPackets.add(packet);
    }

    public void processKey(int keyCode) {
        processedKeys.add(keyCode);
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
            this.world = new World3();
            this.player = new PlayerEntity();
            new GameBootstrap();
            while (this.running && !Display.isCloseRequested()) {
                this.runTick();
                GameInstance.post(new RenderPassEvent());
                Display.update();
                Display.sync(60);
            }
        } finally {
            try {
                GameBootstrap.getSettings().close();
            } finally {
                Display.destroy();
            }
        }
    }

    // One tick: the mod's update, the keyboard, and the player's events for the mod's handlers.
    public void runTick() {
        GameBootstrap.update();
        this.readKeyboard();
        if (this.player != null) {
            GameInstance.post(new TickEvent(this.player.rotationYaw));
            if (!GameInstance.post(new PooledVector2()).isCancelled()) {
                this.movesSent++;
            }
            this.player.motionY = GameInstance.post(new DamageEvent(0.0D, 0.0D, this.player.motionY)).amount;
            GameInstance.post(new BasicEvent());
        }
    }

    // The player hits: the hit's damage and knockback as the mod's handlers leave them.
    public DamageEvent attack() {
        return GameInstance.post(new DamageEvent(this.player.attackDamage, this.player.knockback, this.player.motionY));
    }

    // The server sets the player's motion; the mod's handlers may change it or keep it off.
    public void setVelocity(double x, double y, double z) {
        MutableVec3 motion = GameInstance.post(MutableVec3.of(x, y, z));
        if (!motion.getEnabled()) {
            this.player.motionX = motion.getX();
            this.player.motionY = motion.getY();
            this.player.motionZ = motion.getZ();
        }
    }

    // The chat input: T or the mod's prefix opens it, Enter sends the line, Tab completes it, Escape closes it.
    private void readKeyboard() {
        while (Keyboard.isCreated() && Keyboard.next()) {
            if (!Keyboard.getEventKeyState()) {
                continue;
            }
            int key = Keyboard.getEventKey();
            char ch = Keyboard.getEventCharacter();
            if (this.chatInput == null) {
                if (key == Keyboard.KEY_T || ch == GameBootstrap.getHandler().getPrefix()) {
                    this.chatInput = new StringBuilder(key == Keyboard.KEY_T ? "" : String.valueOf(ch));
                    this.currentScreen = this.chatInput;
                }
            } else if (key == Keyboard.KEY_RETURN) {
                this.sendChatMessage(this.chatInput.toString());
                this.chatInput = null;
                this.currentScreen = null;
            } else if (key == Keyboard.KEY_ESCAPE) {
                this.chatInput = null;
                this.currentScreen = null;
            } else if (key == Keyboard.KEY_BACK && this.chatInput.length() > 0) {
                this.chatInput.setLength(this.chatInput.length() - 1);
            } else if (key == Keyboard.KEY_TAB && this.chatInput.length() > 0 && this.chatInput.charAt(0) == GameBootstrap.getHandler().getPrefix()) {
                String completed = GameBootstrap.getHandler().complete(this.chatInput.substring(1));
                if (!completed.isEmpty()) {
                    this.chatInput.setLength(0);
                    this.chatInput.append(completed);
                }
            } else if (ch >= ' ') {
                this.chatInput.append(ch);
            }
        }
    }

    // A line typed in the chat: with the mod's prefix it goes to the mod's options, else to the server.
    public void sendChatMessage(String line) {
        if (line.startsWith(String.valueOf(GameBootstrap.getHandler().getPrefix()))) {
            GameBootstrap.getHandler().dispatch(line);
        } else {
            this.sendPacket(new ChatMessage(line));
        }
    }
}
