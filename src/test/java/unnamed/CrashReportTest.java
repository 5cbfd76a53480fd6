/*
 * Checks two crash report paths: a report built directly shows one system detail line made from
 * three system properties, followed by its categories in the order they were made, and a tag read
 * that fails throws a ReportedException whose report the client then extends with its own details
 * and a level section. Both tests write into static string arrays by reflection before any use.
 * Those writes, and the system properties, stay in place for every later test in the same JVM.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.lang.reflect.Field;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Arrays;
import org.junit.jupiter.api.Test;

class CrashReportTest {

    @Test
    void reportListsItsSystemDetailAndSections() throws Exception {
        // The system detail's property names and separators are hidden texts; the test gives its own.
        Field field = SystemInfoCallable.class.getDeclaredField("lookupStrings");
        // setAccessible lets the test read the static array whatever the field's declared access,
        // and writing into the returned array changes what the class itself sees.
        field.setAccessible(true);
        String[] texts = (String[]) field.get(null);
        // The expected line ": A|B|C" puts C last, although t.c fills slot 0, so the slots are not
        // read in index order; both separators are "|", so the test cannot tell slots 3 and 4
        // apart.
        texts[0] = "t.c";
        texts[1] = "t.a";
        texts[2] = "t.b";
        texts[3] = "|";
        texts[4] = "|";
        // System properties are global to the JVM and are not cleared afterwards.
        System.setProperty("t.a", "A");
        System.setProperty("t.b", "B");
        System.setProperty("t.c", "C");

        CrashReport report = CrashReport.makeCrashReport(new IllegalStateException(), "d");
        report.makeCategory("one").addDetail("id", 7);
        report.makeCategory("two");

        // Equality with a one-element list means the details hold exactly this line and nothing
        // else.
        assertEquals(Arrays.asList(": A|B|C"), report.getDetails().getLines());
        // Category "two" gets no detail yet still counts as a section.
        assertEquals(2, report.getSections().size());
        CrashCategory first = (CrashCategory) report.getSections().get(0);
        assertEquals("one", first.getName());
        // addDetail("id", 7) renders as the name and the value joined by ": ".
        assertEquals(Arrays.asList("id: 7"), first.getLines());
    }

    @Test
    void aTagCutShortCrashesWithTheClientsAndTheLevelsSections() throws Exception {
        // The level section's storage version texts are hidden; the test gives its own.
        Field field = StatusCallable2.class.getDeclaredField("strings");
        field.setAccessible(true);
        String[] texts = (String[]) field.get(null);
        texts[0] = "new";
        texts[1] = "old";
        texts[2] = "unknown";
        texts[3] = "%d %s";
        GameClient client = new GameClient(new SessionProfile("Alice", "id", "t"), 320, 200, false, false, null, null, null, null, "test");
        GameTimeData level = new GameTimeData("w", 0L);
        level.setVersion(19133);
        client.world = new World3(level);
        client.player = new PlayerEntity();

        // The bytes end before the tag they begin is complete, so readTag fails, and the failure
        // arrives wrapped in a ReportedException that carries a report.
        byte[] cut = {10, 0, 0, 3, 0, 1, 'a', 0};
        ReportedException crash = assertThrows(ReportedException.class, () -> NbtIo.readTag(new DataInputStream(new ByteArrayInputStream(cut))));
        CrashReport report = client.addGraphicsAndWorldToCrashReport(crash.getReport());

        // After the client adds to it, the report has two sections, and the level section is the
        // second one.
        assertEquals(2, report.getSections().size());
        CrashCategory section = (CrashCategory) report.getSections().get(1);
        assertEquals("Storage version: 19133 new", section.getLines().get(1));
        assertEquals("Game mode: ", section.getLines().get(3), "its text hidden");
        // The third details line names the player's runtime class.
        assertEquals("Player type: unnamed.PlayerEntity", report.getDetails().getLines().get(2));
        level.setVersion(19132);
        // StatusCallable2 is called directly to reach the "old" and "unknown" branches without
        // another crash.
        assertEquals("19132 old", new StatusCallable2(level).call());
        level.setVersion(7);
        assertEquals("7 unknown", new StatusCallable2(level).call());
    }
}
