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
    private static LayeredResourceManager packWith(BufferedImage image) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        LayeredResourceManager manager = new LayeredResourceManager(new MetadataSerializer());
        manager.addResourcePack(new ResourcePack() {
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
        });
        return manager;
    }

    @Test
    void aTextureIsLoadedFromItsImageIntoGlAndAMissingImageIsNotFound() throws Exception {
        BufferedImage image = new BufferedImage(2, 2, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(0, 0, 0xFF00FF00);
        image.setRGB(1, 1, 0xFF0000FF);
        LayeredResourceManager manager = packWith(image);
        ImageLoader texture = new ImageLoader(new ResourceLocation("tex"));

        texture.loadTexture(manager);
        IntBuffer pixels = BufferUtils.createIntBuffer(4);
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, texture.getGlTextureId());
        GL11.glGetTexImage(GL11.GL_TEXTURE_2D, 0, 32993, 33639, pixels);
        assertEquals(0xFF00FF00, pixels.get(0));
        assertEquals(0xFF0000FF, pixels.get(3));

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
}
