/*
 * Round-trips an EntryList through Gson, with GroupSerializer registered as its type adapter and
 * the JSON written to and read back from a temporary file. A second test checks that out-of-range
 * values raise IllegalArgumentException and that an entries value which is not an array raises
 * JsonParseException. The serializer's key table is renamed once, before every test, to "k" plus
 * its index, so the JSON in the tests can name keys such as "k7". The static Gson instance is
 * shared by both tests.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GroupSerializerTest {

    private static Gson gson;

    // The section's JSON keys are hidden texts (all empty); the test gives them distinct names.
    @BeforeAll
    static void nameKeys() throws Exception {
        Field field = GroupSerializer.class.getDeclaredField("stringTable");
        field.setAccessible(true);
        String[] keys = (String[]) field.get(null);
        for (int i = 0; i < keys.length; i++) {
            // After this step, index 7 names the entries list and 3 and 4 name an entry's fields,
            // as the JSON in the rejection test uses them.
            keys[i] = "k" + i;
        }
        gson = new GsonBuilder().registerTypeAdapter(EntryList.class, new GroupSerializer()).create();
    }

    @Test
    void sectionWrittenToFileReadsBack(@TempDir File dir) throws Exception {
        // Height 16, width 32 and default value 2; the first entry has id 0 and no value of its
        // own, and the second has id 3 and value 5.
        EntryList section = new EntryList(Arrays.asList(new GroupEntry(0), new GroupEntry(3, 5)), 16, 32, 2);
        File file = new File(dir, "section.json");
        Files.write(file.toPath(), gson.toJson(section, EntryList.class).getBytes(StandardCharsets.UTF_8));

        EntryList back = gson.fromJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), EntryList.class);

        assertEquals(16, back.getHeight());
        assertEquals(32, back.getWidth());
        assertEquals(2, back.getDefaultValue());
        // Entry 0 was made without a value and reads back as 2, the section's default.
        assertEquals(2, back.getEntryValue(0));
        assertEquals(5, back.getEntryValue(1));
        assertEquals(Arrays.asList(0, 3), Arrays.asList(back.getEntryId(0), back.getEntryId(1)));
    }

    @Test
    void rejectsOutOfRangeValuesAndEntriesThatAreNotAList() {
        // Each string below is a whole JSON document; only the named key is set, so each case
        // tests one value alone.
        assertThrows(IllegalArgumentException.class, () -> gson.fromJson("{\"k8\":0}", EntryList.class));
        assertThrows(IllegalArgumentException.class, () -> gson.fromJson("{\"k7\":[{\"k3\":1,\"k4\":0}]}", EntryList.class));
        assertThrows(IllegalArgumentException.class, () -> gson.fromJson("{\"k7\":[{\"k3\":-1}]}", EntryList.class));
        // An object where the entries array belongs fails in Gson's own parsing with
        // JsonParseException, not in the range checks.
        assertThrows(JsonParseException.class, () -> gson.fromJson("{\"k7\":{}}", EntryList.class));
    }
}
