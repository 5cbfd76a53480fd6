/*
 * Converts values to and from JSON strings for Gson. write emits the name that converter.nameOf
 * gives for a value, and read turns a JSON string back into a value by looking it up in
 * nameToValue. JSON null maps to Java null in both directions.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.HashMap;

class EnumTypeAdapter extends TypeAdapter
{
    /**
     * Maps each JSON string to the value read returns; a string with no entry reads as null.
     */
    final HashMap nameToValue;
    /**
     * Supplies the name written for each non-null value. read never uses it, so nameOf and
     * nameToValue must agree for a value to round-trip.
     */
    final NodeTypeAdapterFactory converter;
    private static final String marker;

    static {
        marker = decode("");
    }

    // XOR-decodes an obfuscated string constant with a repeating five-value key.
    private static String decode(final String s) {
        final char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            final int value;
            switch (i % 5) {
                case 0: {
                    value = 13;
                    break;
                }
                case 1: {
                    value = 71;
                    break;
                }
                case 2: {
                    value = 50;
                    break;
                }
                case 3: {
                    value = 26;
                    break;
                }
                default: {
                    value = 1;
                    break;
                }
            }
            chars[i] = (char)(chars[i] ^ value);
        }
        return new String(chars).intern();
    }
    
    EnumTypeAdapter(final NodeTypeAdapterFactory converter, final HashMap nameToValue) {
        super();
        this.converter = converter;
        this.nameToValue = nameToValue;
    }
    
    public void write(final JsonWriter jsonWriter, final Object o) throws IOException {
        try {
            // A null value becomes JSON null rather than being passed to nameOf.
            if (o == null) {
                jsonWriter.nullValue();
                if (!LivingEntity2.loopBreakFlag) {
                    return;
                }
            }
            jsonWriter.value(this.converter.nameOf(o));
        }
        catch (IOException ex) {
            throw ex;
        }
    }
    
    public Object read(final JsonReader jsonReader) throws IOException {
        try {
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
        }
        catch (IOException ex) {
            throw ex;
        }
        // Any non-null token is consumed with nextString, so a number reads by its text, while an
        // object or array makes Gson throw IllegalStateException.
        return this.nameToValue.get(jsonReader.nextString());
    }
}
