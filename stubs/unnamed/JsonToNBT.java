// Stand-in for the host game's tag text parser: reads {key:value,...} into tags (compounds, whole numbers, decimals, strings).
package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.stream.JsonReader;
import java.io.StringReader;
import java.util.Map;

public class JsonToNBT {
    public static NbtBase parse(String text) throws ConfigException {
        try {
            JsonReader reader = new JsonReader(new StringReader(text));
            reader.setLenient(true);
            return toTag(new JsonParser().parse(reader));
        } catch (JsonParseException | IllegalStateException e) {
            throw new ConfigException(e.getMessage());
        }
    }

    private static NbtBase toTag(JsonElement element) {
        if (element.isJsonObject()) {
            NBTTagCompound compound = new NBTTagCompound();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                compound.setTag(entry.getKey(), toTag(entry.getValue()));
            }
            return compound;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isNumber() && primitive.getAsString().matches("-?\\d+")) {
            return new IntTag(primitive.getAsInt());
        }
        return primitive.isNumber() ? new DoubleTag(primitive.getAsDouble()) : new NbtString(primitive.getAsString());
    }
}
