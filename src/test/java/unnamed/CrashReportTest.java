package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;
import java.util.Arrays;
import org.junit.jupiter.api.Test;

class CrashReportTest {

    @Test
    void reportListsItsSystemDetailAndSections() throws Exception {
        // The system detail's property names and separators are hidden texts; the test gives its own.
        Field field = SystemInfoCallable.class.getDeclaredField("lookupStrings");
        field.setAccessible(true);
        String[] texts = (String[]) field.get(null);
        texts[0] = "t.c";
        texts[1] = "t.a";
        texts[2] = "t.b";
        texts[3] = "|";
        texts[4] = "|";
        System.setProperty("t.a", "A");
        System.setProperty("t.b", "B");
        System.setProperty("t.c", "C");

        CrashReport report = CrashReport.makeCrashReport(new IllegalStateException(), "d");
        report.makeCategory("one").addDetail("id", 7);
        report.makeCategory("two");

        assertEquals(Arrays.asList(": A|B|C"), report.getDetails().getLines());
        assertEquals(2, report.getSections().size());
        CrashCategory first = (CrashCategory) report.getSections().get(0);
        assertEquals("one", first.getName());
        assertEquals(Arrays.asList("id: 7"), first.getLines());
    }
}
