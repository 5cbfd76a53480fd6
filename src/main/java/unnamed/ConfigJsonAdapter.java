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

    private static final String[] KEYS = new String[5];

    private static final int APPEARANCE_KEY_POS = 0;
    private static final int EQUIPMENT_KEY_POS = 1;
    private static final int ROOT_KEY_POS = 2;
    private static final int NAME_KEY_POS = 3;
    private static final int COMMAND_ARG_KEY_POS = 4;

    static {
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

        final JsonObject json = JsonUtils.asJsonObject(element, KEYS[ROOT_KEY_POS]);
        final ProfileData profile = new ProfileData();

        try {
            if(json.has(KEYS[COMMAND_ARG_KEY_POS]))
                profile.setArgument(context.deserialize(json.get(KEYS[COMMAND_ARG_KEY_POS]), CommandArgument.class));
        }
        catch(JsonParseException exception) {
            throw exception;
        }

        try {
            if(json.has(KEYS[EQUIPMENT_KEY_POS]))
                profile.setEquipment(context.deserialize(json.get(KEYS[EQUIPMENT_KEY_POS]), ProfileEquipment.class));
        }
        catch(JsonParseException exception) {
            throw exception;
        }

        try {
            if(json.has(KEYS[APPEARANCE_KEY_POS]))
                profile.setAppearance(context.deserialize(json.get(KEYS[APPEARANCE_KEY_POS]), ProfileAppearance.class));
        }
        catch(JsonParseException exception) {
            throw exception;
        }

        try {
            if(json.has(KEYS[NAME_KEY_POS]))
                profile.setName(JsonUtils.getString(json, KEYS[NAME_KEY_POS]));
            return profile;
        }
        catch(JsonParseException exception) {
            throw exception;
        }
    }

    public JsonElement write(ProfileData profile, Type type, JsonSerializationContext context) {

        final JsonObject json = new JsonObject();

        try {
            if(profile.getArgument() != null)
                json.add(KEYS[COMMAND_ARG_KEY_POS], context.serialize(profile.getArgument()));
        }
        catch(JsonParseException exception) {
            throw exception;
        }

        try {
            if(profile.getEquipment() != null)
                json.add(KEYS[EQUIPMENT_KEY_POS], context.serialize(profile.getEquipment()));
        }
        catch(JsonParseException exception) {
            throw exception;
        }

        try {
            if(profile.getAppearance() != null)
                json.add(KEYS[APPEARANCE_KEY_POS], context.serialize(profile.getAppearance()));
        }
        catch(JsonParseException exception) {
            throw exception;
        }

        try {
            if(profile.getName() != null)
                json.addProperty(KEYS[NAME_KEY_POS], profile.getName());
            return json;
        }
        catch(JsonParseException exception) {
            throw exception;
        }
    }

    @Override
    public JsonElement serialize(Object o, Type type, JsonSerializationContext context) {
        return this.write((ProfileData)o, type, context);
    }

    @Override
    public Object deserialize(JsonElement element, Type type, JsonDeserializationContext context)
            throws JsonParseException {
        return this.read(element, type, context);
    }

    private static String decodeString(String s) {
        final char[] chars = s.toCharArray();
        int i = 0;

        do {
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
        } while(i < chars.length);

        return new String(chars).intern();
    }
}
