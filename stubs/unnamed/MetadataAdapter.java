// Stand-in for the host game's chat style JSON adapter.
package unnamed;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class MetadataAdapter implements JsonSerializer, JsonDeserializer {
    public JsonElement serialize(Object style, Type type, JsonSerializationContext context) {
        return new JsonObject();
    }

    public Object deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        return new JsonElement2();
    }
}
