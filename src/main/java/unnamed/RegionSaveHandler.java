/*
 * Gives each world provider its own chunk storage folder. OverworldProvider and HellProvider get
 * subdirectories of the save directory named from dimensionDirs and created on demand; any other
 * provider stores chunks in the save directory itself. Saving world data stamps a fixed format
 * version, and saveAll waits on the shared Scheduler before flushing cached region files.
 */
package unnamed;

import java.io.File;

public class RegionSaveHandler extends SaveHandler2 {
    private static final String LABEL;
    private static final String[] dimensionDirs;

    // Decodes the obfuscated string constants.
    static {
        String[] decoded = new String[2];
        String[] target = decoded;
        int slot = 0;
        String encoded = "";
        int stage = 1;
        String label = null;
        outer:
        while (true) {
            int current = stage;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int end = length;
            char[] buffer = chars;
            int mode;
            if (length == 1) {
                mode = 0;
            } else {
                mode = 1;
            }
            while (true) {
                if (mode == 0) {
                    char[] work = buffer;
                    int at = pos;
                    while (true) {
                        char c = work[at];
                        int key;
                        switch (pos % 5) {
                            case 0:
                                key = 27;
                                break;
                            case 1:
                                key = 91;
                                break;
                            case 2:
                                key = 45;
                                break;
                            case 3:
                                key = 10;
                                break;
                            default:
                                key = 65;
                                break;
                        }
                        work[at] = (char) (c ^ key);
                        pos++;
                        if (end != 0) {
                            break;
                        }
                        work = buffer;
                        at = end;
                    }
                    mode = 1;
                    continue;
                }
                if (end <= pos) {
                    String text = new String(buffer).intern();
                    switch (current) {
                        case 0:
                            target[slot] = text;
                            break outer;
                        case 1:
                            label = text;
                            encoded = "";
                            stage = -1;
                            continue outer;
                        default:
                            target[slot] = text;
                            target = decoded;
                            slot = 1;
                            encoded = "";
                            stage = 0;
                            continue outer;
                    }
                }
                mode = 0;
            }
        }
        LABEL = label;
        dimensionDirs = decoded;
    }

    /**
     * All setup is left to the parent; this class only changes where chunks go and how saving
     * finishes.
     */
    public RegionSaveHandler(File saveFolder, String name, boolean createPlayer) {
        super(saveFolder, name, createPlayer);
    }

    @Override
    public ChunkStorage getWorldProvider(WorldProvider provider) {
        File saveDir = getSaveDirectory();

        // The instanceof checks run in order, so a class matching both types takes the first
        // branch.
        if (provider instanceof OverworldProvider) {
            File dimensionDir = new File(saveDir, dimensionDirs[0]);
            // mkdirs also creates missing parents, and its boolean result is ignored, so a folder
            // that cannot be made is not reported here.
            dimensionDir.mkdirs();
            return new RegionChunkStorage(dimensionDir);
        }
        else if (provider instanceof HellProvider) {
            File dimensionDir = new File(saveDir, dimensionDirs[1]);
            dimensionDir.mkdirs();
            return new RegionChunkStorage(dimensionDir);
        }

        // Providers of any other type share the root save directory, with no subfolder created.
        return new RegionChunkStorage(saveDir);
    }

    @Override
    public void saveWorldData(GameTimeData worldInfo, NBTTagCompound tagCompound) {
        // The version is set on worldInfo before the parent writes the data, so the written record
        // carries it.
        worldInfo.setVersion(19133);
        super.saveWorldData(worldInfo, tagCompound);
    }

    @Override
    public void saveAll() {
        try {
            // The wait comes before the flush. An interrupt is only printed, and the flush below
            // still runs.
            Scheduler.INSTANCE.waitForFinish();
        }
        catch (InterruptedException e) {
            e.printStackTrace();
        }

        RegionFileUtil.flushCache();
    }
}
