// Stand-in for the host game's chat style JSON adapter: writes the style's set parts into the component's object and reads them back.
package unnamed;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class MetadataAdapter implements JsonSerializer, JsonDeserializer {
    public JsonElement serialize(Object value, Type type, JsonSerializationContext context) {
        JsonElement2 style = (JsonElement2) value;
        // The host game's adapter gives null for a style with nothing set, while this one always
        // builds an object.
        JsonObject json = new JsonObject();
        if (style.key != null) {
            json.addProperty("key", style.key.name());
        }
        // These five are written even when unset, as JSON nulls, while the host game's adapter
        // leaves unset flags out.
        json.addProperty("flag", style.flag);
        json.addProperty("enabled", style.enabled);
        json.addProperty("visible", style.visible);
        json.addProperty("locked", style.locked);
        json.addProperty("active", style.active);
        if (style.list != null) {
            JsonObject click = new JsonObject();
            click.addProperty("action", style.list.action.name());
            click.addProperty("value", style.list.value);
            json.add("list", click);
        }
        if (style.object != null) {
            JsonObject hover = new JsonObject();
            hover.addProperty("action", style.object.action.name());
            hover.add("value", context.serialize(style.object.value));
            json.add("object", hover);
        }
        return json;
    }

    public Object deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        JsonElement2 style = new JsonElement2();
        if (!json.isJsonObject()) {
            // A non-object gives an empty style here, while the host game's adapter gives null.
            return style;
        }
        JsonObject object = json.getAsJsonObject();
        if (object.has("key")) {
            style.setKey(ChatColors.valueOf(object.get("key").getAsString()));
        }
        style.setFlag(object.has("flag") ? object.get("flag").getAsBoolean() : null);
        style.setEnabled(object.has("enabled") ? object.get("enabled").getAsBoolean() : null);
        style.setVisible(object.has("visible") ? object.get("visible").getAsBoolean() : null);
        style.setLocked(object.has("locked") ? object.get("locked").getAsBoolean() : null);
        style.setActive(object.has("active") ? object.get("active").getAsBoolean() : null);
        if (object.has("list")) {
            JsonObject click = object.getAsJsonObject("list");
            style.setList(new ListValue(ParamType.valueOf(click.get("action").getAsString()), click.get("value").getAsString()));
        }
        if (object.has("object")) {
            JsonObject hover = object.getAsJsonObject("object");
            style.setObject(new ChatStyleEvent(ClickEvent.valueOf(hover.get("action").getAsString()),
                    context.deserialize(hover.get("value"), CaptureResult.class)));
        }
        return style;
    }
}
