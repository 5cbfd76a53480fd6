// Stand-in for the host game's reader of a sound list from JSON; it reads no fields, giving an empty list.
package unnamed;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

public class ChildHolderAdapter implements JsonDeserializer<ChildHolder> {
    @Override
    public ChildHolder deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        return new ChildHolder();
    }
}
