/*
 * Drives a demo-mode client through its main menu: one button opens a BrowserLinkScreen over the
 * demo world, whose buttons are then clicked by id, and once a demo world is saved another menu
 * button asks for confirmation first. One client and one 64 by 64 LWJGL display are shared by the
 * class; both are made before the test and the display is destroyed after it.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;

// A demo client: its main menu starts the demo world, over which the demo's screen shows.
class DemoScreenTest {
    static GameClient client;

    @BeforeAll
    static void start() throws Exception {
        client = ModClient.start(true);
        // The display gives drawScreen a window to draw into; it is made after the client has
        // started.
        Display.setDisplayMode(new DisplayMode(64, 64));
        Display.create();
    }

    @AfterAll
    static void stop() {
        Display.destroy();
    }

    /**
     * Clicks one pixel inside the top-left corner of every button with the given id; if no button
     * has it, nothing is clicked.
     */
    private static void click(MenuScreen screen, int id) {
        for (Object o : screen.buttons) {
            Button button = (Button) o;
            if (button.buttonId == id) {
                screen.mouseClicked(button.x + 1, button.y + 1, 0);
            }
        }
    }

    // Its buy button, with no browser to open, only turns itself off; its play button closes it and gives the game the focus.
    @Test
    void theDemoMenusPlayButtonShowsTheDemoScreenWhosePlayButtonClosesIt() throws Exception {
        StorageTest.nameKeys(SaveHandler2.class, "strings");
        ModClient.name(MainMenuScreen.class, "stringTable", "", "", "", "", "", "demo");
        MainMenuScreen menu = new MainMenuScreen();
        client.displayGuiScreen(menu);
        // Button 11 on the menu opens the demo screen; its button 1 only disables itself, and its
        // button 2 closes it, leaving no screen and the focus in the game.
        click(menu, 11);
        assertTrue(client.currentScreen instanceof BrowserLinkScreen);
        MenuScreen demo = client.currentScreen;
        demo.drawScreen(0, 0, 0.0F);

        click(demo, 1);
        assertSame(demo, client.currentScreen);
        assertFalse(((Button) demo.buttons.get(0)).enabled);
        click(demo, 2);
        assertNull(client.currentScreen);
        assertTrue(client.inGameHasFocus);

        // Writing world data into saves/demo gives the menu a demo world that already exists;
        // after that, button 12 opens a ConfirmScreen rather than starting play, and its button 1
        // returns to the menu.
        new RegionSaveHandler(new java.io.File(client.gameDir, "saves"), "demo", false).saveWorldData(new GameTimeData("", 1L), new NBTTagCompound());
        client.displayGuiScreen(menu);
        click(menu, 12);
        assertTrue(client.currentScreen instanceof ConfirmScreen);
        click(client.currentScreen, 1);
        assertSame(menu, client.currentScreen, "declining the reset goes back to the menu");
    }
}
