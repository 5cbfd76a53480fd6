/*
 * Runs the renderer against a real 64 by 64 LWJGL display that is created once for the class. The
 * tests check what it writes out (a screenshot file and its chat link), what it loads (textures
 * from resource packs) and what it draws, reading pixels back with glReadPixels or glGetTexImage.
 * Every test shares one GL context and one client, so many tests set the projection and modelview
 * matrices or push GL attributes and reset them at the end. litPixels, litPixelsInRow and
 * whitePixels count pixels of the current frame by RGB alone. Renderers are reached through
 * RenderManager.instance, a fresh RenderRegistry, or the client's own frame through render().
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.IntBuffer;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Set;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.lwjgl.opengl.GL11;

// What the renderer writes and reads through the window's GL context (DISPLAY): a screenshot and a texture from an image.
class RenderOutputTest {
    /**
     * Started once; tests swap its world, player, connection and display size, and some put them
     * back.
     */
    static GameClient client;

    @BeforeAll
    static void start() throws Exception {
        client = ModClient.start();
        // The 64 by 64 window matches the sizes every pixel-counting helper reads.
        Display.setDisplayMode(new DisplayMode(64, 64));
        Display.create();
    }

    @AfterAll
    static void stop() {
        // Ends the GL context every test drew into.
        Display.destroy();
    }

    @Test
    void aScreenshotOfTheWindowIsWrittenAsAPngAndTheChatLineLinksToIt() throws Exception {
        ModClient.name(ScreenshotCapture.class, "labels", "", "", "", "screenshots", "png");
        // A pure red clear lets any pixel of the capture be checked.
        GL11.glClearColor(1.0F, 0.0F, 0.0F, 1.0F);
        GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);

        // Captures the 64 by 64 framebuffer to screenshots/shot.png under gameDir. The message's
        // first argument is a link node named after the file, whose data opens the file's absolute
        // path.
        TranslatableText message = (TranslatableText) ScreenshotCapture.captureTo(client.gameDir, "shot.png", 64, 64, null);
        File file = new File(client.gameDir, "screenshots/shot.png");
        BufferedImage image = ImageIO.read(file);
        assertEquals(64, image.getWidth());
        // Masking off alpha compares RGB alone.
        assertEquals(0xFF0000, image.getRGB(10, 50) & 0xFFFFFF);
        LabelledNode link = (LabelledNode) message.getArgs()[0];
        assertEquals("shot.png", link.getName());
        assertEquals(new ListValue(ParamType.OPEN_FILE, file.getAbsolutePath()), link.getData().getArray());
    }

    @Test
    void aScreenshotThatCannotBeWrittenGivesTheErrorsMessage() throws Exception {
        ModClient.name(ScreenshotCapture.class, "labels", "", "", "", "screenshots", "png");
        // A plain file passed as the game directory, so the screenshots folder cannot be made
        // under it; the message then carries a single String argument.
        File notADirectory = Files.createTempFile("shot", "").toFile();

        TranslatableText message = (TranslatableText) ScreenshotCapture.captureTo(notADirectory, "shot.png", 64, 64, null);
        assertEquals(1, message.getArgs().length);
        assertInstanceOf(String.class, message.getArgs()[0]);
    }

    // A pack holding one image, "tex".
    private static ResourcePack pack(BufferedImage image) throws Exception {
        // The PNG bytes are written once. getInputStream opens a new stream over them on every
        // call, so repeated loads each read from the start.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return new ResourcePack() {
            public Set getNamespaces() {
                return Collections.singleton("");
            }

            // Only the path "tex" exists; any other path reads as absent, which the missing-image
            // test relies on.
            public boolean resourceExists(ResourceLocation location) {
                return location.getPath().equals("tex");
            }

            public InputStream getInputStream(ResourceLocation location) {
                return new ByteArrayInputStream(png.toByteArray());
            }

            public String getPackName() {
                return "";
            }
        };
    }

    /**
     * A standalone manager holding one pack, for loading a texture apart from the client's
     * resources.
     */
    private static LayeredResourceManager packWith(BufferedImage image) throws Exception {
        LayeredResourceManager manager = new LayeredResourceManager(new MetadataSerializer());
        manager.addResourcePack(pack(image));
        return manager;
    }

    // The client's texture manager loads a location's image from the client's resources when it is first bound.
    @Test
    void aBoundTextureIsLoadedFromItsImageInTheClientsResourcesAndOneWithoutAnImageIsBlank() throws Exception {
        // Pixel (0, 0) green and (1, 1) blue; read back row by row, they sit at indices 0 and 3.
        BufferedImage image = new BufferedImage(2, 2, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(0, 0, 0xFF00FF00);
        image.setRGB(1, 1, 0xFF0000FF);
        ((DomainResourceManager) client.getResources()).addResourcePack(pack(image));
        IntBuffer pixels = BufferUtils.createIntBuffer(4);

        client.getTextureManager().bindTexture(new ResourceLocation("tex"));
        GL11.glGetTexImage(GL11.GL_TEXTURE_2D, 0, 32993, 33639, pixels);
        assertEquals(0xFF00FF00, pixels.get(0));
        assertEquals(0xFF0000FF, pixels.get(3));

        // A location that no pack holds binds a texture whose first pixel is opaque white.
        client.getTextureManager().bindTexture(new ResourceLocation("none"));
        GL11.glGetTexImage(GL11.GL_TEXTURE_2D, 0, 32993, 33639, pixels);
        assertEquals(0xFFFFFFFF, pixels.get(0));
    }

    @Test
    void anImageMissingFromThePacksIsNotFound() throws Exception {
        LayeredResourceManager manager = packWith(new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB));
        // Loading a path the pack does not hold throws FileNotFoundException.
        assertThrows(FileNotFoundException.class, () -> new ImageLoader(new ResourceLocation("other")).loadTexture(manager));
    }

    @Test
    void withTheGrayscaleOptionATexturesColoursAreUploadedGray() throws Exception {
        BufferedImage image = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(0, 0, 0xFFFF0000);
        ImageLoader texture = new ImageLoader(new ResourceLocation("tex"));
        // grayscale is restored in finally so later texture loads keep their colour.
        client.navigation.grayscale = true;
        try {
            texture.loadTexture(packWith(image));
        } finally {
            client.navigation.grayscale = false;
        }
        IntBuffer pixels = BufferUtils.createIntBuffer(1);
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, texture.getGlTextureId());
        GL11.glGetTexImage(GL11.GL_TEXTURE_2D, 0, 32993, 33639, pixels);
        int pixel = pixels.get(0);
        // Equal low, middle and high bytes mean the red pixel was uploaded as a gray.
        assertEquals(pixel & 0xFF, (pixel >> 8) & 0xFF);
        assertEquals(pixel & 0xFF, (pixel >> 16) & 0xFF);

        // A mipmap leaves out the colour of a transparent pixel, wherever in the texture that pixel is.
        int[][] mipmaps = TextureUtil.generateMipmaps(1, 2, new int[][] {{0xFF000000, 0xFF000000, 0xFF000000, 0x00FFFFFF}, null});
        // Three opaque blacks and one transparent white: leaving the white out gives RGB 0, where
        // counting it would raise every channel.
        assertEquals(0, mipmaps[1][0] & 0xFFFFFF);
    }

    @Test
    void theRenderManagerDrawsALightningBoltAKnotAndLitTntThroughTheirRenderers() {
        RenderManager manager = RenderManager.instance;
        manager.textureManager = new TextureManager();
        World3 world = new World3();
        manager.world = world;
        TimedHazard bolt = new TimedHazard(world, 0.0D, 0.0D, 0.0D);
        GL11.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
        GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
        GL11.glMatrixMode(GL11.GL_PROJECTION);
        GL11.glLoadIdentity();
        // x from -32 to 32 and y from -4 to 124 keep a tall bolt rising from the origin inside the
        // view.
        GL11.glOrtho(-32.0D, 32.0D, -4.0D, 124.0D, -100.0D, 100.0D);
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
        GL11.glLoadIdentity();

        assertInstanceOf(LightningBoltRenderer.class, manager.getEntityRenderer(TimedHazard.class));
        manager.renderEntity(bolt, 0.0D, 0.0D, 0.0D, 0.0F, 0.0F);
        IntBuffer pixels = BufferUtils.createIntBuffer(64 * 64);
        GL11.glReadPixels(0, 0, 64, 64, 32993, 33639, pixels);
        // Counts every pixel whose RGB is not black; the bolt must light at least one.
        int lit = 0;
        for (int i = 0; i < 64 * 64; i++) {
            lit += (pixels.get(i) & 0xFFFFFF) != 0 ? 1 : 0;
        }
        assertTrue(lit > 0);

        assertInstanceOf(CreatureRenderer.class, manager.getEntityRenderer(LeashKnot.class));
        // The knot and the lit TNT are only required to draw without leaving a GL error.
        manager.renderEntity(new LeashKnot(world), 0.0D, 0.0D, 0.0D, 0.0F, 0.0F);
        assertInstanceOf(BlinkingRenderer.class, manager.getEntityRenderer(PrimedTnt.class));
        manager.renderEntity(new PrimedTnt(world, 0.0D, 0.0D, 0.0D, null), 0.0D, 0.0D, 0.0D, 0.0F, 0.0F);
        assertEquals(GL11.GL_NO_ERROR, GL11.glGetError());
        // Resets the projection for whichever test runs next.
        GL11.glMatrixMode(GL11.GL_PROJECTION);
        GL11.glLoadIdentity();
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
    }

    // An ender chest, an enchanting table's book and a skull in the world: ticked by the world, drawn by their renderers.
    @Test
    void aChestsLidAndATablesBookMoveAsTheWorldTicksAndTheirRenderersDrawThemAndASkull() {
        World3 world = new World3();
        ChestEntity chest = new ChestEntity();
        SquidEntity table = new SquidEntity();
        // The chest sits at x 0 and the table at x 4; the player stands at x 5, next to the table.
        world.setTileEntity(0, 64, 0, chest);
        world.setTileEntity(4, 64, 0, table);
        PlayerEntity player = new PlayerEntity(world);
        player.setPosition(5.0D, 64.0D, 0.5D);
        world.playerEntities.add(player);

        // Event 1 with value 1 sets one viewer on the chest, and the call reports the event as
        // handled.
        assertTrue(chest.receiveClientEvent(1, 1));
        // Over three world ticks the lid angle and the table's jetStrength each rise by 0.1 a
        // tick, reaching 0.3.
        for (int tick = 0; tick < 3; tick++) {
            world.updateEntities();
        }
        assertEquals(0.3F, chest.lidAngle, 1.0E-5F);
        assertEquals(0.3F, table.jetStrength, 1.0E-5F);

        RenderRegistry dispatcher = new RenderRegistry();
        dispatcher.textureManager = new TextureManager();
        assertInstanceOf(TileEntityChestRenderer.class, dispatcher.getRenderer(ChestEntity.class));
        assertInstanceOf(ChestRenderer.class, dispatcher.getRenderer(SquidEntity.class));
        // Both are drawn three blocks in front of the origin at partial tick 0.5.
        dispatcher.renderTileEntityAt(chest, 0.0D, 0.0D, -3.0D, 0.5F);
        dispatcher.renderTileEntityAt(table, 0.0D, 0.0D, -3.0D, 0.5F);

        SkullTileEntity skull = new SkullTileEntity();
        // Skull type 3 carrying a name in extraType.
        skull.skullType = 3;
        skull.extraType = "Alice";
        world.setTileEntity(8, 64, 0, skull);
        assertTrue(dispatcher.hasRenderer(skull));
        dispatcher.renderTileEntityAt(skull, 0.0D, 0.0D, -3.0D, 0.5F);
        // The registry's skull renderer is the shared SkullRenderer.instance.
        assertSame(dispatcher.getRenderer(SkullTileEntity.class), SkullRenderer.instance);
        assertEquals(GL11.GL_NO_ERROR, GL11.glGetError());
    }

    /**
     * Reads the whole 64 by 64 frame and counts pixels whose RGB is not black.
     */
    private static int litPixels() {
        IntBuffer pixels = BufferUtils.createIntBuffer(64 * 64);
        GL11.glReadPixels(0, 0, 64, 64, 32993, 33639, pixels);
        int lit = 0;
        for (int i = 0; i < 64 * 64; i++) {
            lit += (pixels.get(i) & 0xFFFFFF) != 0 ? 1 : 0;
        }
        return lit;
    }

    // The client's frame draws the in-game HUD for the client player its controller makes (as GameClient.run makes both): the hotbar and
    // the health bars over the world.
    @Test
    void theClientsFrameDrawsTheHudsHotbarAndHealthForTheClientPlayer() {
        // The client player is saved here and restored in finally, along with the HUD and
        // connection.
        PlayerEntity before = client.player;
        try {
            client.world = new World3(new GameTimeData("", 0L));
            client.displayWidth = 64;
            client.displayHeight = 64;
            client.connection = new Inventory(client, null, null);
            client.playerController = new BlockInteractionController(client, client.connection);
            ClientPlayer player = client.playerController.createMenu(client.world, new TrackerBase());
            player.input = new MovementInput();
            player.setPosition(0.0D, 300.0D, 0.0D);
            client.player = player;
            GL11.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
            // The frame without ingameGui gives the baseline count; the same frame with the HUD
            // must light more pixels.
            client.render();
            int dark = litPixels();
            client.ingameGui = new IngameHud(client);
            client.render();
            assertTrue(litPixels() > dark);
            assertEquals(GL11.GL_NO_ERROR, GL11.glGetError());
        } finally {
            client.ingameGui = null;
            client.player = before;
            client.connection = null;
        }
    }

    // The HUD shows the server's player list (a row per slot at the top) while the player list key is held, and not without it.
    @Test
    void theHudShowsTheServersPlayerListWhileItsKeyIsHeld() {
        PlayerEntity before = client.player;
        try {
            client.world = new World3(new GameTimeData("", 0L));
            client.displayWidth = 64;
            client.displayHeight = 64;
            client.connection = new Inventory(client, null, null);
            client.playerController = new BlockInteractionController(client, client.connection);
            MovementSyncEntity player = client.playerController.createMenu(client.world, new TrackerBase());
            client.player = player;
            // Two slots in the list, one filled by the entry below.
            player.connection.maxPlayers = 2;
            ScoreEntry entry = new ScoreEntry();
            entry.name = "Alice";
            entry.ping = 200;
            player.connection.playerList.add(entry);
            client.ingameGui = new IngameHud(client);
            GL11.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
            client.render();
            // glReadPixels counts rows from the bottom, so row 64 - 1 - 12 = 51 is the thirteenth
            // row from the top, where the list draws; it must be dark until the key is held.
            assertEquals(0, litPixelsInRow(64 - 1 - 12));
            client.settings.playerListKey.enabled = true;
            client.render();
            assertTrue(litPixelsInRow(64 - 1 - 12) > 0);
        } finally {
            client.settings.playerListKey.enabled = false;
            client.ingameGui = null;
            client.player = before;
            client.connection = null;
        }
    }

    private static int litPixelsInRow(int y) {
        IntBuffer pixels = BufferUtils.createIntBuffer(64);
        GL11.glReadPixels(0, y, 64, 1, 32993, 33639, pixels);
        int lit = 0;
        for (int i = 0; i < 64; i++) {
            lit += (pixels.get(i) & 0xFFFFFF) != 0 ? 1 : 0;
        }
        return lit;
    }

    // With the mod's HUD the client's frame posts the mod's render pass from the HUD, with the scaled size it tracks.
    @Test
    void theModsHudPostsTheRenderPassWithTheScaledSizeItTracks() {
        PlayerEntity before = client.player;
        // Filled by the handler when the render pass is posted.
        int[] size = new int[2];
        TypedHandler<RenderPassEvent> handler = new TypedHandler<RenderPassEvent>() {
            public void handle(RenderPassEvent event) {
                size[0] = event.width;
                size[1] = event.height;
            }
        };
        // Registered before the frame and unregistered in finally, so later frames do not write
        // into size.
        GameInstance.register(handler);
        try {
            client.world = new World3(new GameTimeData("", 0L));
            client.displayWidth = 64;
            client.displayHeight = 64;
            client.connection = new Inventory(client, null, null);
            client.playerController = new BlockInteractionController(client, client.connection);
            client.player = client.playerController.createMenu(client.world, new TrackerBase());
            ViewportTracker hud = new ViewportTracker(client);
            client.ingameGui = hud;
            client.render();
            // The scaled size of a 64 by 64 display: the HUD's tracked x is its width, and the
            // event carries its width and height.
            ScaledResolution resolution = new ScaledResolution(64, 64);
            assertEquals(resolution.getScaledWidth(), hud.getTrackedX());
            assertArrayEquals(new int[] {resolution.getScaledWidth(), resolution.getScaledHeight()}, size);
        } finally {
            GameInstance.unregister(handler);
            client.ingameGui = null;
            client.player = before;
            client.connection = null;
        }
    }

    // The client's frame: the entities of its world through the render manager, the smoke through the particle manager.
    @Test
    void theClientsFrameDrawsTheWorldsLightningAndSmokeThroughTheirRenderers() {
        RenderManager.instance.textureManager = client.getTextureManager();
        // The client and the render manager get the same new world, so entities spawned into it
        // are drawn.
        client.world = new World3();
        RenderManager.instance.world = client.world;
        client.displayWidth = 64;
        client.displayHeight = 64;
        client.player.setPosition(0.0D, 64.0D, 0.0D);
        GL11.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
        client.render();
        // Baseline count for an empty world.
        int before = litPixels();

        // side takes -1 and then 1, so bolts from y 60 at z -6 and 6 and smoke at z -0.5 and 0.5
        // mirror each other across the player.
        for (int side = -1; side <= 1; side += 2) {
            client.world.spawnEntity(new TimedHazard(client.world, 0.0D, 60.0D, 6.0D * side));
            client.effectRenderer.addEffect(new SmokeParticle(client.world, 0.0D, 64.0D, 0.5D * side, 0.0D, 0.0D, 0.0D));
        }
        client.render();
        assertTrue(litPixels() > before);
        assertEquals(GL11.GL_NO_ERROR, GL11.glGetError());
    }

    @Test
    void aMagmaCubesRodsSpreadWithItsSquishWhenTheRenderManagerDrawsIt() {
        RenderManager manager = RenderManager.instance;
        manager.textureManager = new TextureManager();
        manager.world = new World3();
        manager.viewEntity = client.player;
        manager.fontRenderer = client.fontRenderer;
        // Size 2, with the previous and current squish both 0.5, so any partial tick reads 0.5.
        InterpolatedState cube = new InterpolatedState(manager.world);
        cube.size = 2;
        cube.previousValue = 0.5F;
        cube.currentValue = 0.5F;
        ScaledEntityRenderer renderer = (ScaledEntityRenderer) manager.getEntityRenderer(InterpolatedState.class);

        manager.renderEntity(cube, 0.0D, 0.0D, 0.0D, 0.0F, 1.0F);
        ModelRodCluster model = (ModelRodCluster) renderer.mainModel;
        // Rod 0 moves by -4 × 0.5 × 1.7 = -3.4, while rod 4 stays at 0.
        assertEquals(-4.0F * 0.5F * 1.7F, model.rods[0].offsetY, 1.0E-5F);
        assertEquals(0.0F, model.rods[4].offsetY, 1.0E-5F);
        assertEquals(GL11.GL_NO_ERROR, GL11.glGetError());
    }

    // The render manager draws a llama through the horse renderer: a llama of the common kind wears a skin made for its
    // description (kept once per description), a llama of another kind its kind's texture.
    @Test
    void theRenderManagerDrawsALlamaInTheSkinMadeForItsDescriptionOrInItsKindsTexture() throws Exception {
        RenderManager manager = RenderManager.instance;
        manager.textureManager = client.getTextureManager();
        World3 world = new World3();
        manager.world = world;
        // Id 31 makes the llama.
        Llama llama = (Llama) EntityLoader.createEntity(31, world);
        assertInstanceOf(VillagerRenderer.class, manager.getEntityRenderer(Llama.class));
        // The renderer's static skinCache is read by reflection to count the skins it keeps.
        java.lang.reflect.Field field = VillagerRenderer.class.getDeclaredField("skinCache");
        field.setAccessible(true);
        java.util.Map<?, ?> skins = (java.util.Map<?, ?>) field.get(null);

        manager.renderEntity(llama, 0.0D, 0.0D, 0.0D, 0.0F, 1.0F);
        // The first draw stores a skin under the llama's description.
        assertTrue(skins.containsKey(llama.getDescription()));
        int made = skins.size();
        // Variant 3 is another kind, drawn in its kind's texture, so the cache gains no entry.
        llama.setVariant(3);
        manager.renderEntity(llama, 0.0D, 0.0D, 0.0D, 0.0F, 1.0F);
        assertEquals(made, skins.size());
        assertEquals(GL11.GL_NO_ERROR, GL11.glGetError());
    }

    // The render manager draws a mushroom cow through its renderer, whose overlay pass draws the mushrooms only while the
    // cow has them.
    @Test
    void theMushroomCowsRendererDrawsTheMushroomOverlayOnlyWhileTheCowHasMushrooms() {
        RenderManager manager = RenderManager.instance;
        manager.textureManager = client.getTextureManager();
        World3 world = new World3();
        manager.world = world;
        EntityMushroomCow cow = (EntityMushroomCow) EntityLoader.createEntity(28, world);
        AbilitySlot renderer = (AbilitySlot) manager.getEntityRenderer(EntityMushroomCow.class);
        int[] overlays = {0};
        // The overlay model is replaced with one that only counts its calls.
        renderer.overlayModel = new CustomModelBase() {
            public void renderModel(Entity4 entity, float a, float b, float c, float d, float e, float f) {
                overlays[0]++;
            }
        };

        // With mushrooms the overlay draws once; without them the count stays at 1.
        cow.setMushrooms(true);
        manager.renderEntity(cow, 0.0D, 0.0D, 0.0D, 0.0F, 1.0F);
        assertEquals(1, overlays[0]);
        cow.setMushrooms(false);
        manager.renderEntity(cow, 0.0D, 0.0D, 0.0D, 0.0F, 1.0F);
        assertEquals(1, overlays[0]);
        assertEquals(GL11.GL_NO_ERROR, GL11.glGetError());
    }

    // The client's frame draws the world's blocks: the world renderer makes chunk renderers of the world's loaded
    // chunks, builds their sections into display lists and calls them (a block's art is a blank white cube).
    @Test
    void theWorldsBlocksAreBuiltByTheChunkRenderersAndDrawnInTheFrame() {
        World3 world = new World3(new GameTimeData("", 0L));
        // A wall at z 3 spanning x -4 to 4 and y 197 to 204, in front of the player at y 200.5
        // facing +z.
        for (int x = -4; x <= 4; x++) {
            for (int y = 197; y <= 204; y++) {
                world.setBlock(x, y, 3, Blocks.stone);
            }
        }
        client.world = world;
        client.player.setPosition(0.5D, 200.5D, 0.5D);
        client.player.rotationYaw = 0.0F;
        client.currentScreen = null;
        client.displayWidth = 64;
        client.displayHeight = 64;
        GL11.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
        // Texturing is off, so the blocks' blank art reads as white.
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        IntBuffer pixel = BufferUtils.createIntBuffer(16);
        try {
            client.render();
            // The centre pixel falls on the wall.
            GL11.glReadPixels(32, 32, 1, 1, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, pixel);
        } finally {
            // Restores a 320 by 200 display size whatever the frame did.
            client.displayWidth = 320;
            client.displayHeight = 200;
        }

        // Heights 197 to 204 lie in the 16-high section starting at 192; the sections at 240 hold
        // nothing.
        RenderChunk section = client.dispatcher.renderers.stream().filter(r -> r.originX == 0 && r.originY == 192 && r.originZ == 0).findFirst().get();
        assertFalse(section.isEmpty());
        // Built during the frame, the section is no longer dirty but is still in the rebuild
        // queue.
        assertFalse(section.dirty);
        assertTrue(client.dispatcher.rebuildQueue.contains(section));
        assertTrue(client.dispatcher.renderers.stream().filter(r -> r.originY == 240).allMatch(RenderChunk::isEmpty));
        assertEquals(0xFFFFFFFF, pixel.get(0));
    }

    // With smooth world updates set the world renderer makes the smooth chunk renderers: a section is built into its
    // part lists, which the swap gathers into the list the frame calls, and a beacon there joins the section's tile entities.
    @Test
    void withSmoothWorldUpdatesTheSmoothChunkRenderersBuildTheSections() {
        World3 world = new World3(new GameTimeData("", 0L));
        // Stone at y 130 and the beacon both lie in the section starting at 128.
        world.setBlock(2, 130, 2, Blocks.stone);
        world.setBlock(3, 130, 3, Blocks.beacon);
        client.renderViewEntity = client.player;
        // smoothWorld is reset in finally so later tests get the default chunk renderers.
        Config2.smoothWorld = true;
        try {
            client.dispatcher.renderChunks(world, client.player);
        } finally {
            Config2.smoothWorld = false;
        }

        ChunkRenderer section = (ChunkRenderer) client.dispatcher.renderers.stream().filter(r -> r.originX == 0 && r.originY == 128 && r.originZ == 0).findFirst().get();
        assertFalse(section.isEmpty());
        assertFalse(section.emptyLayers[0]);
        // After the swap the section's current list is 1.
        assertEquals(1, section.currentList);
        assertTrue(section.tileEntities.contains(world.getTileEntity(3, 130, 3)), "the beacon's beam is drawn with the section");
        assertTrue(client.dispatcher.rebuildQueue.contains(section));
    }

    // With the pbuffer chunk updater set, the world renderer makes its chunk renderers through it and has it update
    // them in the frame; its build thread needs a pbuffer sharing the display's lists, and where the display gives
    // none (Xvfb here has no GLX 1.3 config for one) the update fails with the pbuffer's error.
    @Test
    void thePbufferUpdaterMakesTheChunkRenderersAndItsThreadNeedsAPbuffer() throws Exception {
        World3 world = new World3(new GameTimeData("", 0L));
        world.setBlock(2, 130, 2, Blocks.stone);
        // Stands the player over the section holding the block.
        client.player.setPosition(8.0D, 136.0D, 8.0D);
        PbufferRenderHost host = new PbufferRenderHost();
        client.dispatcher.renderHost = host;
        try {
            // The failure arrives as a RuntimeException wrapping the LWJGL error. By then the host
            // has made the section as a ChunkRenderer2, which stays dirty because it never built.
            RuntimeException error = assertThrows(RuntimeException.class, () -> client.dispatcher.renderChunks(world, client.player));
            assertInstanceOf(org.lwjgl.LWJGLException.class, error.getCause());
            assertInstanceOf(ChunkRenderer2.class, section(0, 128, 0));
            assertTrue(section(0, 128, 0).dirty);
        } finally {
            // The host is shut down and detached whatever the outcome.
            host.shutdown();
            client.dispatcher.renderHost = null;
        }
    }

    /**
     * Returns the first renderer at exactly that origin; get() throws NoSuchElementException when
     * none matches.
     */
    private static RenderChunk section(int x, int y, int z) {
        return client.dispatcher.renderers.stream().filter(r -> r.originX == x && r.originY == y && r.originZ == z).findFirst().get();
    }

    // A beacon on a full pyramid: the world's tick lights it, and the renderer the dispatcher keeps for it draws its beam.
    @Test
    void aBeaconLitByItsPyramidIsDrawnWithItsBeamByItsRenderer() {
        World3 world = new World3();
        // A 3 by 3 layer of iron under the beacon at y 64 forms the pyramid.
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                world.setBlock(x, 63, z, Blocks.IRON_BLOCK);
            }
        }
        BeaconBlockEntity beacon = new BeaconBlockEntity();
        world.setTileEntity(0, 64, 0, beacon);
        // One world tick lights the beacon; its progress then reads 0.05.
        world.updateEntities();
        RenderRegistry dispatcher = new RenderRegistry();
        dispatcher.textureManager = new TextureManager();
        // The attributes pushed here are popped after the checks.
        GL11.glPushAttrib(GL11.GL_ALL_ATTRIB_BITS);
        GL11.glDisable(GL11.GL_DEPTH_TEST);
        GL11.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
        GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
        GL11.glMatrixMode(GL11.GL_PROJECTION);
        GL11.glLoadIdentity();
        // Narrow in x and tall in y, from -1 to 10, to hold the beam rising above the origin.
        GL11.glOrtho(-2.0D, 2.0D, -1.0D, 10.0D, -100.0D, 100.0D);
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
        GL11.glLoadIdentity();

        assertInstanceOf(EndPortalRenderer.class, dispatcher.getRenderer(BeaconBlockEntity.class));
        // An offset of -0.5 on x and z centres the block on the origin.
        dispatcher.renderTileEntityAt(beacon, -0.5D, 0.0D, -0.5D, 0.0F);
        assertTrue(litPixels() > 0);
        assertEquals(0.05F, beacon.getProgress(), 1.0E-5F);
        assertEquals(GL11.GL_NO_ERROR, GL11.glGetError());
        GL11.glPopAttrib();
        GL11.glMatrixMode(GL11.GL_PROJECTION);
        GL11.glLoadIdentity();
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
    }

    // An iron golem offering its flower and a wither, drawn by the renderers the render manager keeps for them.
    @Test
    void anIronGolemAndAWitherAreDrawnByTheirRenderersAndTheWithersModelTurnsItsSideHeads() throws Exception {
        RenderManager manager = RenderManager.instance;
        manager.textureManager = new TextureManager();
        manager.world = new World3();
        manager.viewEntity = client.player;
        manager.fontRenderer = client.fontRenderer;
        GL11.glPushAttrib(GL11.GL_ALL_ATTRIB_BITS);
        BoostableEntity golem = new BoostableEntity(manager.world);
        // Status 11 sets the golem offering its flower before it is drawn.
        golem.handleHealthUpdate((byte) 11);
        assertInstanceOf(HeldItemRenderer3.class, manager.getEntityRenderer(BoostableEntity.class));
        manager.renderEntity(golem, 0.0D, 0.0D, -3.0D, 0.0F, 1.0F);

        FireballShooterMob wither = new FireballShooterMob(manager.world);
        java.lang.reflect.Field yaws = FireballShooterMob.class.getDeclaredField("headYaws");
        yaws.setAccessible(true);
        ((float[]) yaws.get(wither))[0] = 90.0F;
        LivingEntityRenderer renderer = (LivingEntityRenderer) manager.getEntityRenderer(FireballShooterMob.class);
        manager.renderEntity(wither, 0.0D, 0.0D, -3.0D, 0.0F, 1.0F);
        java.lang.reflect.Field heads = HeadedModel.class.getDeclaredField("headParts");
        heads.setAccessible(true);
        // 90 degrees in radians is π/2, and it lands on the model's headParts[1]: the entity's
        // head 0 turns the model's part 1.
        assertEquals((float) Math.PI / 2.0F, ((ModelPart[]) heads.get(renderer.mainModel))[1].rotateAngleY, 1.0E-5F);
        assertEquals(GL11.GL_NO_ERROR, GL11.glGetError());
        GL11.glPopAttrib();
    }

    // A large fireball is drawn by the sprite renderer the render manager keeps for it: its icon on a quad facing the view.
    @Test
    void aFireballAndAPaintingAreDrawnByTheirRenderersInTheRenderManager() {
        RenderManager manager = RenderManager.instance;
        manager.textureManager = new TextureManager();
        manager.world = new World3();
        // Gives the arrow item its icons from a blank texture set before anything is drawn.
        Items.arrow.registerIcons(new BlockTextures());
        GL11.glPushAttrib(GL11.GL_ALL_ATTRIB_BITS);
        GL11.glDisable(GL11.GL_DEPTH_TEST);
        GL11.glDisable(GL11.GL_LIGHTING);
        GL11.glDisable(GL11.GL_CULL_FACE);
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        GL11.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
        GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
        GL11.glMatrixMode(GL11.GL_PROJECTION);
        GL11.glLoadIdentity();
        GL11.glOrtho(-2.0D, 2.0D, -2.0D, 2.0D, -100.0D, 100.0D);
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
        GL11.glLoadIdentity();

        // A PrimedBomb draws through the sprite renderer.
        assertInstanceOf(SpriteRenderer.class, manager.getEntityRenderer(PrimedBomb.class));
        manager.renderEntity(new PrimedBomb(manager.world), 0.0D, 0.0D, 0.0D, 0.0F, 0.0F);
        assertTrue(litPixels() > 0);

        // A painting hung on a wall, drawn by the painting renderer with its art's size (the blank placeholder art).
        GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
        // A painting at 0, 64, 0 facing 2; with no art chosen it takes Variant.DEFAULT.
        TypedTileBlock painting = new TypedTileBlock(manager.world, 0, 64, 0, 2);
        assertSame(Variant.DEFAULT, painting.variant);
        assertInstanceOf(TileEntityRenderer.class, manager.getEntityRenderer(TypedTileBlock.class));
        manager.renderEntity(painting, 0.0D, 0.0D, 0.0D, 0.0F, 0.0F);
        assertTrue(litPixels() > 0);
        assertEquals(GL11.GL_NO_ERROR, GL11.glGetError());
        GL11.glPopAttrib();
        GL11.glMatrixMode(GL11.GL_PROJECTION);
        GL11.glLoadIdentity();
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
    }

    // An entity's shadow lies on the top of the full block it stands on: seen from above through a slab of depth around
    // that top, the shadow shows.
    @Test
    void anEntitysShadowLiesOnTheTopOfTheBlockItStandsOn() {
        RenderManager manager = RenderManager.instance;
        manager.textureManager = new TextureManager();
        manager.world = new World3();
        // Stone at y 63 has its top at 64, where the entity stands, with full light in the space
        // above it.
        manager.world.setBlock(0, 63, 0, Blocks.stone);
        manager.world.setLightLevel(0, 64, 0, 15);
        PrimedBomb entity = new PrimedBomb(manager.world);
        entity.setPosition(0.5D, 64.0D, 0.5D);
        // A renderer that draws nothing of its own, so the lit pixels come only from its 0.5
        // shadow.
        EntityRenderer renderer = new EntityRenderer() {
            public void render(Entity4 entity, double x, double y, double z, float yaw, float partialTicks) {
            }

            protected ResourceLocation getEntityTexture(Entity4 entity) {
                return null;
            }
        };
        renderer.shadowSize = 0.5F;
        renderer.setRenderManager(manager);
        // The static view position is saved, set to the entity's position, and restored after the
        // check.
        double[] view = {RenderManager.viewX, RenderManager.viewY, RenderManager.viewZ};
        RenderManager.viewX = RenderManager.viewZ = 0.5D;
        RenderManager.viewY = 64.0D;
        GL11.glPushAttrib(GL11.GL_ALL_ATTRIB_BITS);
        GL11.glDisable(GL11.GL_DEPTH_TEST);
        GL11.glDisable(GL11.GL_CULL_FACE);
        GL11.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
        GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
        GL11.glMatrixMode(GL11.GL_PROJECTION);
        GL11.glLoadIdentity();
        // After the 90-degree turn about x, near and far of -0.5 and 0.5 keep only what lies
        // within half a block of y 64, seen from above.
        GL11.glOrtho(-2.0D, 2.0D, -2.0D, 2.0D, -0.5D, 0.5D);
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
        GL11.glLoadIdentity();
        GL11.glRotatef(90.0F, 1.0F, 0.0F, 0.0F);

        // The shadow must show inside that slab.
        renderer.doRender(entity, 0.0D, 0.0D, 0.0D, 0.0F, 1.0F);
        assertTrue(litPixels() > 0);
        RenderManager.viewX = view[0];
        RenderManager.viewY = view[1];
        RenderManager.viewZ = view[2];
        GL11.glPopAttrib();
        GL11.glMatrixMode(GL11.GL_PROJECTION);
        GL11.glLoadIdentity();
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
        GL11.glLoadIdentity();
    }

    // A block a piston moves: its moving block entity is drawn by the renderer the dispatcher keeps for it, once the
    // world is handed to the renderers; a moving block of air is not drawn.
    @Test
    void aBlockMovedByAPistonIsDrawnByItsRendererWhileItMoves() {
        World3 world = new World3();
        RenderRegistry dispatcher = new RenderRegistry();
        dispatcher.textureManager = new TextureManager();
        TileEntityRendererBase renderer = dispatcher.getRenderer(TileEntityPiston.class);
        assertInstanceOf(FallingBlockRenderer.class, renderer);
        // Hands the world to the renderer before any moving block is drawn.
        renderer.onResourceReload(world);
        TileEntityPiston moving = new TileEntityPiston(Blocks.piston, 1, 1, true, false);
        world.setTileEntity(0, 64, 0, moving);
        // An offset of 5 marks whether the renderer touched the tessellator.
        Tessellator.instance.setOffset(5.0D, 5.0D, 5.0D);

        // A moving block of air is skipped and the offset is still 5; drawing the moving piston
        // sets it back to 0.
        dispatcher.renderTileEntityAt(new TileEntityPiston(Blocks.air, 0, 1, true, false), 0.0D, 0.0D, -3.0D, 0.5F);
        assertEquals(5.0D, Tessellator.instance.offsetX);
        dispatcher.renderTileEntityAt(moving, 0.0D, 0.0D, -3.0D, 0.5F);
        assertEquals(0.0D, Tessellator.instance.offsetX);
        // A moved stone block must draw without a GL error.
        TileEntityPiston pushed = new TileEntityPiston(Blocks.stone, 0, 1, true, false);
        world.setTileEntity(1, 64, 0, pushed);
        dispatcher.renderTileEntityAt(pushed, 0.0D, 0.0D, -3.0D, 0.5F); // a pushed block that is no piston
        assertEquals(GL11.GL_NO_ERROR, GL11.glGetError());
    }

    // The client's tick steps the compass's needle sprite: it turns toward the world's spawn as the player faces, and the
    // sprite uploads the frame the needle reaches (eight one-pixel frames here) into the bound texture.
    @Test
    void theClientsTickTurnsTheCompassNeedleTowardTheWorldsSpawnAndUploadsItsFrame() {
        // The compass is the first animation, shrunk to 1 by 1 with eight frames, frame i holding
        // colour 0xFF000000 | i.
        AnimatedSprite compass = (AnimatedSprite) client.getTextureManager().animations.get(0);
        compass.width = 1;
        compass.height = 1;
        for (int i = 0; i < 8; i++) {
            compass.frames.add(new int[][] {{0xFF000000 | i}});
        }
        client.world = new World3(new GameTimeData("", 0L));
        // Spawn at x 100, with the player at the origin facing yaw 0.
        client.world.getWorldInfo().spawnX = 100;
        client.player.setPosition(0.0D, 64.0D, 0.0D);
        client.player.rotationYaw = 0.0F;
        // A 1 by 1 texture is bound so the compass's upload has a target.
        int texture = GL11.glGenTextures();
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, texture);
        GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, 1, 1, 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, BufferUtils.createByteBuffer(4));

        // A hundred ticks let the needle settle at π/2. π/2 over 2π times eight frames gives frame
        // 2, colour 0xFF000002.
        for (int tick = 0; tick < 100; tick++) {
            client.runTick();
        }
        assertEquals(Math.PI / 2.0D, compass.currentAngle, 0.01D);
        IntBuffer pixels = BufferUtils.createIntBuffer(1);
        GL11.glGetTexImage(GL11.GL_TEXTURE_2D, 0, 32993, 33639, pixels);
        assertEquals(0xFF000002, pixels.get(0));
        GL11.glDeleteTextures(texture);
    }

    // A skeleton and a wither skeleton, drawn by the skeleton renderer the render manager keeps: the wither kind is drawn
    // a fifth larger.
    @Test
    void aWitherSkeletonIsDrawnLargerThanASkeletonByTheirRenderer() {
        RenderManager manager = RenderManager.instance;
        manager.textureManager = new TextureManager();
        manager.world = new World3();
        manager.viewEntity = client.player;
        manager.fontRenderer = client.fontRenderer;
        // CowEntity draws through LivingEntityRenderer2, and variant 1 must light more pixels than
        // variant 0.
        assertInstanceOf(LivingEntityRenderer2.class, manager.getEntityRenderer(CowEntity.class));
        GL11.glPushAttrib(GL11.GL_ALL_ATTRIB_BITS);
        GL11.glDisable(GL11.GL_DEPTH_TEST);
        GL11.glDisable(GL11.GL_LIGHTING);
        GL11.glMatrixMode(GL11.GL_PROJECTION);
        GL11.glLoadIdentity();
        GL11.glOrtho(-2.0D, 2.0D, -0.5D, 3.5D, -100.0D, 100.0D);
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
        GL11.glLoadIdentity();
        int[] lit = new int[2];
        // Each pass clears and resets state, so only that variant's pixels are counted.
        for (int variant = 0; variant < 2; variant++) {
            CowEntity skeleton = new CowEntity(manager.world);
            skeleton.setVariant(variant);
            GL11.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
            GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
            GL11.glDisable(GL11.GL_DEPTH_TEST);
            GL11.glDisable(GL11.GL_LIGHTING);
            GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
            manager.renderEntity(skeleton, 0.0D, 0.0D, 0.0D, 0.0F, 1.0F);
            lit[variant] = litPixels();
        }
        assertTrue(lit[0] > 0);
        assertTrue(lit[1] > lit[0]);
        assertEquals(GL11.GL_NO_ERROR, GL11.glGetError());
        GL11.glPopAttrib();
        GL11.glMatrixMode(GL11.GL_PROJECTION);
        GL11.glLoadIdentity();
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
    }

    // A custom sky layer read from its properties (the keys are masked, so every key reads one value) has no times and
    // fails its check; given times it fades in at sunrise, and the world renderer draws it over the sky in the frame.
    @Test
    void aCustomSkyLayerIsCheckedAndTheWorldRendererDrawsItByDay() throws Exception {
        // Empty properties leave every time unset, so the check fails; the name gains the folder
        // of the properties path.
        CelestialBody layer = new CelestialBody(new java.util.Properties(), "sky1.png");
        assertFalse(layer.validate("sky/world0/sky1.properties"));
        assertEquals("sky/world0/sky1.png", layer.name);
        // Times written by reflection: sunrise 0, day 1000, sunset 11000, night 12000. 12500 falls
        // after nightStart, so the layer is hidden then.
        for (String[] time : new String[][] {{"sunriseStart", "0"}, {"dayStart", "1000"}, {"sunsetStart", "11000"}, {"nightStart", "12000"}}) {
            java.lang.reflect.Field field = CelestialBody.class.getDeclaredField(time[0]);
            field.setAccessible(true);
            field.setInt(layer, Integer.parseInt(time[1]));
        }
        assertTrue(layer.validate(""));
        assertFalse(layer.isVisibleAt(12500));
        layer.textureId = GL11.glGenTextures();
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, layer.textureId);
        IntBuffer white = BufferUtils.createIntBuffer(1).put(0, -1);
        // The nearest filter makes a single-level texture complete, since GL's default minifying
        // filter expects mipmaps.
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_NEAREST);
        GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, 1, 1, 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, white);
        GL11.glMatrixMode(GL11.GL_PROJECTION);
        GL11.glLoadIdentity();
        // A box of ±200 around the view holds the sky layer.
        GL11.glOrtho(-200, 200, -200, 200, -200, 200);
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
        GL11.glLoadIdentity();
        GL11.glDisable(GL11.GL_DEPTH_TEST);
        GL11.glDisable(GL11.GL_CULL_FACE);
        IntBuffer pixel = BufferUtils.createIntBuffer(16);
        // The layer is added to the dispatcher and cleared again in finally.
        client.dispatcher.skyLayers.add(layer);
        try {
            for (int time : new int[] {12500, 500, 5000}) {
                GL11.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
                GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
                client.dispatcher.renderSky(time, 0.0F, 0.5F);
                // At 500, halfway into sunrise, a face blends at 0.25: 1 - 0.75² ≈ 0.44, 0x70. At
                // 5000 a face blends at 0.5: 1 - 0.5² = 0.75, 0xBF. At 12500 nothing is drawn.
                GL11.glReadPixels(32, 32, 1, 1, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, pixel);
                // the cube's front and back faces both cover the middle, each blended over what is there at half the
                // layer's fade a: 1 - (1 - a)^2
                assertEquals(time == 12500 ? 0 : time == 500 ? 0x70 : 0xBF, pixel.get(0) & 0xFF, 2, "time " + time);
            }
            // soft add over grey: each face adds its part of what is still unlit, 0.5 + 0.5 * 0.5 then + 0.5 * 0.25
            java.lang.reflect.Field blend = CelestialBody.class.getDeclaredField("blendMode");
            blend.setAccessible(true);
            // Soft add is set by reflection.
            blend.setInt(layer, CelestialBody.MODE_SOFT_ADD);
            GL11.glClearColor(0.5F, 0.5F, 0.5F, 1.0F);
            GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
            client.dispatcher.renderSky(5000, 0.0F, 0.5F);
            GL11.glReadPixels(32, 32, 1, 1, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, pixel);
            // 0.875 of 255 is about 0xDF.
            assertEquals(0xDF, pixel.get(0) & 0xFF, 2, "soft add lightens the sky behind");
        } finally {
            client.dispatcher.skyLayers.clear();
            // Blending is switched off so later tests draw unblended.
            GL11.glDisable(GL11.GL_BLEND);
            GL11.glMatrixMode(GL11.GL_PROJECTION);
            GL11.glLoadIdentity();
            GL11.glMatrixMode(GL11.GL_MODELVIEW);
        }
    }

    // A fishing hook, drawn by the bobber renderer the render manager keeps: its sprite, and once it has an angler, the
    // black line from the hook to the angler.
    @Test
    void aFishingHookIsDrawnByItsRendererWithItsLineToTheAngler() {
        RenderManager manager = RenderManager.instance;
        manager.textureManager = new TextureManager();
        manager.world = new World3();
        manager.viewEntity = client.player;
        assertInstanceOf(LeashRenderer.class, manager.getEntityRenderer(FishingHook.class));
        GL11.glPushAttrib(GL11.GL_ALL_ATTRIB_BITS);
        GL11.glMatrixMode(GL11.GL_PROJECTION);
        GL11.glLoadIdentity();
        GL11.glOrtho(-2.0D, 2.0D, -2.0D, 2.0D, -100.0D, 100.0D);
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
        GL11.glLoadIdentity();
        // The angler stands at x 1.5, inside the ±2 view, so the line to it crosses the frame.
        client.player.setPosition(1.5D, 1.0D, 0.0D);
        int[] dark = new int[2];
        // The first hook has no angler; the second has the client player.
        FishingHook[] hooks = {new FishingHook(manager.world), new FishingHook(manager.world, 0.0D, 0.0D, 0.0D, client.player)};
        for (int i = 0; i < 2; i++) {
            GL11.glClearColor(1.0F, 1.0F, 1.0F, 1.0F);
            GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
            GL11.glDisable(GL11.GL_DEPTH_TEST);
            manager.renderEntity(hooks[i], 0.0D, 0.0D, 0.0D, 0.0F, 1.0F);
            // On a white clear, every pixel that is not pure white counts as dark, and the line
            // adds dark pixels.
            dark[i] = 64 * 64 - whitePixels();
        }
        assertTrue(dark[1] > dark[0]);
        assertEquals(GL11.GL_NO_ERROR, GL11.glGetError());
        GL11.glPopAttrib();
        GL11.glMatrixMode(GL11.GL_PROJECTION);
        GL11.glLoadIdentity();
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
    }

    /**
     * Counts pixels whose RGB is pure white.
     */
    private static int whitePixels() {
        IntBuffer pixels = BufferUtils.createIntBuffer(64 * 64);
        GL11.glReadPixels(0, 0, 64, 64, 32993, 33639, pixels);
        int white = 0;
        for (int i = 0; i < 64 * 64; i++) {
            white += (pixels.get(i) & 0xFFFFFF) == 0xFFFFFF ? 1 : 0;
        }
        return white;
    }

    // The client's frame draws the player's held item through its held item renderer, the project's glint renderer.
    @Test
    void theClientsFrameDrawsTheHeldItemThroughTheGlintRenderer() {
        // The client's held item renderer is the glint renderer.
        assertInstanceOf(EnchantGlintRenderer.class, client.itemRenderer);
        RenderManager.instance.textureManager = client.getTextureManager();
        client.world = new World3();
        RenderManager.instance.world = client.world;
        client.displayWidth = 64;
        client.displayHeight = 64;
        client.player.setPosition(0.0D, 64.0D, 0.0D);
        // An item whose icon comes from a blank texture set, so holding it draws something.
        Item item = new Item() {
            public IIcon getIcon(ItemStack stack) {
                return new BlockTextures().resolve("");
            }
        };
        GL11.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
        client.render();
        int before = litPixels();
        // The slot is emptied again before the assert.
        client.player.inventory.setInventorySlotContents(client.player.inventory.currentItem, new ItemStack(item));
        client.render();
        client.player.inventory.setInventorySlotContents(client.player.inventory.currentItem, null);
        assertTrue(litPixels() > before);
        assertEquals(GL11.GL_NO_ERROR, GL11.glGetError());
    }

    // With another renderer hooked in for the item, the glint renderer hands the item to it, with its block renderer.
    static Object[] hooked;
    /**
     * Answers "custom" for any stack and type, so every item counts as hooked.
     */
    public static Object lookUpRenderer(ItemStack stack, Object type) {
        return "custom";
    }
    /**
     * Records the renderer, block renderer and stack the glint renderer hands over.
     */
    public static void renderHooked(Object type, Object renderer, ChunkRenderContext blocks, LivingEntity2 entity, ItemStack stack) {
        hooked = new Object[] {renderer, blocks, stack};
    }
    /**
     * The value read through the equippedType field hook.
     */
    public static Object equippedType = "equipped";

    @Test
    void anItemWithARendererHookedInIsDrawnByTheHook() throws Exception {
        // Points the three GLStateManager hooks at this class by reflection; finally resets them,
        // so no other test's item drawing is diverted.
        GLStateManager.itemRendererLookup.method = RenderOutputTest.class.getMethod("lookUpRenderer", ItemStack.class, Object.class);
        GLStateManager.equippedType.field = RenderOutputTest.class.getField("equippedType");
        GLStateManager.equippedRenderHook.method = RenderOutputTest.class.getMethod("renderHooked", Object.class, Object.class, ChunkRenderContext.class, LivingEntity2.class, ItemStack.class);
        try {
            ItemStack stack = new ItemStack(new Item());
            // Drawing layer 0 must reach renderHooked with "custom", a ChunkRenderContext and the
            // same stack.
            client.itemRenderer.renderLayer(client.player, stack, 0);
            assertEquals("custom", hooked[0]);
            assertInstanceOf(ChunkRenderContext.class, hooked[1]);
            assertSame(stack, hooked[2]);
        } finally {
            GLStateManager.itemRendererLookup.method = null;
            GLStateManager.equippedType.field = null;
            GLStateManager.equippedRenderHook.method = null;
        }
        assertEquals(GL11.GL_NO_ERROR, GL11.glGetError());
    }

    // A client's player, drawn by the player renderer the render manager keeps for players; a helmet it wears is drawn
    // over its head in the armour pass, and the item in its hand through the client's held item renderer.
    @Test
    void theClientsPlayerIsDrawnByThePlayerRendererWithTheArmourItWearsAndTheItemItHolds() {
        RenderManager manager = RenderManager.instance;
        manager.textureManager = new TextureManager();
        manager.world = new World3();
        manager.viewEntity = client.player;
        manager.fontRenderer = client.fontRenderer;
        manager.itemRenderer = client.itemRenderer;
        assertInstanceOf(PlayerItemRenderer.class, manager.getEntityRenderer(ClientPlayer.class));
        // A client player built directly from a session profile, with an input set.
        ClientPlayer player = new ClientPlayer(client, manager.world, new SessionProfile("Alice", "id", "t"), 1);
        player.input = new MovementInput();
        GL11.glPushAttrib(GL11.GL_ALL_ATTRIB_BITS);
        GL11.glMatrixMode(GL11.GL_PROJECTION);
        GL11.glLoadIdentity();
        GL11.glOrtho(-2.0D, 2.0D, -0.5D, 3.5D, -100.0D, 100.0D);
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
        GL11.glLoadIdentity();
        Item item = new Item() {
            public IIcon getIcon(ItemStack stack) {
                return new BlockTextures().resolve("");
            }
        };
        int[] lit = new int[3];
        // Pass 0 is bare, pass 1 adds a helmet in equipment slot 3, and pass 2 also puts an item
        // in hand; each pass must light more pixels than the one before.
        for (int worn = 0; worn < 3; worn++) {
            player.getEquipment()[3] = worn == 0 ? null : new ItemStack(new DyeableArmorItem(0, 1));
            player.inventory.setInventorySlotContents(player.inventory.currentItem, worn == 2 ? new ItemStack(item) : null);
            GL11.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
            GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
            GL11.glDisable(GL11.GL_DEPTH_TEST);
            GL11.glDisable(GL11.GL_LIGHTING);
            GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
            manager.renderEntity(player, 0.0D, 0.0D, 0.0D, 0.0F, 1.0F);
            lit[worn] = litPixels();
        }
        assertTrue(lit[0] > 0);
        assertTrue(lit[1] > lit[0]);
        assertTrue(lit[2] > lit[1]);
        assertEquals(GL11.GL_NO_ERROR, GL11.glGetError());
        GL11.glPopAttrib();
        GL11.glMatrixMode(GL11.GL_PROJECTION);
        GL11.glLoadIdentity();
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
    }
}
