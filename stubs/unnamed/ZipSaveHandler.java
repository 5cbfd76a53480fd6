// Stand-in for the host game's zip resource pack: named for its file; its contents are not read.
package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Set;

public class ZipSaveHandler implements ResourcePack {
    private final File file;

    public ZipSaveHandler(File file) {
        this.file = file;
    }

    public Set getNamespaces() {
        return Collections.emptySet();
    }

    public boolean resourceExists(ResourceLocation location) {
        return false;
    }

    public InputStream getInputStream(ResourceLocation location) throws FileNotFoundException {
        throw new FileNotFoundException(location.toString());
    }

    public String getPackName() {
        return this.file.getName();
    }
}
