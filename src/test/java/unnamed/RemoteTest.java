/*
 * Runs the version checker and the list fetcher against local HTTP servers and checks the shared
 * cache they fill. Each test points the code at a server through a system property. The properties
 * are cleared after every test so no address carries into the next one.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// The version check and the remote list, against a stand-in server on 127.0.0.1 that a system property points at.
class RemoteTest {
    @BeforeAll
    static void start() throws Exception {
        ModClient.start();
        // Fills the fetcher's ENCODED_STRINGS with the refusal reply and the offline marker that
        // the list test checks for.
        ModClient.name(RemoteLinesFetcher.class, "ENCODED_STRINGS", "denied", "offline");
    }

    @AfterEach
    void forgetServer() {
        System.clearProperty("mod.versionUrl");
        System.clearProperty("mod.linesUrl");
    }

    @Test
    void versionIsReadOnlyWhileNoNewerOneIsKnown() throws Exception {
        try (RemoteServer server = new RemoteServer("2.75\n")) {
            System.setProperty("mod.versionUrl", server.url());
            CacheManager cache = new CacheManager();
            new VersionChecker(cache).run();
            assertEquals(2.75F, cache.multiplier);
            // A second run once the multiplier is known sends no request, so the count stays at
            // one.
            new VersionChecker(cache).run();
            assertEquals(1, server.requests.get());
        }
    }

    @Test
    void listIsReadClearedWhenRefusedAndMarkedWhenTheServerIsGone() throws Exception {
        CacheManager cache = new CacheManager();
        try (RemoteServer server = new RemoteServer("a\nb\n")) {
            System.setProperty("mod.linesUrl", server.url());
            new RemoteLinesFetcher(cache).run();
            assertEquals(List.of("a", "b"), cache.getNames());
        }
        // The list is emptied first, so an empty list after the refused run shows the denied
        // answer added nothing.
        cache.getNames().clear();
        try (RemoteServer server = new RemoteServer("denied\n")) {
            System.setProperty("mod.linesUrl", server.url());
            new RemoteLinesFetcher(cache).run();
            assertEquals(List.of(), cache.getNames());
            System.setProperty("mod.linesUrl", server.url());
        }
        // The server is already closed, so this run reaches nothing at the last URL set and marks
        // the list offline.
        new RemoteLinesFetcher(cache).run();
        assertEquals(List.of("offline"), cache.getNames());
    }
}
