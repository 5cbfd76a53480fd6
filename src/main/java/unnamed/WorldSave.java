/*
 * Represents one world save on disk, either a directory or a zip file, and loads its info and icon
 * for display. load opens the matching handler, reads the world info and the icon, and falls back
 * to the manager's icon when the read fails or finds none; it then closes the handler. register
 * creates a texture from the icon on its first call and binds it on every call. Identity is a
 * formatted string of file name, kind and modification time, which equals and hashCode both use.
 */
package unnamed;

import java.awt.image.BufferedImage;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;

import org.apache.commons.io.IOUtils;

public class WorldSave {
    private final File file;
    private ResourcePack saveLoader;
    private NameLevelPair worldInfo;
    private BufferedImage icon;
    private ResourceLocation resource;
    private static final String scrambledText;
    final SaveManager manager;

    private static final String[] scrambledTexts;

    static {
        scrambledText = unscramble("");
        scrambledTexts = new String[] { unscramble(""), unscramble(""), unscramble(""), unscramble(""), unscramble(""), unscramble("") };
    }

    /**
     * Reverses the per-character XOR applied to the embedded strings.
     */
    private static String unscramble(String text) {
        char[] chars = text.toCharArray();

        for (int i = 0; i < chars.length; i++) {
            int mask;

            // The mask is chosen by index mod 5.
            switch (i % 5) {
                case 0:
                    mask = 96;
                    break;
                case 1:
                    mask = 12;
                    break;
                case 2:
                    mask = 5;
                    break;
                case 3:
                    mask = 53;
                    break;
                default:
                    mask = 88;
                    break;
            }

            chars[i] = (char) (chars[i] ^ mask);
        }

        return new String(chars).intern();
    }

    private WorldSave(SaveManager manager, File file) {
        this.manager = manager;
        this.file = file;
    }

    public void load() throws IOException {
        // A directory gets DirectorySaveHandler; any other path gets ZipSaveHandler.
        saveLoader = (file.isDirectory() ? new DirectorySaveHandler(file) : new ZipSaveHandler(file));
        worldInfo = saveLoader.readWorldInfo(manager.saveDir, scrambledTexts[4]);

        // A failed icon read is ignored so it cannot abort load; icon stays null, and the fallback
        // below fills it.
        try {
            icon = saveLoader.readIcon();
        } catch (IOException ignored) {
        }

        if (icon == null) {
            icon = manager.fallback.readIcon();
        }

        // The handler reference is kept after closing, so getSaveLoader and getFileName still
        // return it.
        close();
    }

    public void register(TextureManager textureManager) {
        // The texture is created once and reused; load must run first so that icon is set.
        if (resource == null) {
            resource = textureManager.loadTexture(scrambledTexts[5], new Framebuffer(icon));
        }
        textureManager.bindTexture(resource);
    }

    public void close() {
        // Handlers that are not Closeable are left open; closeQuietly swallows errors raised while
        // closing.
        if (saveLoader instanceof Closeable) {
            IOUtils.closeQuietly((Closeable) saveLoader);
        }
    }

    public ResourcePack getSaveLoader() {
        return saveLoader;
    }

    public String getFileName() {
        return saveLoader.getName();
    }

    public String getDisplayName() {
        // When no world info was read, a warning-coloured fixed label is shown instead.
        return worldInfo == null ? (ChatColors.warningColor + scrambledTexts[3]) : worldInfo.getLabel();
    }

    @Override
    public boolean equals(Object other) {
        // Two saves with the same file name, kind and modification time are equal, even under
        // different managers.
        if (this == other)
            return true;
        else if (!(other instanceof WorldSave))
            return false;
        else
            return toString().equals(other.toString());
    }

    @Override
    public int hashCode() {
        // Consistent with equals because both derive from toString.
        return toString().hashCode();
    }

    @Override
    public String toString() {
        // lastModified is read on every call, so the string, hash and equality change when the
        // file is modified.
        return String.format(scrambledTexts[1], file.getName(), file.isDirectory() ? scrambledTexts[2] : scrambledTexts[0], Long.valueOf(file.lastModified()));
    }

    /**
     * Delegates to the private constructor; the third argument is unused.
     */
    WorldSave(SaveManager manager, File file, Object ignored) {
        this(manager, file);
    }
}
