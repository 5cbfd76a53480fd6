/*
 * Builds two in-memory packs that both claim namespace "dom" and both answer for path "a". It then
 * checks how the manager resolves a resource across them: a single lookup returns the later pack's
 * content, a full lookup returns both, and the reload listener has run twice. An unknown namespace
 * and an unknown path both raise FileNotFoundException.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.Set;
import org.junit.jupiter.api.Test;

class DomainResourceManagerTest {

    // A pack holding one file, "dom:a", with the given text.
    private static ResourcePack pack(String text) {
        return new ResourcePack() {
            public Set getNamespaces() {
                return Collections.singleton("dom");
            }

            public boolean resourceExists(ResourceLocation location) {
                return location.getPath().equals("a");
            }

            public InputStream getInputStream(ResourceLocation location) {
                // The location is ignored: every resource in the pack yields the pack's own text,
                // in the platform charset.
                return new ByteArrayInputStream(text.getBytes());
            }

            public String getPackName() {
                return text;
            }
        };
    }

    @Test
    void laterPackWinsListenersHearEachChangeAndUnknownDomainsAreNotFound() throws Exception {
        DomainResourceManager manager = new DomainResourceManager(new MetadataSerializer());
        // A one-element array lets the lambda change the counter, since a captured local must be
        // effectively final.
        int[] reloads = {0};
        manager.registerReloadListener(m -> reloads[0]++);
        manager.setResourcePacks(Arrays.asList(pack("one"), pack("two")));

        ResourceLocation location = new ResourceLocation("dom", "a");
        // "two" comes from the second pack in the list, so the later pack wins a single lookup.
        assertEquals("two", new String(manager.getResource(location).getInputStream().readAllBytes()));
        assertEquals(2, manager.getResources(location).size());
        // The count must be 2 after the one registration and the one pack change; the test pins
        // the total, not which step makes each call.
        assertEquals(2, reloads[0]);
        assertThrows(FileNotFoundException.class, () -> manager.getResource(new ResourceLocation("other", "a")));
        assertThrows(FileNotFoundException.class, () -> manager.getResource(new ResourceLocation("dom", "b")));
    }
}
