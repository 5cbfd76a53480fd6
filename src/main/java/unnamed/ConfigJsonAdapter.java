/*
 * Converts a ProfileData to and from a Gson JSON object. The raw JsonSerializer and
 * JsonDeserializer entry points, serialize and deserialize, only delegate to write and read. Both
 * directions use the same five-slot KEYS table, filled once at class load from strings passed
 * through decodeString, so each profile field maps to one fixed key. Nested values go through the
 * Gson context, so whatever Gson uses for CaptureResult, PlayerCountInfo and VersionInfo handles
 * those parts, while the favicon stays a plain string.
 */
package unnamed;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class ConfigJsonAdapter implements JsonDeserializer, JsonSerializer{

    private static final String TYPE_KEY = decodeString("");

    /**
     * Indexed by the *_KEY_POS constants below. read and write look up every key here, so each
     * slot must be filled before either runs, which the static initializer ensures at class load.
     */
    private static final String[] KEYS = new String[5];

    private static final int APPEARANCE_KEY_POS = 0;
    private static final int EQUIPMENT_KEY_POS = 1;
    private static final int ROOT_KEY_POS = 2;
    private static final int NAME_KEY_POS = 3;
    private static final int COMMAND_ARG_KEY_POS = 4;

    static {
        // Each key is decoded once and stored at its fixed slot. The slot index, not the local
        // variable name, decides which profile field the key serves.
        final String ak = decodeString("");
        final String ek = decodeString("");
        final String rk = decodeString("");
        final String nk = decodeString("");
        final String nca = decodeString("");

        KEYS[APPEARANCE_KEY_POS] = ak;
        KEYS[EQUIPMENT_KEY_POS] = ek;
        KEYS[ROOT_KEY_POS] = rk;
        KEYS[NAME_KEY_POS] = nk;
        KEYS[COMMAND_ARG_KEY_POS] = nca;
    }

    public ProfileData read(JsonElement element, Type type, JsonDeserializationContext context) {

        // The root key is passed along with the element when it is taken as an object. Every field
        // below is optional: a missing key leaves that setter uncalled, so the field keeps
        // whatever a new ProfileData holds.
        final JsonObject json = JsonUtils.asJsonObject(element, KEYS[ROOT_KEY_POS]);
        final ProfileData profile = new ProfileData();

        try {
            // The key in the COMMAND_ARG slot carries the description, which is read as a
            // CaptureResult through the context.
            if(json.has(KEYS[COMMAND_ARG_KEY_POS]))
                profile.setDescription(context.deserialize(json.get(KEYS[COMMAND_ARG_KEY_POS]), CaptureResult.class));
        }
        catch(JsonParseException exception) {
            // The exception is rethrown unchanged, so a parse failure in any one field ends the
            // whole read and the partly filled profile is dropped.
            throw exception;
        }

        try {
            // The EQUIPMENT slot holds the player count.
            if(json.has(KEYS[EQUIPMENT_KEY_POS]))
                profile.setPlayerCount(context.deserialize(json.get(KEYS[EQUIPMENT_KEY_POS]), PlayerCountInfo.class));
        }
        catch(JsonParseException exception) {
            throw exception;
        }

        try {
            // The APPEARANCE slot holds the version.
            if(json.has(KEYS[APPEARANCE_KEY_POS]))
                profile.setVersion(context.deserialize(json.get(KEYS[APPEARANCE_KEY_POS]), VersionInfo.class));
        }
        catch(JsonParseException exception) {
            throw exception;
        }

        try {
            // The NAME slot holds the favicon, read as a plain string through JsonUtils.getString
            // rather than through the context.
            if(json.has(KEYS[NAME_KEY_POS]))
                profile.setFavicon(JsonUtils.getString(json, KEYS[NAME_KEY_POS]));
            return profile;
        }
        catch(JsonParseException exception) {
            throw exception;
        }
    }

    public JsonElement write(ProfileData profile, Type type, JsonSerializationContext context) {

        // Mirrors read: each null field is left out instead of being written as JSON null. Reading
        // the result back therefore calls only the setters for fields that were set.
        final JsonObject json = new JsonObject();

        try {
            if(profile.getDescription() != null)
                json.add(KEYS[COMMAND_ARG_KEY_POS], context.serialize(profile.getDescription()));
        }
        catch(JsonParseException exception) {
            throw exception;
        }

        try {
            if(profile.getPlayerCount() != null)
                json.add(KEYS[EQUIPMENT_KEY_POS], context.serialize(profile.getPlayerCount()));
        }
        catch(JsonParseException exception) {
            throw exception;
        }

        try {
            if(profile.getVersion() != null)
                json.add(KEYS[APPEARANCE_KEY_POS], context.serialize(profile.getVersion()));
        }
        catch(JsonParseException exception) {
            throw exception;
        }

        try {
            // The favicon is added as a string primitive, matching the plain string that read
            // expects.
            if(profile.getFavicon() != null)
                json.addProperty(KEYS[NAME_KEY_POS], profile.getFavicon());
            return json;
        }
        catch(JsonParseException exception) {
            throw exception;
        }
    }

    @Override
    public JsonElement serialize(Object o, Type type, JsonSerializationContext context) {
        // Because of the cast, this adapter handles only ProfileData; any other object throws
        // ClassCastException.
        return this.write((ProfileData)o, type, context);
    }

    @Override
    public Object deserialize(JsonElement element, Type type, JsonDeserializationContext context)
            throws JsonParseException {
        return this.read(element, type, context);
    }

    /**
     * XORs each character in place with a key that cycles by index modulo 5 through 83, 112, 19,
     * 18, 99. Index 5 starts again at 83; for example 'A' (65) at index 0 becomes 65 ^ 83 = 18.
     * The result is interned, so equal decoded strings share one instance.
     */
    private static String decodeString(String s) {
        final char[] chars = s.toCharArray();
        int i = 0;

        while(i < chars.length) {
            final int key;
            switch(i % 5) {
                case 0:
                    key = 83;
                    break;
                case 1:
                    key = 112;
                    break;
                case 2:
                    key = 19;
                    break;
                case 3:
                    key = 18;
                    break;
                default:
                    key = 99;
                    break;
            }
            chars[i] = (char)(chars[i] ^ key);
            i++;
        }

        return new String(chars).intern();
    }
}
