/*
 * Gson helpers for checking and reading typed members of JSON objects. The has* methods and
 * isString report whether a member exists with a given shape and return false rather than throw.
 * Each as* method converts one element or throws JsonSyntaxException, and each get* method
 * requires the key and delegates to its as* method. Each get*OrDefault returns the default only
 * when the key is absent, so a present member of the wrong kind still throws. Error text is built
 * from the messages table, the key and describe's summary of the element, so the static
 * initializer, which runs once at class load, must fill messages first.
 */
package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;

import org.apache.commons.lang3.StringUtils;

public class JsonUtils
{
    /**
     * Assigned once, at the end of the static initializer, from the text produced by the pass
     * whose selector is 19, which is the first pass.
     */
    private static final java.lang.String decodedString;
    /**
     * Twenty-entry text table filled by the static initializer. The error paths use entries 1 and
     * 11 as message openings and other entries after the key as type-specific endings, while
     * describe uses entries 2 through 8.
     */
    private static final String[] messages;

    /**
     * Produces one string per outer pass: the current buffer is masked character by character and
     * interned, then the switch on the pass's selector stores it and sets up the next pass. Traced
     * from next = 19, the first pass goes to decodedValue and sets next to -1, which lands in
     * default and fills slot 0. After that, case k fills slot k + 1, so case 18 fills slot 19 and
     * publishes the table and decodedValue together before leaving l1.
     */
    static
    {
        // table is the array later published as messages; tableRef and slot name where the next
        // result is stored.
        String[] table = new String[20];
        String[] tableRef = table;
        int slot = 0;
        String buffer = "";
        // next is the selector for the coming pass; starting at 19 routes the first result to
        // decodedValue rather than into the table.
        int next = 19;
        java.lang.String decodedValue = null;

        // Decodes the XOR-masked string table, one entry per pass
        l1:
        while (true)
        {
            // Captured before the switch reassigns next, so the result of this pass is routed by
            // the selector it started with.
            int current = next;
            char[] chars = buffer.toCharArray();
            int length = chars.length;
            int start = 0;
            int end = length;
            char[] chars1 = chars;
            int phase;

            // Buffers of zero or one character go straight to masking. Longer ones pass the range
            // check first, which sends them on to masking anyway because start is below end.
            if (length <= 1) {
                phase = 0;
            } else {
                phase = 1;
            }

            while (true)
            {
                if (phase == 0) {
                    char[] chars2 = chars1;
                    int pos = start;

                    while (pos < end)
                    {
                        char ch = chars2[pos];
                        int mask;

                        // The mask cycles through five values keyed by start % 5, the running
                        // position; for example, position 7 gives 7 % 5 = 2 and mask 96.
                        switch (start % 5)
                        {
                            case 0:
                                mask = 43;
                                break;

                            case 1:
                                mask = 88;
                                break;

                            case 2:
                                mask = 96;
                                break;

                            case 3:
                                mask = 97;
                                break;

                            default:
                                mask = 92;
                        }

                        chars2[pos] = (char)(ch ^ mask);
                        ++start;

                        // end is nonzero whenever a character was just masked, so the inner loop
                        // handles one character and returns to the range check, which re-enters
                        // masking at the new start until the buffer is done.
                        if ((end = end) != 0) {
                            break;
                        }

                        chars2 = chars1;
                        pos = end;
                    }

                    phase = 1;
                    continue;
                }

                // start reaching end means every character of the buffer has been masked; a
                // zero-length buffer meets this at once.
                if ((end = end) <= start) {
                    java.lang.String decoded = (new String(chars1)).intern();
                    int pos = end;

                    // For selectors 0 to 17 the result goes into the slot one above the selector,
                    // slot advances by one, and next chains to the following selector.
                    switch (current)
                    {
                        case 0:
                            tableRef[slot] = decoded;
                            tableRef = table;
                            slot = 2;
                            buffer = "";
                            next = 1;
                            break;

                        case 1:
                            tableRef[slot] = decoded;
                            tableRef = table;
                            slot = 3;
                            buffer = "";
                            next = 2;
                            break;

                        case 2:
                            tableRef[slot] = decoded;
                            tableRef = table;
                            slot = 4;
                            buffer = "";
                            next = 3;
                            break;

                        case 3:
                            tableRef[slot] = decoded;
                            tableRef = table;
                            slot = 5;
                            buffer = "";
                            next = 4;
                            break;

                        case 4:
                            tableRef[slot] = decoded;
                            tableRef = table;
                            slot = 6;
                            buffer = "";
                            next = 5;
                            break;

                        case 5:
                            tableRef[slot] = decoded;
                            tableRef = table;
                            slot = 7;
                            buffer = "";
                            next = 6;
                            break;

                        case 6:
                            tableRef[slot] = decoded;
                            tableRef = table;
                            slot = 8;
                            buffer = "";
                            next = 7;
                            break;

                        case 7:
                            tableRef[slot] = decoded;
                            tableRef = table;
                            slot = 9;
                            buffer = "";
                            next = 8;
                            break;

                        case 8:
                            tableRef[slot] = decoded;
                            tableRef = table;
                            slot = 10;
                            buffer = "";
                            next = 9;
                            break;

                        case 9:
                            tableRef[slot] = decoded;
                            tableRef = table;
                            slot = 11;
                            buffer = "";
                            next = 10;
                            break;

                        case 10:
                            tableRef[slot] = decoded;
                            tableRef = table;
                            slot = 12;
                            buffer = "";
                            next = 11;
                            break;

                        case 11:
                            tableRef[slot] = decoded;
                            tableRef = table;
                            slot = 13;
                            buffer = "";
                            next = 12;
                            break;

                        case 12:
                            tableRef[slot] = decoded;
                            tableRef = table;
                            slot = 14;
                            buffer = "";
                            next = 13;
                            break;

                        case 13:
                            tableRef[slot] = decoded;
                            tableRef = table;
                            slot = 15;
                            buffer = "";
                            next = 14;
                            break;

                        case 14:
                            tableRef[slot] = decoded;
                            tableRef = table;
                            slot = 16;
                            buffer = "";
                            next = 15;
                            break;

                        case 15:
                            tableRef[slot] = decoded;
                            tableRef = table;
                            slot = 17;
                            buffer = "";
                            next = 16;
                            break;

                        case 16:
                            tableRef[slot] = decoded;
                            tableRef = table;
                            slot = 18;
                            buffer = "";
                            next = 17;
                            break;

                        case 17:
                            tableRef[slot] = decoded;
                            tableRef = table;
                            slot = 19;
                            buffer = "";
                            next = 18;
                            break;

                        case 18:
                            tableRef[slot] = decoded;
                            // The table and decodedValue become visible through the final fields
                            // only here, after all twenty slots are filled.
                            messages = table;
                            decodedString = decodedValue;
                            break l1;

                        case 19:
                            // Not stored in the table; kept in a local until case 18 assigns it to
                            // decodedString.
                            decodedValue = decoded;
                            buffer = "";
                            next = -1;
                            break;

                        default:
                            tableRef[slot] = decoded;
                            tableRef = table;
                            slot = 1;
                            buffer = "";
                            next = 0;
                    }

                    // Leaves the character loop so that l1 starts the next pass with the buffer
                    // and selector just set.
                    break;
                }

                phase = 0;
            }
        }
    }

    /**
     * True only when the key maps to a primitive holding a string. A null object, a missing key, a
     * JSON null member, a number or a boolean all give false, because hasPrimitive screens them
     * first.
     */
    public static boolean hasString(JsonObject object, java.lang.String key)
    {
        try
        {
            if (!hasPrimitive(object, key))
            {
                return false;
            }

            boolean flag = object.getAsJsonPrimitive(key).isString();
            return flag;
        }
        catch (JsonSyntaxException e)
        {
            JsonSyntaxException jsonSyntaxException = e;
            throw jsonSyntaxException;
        }
    }

    /**
     * Same test as hasString for a bare element. There is no null guard, so element must not be
     * null.
     */
    public static boolean isString(JsonElement element)
    {
        try
        {
            if (!element.isJsonPrimitive())
            {
                return false;
            }

            boolean flag = element.getAsJsonPrimitive().isString();
            return flag;
        }
        catch (JsonSyntaxException e)
        {
            JsonSyntaxException jsonSyntaxException = e;
            throw jsonSyntaxException;
        }
    }

    /**
     * False for a null object or a missing key; JSON null and primitives also give false, since
     * only isJsonArray counts.
     */
    public static boolean hasArray(JsonObject object, java.lang.String key)
    {
        try
        {
            if (!has(object, key))
            {
                return false;
            }

            boolean flag = object.get(key).isJsonArray();
            return flag;
        }
        catch (JsonSyntaxException e)
        {
            JsonSyntaxException jsonSyntaxException = e;
            throw jsonSyntaxException;
        }
    }

    /**
     * Gate for hasString. Gson does not count JsonNull as a primitive, so a member set to JSON
     * null fails here even though has reports it present.
     */
    public static boolean hasPrimitive(JsonObject object, java.lang.String key)
    {
        try
        {
            if (!has(object, key))
            {
                return false;
            }

            boolean flag = object.get(key).isJsonPrimitive();
            return flag;
        }
        catch (JsonSyntaxException e)
        {
            JsonSyntaxException jsonSyntaxException = e;
            throw jsonSyntaxException;
        }
    }

    /**
     * Presence test used by hasArray and hasPrimitive. A null object gives false instead of
     * throwing, and Gson's get returns null for a missing key. A member holding JSON null is a
     * JsonNull element, so it counts as present.
     */
    public static boolean has(JsonObject object, java.lang.String key)
    {
        try
        {
            if (object == null)
            {
                return false;
            }

            boolean flag = (object.get(key) != null);
            return flag;
        }
        catch (JsonSyntaxException e)
        {
            JsonSyntaxException jsonSyntaxException = e;
            throw jsonSyntaxException;
        }
    }

    /**
     * Any primitive is accepted and returned in Gson's text form, so a number 5 comes back as "5"
     * and true as "true". Objects, arrays and JSON null fall through to the throw; key is used
     * only in the message.
     */
    public static String asString(JsonElement element, java.lang.String key)
    {
        try
        {
            if (element.isJsonPrimitive())
            {
                return element.getAsString();
            }
        }
        catch (JsonSyntaxException e)
        {
            JsonSyntaxException jsonSyntaxException = e;
            throw jsonSyntaxException;
        }

        // The message is messages[1], the key, messages[15] and describe's summary of the element
        // actually found.
        throw new JsonSyntaxException(messages[1] + (key) + messages[15] + describe(element));
    }

    /**
     * Uses Gson's own has rather than this class's null-safe has, so object must not be null. An
     * absent key throws with messages[11] and messages[12] around the key, while a present key of
     * the wrong kind throws from asString.
     */
    public static String getString(JsonObject object, java.lang.String key)
    {
        try
        {
            if (object.has(key))
            {
                return asString(object.get(key), key);
            }
        }
        catch (JsonSyntaxException e)
        {
            JsonSyntaxException jsonSyntaxException = e;
            throw jsonSyntaxException;
        }

        throw new JsonSyntaxException(messages[11] + (key) + messages[12]);
    }

    /**
     * The default is returned only for an absent key. A present member that is not a primitive,
     * including JSON null, still throws from asString.
     */
    public static String getStringOrDefault(JsonObject object, java.lang.String key, java.lang.String defaultValue)
    {
        try
        {
            return object.has(key) ? asString(object.get(key), key) : defaultValue;
        }
        catch (JsonSyntaxException e)
        {
            JsonSyntaxException jsonSyntaxException = e;
            throw jsonSyntaxException;
        }
    }

    /**
     * Only primitive-ness is checked, so strings and numbers also reach getAsBoolean, and Gson's
     * conversion decides their value. Non-primitives throw with messages[9] after the key.
     */
    public static boolean asBoolean(JsonElement element, java.lang.String key)
    {
        try
        {
            if (element.isJsonPrimitive())
            {
                return element.getAsBoolean();
            }
        }
        catch (JsonSyntaxException e)
        {
            JsonSyntaxException jsonSyntaxException = e;
            throw jsonSyntaxException;
        }

        throw new JsonSyntaxException(messages[1] + (key) + messages[9] + describe(element));
    }

    /**
     * Like getString: an absent key throws with messages[11] and messages[14], and object must not
     * be null.
     */
    public static boolean getBoolean(JsonObject object, java.lang.String key)
    {
        try
        {
            if (object.has(key))
            {
                return asBoolean(object.get(key), key);
            }
        }
        catch (JsonSyntaxException e)
        {
            JsonSyntaxException jsonSyntaxException = e;
            throw jsonSyntaxException;
        }

        throw new JsonSyntaxException(messages[11] + (key) + messages[14]);
    }

    /**
     * The default applies only to an absent key; a present non-primitive still throws from
     * asBoolean.
     */
    public static boolean getBooleanOrDefault(JsonObject object, java.lang.String key, boolean defaultValue)
    {
        try
        {
            return object.has(key) ? asBoolean(object.get(key), key) : defaultValue;
        }
        catch (JsonSyntaxException e)
        {
            JsonSyntaxException jsonSyntaxException = e;
            throw jsonSyntaxException;
        }
    }

    /**
     * Stricter than asString and asBoolean: the primitive must be a number, so a string such as
     * "1.5" is rejected with messages[13] rather than parsed.
     */
    public static float asFloat(JsonElement element, java.lang.String key)
    {
        try
        {
            if (element.isJsonPrimitive())
            {
                // Catching and rethrowing here leaves the exception unchanged; a primitive that is
                // not a number falls out of both tries to the throw below.
                try
                {
                    if (element.getAsJsonPrimitive().isNumber())
                    {
                        return element.getAsFloat();
                    }
                }
                catch (JsonSyntaxException e)
                {
                    JsonSyntaxException jsonSyntaxException = e;

                    try
                    {
                        throw jsonSyntaxException;
                    }
                    catch (JsonSyntaxException rethrown)
                    {
                        JsonSyntaxException innerException = rethrown;
                        throw innerException;
                    }
                }
            }
        }
        catch (JsonSyntaxException e)
        {
            JsonSyntaxException jsonSyntaxException = e;
            throw jsonSyntaxException;
        }

        throw new JsonSyntaxException(messages[1] + (key) + messages[13] + describe(element));
    }

    /**
     * An absent key throws with messages[11] and messages[19]; a present non-number throws from
     * asFloat.
     */
    public static float getFloat(JsonObject object, java.lang.String key)
    {
        try
        {
            if (object.has(key))
            {
                return asFloat(object.get(key), key);
            }
        }
        catch (JsonSyntaxException e)
        {
            JsonSyntaxException jsonSyntaxException = e;
            throw jsonSyntaxException;
        }

        throw new JsonSyntaxException(messages[11] + (key) + messages[19]);
    }

    /**
     * The default is used only when the key is absent; a present string or object still throws.
     */
    public static float getFloatOrDefault(JsonObject object, java.lang.String key, float defaultValue)
    {
        try
        {
            return object.has(key) ? asFloat(object.get(key), key) : defaultValue;
        }
        catch (JsonSyntaxException e)
        {
            JsonSyntaxException jsonSyntaxException = e;
            throw jsonSyntaxException;
        }
    }

    /**
     * Same number-only rule as asFloat. getAsInt narrows fractional or out-of-range numbers
     * through Gson's number conversion with no check here, and the failure text uses messages[0].
     */
    public static int asInt(JsonElement element, java.lang.String key)
    {
        try
        {
            if (element.isJsonPrimitive())
            {
                try
                {
                    if (element.getAsJsonPrimitive().isNumber())
                    {
                        return element.getAsInt();
                    }
                }
                catch (JsonSyntaxException e)
                {
                    JsonSyntaxException jsonSyntaxException = e;

                    try
                    {
                        throw jsonSyntaxException;
                    }
                    catch (JsonSyntaxException rethrown)
                    {
                        JsonSyntaxException innerException = rethrown;
                        throw innerException;
                    }
                }
            }
        }
        catch (JsonSyntaxException e)
        {
            JsonSyntaxException jsonSyntaxException = e;
            throw jsonSyntaxException;
        }

        throw new JsonSyntaxException(messages[1] + (key) + messages[0] + describe(element));
    }

    /**
     * An absent key throws with messages[11] and messages[18]; object must not be null.
     */
    public static int getInt(JsonObject object, java.lang.String key)
    {
        try
        {
            if (object.has(key))
            {
                return asInt(object.get(key), key);
            }
        }
        catch (JsonSyntaxException e)
        {
            JsonSyntaxException jsonSyntaxException = e;
            throw jsonSyntaxException;
        }

        throw new JsonSyntaxException(messages[11] + (key) + messages[18]);
    }

    /**
     * The default is used only when the key is absent; a present non-number still throws from
     * asInt.
     */
    public static int getIntOrDefault(JsonObject object, java.lang.String key, int defaultValue)
    {
        try
        {
            return object.has(key) ? asInt(object.get(key), key) : defaultValue;
        }
        catch (JsonSyntaxException e)
        {
            JsonSyntaxException jsonSyntaxException = e;
            throw jsonSyntaxException;
        }
    }

    /**
     * Only a JSON object passes; JSON null, arrays and primitives throw with messages[10].
     */
    public static JsonObject asJsonObject(JsonElement element, java.lang.String key)
    {
        try
        {
            if (element.isJsonObject())
            {
                return element.getAsJsonObject();
            }
        }
        catch (JsonSyntaxException e)
        {
            JsonSyntaxException jsonSyntaxException = e;
            throw jsonSyntaxException;
        }

        throw new JsonSyntaxException(messages[1] + (key) + messages[10] + describe(element));
    }

    /**
     * The default is returned only for an absent key, so a member set to JSON null still throws
     * from asJsonObject.
     */
    public static JsonObject getJsonObjectOrDefault(JsonObject object, java.lang.String key, JsonObject defaultValue)
    {
        try
        {
            return object.has(key) ? asJsonObject(object.get(key), key) : defaultValue;
        }
        catch (JsonSyntaxException e)
        {
            JsonSyntaxException jsonSyntaxException = e;
            throw jsonSyntaxException;
        }
    }

    /**
     * Only arrays pass; the failure text uses messages[16].
     */
    public static JsonArray asJsonArray(JsonElement element, java.lang.String key)
    {
        try
        {
            if (element.isJsonArray())
            {
                return element.getAsJsonArray();
            }
        }
        catch (JsonSyntaxException e)
        {
            JsonSyntaxException jsonSyntaxException = e;
            throw jsonSyntaxException;
        }

        throw new JsonSyntaxException(messages[1] + (key) + messages[16] + describe(element));
    }

    /**
     * An absent key throws with messages[11] and messages[17]; object must not be null.
     */
    public static JsonArray getJsonArray(JsonObject object, java.lang.String key)
    {
        try
        {
            if (object.has(key))
            {
                return asJsonArray(object.get(key), key);
            }
        }
        catch (JsonSyntaxException e)
        {
            JsonSyntaxException jsonSyntaxException = e;
            throw jsonSyntaxException;
        }

        throw new JsonSyntaxException(messages[11] + (key) + messages[17]);
    }

    /**
     * The default is used only when the key is absent; a present non-array member still throws.
     */
    public static JsonArray getJsonArrayOrDefault(JsonObject object, java.lang.String key, JsonArray defaultValue)
    {
        try
        {
            return object.has(key) ? asJsonArray(object.get(key), key) : defaultValue;
        }
        catch (JsonSyntaxException e)
        {
            JsonSyntaxException jsonSyntaxException = e;
            throw jsonSyntaxException;
        }
    }

    /**
     * Summarises an element for error text as a label chosen by its kind, followed by its
     * shortened JSON text. Strings get no label and come back as the shortened text alone.
     */
    public static java.lang.String describe(JsonElement element)
    {
        // Computed before the null check, which works because String.valueOf(null) gives "null".
        // abbreviateMiddle leaves text of ten characters or fewer alone and cuts longer text to
        // ten characters around messages[8], within the library's limits on the marker's length.
        java.lang.String s = StringUtils.abbreviateMiddle(java.lang.String.valueOf(element), messages[8], 10);

        try
        {
            // Checked first because every later test calls a method on element; it returns
            // messages[2] with no text appended.
            if (element == null)
            {
                return messages[2];
            }
        }
        catch (JsonSyntaxException e)
        {
            JsonSyntaxException jsonSyntaxException = e;
            throw jsonSyntaxException;
        }

        try
        {
            // JSON null is tested before the primitive branch because Gson does not count JsonNull
            // as a primitive; it returns messages[4] alone.
            if (element.isJsonNull())
            {
                return messages[4];
            }
        }
        catch (JsonSyntaxException e)
        {
            JsonSyntaxException jsonSyntaxException = e;
            throw jsonSyntaxException;
        }

        try
        {
            // Arrays get the messages[3] label before the shortened text.
            if (element.isJsonArray())
            {
                return messages[3] + (s) + "";
            }
        }
        catch (JsonSyntaxException e)
        {
            JsonSyntaxException jsonSyntaxException = e;
            throw jsonSyntaxException;
        }

        try
        {
            // Objects get the messages[7] label.
            if (element.isJsonObject())
            {
                return messages[7] + (s) + "";
            }
        }
        catch (JsonSyntaxException e)
        {
            JsonSyntaxException jsonSyntaxException = e;
            throw jsonSyntaxException;
        }

        // Numbers and booleans get the labels messages[6] and messages[5]; a string primitive
        // matches neither and reaches the final return unlabelled.
        if (element.isJsonPrimitive())
        {
            JsonPrimitive jsonPrimitive = element.getAsJsonPrimitive();

            try
            {
                if (jsonPrimitive.isNumber())
                {
                    return messages[6] + (s) + "";
                }
            }
            catch (JsonSyntaxException e)
            {
                JsonSyntaxException jsonSyntaxException = e;
                throw jsonSyntaxException;
            }

            try
            {
                if (jsonPrimitive.isBoolean())
                {
                    return messages[5] + (s) + "";
                }
            }
            catch (JsonSyntaxException e)
            {
                JsonSyntaxException jsonSyntaxException = e;
                throw jsonSyntaxException;
            }
        }

        // String primitives end here, with the shortened text and no label.
        return s;
    }
}
