/*
 * Turns a JSON object into an EntrySetSection. Each member becomes a SetEntry built from its key,
 * two required non-empty strings and an optional boolean that defaults to false. Any invalid
 * member stops the whole parse with a JsonParseException whose message includes its key.
 * deserialize just forwards to parse.
 */
package unnamed;

import com.google.common.collect.Sets;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

public class SetDeserializer extends ConfigBase {

    private static final String[] PARTS;
    private static final String NAME;

    static {
        NAME = decode("");
        String[] parts = new String[9];
        parts[0] = decode("");
        parts[1] = decode("");
        parts[2] = decode("");
        parts[3] = decode("");
        parts[4] = decode("");
        parts[5] = decode("");
        parts[6] = decode("");
        parts[7] = decode("");
        parts[8] = decode("");
        PARTS = parts;
    }

    // XOR-decodes an embedded string with a repeating five-value key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int i = 0;
        while (i < chars.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 77;
                    break;
                case 1:
                    key = 85;
                    break;
                case 2:
                    key = 118;
                    break;
                case 3:
                    key = 59;
                    break;
                default:
                    key = 46;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars).intern();
    }

    public EntrySetSection parse(JsonElement element, Type type, JsonDeserializationContext context) {
        JsonObject root = element.getAsJsonObject();
        HashSet entries = Sets.newHashSet();
        Iterator iterator = root.entrySet().iterator();

        while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            String key = (String)entry.getKey();
            // Each member's value must itself be an object; PARTS[3], which getTypeName also
            // returns, is passed as the name for that check.
            JsonObject object = JsonUtils.asJsonObject((JsonElement)entry.getValue(), PARTS[3]);
            String firstValue = JsonUtils.getString(object, PARTS[0]);
            String secondValue = JsonUtils.getString(object, PARTS[7]);
            boolean flag = JsonUtils.getBooleanOrDefault(object, PARTS[2], false);
            // The first string is checked before the second, so a member with both empty reports
            // only the first.
            if(firstValue.isEmpty()) {
                throw new JsonParseException(PARTS[4] + key + PARTS[1]);
            }

            if(secondValue.isEmpty()) {
                throw new JsonParseException(PARTS[4] + key + PARTS[8]);
            }

            // HashSet.add returns false when an equal SetEntry is already present, and that case
            // is rejected.
            if(!entries.add(new SetEntry(key, firstValue, secondValue, flag))) {
                throw new JsonParseException(PARTS[6] + key + PARTS[5]);
            }
        }

        // An empty object gives an empty section, and the HashSet keeps no member order.
        return new EntrySetSection(entries);
    }

    @Override
    public String getTypeName() {
        return PARTS[3];
    }

    public Object deserialize(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
        return this.parse(element, type, context);
    }
}
