// Stand-in for the host game's resource pack list that the client holds: the packs (folders and zip files) found in its
// folder, and the ones chosen, in order.
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class SaveLoader extends SaveManager {
    private List<WorldSave> saves = new ArrayList<>();
    private List<WorldSave> selected = new ArrayList<>();

    public SaveLoader(File dir) {
        super(dir, new ResourcePack() {
            // the built-in pack: holds nothing
            public Set getNamespaces() {
                return Collections.emptySet();
            }

            public boolean resourceExists(ResourceLocation location) {
                return false;
            }

            public InputStream getInputStream(ResourceLocation location) throws IOException {
                throw new IOException(location.toString());
            }

            public String getPackName() {
                return "";
            }
        });
    }

    public File getSavesDirectory() {
        return this.saveDir;
    }

    // Finds the packs in the folder again; one that can't be read is left out.
    public void refresh() {
        List<WorldSave> found = new ArrayList<>();
        File[] files = this.saveDir == null ? null : this.saveDir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory() || file.getName().endsWith(".zip")) {
                    WorldSave save = new WorldSave(this, file, null);
                    try {
                        save.load();
                        found.add(save);
                    } catch (IOException e) {
                    }
                }
            }
        }
        this.saves = found;
        this.selected.retainAll(found);
    }

    public List<WorldSave> getSaves() {
        return this.saves;
    }

    // the packs chosen
    public List<WorldSave> getIncompatibleSaves() {
        return this.selected;
    }

    public void setSaveList(List<WorldSave> selected) {
        this.selected = new ArrayList<>(selected);
    }
}
