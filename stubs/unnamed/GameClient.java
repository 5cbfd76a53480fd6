// Stand-in for the host game's client: keeps what it is started with, runs the window's loop and shows the open screen.
package unnamed;

import java.io.File;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.lwjgl.LWJGLException;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.lwjgl.opengl.GL11;

public class GameClient {
    private static GameClient instance;

    private final SessionProfile session;
    public int displayWidth;
    public int displayHeight;
    public static boolean isMac;
    private boolean fullscreen;
    public boolean inGameHasFocus;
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
    public Entity4 renderViewEntity;
    public ParticleManager effectRenderer;
    public boolean hideGui;
    public MenuScreen currentScreen;
    // What the player's crosshair points at.
    public MovingObjectPosition hitResult;
    // The player controller: the client's side of digging, using and clicking.
    public BlockInteractionController playerController;
    public final GameSettings navigation = new GameSettings();
    // the game's tick timer (ReachSpeedUpdater names it abilities)
    public final TickTimer abilities = new TickTimer();
    public final List<String> chatLines = new ArrayList<>();
    public final List<Object> sentPackets = new ArrayList<>();
    public final List<Integer> processedKeys = new ArrayList<>();
    public int movesSent;
    public int heldSlot;
    // left clicks not yet handled by a tick
    public int attackClicks;
    public final FontRenderer fontRenderer = new FontRenderer();
    public final FontRenderer unicodeFontRenderer = new FontRenderer();
    // The game's chat lines, drawn each frame in game; ticks counts the ticks run, the time the chat's lines are stamped with.
    public final ChatGui chatGui = new ChatGui(this);
    private int ticks;
    private final TextureManager textureManager = new TextureManager();
    // The held item renderer: the project's, which draws the item's glint.
    public final ItemRendererBase itemRenderer = new EnchantGlintRenderer(this);
    private final ResourceManager resourceManager = new DomainResourceManager(new MetadataSerializer());
    private ModelLoader soundHandler;
    private CrashReport crashReport;
    private final SaveLoader saveLoader;
    // the settings' name on the resource pack screen
    public final GameSettings saveManager = navigation;
    public final GameSettings options = navigation;
    public final GameSettings settings = navigation;
    public final World2 dispatcher = new World2();
    // the client's profiler (the in-game HUD names it textures)
    public final Profiler textures = new Profiler();
    private Storage storage;
    public String startedWorldFolder;
    public String startedWorldName;
    public ConfirmType startedWorldSettings;

    public GameClient(SessionProfile session, int width, int height, boolean fullscreen, boolean demo, File gameDir, File assetsDir, File resourcePackDir, Proxy proxy, String version) {
        this.session = session;
        this.displayWidth = width;
        this.displayHeight = height;
        this.fullscreen = fullscreen;
        this.demo = demo;
        this.gameDir = gameDir;
        this.assetsDir = assetsDir;
        this.resourcePackDir = resourcePackDir;
        this.saveLoader = new SaveLoader(resourcePackDir);
        this.proxy = proxy;
        this.version = version;
        this.effectRenderer = new ParticleManager(null, this.textureManager);
        this.storage = new RegionWorldFormat(new File(gameDir, "saves"));
        instance = this;
    }

    public TextureManager getTextureManager() {
        return this.textureManager;
    }

    public ModelLoader getSoundHandler() {
        if (this.soundHandler == null) {
            this.soundHandler = new ModelLoader(this.resourceManager, this.navigation);
            this.resourceManager.registerReloadListener(this.soundHandler);
        }
        return this.soundHandler;
    }

    public static GameClient getInstance() {
        return instance;
    }

    public static GameClient getState() {
        return getInstance();
    }

    // The main menu's name for the running client.
    public static GameClient getResourceManager() {
        return instance;
    }

    public ResourceManager getResources() {
        return this.resourceManager;
    }

    public static boolean smoothShading;

    public static boolean useSmoothShading() {
        return smoothShading;
    }

    public static boolean isFancyGraphics() {
        return instance != null && instance.navigation.fancyGraphics;
    }

    public static boolean isGuiEnabled() {
        return instance == null || !instance.hideGui;
    }

    public static long getSystemTime() {
        return System.currentTimeMillis();
    }

    public SessionProfile getSession() {
        return this.session;
    }

    public Proxy getProxy() {
        return this.proxy;
    }

    public SaveLoader getSaveLoader() {
        return this.saveLoader;
    }

    public Storage getStorage() {
        return this.storage;
    }

    // The main menu's name for a demo client.
    public boolean isRealmsEnabled() {
        return this.demo;
    }

    // The world the client is asked to start: kept; a demo client shows the demo's screen over it.
    public void startWorld(String folder, String name, ConfirmType settings) {
        this.startedWorldFolder = folder;
        this.startedWorldName = name;
        this.startedWorldSettings = settings;
        if (this.demo) {
            this.displayGuiScreen(new BrowserLinkScreen());
        }
    }

    public String getName() {
        return session.getUsername();
    }

    public void printChatMessage(String text) {
        chatLines.add(text);
        this.chatGui.printChatMessage(new LabelledNode(text));
    }

    public int getTickCount() {
        return this.ticks;
    }

    public void sendPacket(Object packet) {
        sentPackets.add(packet);
    }

    // The play handler of the server the client is on; null when on none.
    public Inventory connection;

    public Inventory getConnection() {
        return this.connection;
    }

    public void processKey(int keyCode) {
        processedKeys.add(keyCode);
    }

    public void setServer(String host, int port) {
        this.serverName = host;
        this.serverPort = port;
    }

    // Opens a screen, or closes the open one with null: the old one is told it closed (the tree's screens name that
    // updateScreen, and their tick onGuiClosed), the new one gets the scaled size.
    public void displayGuiScreen(MenuScreen screen) {
        if (this.currentScreen != null) {
            this.currentScreen.updateScreen();
        }
        this.currentScreen = screen;
        if (screen != null) {
            this.inGameHasFocus = false;
            ScaledResolution resolution = new ScaledResolution(this.displayWidth, this.displayHeight);
            screen.setWorldAndResolution(this, resolution.getScaledWidth(), resolution.getScaledHeight());
        }
    }

    public void displayScreen(MenuScreen screen) {
        this.displayGuiScreen(screen);
    }

    // The game takes the focus back once a screen is closed.
    public void refresh() {
        this.inGameHasFocus = true;
    }

    public void resetKeys() {
        this.refresh();
    }

    public void toggleFullscreen() {
        this.fullscreen = !this.fullscreen;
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
            this.world = new World3(new GameTimeData("", 0L));
            // The play connection that takes what the player controller sends; the controller and the client's player that
            // it makes, moved by the movement input.
            this.connection = new Inventory(this, null, null);
            this.playerController = new BlockInteractionController(this, this.connection);
            ClientPlayer clientPlayer = this.playerController.createMenu(this.world, new TrackerBase());
            clientPlayer.input = new MovementInput();
            this.player = clientPlayer;
            // The player at the world's spawn, moved up until its box is clear of the ground; posY, where the world is seen
            // from, at its eyes.
            BlockPos3 spawn = this.world.getSpawnPoint();
            clientPlayer.setPosition(spawn.x + 0.5D, spawn.y, spawn.z + 0.5D);
            while (clientPlayer.posY < 256.0D && !this.world.getCollidingBoundingBoxes(clientPlayer.boundingBox).isEmpty()) {
                clientPlayer.setPosition(clientPlayer.posX, clientPlayer.posY + 1.0D, clientPlayer.posZ);
            }
            clientPlayer.posY += clientPlayer.getEyeHeight();
            // The in-game HUD (the mod's, which posts its render pass), drawing the client's chat.
            this.ingameGui = new ViewportTracker(this);
            this.ingameGui.heldItemOverlay = this.chatGui;
            RenderRegistry.instance.textureManager = this.textureManager;
            RenderRegistry.instance.fontRenderer = this.fontRenderer;
            this.renderViewEntity = this.player;
            Block.bindAll(new BlockTextures());
            RenderManager.instance.textureManager = this.textureManager;
            RenderManager.instance.fontRenderer = this.fontRenderer;
            RenderManager.instance.world = this.world;
            RenderManager.instance.viewEntity = this.renderViewEntity;
            RenderManager.instance.itemRenderer = this.itemRenderer;
            this.effectRenderer.setWorld(this.world);
            new GameBootstrap();
            // The client's first screen: the game's main menu.
            this.displayGuiScreen(new MainMenuScreen());
            while (this.running && !Display.isCloseRequested()) {
                this.runTick();
                this.render();
                Display.update();
                Display.sync(60);
            }
        } catch (ReportedException e) {
            // A crash ends the loop; its report gets the client's and the world's sections and is written out.
            this.crashReport = this.addGraphicsAndWorldToCrashReport(e.getReport());
            System.err.println(this.crashReport);
        } finally {
            try {
                GameBootstrap.getSettings().close();
            } finally {
                Display.destroy();
            }
        }
    }

    public CrashReport addGraphicsAndWorldToCrashReport(CrashReport report) {
        report.getDetails().addCrashSectionCallable("OpenGL", new GlInfoCallable(this));
        if (this.player != null) {
            report.getDetails().addCrashSectionCallable("Player type", new SystemInfoCallable2(this));
        }
        if (this.world != null) {
            this.world.addWorldInfoToCrashReport(report);
        }
        return report;
    }

    public CrashReport getCrashReport() {
        return this.crashReport;
    }

    // One frame: the world from the player's eyes, then in the scaled 2D view the mod's drawing of the frame and the open screen over it.
    public void render() {
        ScaledResolution resolution = new ScaledResolution(this.displayWidth, this.displayHeight);
        int width = resolution.getScaledWidth();
        int height = resolution.getScaledHeight();
        GL11.glViewport(0, 0, this.displayWidth, this.displayHeight);
        GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
        GL11.glDisable(GL11.GL_LIGHTING);
        GL11.glDepthFunc(GL11.GL_LEQUAL);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        if (this.player != null) {
            this.renderWorld();
        }
        GL11.glMatrixMode(GL11.GL_PROJECTION);
        GL11.glLoadIdentity();
        GL11.glOrtho(0.0D, width, height, 0.0D, 1000.0D, 3000.0D);
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
        GL11.glLoadIdentity();
        GL11.glTranslatef(0.0F, 0.0F, -2000.0F);
        GL11.glDisable(GL11.GL_LIGHTING);
        GL11.glEnable(GL11.GL_BLEND);
        if (this.ingameGui == null) {
            GameInstance.post(new RenderPassEvent());
        }
        if (this.ingameGui != null && this.player != null && this.world != null) {
            // the in-game HUD over the world: hotbar, bars, overlays and the chat (the mod's HUD posts the render pass)
            int mouseX = Mouse.isCreated() ? Mouse.getX() * width / this.displayWidth : 0;
            int mouseY = Mouse.isCreated() ? height - Mouse.getY() * height / this.displayHeight - 1 : 0;
            this.ingameGui.render(0.0F, this.currentScreen != null, mouseX, mouseY);
        } else if (this.player != null) {
            // placed as the tree's in-game HUD places it: its lines rise from 48 above the bottom
            GL11.glPushMatrix();
            GL11.glTranslatef(0.0F, (float) (height - 48), 0.0F);
            this.chatGui.drawChat(this.ticks);
            GL11.glPopMatrix();
        }
        MenuScreen screen = this.currentScreen;
        if (screen != null) {
            if (!(screen instanceof PanelScreen)) {
                GL11.glEnable(GL11.GL_TEXTURE_2D);
            }
            int mouseX = Mouse.isCreated() ? Mouse.getX() * width / this.displayWidth : 0;
            int mouseY = Mouse.isCreated() ? height - Mouse.getY() * height / this.displayHeight - 1 : 0;
            screen.drawScreen(mouseX, mouseY, 0.0F);
        }
    }

    // The world as the player sees it: the chunk sections' blocks through the world renderer, the entities other than the viewer and the block
    // entities through their renderers, then the mod's world marks in one pass.
    private void renderWorld() {
        RenderManager.instance.viewYaw = this.player.rotationYaw;
        RenderManager.viewX = this.player.posX;
        RenderManager.viewY = this.player.posY;
        RenderManager.viewZ = this.player.posZ;
        float near = 0.05F;
        float top = near * (float) Math.tan(Math.toRadians(35.0D));
        float right = top * this.displayWidth / this.displayHeight;
        GL11.glMatrixMode(GL11.GL_PROJECTION);
        GL11.glLoadIdentity();
        GL11.glFrustum(-right, right, -top, top, near, 512.0F);
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
        GL11.glLoadIdentity();
        GL11.glRotatef(RenderManager.instance.viewPitch, 1.0F, 0.0F, 0.0F);
        GL11.glRotatef(RenderManager.instance.viewYaw + 180.0F, 0.0F, 1.0F, 0.0F);
        this.dispatcher.renderChunks(this.world, this.player);
        for (Entity4 entity : new ArrayList<Entity4>(this.world.loadedEntityList)) {
            if (entity != this.renderViewEntity) {
                RenderManager.instance.renderEntity(entity, entity.posX - RenderManager.viewX, entity.posY - RenderManager.viewY, entity.posZ - RenderManager.viewZ, entity.rotationYaw, 1.0F);
            }
        }
        for (TileEntity tileEntity : this.world.tileEntities.values()) {
            RenderRegistry.instance.renderTileEntityAt(tileEntity, tileEntity.xCoord - RenderManager.viewX, tileEntity.yCoord - RenderManager.viewY, tileEntity.zCoord - RenderManager.viewZ, 1.0F);
        }
        // The player's held item, before the eye, through the held item renderer.
        ItemStack held = this.player.getHeldItem();
        if (held != null) {
            GL11.glPushMatrix();
            GL11.glLoadIdentity();
            GL11.glTranslatef(0.0F, 0.0F, -1.0F);
            this.itemRenderer.renderLayer(this.player, held, 0);
            GL11.glPopMatrix();
        }
        ActiveRenderInfo.updateRenderInfo(this.player.rotationYaw, this.player.rotationPitch);
        this.effectRenderer.renderLitParticles(this.player, 1.0F);
        this.effectRenderer.renderParticles(this.player, 1.0F);
        GameInstance.post(new ValueCache(1.0F, null));
    }

    // One tick: the mod's update, the keyboard, and the player's events for the mod's handlers.
    public void runTick() {
        this.ticks++;
        // the keys first: a key that opens the chat screen takes the keys after it from the mod's module keys
        this.readKeyboard();
        GameBootstrap.update();
        if (this.ingameGui != null) {
            this.ingameGui.tick();
        }
        // The inventory key opens the player's inventory screen (which turns to the creative one for a creative player).
        if (this.options.inventoryKey.isToggled() && this.currentScreen == null && this.player != null) {
            this.options.inventoryKey.enabled = false;
            this.displayGuiScreen(new PlayerInventoryScreen(this.player));
        }
        if (this.player != null && this.playerController != null) {
            this.clickMouse();
        }
        if (this.player != null) {
            GameInstance.post(new TickEvent(this.player.rotationYaw));
            if (!GameInstance.post(new PooledVector2()).isCancelled()) {
                this.movesSent++;
            }
            this.player.motionY = GameInstance.post(new DamageEvent(0.0D, 0.0D, this.player.motionY)).amount;
            GameInstance.post(new BasicEvent());
            this.effectRenderer.tick();
        }
        this.textureManager.tick();
    }

    // Each tick, what the crosshair points at; in game a left click attacks the mob there or starts digging the block there,
    // and while the button is held the controller keeps digging.
    private void clickMouse() {
        MovingObjectPosition hit = this.hitResult = this.findHit(this.playerController.getReachDistance());
        for (; this.attackClicks > 0; this.attackClicks--) {
            if (this.currentScreen == null && hit != null) {
                this.player.swingArm();
                if (hit.typeOfHit == HitType.ENTITY) {
                    this.playerController.pickItem(this.player, hit.entityHit);
                } else {
                    this.playerController.startMining(hit.blockX, hit.blockY, hit.blockZ, hit.sideHit);
                }
            }
        }
        if (this.currentScreen == null && this.options.attack.enabled && hit != null && hit.typeOfHit == HitType.BLOCK) {
            this.playerController.continueMining(hit.blockX, hit.blockY, hit.blockZ, hit.sideHit);
        } else {
            this.playerController.stopMining();
        }
    }

    // The nearer of the block that the world's ray trace finds along the player's look within reach and a mob whose box
    // the look crosses.
    private MovingObjectPosition findHit(double reach) {
        Vec3 eye = new Vec3(this.player.posX, this.player.posY, this.player.posZ);
        Vec3 look = this.player.getLook();
        Vec3 end = eye.addVector(look.x * reach, look.y * reach, look.z * reach);
        MovingObjectPosition hit = this.world.rayTraceBlocks(eye, end);
        double nearest = hit != null ? eye.distanceTo(hit.hitVec) : reach;
        for (Entity4 entity : this.world.loadedEntityList) {
            MovingObjectPosition crossing = entity != this.player && entity.canBeCollidedWith() ? entity.boundingBox.calculateIntercept(eye, end) : null;
            if (crossing != null && eye.distanceTo(crossing.hitVec) < nearest) {
                nearest = eye.distanceTo(crossing.hitVec);
                hit = new MovingObjectPosition(entity);
            }
        }
        return hit;
    }

    // The player hits: the hit's damage and knockback as the mod's handlers leave them.
    public DamageEvent attack() {
        return GameInstance.post(new DamageEvent(this.player.getAttributeInstance(AttributeModifierFactory.ATTACK_DAMAGE).getTotal(), this.player.knockback, this.player.motionY));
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

    // The open screen reads the mouse and keys; else the left button is the attack key, and T or the mod's prefix opens the chat screen.
    private void readKeyboard() {
        MenuScreen screen = this.currentScreen;
        if (screen instanceof PanelScreen) {
            this.readScreenInput((PanelScreen) screen);
            return;
        }
        if (screen != null) {
            screen.handleInput();
            screen = this.currentScreen;
            if (screen != null) {
                screen.onGuiClosed();
            }
            return;
        }
        while (Mouse.isCreated() && Mouse.next()) {
            if (Mouse.getEventButton() == 0) {
                this.options.attack.enabled = Mouse.getEventButtonState();
                this.attackClicks += Mouse.getEventButtonState() ? 1 : 0;
            }
        }
        // once a key opens the chat screen, the keys after it are the screen's
        while (this.currentScreen == null && Keyboard.isCreated() && Keyboard.next()) {
            if (!Keyboard.getEventKeyState()) {
                continue;
            }
            int key = Keyboard.getEventKey();
            char ch = Keyboard.getEventCharacter();
            if (key == Keyboard.KEY_T || ch == GameBootstrap.getHandler().getPrefix()) {
                this.displayGuiScreen(new InGameScreen(key == Keyboard.KEY_T ? "" : String.valueOf(ch)));
            } else if (key == this.options.inventoryKey.getKeyCode()) {
                this.options.inventoryKey.enabled = true;
            } else if (key == Keyboard.KEY_F2) {
                // the screenshot key: the window's picture is saved and the chat links to the file
                this.chatGui.printChatMessage(ScreenshotCapture.capture(this.gameDir, this.displayWidth, this.displayHeight, null));
            }
        }
    }

    // The open screen gets each press and release of a mouse button where it happened, in its scaled size, and each key pressed.
    private void readScreenInput(PanelScreen screen) {
        while (this.currentScreen == screen && Mouse.isCreated() && Mouse.next()) {
            int button = Mouse.getEventButton();
            if (button == -1) {
                continue;
            }
            int x = Mouse.getEventX() * screen.width / this.displayWidth;
            int y = screen.height - Mouse.getEventY() * screen.height / this.displayHeight - 1;
            if (Mouse.getEventButtonState()) {
                screen.mouseClicked(x, y, button);
            } else {
                screen.mouseReleased(x, y, button);
            }
        }
        while (this.currentScreen == screen && Keyboard.isCreated() && Keyboard.next()) {
            if (Keyboard.getEventKeyState()) {
                screen.keyTyped(Keyboard.getEventCharacter(), Keyboard.getEventKey());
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

    // what the in-game HUD reads: the overlay setup, the demo flag and the debug screen's lines
    public final IdleSoundTimer idleSoundTimer = new IdleSoundTimer();
    public IngameHud ingameGui;
    public String debugText = "";
    public String renderInfo = "";
    public String entityInfo = "";
    public String providerInfo = "";
    public String entityCountInfo = "";
    public boolean singleplayer;

    public boolean isDemo() {
        return this.demo;
    }

    public String getRenderInfo() {
        return this.renderInfo;
    }

    public String getEntityInfo() {
        return this.entityInfo;
    }

    public String getProviderInfo() {
        return this.providerInfo;
    }

    public String getEntityCountInfo() {
        return this.entityCountInfo;
    }

    public boolean isSingleplayer() {
        return this.singleplayer;
    }
}
