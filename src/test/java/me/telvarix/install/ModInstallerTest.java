package me.telvarix.install;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.io.FileReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import json.JsonObject;

/** Runs the installer on a made-up home folder; needs a display (Xvfb) for its message dialogs. */
class ModInstallerTest {

	static final String NAME = ModInstaller.MC_VERSION + '-' + ModInstaller.MOD_NAME + '_' + ModInstaller.VERSION;

	@TempDir
	Path home;
	String oldHome;
	final List<String> messages = new CopyOnWriteArrayList<>();
	volatile boolean closing = true;

	@BeforeEach
	void setUp() {
		Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
		oldHome = System.getProperty("user.home");
		System.setProperty("user.home", home.toString());
		Thread closer = new Thread(() -> {
			while (closing) {
				for (Window window : Window.getWindows()) {
					if (window instanceof JDialog && window.isShowing()) {
						JOptionPane pane = (JOptionPane) ((JDialog) window).getContentPane().getComponent(0);
						messages.add(String.valueOf(pane.getMessage()));
						SwingUtilities.invokeLater(window::dispose);
					}
				}
				try { Thread.sleep(50); } catch (InterruptedException ignored) { return; }
			}
		});
		closer.setDaemon(true);
		closer.start();
	}

	@AfterEach
	void tearDown() {
		closing = false;
		System.setProperty("user.home", oldHome);
	}

	@Test
	void installsTheVersionAndSelectsItsProfile() throws Exception {
		Path game = home.resolve(".minecraft");
		Files.createDirectories(game.resolve("versions/" + ModInstaller.MC_VERSION));
		Files.write(game.resolve("versions/" + ModInstaller.MC_VERSION + "/" + ModInstaller.MC_VERSION + ".json"),
				"{\"id\":\"1.7.2\",\"type\":\"release\"}".getBytes(StandardCharsets.UTF_8));
		Files.write(game.resolve("launcher_profiles.json"),
				"{\"profiles\":{\"Old\":{\"name\":\"Old\"}},\"selectedProfile\":\"Old\"}".getBytes(StandardCharsets.UTF_8));

		ModInstaller.install();

		JsonObject version = JsonObject.parse(new FileReader(game.resolve("versions/" + NAME + "/" + NAME + ".json").toFile()));
		assertEquals(NAME, version.get("id").toString());
		assertEquals("release", version.get("type").toString());
		JsonObject profiles = JsonObject.parse(new FileReader(game.resolve("launcher_profiles.json").toFile()));
		assertEquals(NAME, profiles.get("selectedProfile").toString());
		assertEquals(NAME, profiles.get("profiles").asObject().get(NAME).asObject().get("lastVersionId").toString());
		assertTrue(profiles.get("profiles").asObject().get("Old") != null);
		assertTrue(messages.get(messages.size() - 1).contains("has finished installing"), messages.toString());
	}

	@Test
	void refusesWithoutTheGameVersion() {
		assertThrows(RuntimeException.class, ModInstaller::install);
		assertFalse(new File(home.toFile(), ".minecraft/versions/" + NAME).exists());
		assertTrue(messages.get(0).contains("couldn't be found"), messages.toString());
	}

}
