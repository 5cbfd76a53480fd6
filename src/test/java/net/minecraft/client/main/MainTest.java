/*
 * Tests the launcher: the tests rename Main's hidden option texts, launch with chosen arguments,
 * wait for the window and stop the client, then check window size, server, proxy authenticator and
 * the name the start dialog passes on. All tests share one GameClient slot and the display, so
 * each launch waits for an instance other than the one before.
 */
package net.minecraft.client.main;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;

import java.lang.reflect.Field;
import java.net.Authenticator;
import java.net.PasswordAuthentication;

import javax.swing.JButton;
import javax.swing.JTextField;

import joptsimple.OptionException;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.opengl.Display;
import unnamed.GameClient;
import unnamed.Screen;

// Needs a display (DISPLAY, e.g. under xvfb-run) and -Djava.library.path=/usr/lib/jni.
class MainTest {

    // Main's hidden texts are empty; the test gives the options its own names: --s1 version, --s23 access token, ...
    @BeforeAll
    static void nameTheOptions() throws Exception {
        // The table is private and static, so reflection reaches it, and entries changed in place
        // stay changed for every test in this class.
        Field field = Main.class.getDeclaredField("strings");
        field.setAccessible(true);
        String[] strings = (String[]) field.get(null);
        for (int i = 0; i < strings.length; i++) {
            strings[i] = "s" + i;
        }
        strings[4] = "1080"; // the proxy port's default
        // the main menu, the client's first screen, reads two system properties under hidden names
        unnamed.ModClient.name(unnamed.MainMenuScreen.class, "stringTable", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "menu.test.a", "menu.test.b");
    }

    @Test
    void launchOpensTheWindowAtItsSizeHoldsTheServerAndClosesWhenStopped() throws Exception {
        // As the assertions read them, --s3 and --s22 give width and height and --s25 and --s10
        // the server and port; --s8 carries a name.
        int[] size = launchAndStop("--s1", "test", "--s23", "t", "--s8", "Alice", "--s3", "640", "--s22", "400",
                "--s25", "127.0.0.1", "--s10", "25570");

        assertArrayEquals(new int[] {640, 400}, size);
        assertEquals("127.0.0.1", field(GameClient.getInstance(), "serverName"));
        assertEquals(25570, field(GameClient.getInstance(), "serverPort"));
        assertFalse(Display.isCreated());
    }

    @Test
    void missingRequiredOptionIsTheParsersErrorAndOpensNoWindow() {
        GameClient before = GameClient.getInstance();

        // Each launch lacks one of --s1 and --s23, and the parser's exception comes out of launch
        // unwrapped.
        assertThrows(OptionException.class, () -> Main.launch(new String[] {"--s1", "test"}));
        assertThrows(OptionException.class, () -> Main.launch(new String[] {"--s23", "t"}));
        // The same instance afterwards shows no client was made before the parser failed.
        assertSame(before, GameClient.getInstance());
        assertFalse(Display.isCreated());
    }

    @Test
    void sizeAndPortHaveDefaults() throws Exception {
        int[] size = launchAndStop("--s1", "test", "--s23", "t", "--s25", "127.0.0.1");

        assertArrayEquals(new int[] {854, 480}, size);
        assertEquals(25565, field(GameClient.getInstance(), "serverPort"));
    }

    @Test
    void proxyAuthenticatorIsSetOnlyWithTheProxyHostAndBothUserAndPassword() throws Exception {
        // Clears any authenticator left from an earlier test, so the null checks below see only
        // what each launch sets.
        Authenticator.setDefault(null);
        // Neither user and password without --s9, the proxy host, nor host and user without --s18,
        // the password, installs an authenticator.
        launchAndStop("--s1", "test", "--s23", "t", "--s24", "user", "--s18", "pass");
        assertNull(Authenticator.getDefault());
        launchAndStop("--s1", "test", "--s23", "t", "--s9", "127.0.0.1", "--s24", "user");
        assertNull(Authenticator.getDefault());

        launchAndStop("--s1", "test", "--s23", "t", "--s9", "127.0.0.1", "--s24", "user", "--s18", "pass");
        assertInstanceOf(ProxyAuthenticator.class, Authenticator.getDefault());
        // Asks the installed default authenticator for credentials the way a SOCKS5 proxy at the
        // default port would.
        PasswordAuthentication answer = Authenticator.requestPasswordAuthentication("127.0.0.1", null, 1080, "SOCKS5", "", null);
        assertEquals("user", answer.getUserName());
        assertEquals("pass", new String(answer.getPassword()));
        Authenticator.setDefault(null);
    }

    // The start dialog starts the client under the name typed, given under Main's own user-name option; an empty field
    // keeps the default name.
    @Test
    void theStartDialogStartsTheClientUnderTheTypedName() throws Exception {
        assertEquals("Bob", startFromDialog("Bob"));
        // With an empty field the name is the default, which begins with the test's name for text
        // 7.
        assertTrue(startFromDialog("").startsWith("s7"));
    }

    // Types the name in the dialog and presses Play; once the client's window is up, stops it and gives its session's name.
    private static String startFromDialog(String name) throws Exception {
        GameClient before = GameClient.getInstance();
        // Swing components are made and clicked on the event dispatch thread; invokeAndWait
        // returns once the click has been handled.
        EventQueue.invokeAndWait(() -> {
            Screen dialog = new Screen(new String[] {"--s1", "test", "--s23", "t"});
            find(dialog, JTextField.class).setText(name);
            find(dialog, JButton.class).doClick();
        });
        // Spins with no timeout; comparing with before skips a client left from another test.
        while (GameClient.getInstance() == before || !Display.isCreated()) {
            Thread.onSpinWait();
        }
        GameClient.getInstance().shutdown();
        // Waits for the window to close, so the next test starts without a display.
        while (Display.isCreated()) {
            Thread.onSpinWait();
        }
        return GameClient.getInstance().getSession().getUsername();
    }

    private static <T> T find(Container container, Class<T> type) {
        for (Component component : container.getComponents()) {
            // Depth first: a match is returned before its own children are searched, and the first
            // match in order wins; null means none.
            T found = type.isInstance(component) ? type.cast(component) : component instanceof Container ? find((Container) component, type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    // Runs Main.launch here; another thread notes the window's size once it is up and stops the client.
    private static int[] launchAndStop(String... args) throws InterruptedException {
        GameClient before = GameClient.getInstance();
        int[] size = new int[2];
        Thread stopper = new Thread(() -> {
            while (GameClient.getInstance() == before || !Display.isCreated()) {
                Thread.onSpinWait();
            }
            size[0] = Display.getWidth();
            size[1] = Display.getHeight();
            GameClient.getInstance().shutdown();
        });
        stopper.setDaemon(true);
        stopper.start();
        Main.launch(args);
        // Waits at most five seconds; if the stopper has not finished, size may still hold zeros
        // and the size assertions fail.
        stopper.join(5000);
        return size;
    }

    /**
     * getDeclaredField looks only in the object's own runtime class, not in its superclasses.
     */
    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
