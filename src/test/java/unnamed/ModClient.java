package unnamed;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;

// For the tests: a new client standing in a world, with the mod made as the client's loop makes it. The mod's drawing
// helpers load with a GL context, so the first use opens and closes a small window (DISPLAY, -Djava.library.path=/usr/lib/jni).
public final class ModClient {
    private static boolean loaded;

    public static synchronized GameClient start() throws Exception {
        return start(false);
    }

    public static synchronized GameClient start(boolean demo) throws Exception {
        File dir = Files.createTempDirectory("mod").toFile();
        GameClient client = new GameClient(new SessionProfile("Alice", "id", "t"), 320, 200, false, demo, dir, dir, dir, null, "test");
        client.world = new World3();
        client.player = new PlayerEntity(client.world);
        if (!loaded) {
            Display.setDisplayMode(new DisplayMode(64, 64));
            Display.create();
            try {
                GameBootstrap.getRegistry();
                Renderable.gameInstance.getTime();
            } finally {
                Display.destroy();
            }
            loaded = true;
        }
        new GameBootstrap();
        return client;
    }

    // Fills a hidden-text array of the mod with the test's own names.
    public static void name(Class<?> type, String field, String... names) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        String[] texts = (String[]) f.get(null);
        System.arraycopy(names, 0, texts, 0, names.length);
    }
}
