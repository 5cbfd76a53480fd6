/*
 * Loads an image resource into this texture's GL texture id. It reads the image, takes two boolean
 * flags from an optional metadata section, and uploads both through TextureUtil.uploadImage. The
 * resource stream is closed in a finally block whether decoding succeeds or throws.
 */
package unnamed;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ImageLoader extends AbstractTexture {
    private static final Logger LOGGER;
    protected final ResourceLocation location;
    private static final String decodedText;
    private static final String[] decodedTexts;

    static {
        String[] strings = new String[2];
        decodedText = decode("");
        strings[0] = decode("");
        strings[1] = decode("");
        decodedTexts = strings;

        LOGGER = LogManager.getLogger();
    }

    // Reverses the XOR obfuscation applied to the string constants
    private static String decode(String text) {
        char[] string = text.toCharArray();
        for (int j = 0; j < string.length; j++) {
            int key;
            switch (j % 5) {
                case 0 -> key = 4;
                case 1 -> key = 127;
                case 2 -> key = 44;
                case 3 -> key = 96;
                default -> key = 107;
            }
            string[j] = (char) (string[j] ^ key);
        }
        // Interning means equal results share one String instance.
        return new String(string).intern();
    }

    public ImageLoader(ResourceLocation location) {
        this.location = location;
    }

    @Override
    public void loadTexture(ResourceManager2 manager) throws IOException {
        this.deleteGlTexture();
        // Declared before the try so the finally block can close the stream even when reading
        // fails.
        Object object = null;
        try {
            IResource resource = manager.getResource(this.location);
            object = resource.getInputStream();
            BufferedImage bufferedimage = ImageIO.read((InputStream) object);
            boolean flag = false;
            boolean flag1 = false;

            // Without metadata, or if the section is missing, both flags stay false.
            if (resource.hasMetadata()) {
                try {
                    FlagsHolder texturemetadatasection = (FlagsHolder) resource.getMetadata(decodedTexts[1]);
                    if (texturemetadatasection != null) {
                        flag = texturemetadatasection.isEnabled();
                        flag1 = texturemetadatasection.isVisible();
                    }
                } catch (RuntimeException runtimeexception) {
                    ImageLoader.LOGGER.warn(decodedTexts[0] + this.location, runtimeexception);
                }
            }

            TextureUtil.uploadImage(this.getGlTextureId(), bufferedimage, flag, flag1);
        } finally {
            if (object != null) {
                ((InputStream) object).close();
            }
        }
    }
}
