// Stand-in for the host game's enum type adapter factory.
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class NodeTypeAdapterFactory implements TypeAdapterFactory {
    public TypeAdapter create(Gson gson, TypeToken type) {
        Class raw = type.getRawType();
        if (!raw.isEnum()) {
            return null;
        }
        HashMap nameToValue = new HashMap();
        for (Object constant : raw.getEnumConstants()) {
            nameToValue.put(this.nameOf(constant), constant);
        }
        return new EnumTypeAdapter(this, nameToValue);
    }

    String nameOf(Object value) {
        return ((Enum) value).name();
    }
}
