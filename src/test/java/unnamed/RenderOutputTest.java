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
    static GameClient client;

    @BeforeAll
    static void start() throws Exception {
        client = ModClient.start();
        Display.setDisplayMode(new DisplayMode(64, 64));
        Display.create();
    }

    @AfterAll
    static void stop() {
        Display.destroy();
    }

    @Test
    void aScreenshotOfTheWindowIsWrittenAsAPngAndTheChatLineLinksToIt() throws Exception {
        ModClient.name(ScreenshotCapture.class, "labels", "", "", "", "screenshots", "png");
        GL11.glClearColor(1.0F, 0.0F, 0.0F, 1.0F);
        GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);

        TranslatableText message = (TranslatableText) ScreenshotCapture.captureTo(client.gameDir, "shot.png", 64, 64, null);
        File file = new File(client.gameDir, "screenshots/shot.png");
        BufferedImage image = ImageIO.read(file);
        assertEquals(64, image.getWidth());
        assertEquals(0xFF0000, image.getRGB(10, 50) & 0xFFFFFF);
        LabelledNode link = (LabelledNode) message.getArgs()[0];
        assertEquals("shot.png", link.getName());
        assertEquals(new ListValue(ParamType.OPEN_FILE, file.getAbsolutePath()), link.getData().getArray());
    }

    @Test
    void aScreenshotThatCannotBeWrittenGivesTheErrorsMessage() throws Exception {
        ModClient.name(ScreenshotCapture.class, "labels", "", "", "", "screenshots", "png");
        File notADirectory = Files.createTempFile("shot", "").toFile();

        TranslatableText message = (TranslatableText) ScreenshotCapture.captureTo(notADirectory, "shot.png", 64, 64, null);
        assertEquals(1, message.getArgs().length);
        assertInstanceOf(String.class, message.getArgs()[0]);
    }

    // A pack holding one image, "tex".
    private static ResourcePack pack(BufferedImage image) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return new ResourcePack() {
            public Set getNamespaces() {
                return Collections.singleton("");
            }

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

    private static LayeredResourceManager packWith(BufferedImage image) throws Exception {
        LayeredResourceManager manager = new LayeredResourceManager(new MetadataSerializer());
        manager.addResourcePack(pack(image));
        return manager;
    }

    // The client's texture manager loads a location's image from the client's resources when it is first bound.
    @Test
    void aBoundTextureIsLoadedFromItsImageInTheClientsResourcesAndOneWithoutAnImageIsBlank() throws Exception {
        BufferedImage image = new BufferedImage(2, 2, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(0, 0, 0xFF00FF00);
        image.setRGB(1, 1, 0xFF0000FF);
        ((DomainResourceManager) client.getResources()).addResourcePack(pack(image));
        IntBuffer pixels = BufferUtils.createIntBuffer(4);

        client.getTextureManager().bindTexture(new ResourceLocation("tex"));
        GL11.glGetTexImage(GL11.GL_TEXTURE_2D, 0, 32993, 33639, pixels);
        assertEquals(0xFF00FF00, pixels.get(0));
        assertEquals(0xFF0000FF, pixels.get(3));

        client.getTextureManager().bindTexture(new ResourceLocation("none"));
        GL11.glGetTexImage(GL11.GL_TEXTURE_2D, 0, 32993, 33639, pixels);
        assertEquals(0xFFFFFFFF, pixels.get(0));
    }

    @Test
    void anImageMissingFromThePacksIsNotFound() throws Exception {
        LayeredResourceManager manager = packWith(new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB));
        assertThrows(FileNotFoundException.class, () -> new ImageLoader(new ResourceLocation("other")).loadTexture(manager));
    }

    @Test
    void withTheGrayscaleOptionATexturesColoursAreUploadedGray() throws Exception {
        BufferedImage image = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(0, 0, 0xFFFF0000);
        ImageLoader texture = new ImageLoader(new ResourceLocation("tex"));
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
        assertEquals(pixel & 0xFF, (pixel >> 8) & 0xFF);
        assertEquals(pixel & 0xFF, (pixel >> 16) & 0xFF);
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
        GL11.glOrtho(-32.0D, 32.0D, -4.0D, 124.0D, -100.0D, 100.0D);
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
        GL11.glLoadIdentity();

        assertInstanceOf(LightningBoltRenderer.class, manager.getEntityRenderer(TimedHazard.class));
        manager.renderEntity(bolt, 0.0D, 0.0D, 0.0D, 0.0F, 0.0F);
        IntBuffer pixels = BufferUtils.createIntBuffer(64 * 64);
        GL11.glReadPixels(0, 0, 64, 64, 32993, 33639, pixels);
        int lit = 0;
        for (int i = 0; i < 64 * 64; i++) {
            lit += (pixels.get(i) & 0xFFFFFF) != 0 ? 1 : 0;
        }
        assertTrue(lit > 0);

        assertInstanceOf(CreatureRenderer.class, manager.getEntityRenderer(LeashKnot.class));
        manager.renderEntity(new LeashKnot(world), 0.0D, 0.0D, 0.0D, 0.0F, 0.0F);
        assertInstanceOf(BlinkingRenderer.class, manager.getEntityRenderer(PrimedTnt.class));
        manager.renderEntity(new PrimedTnt(world, 0.0D, 0.0D, 0.0D, null), 0.0D, 0.0D, 0.0D, 0.0F, 0.0F);
        assertEquals(GL11.GL_NO_ERROR, GL11.glGetError());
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
        world.setTileEntity(0, 64, 0, chest);
        world.setTileEntity(4, 64, 0, table);
        PlayerEntity player = new PlayerEntity(world);
        player.setPosition(5.0D, 64.0D, 0.5D);
        world.playerEntities.add(player);

        assertTrue(chest.receiveClientEvent(1, 1));
        for (int tick = 0; tick < 3; tick++) {
            world.updateEntities();
        }
        assertEquals(0.3F, chest.lidAngle, 1.0E-5F);
        assertEquals(0.3F, table.jetStrength, 1.0E-5F);

        RenderRegistry dispatcher = new RenderRegistry();
        dispatcher.textureManager = new TextureManager();
        assertInstanceOf(TileEntityChestRenderer.class, dispatcher.getRenderer(ChestEntity.class));
        assertInstanceOf(ChestRenderer.class, dispatcher.getRenderer(SquidEntity.class));
        dispatcher.renderTileEntityAt(chest, 0.0D, 0.0D, -3.0D, 0.5F);
        dispatcher.renderTileEntityAt(table, 0.0D, 0.0D, -3.0D, 0.5F);

        SkullTileEntity skull = new SkullTileEntity();
        skull.skullType = 3;
        skull.extraType = "Alice";
        world.setTileEntity(8, 64, 0, skull);
        assertTrue(dispatcher.hasRenderer(skull));
        dispatcher.renderTileEntityAt(skull, 0.0D, 0.0D, -3.0D, 0.5F);
        assertSame(dispatcher.getRenderer(SkullTileEntity.class), SkullRenderer.instance);
        assertEquals(GL11.GL_NO_ERROR, GL11.glGetError());
    }

    private static int litPixels() {
        IntBuffer pixels = BufferUtils.createIntBuffer(64 * 64);
        GL11.glReadPixels(0, 0, 64, 64, 32993, 33639, pixels);
        int lit = 0;
        for (int i = 0; i < 64 * 64; i++) {
            lit += (pixels.get(i) & 0xFFFFFF) != 0 ? 1 : 0;
        }
        return lit;
    }

    // The client's frame: the entities of its world through the render manager, the smoke through the particle manager.
    @Test
    void theClientsFrameDrawsTheWorldsLightningAndSmokeThroughTheirRenderers() {
        RenderManager.instance.textureManager = client.getTextureManager();
        client.world = new World3();
        RenderManager.instance.world = client.world;
        client.displayWidth = 64;
        client.displayHeight = 64;
        client.player.setPosition(0.0D, 64.0D, 0.0D);
        GL11.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
        client.render();
        int before = litPixels();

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
        InterpolatedState cube = new InterpolatedState(manager.world);
        cube.size = 2;
        cube.previousValue = 0.5F;
        cube.currentValue = 0.5F;
        ScaledEntityRenderer renderer = (ScaledEntityRenderer) manager.getEntityRenderer(InterpolatedState.class);

        manager.renderEntity(cube, 0.0D, 0.0D, 0.0D, 0.0F, 1.0F);
        ModelRodCluster model = (ModelRodCluster) renderer.mainModel;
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
        Llama llama = (Llama) EntityLoader.createEntity(31, world);
        assertInstanceOf(VillagerRenderer.class, manager.getEntityRenderer(Llama.class));
        java.lang.reflect.Field field = VillagerRenderer.class.getDeclaredField("skinCache");
        field.setAccessible(true);
        java.util.Map<?, ?> skins = (java.util.Map<?, ?>) field.get(null);

        manager.renderEntity(llama, 0.0D, 0.0D, 0.0D, 0.0F, 1.0F);
        assertTrue(skins.containsKey(llama.getDescription()));
        int made = skins.size();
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
        renderer.overlayModel = new CustomModelBase() {
            public void renderModel(Entity4 entity, float a, float b, float c, float d, float e, float f) {
                overlays[0]++;
            }
        };

        cow.setMushrooms(true);
        manager.renderEntity(cow, 0.0D, 0.0D, 0.0D, 0.0F, 1.0F);
        assertEquals(1, overlays[0]);
        cow.setMushrooms(false);
        manager.renderEntity(cow, 0.0D, 0.0D, 0.0D, 0.0F, 1.0F);
        assertEquals(1, overlays[0]);
        assertEquals(GL11.GL_NO_ERROR, GL11.glGetError());
    }
}
