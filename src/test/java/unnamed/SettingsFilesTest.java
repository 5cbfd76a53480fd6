/*
 * Tests that the mod's settings files keep their data on disk. Most tests write through one object
 * and check the result through a fresh object or the raw file, so a pass depends on what was
 * stored. The client is started once before all tests. The scheduler and registry come from
 * GameBootstrap's static accessors, so modules added in one test stay for the others.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.options.Module;

// The mod's files are written and read back. Their hidden names are empty, so each is given the whole path as its folder.
class SettingsFilesTest {
    /**
     * JUnit injects a new temporary directory for each test method, so the file names reused
     * across tests never clash.
     */
    @TempDir
    Path dir;

    @BeforeAll
    static void start() throws Exception {
        ModClient.start();
    }

    private File at(String name) {
        return dir.resolve(name).toFile();
    }

    @Test
    void startMakesTheModsFolderInTheClientsFolder() throws Exception {
        // Only the parent folder is created, so the isDirectory check passes only if constructing
        // the client or the cache init makes the game folder.
        File game = new File(Files.createTempDirectory("client").toFile(), "game");
        new GameClient(new SessionProfile("Alice", "id", "t"), 1, 1, false, false, game, game, game, null, "test");
        new CacheManager().init();
        assertTrue(game.isDirectory());
    }

    @Test
    void stateFileKeepsThePrefixAndTheChatSwitch() {
        StateFile file = new StateFile(at("state"));
        file.prefix = '#';
        file.chatEnabled = true;
        // start() is called on the writer and stop() on the reader, so the assertions hold only if
        // start() saves both fields and stop() loads them.
        file.start();
        StateFile read = new StateFile(at("state"));
        read.stop();
        assertEquals('#', read.prefix);
        assertTrue(read.chatEnabled);
    }

    @Test
    void newFileIsWrittenFromWhatTheModHoldsAndReadBackAfter() throws Exception {
        StateFile file = new StateFile(at("new"));
        file.createNewFile();
        // The file exists but is empty, so the task writes the object's values: '.' and false, one
        // per line.
        new SaveTask(GameBootstrap.getScheduler(), file).run();
        assertEquals(List.of(".", "false"), Files.readAllLines(dir.resolve("new")));

        Files.write(dir.resolve("new"), List.of("!", "true"));
        // The file now has content, so the task reads it instead: the prefix becomes '!' and the
        // lines are not overwritten.
        new SaveTask(GameBootstrap.getScheduler(), file).run();
        assertEquals('!', file.prefix);
        assertEquals(List.of("!", "true"), Files.readAllLines(dir.resolve("new")));
    }

    @Test
    void keyFileKeepsTheKeysOfTheRegistrysModulesInOrder() {
        Module first = new Module("k1", "", 0, 0);
        Module second = new Module("k2", "", 0, 0);
        GameBootstrap.getRegistry().add(first);
        GameBootstrap.getRegistry().add(second);
        first.setKeyCode(30);
        second.setKeyCode(48);
        NativeIntFile file = new NativeIntFile(at("keys"));
        file.start();
        // Zeroing both codes after start() means the 30 and 48 checked below can only come from
        // the file that stop() reads.
        first.setKeyCode(0);
        second.setKeyCode(0);
        file.stop();
        assertEquals(30, first.getValue());
        assertEquals(48, second.getValue());
    }

    @Test
    void lineAndByteFilesReadBackWhatWasWritten() {
        ChunkFile lines = new ChunkFile(at("lines"));
        lines.getLines().addAll(List.of("a", "b c"));
        lines.save();
        ChunkFile readLines = new ChunkFile(at("lines"));
        readLines.load();
        assertEquals(List.of("a", "b c"), readLines.getLines());

        BlobFile bytes = new BlobFile(at("bytes"));
        bytes.setData(new byte[] {1, 2, 3});
        bytes.save();
        BlobFile readBytes = new BlobFile(at("bytes"));
        readBytes.stop();
        assertArrayEquals(new byte[] {1, 2, 3}, readBytes.getData());

        ChunkFile missing = new ChunkFile(at("missing"));
        missing.getLines().add("kept");
        // A direct load of a missing file throws, but the same load run by LoadTask does not, and
        // the lines in memory stay unchanged.
        assertThrows(UncheckedIOException.class, missing::load);
        new LoadTask(GameBootstrap.getScheduler(), missing).run();
        assertEquals(List.of("kept"), missing.getLines());
    }

    @Test
    void ruleListMapsNameEndingsAndAllowsThePlayerAndMappedNames() {
        RuleListFile rules = new RuleListFile(at("rules"));
        rules.getEntries().add(new WorldSummary("_x", "Bob", true));
        rules.getEntries().add(new WorldSummary("_y", "Off", false));
        // player_x ends with the enabled _x key and is allowed; player_y ends with the disabled _y
        // key and is not; alice matches neither key and is allowed.
        assertEquals("Bob", rules.applyMapping("_x"));
        assertTrue(rules.isAllowed("player_x"));
        assertFalse(rules.isAllowed("player_y"));
        assertTrue(rules.isAllowed("alice"));

        rules.removeEntry("_x");
        assertFalse(rules.isAllowed("player_x"));
        rules.start();
        assertTrue(at("rules").isFile());
    }
}
