/*
 * Builds a set of file-backed stores inside one directory under the game directory, creates and
 * loads them, and polls module key bindings every tick. The constructor only builds the store
 * objects around getDir(). init() must run afterwards to create the directory and files and to
 * queue the save, load and fetch tasks on the shared EffectSet executor. tick() keeps a down state
 * per key code in keysDown, so a module toggles only when its key changes from up to down.
 * saveAll() calls the persistence methods of four stores directly on the calling thread rather
 * than through the executor.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import org.lwjgl.input.Keyboard;

import app.options.Command;
import app.options.KeyOptions;
import app.options.Module;

public final class CacheManager {

    private final File dir;
    private final StateFile stateFile;
    private final RuleListFile indexFile;
    private final ChunkFile chunkStore;
    private final BlobFile blobStore;
    private final NativeIntFile logStore;
    private final StubFile lockFile;

    /**
     * Returned as is by getNames, so every caller shares this one list and can change it.
     */
    final List<String> names = new ArrayList<String>();

    public float multiplier = 2.5F;

    private final MenuConfig menuConfig = new MenuConfig();

    public CacheManager() {
        // The path is the game directory's string followed by pathSuffix. The static initializer
        // assigns pathSuffix, and it runs before any instance is built.
        dir = new File(GameBootstrap.gameInstance.getInstance().gameDir + pathSuffix);
        stateFile = new StateFile(getDir());
        indexFile = new RuleListFile(getDir());
        chunkStore = new ChunkFile(getDir());
        blobStore = new BlobFile(getDir());
        logStore = new NativeIntFile(getDir());
        lockFile = new StubFile(getDir());
    }

    public void init() {
        // Creates the directory first, so the files created below have a parent to be created in.
        dir.mkdirs();
        try {
            stateFile.createNewFile();
            indexFile.createNewFile();
            blobStore.createNewFile();
            logStore.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        scheduleSave(stateFile);
        scheduleSave(indexFile);
        // The chunk store is loaded on the calling thread first. Only if that load throws is it
        // retried as a background task, so a load that succeeds is finished before init returns.
        try {
            chunkStore.load();
        } catch (Exception e) {
            scheduleLoad(chunkStore);
        }
        scheduleSave(logStore);

        startTickTask();
    }

    /**
     * Down state from the last tick for each key code. Its 4096 slots bound the key codes that
     * tick accepts.
     */
    private final boolean[] keysDown = new boolean[4096];

    // Each tick: a module whose key went down, on the keyboard or held by KeyOptions, is toggled; not while a screen is open.
    public void tick() {
        KeyOptions keyOptions = GameBootstrap.getRegistry().get(KeyOptions.class);
        // The snapshot is taken before the loop so that two modules bound to the same key both
        // compare against last tick's state. Without it, the first module's update would hide the
        // press from the second.
        boolean[] wasDown = keysDown.clone();
        for (Command command : GameBootstrap.getRegistry()) {
            if (command instanceof Module) {
                int key = ((Module) command).getValue();
                // Zero, negatives and codes of 4096 or more are skipped, so for example key 0 or
                // 4096 never indexes the arrays.
                if (key <= 0 || key >= keysDown.length) {
                    continue;
                }
                // A key counts as down from the physical keyboard only for codes below
                // KEYBOARD_SIZE and once the keyboard exists, or else from the KeyOptions state
                // array. Any open screen forces it to up.
                boolean down = GameInstance.getInstance().currentScreen == null
                        && (key < Keyboard.KEYBOARD_SIZE && Keyboard.isCreated() && Keyboard.isKeyDown(key)
                        || keyOptions != null && keyOptions.getKeyStates()[key]);
                // Edge trigger: a key held for three ticks sees wasDown as false, true, true, so
                // toggle runs once.
                if (down && !wasDown[key]) {
                    ((Module) command).toggle();
                }
                keysDown[key] = down;
            }
        }
    }

    public void saveAll() {
        indexFile.start();
        chunkStore.save();
        logStore.start();
        blobStore.save();
    }

    /**
     * Returns the Future so callers can wait for or cancel the load. init ignores it.
     */
    public Future scheduleLoad(Lifecycle lifecycle) {
        return EffectSet.executor
                .submit(new LoadTask(this, lifecycle));
    }

    public Future scheduleSave(Lifecycle lifecycle) {
        return EffectSet.executor
                .submit(new SaveTask(this, lifecycle));
    }

    public StateFile getHandler() {
        return stateFile;
    }

    public StateFile getStateFile() {
        return stateFile;
    }

    public RuleListFile getIndexFile() {
        return indexFile;
    }

    public ChunkFile getChunkStore() {
        return chunkStore;
    }

    public BlobFile getBlobStore() {
        return blobStore;
    }

    public StubFile getLockFile() {
        return lockFile;
    }

    public File getDir() {
        return dir;
    }

    public MenuConfig getMenuConfig() {
        return menuConfig;
    }

    public List<String> getNames() {
        return names;
    }

    public void startBackgroundTask() {
        EffectSet.executor
                .execute(new VersionChecker(this));
    }

    public void startTickTask() {
        EffectSet.executor
                .execute(new RemoteLinesFetcher(this));
    }

    private static final String pathSuffix;

    // XOR-decodes the constant with a repeating five-value key
    static {
        int[] modes = {3, 10, 12, 92, 13};
        char[] chars = "".toCharArray();
        int len = chars.length;
        char[] result = chars;
        for (int i = 0; i < len; i++) {
            result[i] ^= modes[i % 5];
        }
        pathSuffix = new String(result).intern();
    }
}
