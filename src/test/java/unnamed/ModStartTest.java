package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.lwjgl.opengl.Display;

import app.options.KeyOptions;

// The client's start makes the mod (needs DISPLAY) and shows its first screen: the mod's start-up task reads the version,
// its update runs each tick (once the screen is closed, a key held through KeyOptions turns on the registry's module bound to it).
class ModStartTest {
    @Test
    void clientStartMakesTheModAndTicksIt() throws Exception {
        File dir = Files.createTempDirectory("start").toFile();
        GameClient client = new GameClient(new SessionProfile("Alice", "id", "t"), 200, 100, false, false, dir, dir, dir, null, "test");
        GameTimer[] timer = new GameTimer[1];
        MenuScreen[] first = new MenuScreen[1];
        try (RemoteServer server = new RemoteServer("2.75")) {
            System.setProperty("mod.versionUrl", server.url());
            long end = System.currentTimeMillis() + 10000;
            Thread stopper = new Thread(() -> {
                while ((!Display.isCreated() || client.player == null || client.currentScreen == null || GameBootstrap.getScheduler().multiplier != 2.75F)
                        && System.currentTimeMillis() < end) {
                    Thread.onSpinWait();
                }
                if (GameBootstrap.getScheduler().multiplier != 2.75F) {
                    client.shutdown();
                    return;
                }
                first[0] = client.currentScreen;
                client.displayGuiScreen(null);
                timer[0] = GameBootstrap.getRegistry().get(GameTimer.class);
                timer[0].setKeyCode(48);
                GameBootstrap.getRegistry().get(KeyOptions.class).setKeyPressed(48, null);
                while (!timer[0].isEnabled() && System.currentTimeMillis() < end) {
                    Thread.onSpinWait();
                }
                client.shutdown();
            });
            stopper.setDaemon(true);
            stopper.start();
            client.run();
            stopper.join(5000);
            assertEquals(2.75F, GameBootstrap.getScheduler().multiplier);
            assertTrue(timer[0].isEnabled());
            assertTrue(first[0] instanceof OptionsScreen2);
        } finally {
            System.clearProperty("mod.versionUrl");
            GameBootstrap.getRegistry().get(KeyOptions.class).resetKeyStates();
            if (timer[0] != null) {
                timer[0].setRunning(false);
                timer[0].setKeyCode(0);
            }
        }
    }
}
