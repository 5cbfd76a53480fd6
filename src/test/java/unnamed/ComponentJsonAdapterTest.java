package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.google.gson.JsonParseException;
import java.lang.reflect.Field;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ComponentJsonAdapterTest {

    // The adapter's JSON keys are hidden texts (all empty); the test gives them distinct names.
    @BeforeAll
    static void nameKeys() throws Exception {
        Field field = ComponentJsonAdapter.class.getDeclaredField("strings");
        field.setAccessible(true);
        String[] keys = (String[]) field.get(null);
        for (int i = 0; i < keys.length; i++) {
            keys[i] = "k" + i;
        }
    }

    @Test
    void componentWrittenToJsonReadsBackEqual() {
        LabelledNode root = new LabelledNode("root");
        root.addChild(new LabelledNode("child"));
        root.addChild(new TranslatableText("key", "arg"));

        assertEquals(root, ComponentJsonAdapter.fromJson(ComponentJsonAdapter.toJson(root)));
    }

    @Test
    void plainTextIsWrittenBareAndPlainArgumentsReadBackAsText() {
        assertEquals("\"hi\"", ComponentJsonAdapter.toJson(new LabelledNode("hi")));

        TranslatableText back = (TranslatableText) ComponentJsonAdapter.fromJson(
                ComponentJsonAdapter.toJson(new TranslatableText("key", new LabelledNode("x"))));
        assertArrayEquals(new Object[] {"x"}, back.getArgs());

        CaptureResult joined = ComponentJsonAdapter.fromJson("[\"a\",\"b\"]");
        assertEquals(new LabelledNode("b"), joined.getChildren().get(0));
    }

    @Test
    void rejectsObjectsWithoutTextOrKeyAndEmptyChildLists() {
        assertThrows(JsonParseException.class, () -> ComponentJsonAdapter.fromJson("{\"other\":1}"));
        assertThrows(JsonParseException.class, () -> ComponentJsonAdapter.fromJson("{\"k0\":\"a\",\"k4\":[]}"));
    }
}
