/*
 * Runs the installer against a temporary home folder and checks the files it writes and the dialog
 * texts it shows. Each test points user.home at the temporary folder. A background daemon thread
 * closes every message dialog the installer opens and records its text, so the modal dialogs don't
 * block the test. installFromJar packs the compiled classes into a jar and runs install from it in
 * a separate class loader. refusesWithoutTheGameVersion instead calls install directly, since it
 * expects failure before anything is copied. gameWithVersion lays out a base version json and a
 * profile list with one profile, Old, which a successful install is expected to keep.
 */
package me.telvarix.install;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.stream.Stream;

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

	/**
	 * Name of the installed version folder, jar, json and profile: the game version, '-', the mod
	 * name, '_' and the mod version, as the assertions below look them up.
	 */
	static final String NAME = ModInstaller.MC_VERSION + '-' + ModInstaller.MOD_NAME + '_' + ModInstaller.VERSION;

	@TempDir
	Path home;
	/**
	 * user.home as it was before the test; tearDown puts it back so later code sees the real home
	 * again.
	 */
	String oldHome;
	/**
	 * Dialog texts in the order they were closed. The closer thread writes this list while the
	 * test thread reads it, so it is a thread-safe list.
	 */
	final List<String> messages = new CopyOnWriteArrayList<>();
	/**
	 * Volatile so the closer thread sees the false written by tearDown and leaves its loop.
	 */
	volatile boolean closing = true;

	@BeforeEach
	void setUp() {
		// Skips instead of failing on a headless JVM, where the installer's dialogs can't be
		// shown.
		Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
		oldHome = System.getProperty("user.home");
		System.setProperty("user.home", home.toString());
		// Every 50 ms it looks for showing dialogs, takes the message from the JOptionPane in the
		// content pane and disposes the window on the event thread, so the installer's modal call
		// returns and the install carries on.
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

	// The installer copies the jar it runs from, so it runs here from a jar of the built classes, as a user starts it.
	Path installFromJar() throws Exception {
		// Finds the folder the installer classes were loaded from. Every regular file under it is
		// written into installer.jar with '/' as separator, the form jar entry names use.
		Path classes = Path.of(ModInstaller.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		Path jar = home.resolve("installer.jar");
		try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(jar)); Stream<Path> files = Files.walk(classes)) {
			for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
				out.putNextEntry(new JarEntry(classes.relativize(file).toString().replace(File.separatorChar, '/')));
				Files.copy(file, out);
			}
		}
		// The platform class loader as parent keeps the test's own copy of ModInstaller out of the
		// lookup. The class loaded here therefore has installer.jar as its code source.
		try (URLClassLoader loader = new URLClassLoader(new URL[] {jar.toUri().toURL()}, ClassLoader.getPlatformClassLoader())) {
			loader.loadClass(ModInstaller.class.getName()).getMethod("install").invoke(null);
		} catch (InvocationTargetException e) {
			// Unwraps the reflective call's exception so assertThrows sees the installer's own
			// RuntimeException.
			throw (RuntimeException) e.getCause();
		}
		return jar;
	}

	/**
	 * Selecting Old up front lets the tests check that a successful install adds and selects its
	 * own profile without dropping Old, and that a failed one leaves the selection alone.
	 */
	Path gameWithVersion() throws Exception {
		Path game = home.resolve(".minecraft");
		Files.createDirectories(game.resolve("versions/" + ModInstaller.MC_VERSION));
		Files.write(game.resolve("versions/" + ModInstaller.MC_VERSION + "/" + ModInstaller.MC_VERSION + ".json"),
				"{\"id\":\"1.7.2\",\"type\":\"release\"}".getBytes(StandardCharsets.UTF_8));
		Files.write(game.resolve("launcher_profiles.json"),
				"{\"profiles\":{\"Old\":{\"name\":\"Old\"}},\"selectedProfile\":\"Old\"}".getBytes(StandardCharsets.UTF_8));
		return game;
	}

	@Test
	void installsTheVersionAndSelectsItsProfile() throws Exception {
		Path game = gameWithVersion();

		Path jar = installFromJar();

		// The installed jar must be exactly as large as the jar the installer ran from, showing
		// that it copied itself.
		assertEquals(Files.size(jar), Files.size(game.resolve("versions/" + NAME + "/" + NAME + ".jar")));

		// The new version json takes the new name as id but keeps the base version's type.
		JsonObject version = JsonObject.parse(new FileReader(game.resolve("versions/" + NAME + "/" + NAME + ".json").toFile()));
		assertEquals(NAME, version.get("id").toString());
		assertEquals("release", version.get("type").toString());
		// The profile list gains a profile under the new name that is selected and points at the
		// new version, and Old is still there.
		JsonObject profiles = JsonObject.parse(new FileReader(game.resolve("launcher_profiles.json").toFile()));
		assertEquals(NAME, profiles.get("selectedProfile").toString());
		assertEquals(NAME, profiles.get("profiles").asObject().get(NAME).asObject().get("lastVersionId").toString());
		assertTrue(profiles.get("profiles").asObject().get("Old") != null);
		assertTrue(messages.get(messages.size() - 1).contains("has finished installing"), messages.toString());
	}

	@Test
	void refusesWithoutTheGameVersion() {
		// The temporary home has no version folder here, so install throws and creates nothing,
		// and the first dialog says the version couldn't be found.
		assertThrows(RuntimeException.class, ModInstaller::install);
		assertFalse(new File(home.toFile(), ".minecraft/versions/" + NAME).exists());
		assertTrue(messages.get(0).contains("couldn't be found"), messages.toString());
	}

	// A jar that can't be copied (here its place is taken by a folder) stops the install with an error, not a success.
	@Test
	void aFailedCopyIsReportedAndNotShownAsSuccess() throws Exception {
		Path game = gameWithVersion();
		Files.createDirectories(game.resolve("versions/" + NAME + "/" + NAME + ".jar"));

		assertThrows(RuntimeException.class, this::installFromJar);
		// The last dialog reports the failure, and the selected profile is still Old.
		assertTrue(messages.get(messages.size() - 1).contains("Failed"), messages.toString());
		assertEquals("Old", JsonObject.parse(new FileReader(game.resolve("launcher_profiles.json").toFile())).get("selectedProfile").toString());
	}

}
