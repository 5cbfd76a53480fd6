/*
 * Tests the component adapter: round trips of styled component trees, the short forms it writes
 * and reads, the objects it refuses, and its use with ConfigJsonAdapter inside one Gson.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import java.lang.reflect.Field;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ComponentJsonAdapterTest {

    // The adapter's JSON keys are hidden texts (all empty); the test gives them distinct names.
    @BeforeAll
    static void nameKeys() throws Exception {
        // Both key tables are private and static; filling them with k0 and onward and s0 and
        // onward gives each key its own name, which the JSON below spells.
        Field field = ComponentJsonAdapter.class.getDeclaredField("strings");
        field.setAccessible(true);
        String[] keys = (String[]) field.get(null);
        for (int i = 0; i < keys.length; i++) {
            keys[i] = "k" + i;
        }
        field = ConfigJsonAdapter.class.getDeclaredField("KEYS");
        field.setAccessible(true);
        keys = (String[]) field.get(null);
        for (int i = 0; i < keys.length; i++) {
            keys[i] = "s" + i;
        }
    }

    @Test
    void componentWrittenToJsonReadsBackEqual() {
        LabelledNode root = new LabelledNode("root");
        LabelledNode child = new LabelledNode("child");
        // The child's style gets a colour, a flag and a list value, so the round trip covers style
        // as well as text.
        child.getData().setKey(ChatColors.RED).setFlag(true).setList(new ListValue(ParamType.OPEN_FILE, "f"));
        root.addChild(child);
        root.addChild(new TranslatableText("key", "arg"));
        root.getData().setObject(new ChatStyleEvent(ClickEvent.SHOW_ITEM, new LabelledNode("tip")));

        CaptureResult back = ComponentJsonAdapter.fromJson(ComponentJsonAdapter.toJson(root));
        assertEquals(root, back);
        assertEquals(ChatColors.RED, ((CaptureResult) back.getChildren().get(0)).getData().getKey());
    }

    @Test
    void plainTextIsWrittenBareAndPlainArgumentsReadBackAsText() {
        // A node with no style and no children is written as a bare JSON string.
        assertEquals("\"hi\"", ComponentJsonAdapter.toJson(new LabelledNode("hi")));

        TranslatableText back = (TranslatableText) ComponentJsonAdapter.fromJson(
                ComponentJsonAdapter.toJson(new TranslatableText("key", new LabelledNode("x"))));
        // A node argument with plain text comes back as a String, not as a node.
        assertArrayEquals(new Object[] {"x"}, back.getArgs());

        CaptureResult joined = ComponentJsonAdapter.fromJson("[\"a\",\"b\"]");
        // An array reads as its first element with the rest as its children, so child 0 is b.
        assertEquals(new LabelledNode("b"), joined.getChildren().get(0));
    }

    @Test
    void rejectsObjectsWithoutTextOrKeyAndEmptyChildLists() {
        // The first object has neither text nor key; the second has text under k0 but an empty
        // child list under k4.
        assertThrows(JsonParseException.class, () -> ComponentJsonAdapter.fromJson("{\"other\":1}"));
        assertThrows(JsonParseException.class, () -> ComponentJsonAdapter.fromJson("{\"k0\":\"a\",\"k4\":[]}"));
    }

    @Test
    void statusAnswerWrittenToJsonReadsBackWithItsDescriptionAndOnlyThePartsItHas() {
        // The hierarchy adapter also covers subclasses such as LabelledNode, so the description
        // goes through the component adapter.
        Gson gson = new GsonBuilder().registerTypeAdapter(ProfileData.class, new ConfigJsonAdapter())
                .registerTypeHierarchyAdapter(CaptureResult.class, new ComponentJsonAdapter()).create();
        ProfileData status = new ProfileData();
        status.setDescription(new LabelledNode("A world"));
        status.setVersion(new VersionInfo("v1", 4));
        status.setFavicon("icon");
        String json = gson.toJson(status);

        ProfileData back = gson.fromJson(json, ProfileData.class);
        assertEquals(new LabelledNode("A world"), back.getDescription());
        assertEquals("icon", back.getFavicon());
        // Never set, so it reads back null, and writing the read status again gives the same JSON.
        assertNull(back.getPlayerCount());
        assertEquals(json, gson.toJson(back));
        // An array where the status object belongs is refused.
        assertThrows(JsonParseException.class, () -> gson.fromJson("[1]", ProfileData.class));
    }
}
