/*
 * Converts a JSON object into a FlagsHolder built from two boolean members and a list of integers
 * taken from an array member. deserialize hands straight to parseSettings, and getTypeName
 * supplies the name this setting is registered under. Integer elements are collected in order. A
 * primitive that cannot be read as an int, or an object element, raises a JsonParseException
 * naming its index. A list member that is not an array is also reported as a JsonParseException.
 * Null and nested-array elements are skipped without error.
 */
package unnamed;

import com.google.common.collect.Lists;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Deserializes a setting made of two flags and a list of integers.
 */
public class IntListDeserializer extends ConfigBase {
	private static final String unusedString;
    /**
     * Member names and message fragments, filled once in the static block below.
     */
    private static final String[] strings;

	public FlagsHolder parseSettings(JsonElement element, Type type, JsonDeserializationContext context){
		// Gson throws IllegalStateException here when the element is not a JSON object.
		JsonObject object = element.getAsJsonObject();
		// Both flags pass false as their fallback; the first flag comes from key strings[6] and
		// the second from strings[4].
		boolean isWhitelist = JsonUtils.getBooleanOrDefault(object, strings[6],false);
		boolean worldGen = JsonUtils.getBooleanOrDefault(object, strings[4],false);
		ArrayList<Integer> modidList = Lists.newArrayList();

		// When the list member is absent the result carries an empty list.
		if(object.has(strings[5])){
			try {
				// Gson's cast to JsonArray throws ClassCastException for a non-array member, which
				// the outer catch turns into a parse error.
				JsonArray array = object.getAsJsonArray(strings[5]);

				for(int j = 0; j < array.size(); j++) {
					JsonElement blockConfig = array.get(j);
					try {
						// For a string primitive such as "abc", getAsInt falls back to integer
						// parsing and throws NumberFormatException, which is rethrown with index j
						// and the element text.
						if (blockConfig.isJsonPrimitive()) {
							try{
								modidList.add(blockConfig.getAsInt());
							} catch (NumberFormatException ex){
								throw new JsonParseException(strings[1] + j + strings[3] + blockConfig,ex);
							}
						} else if (blockConfig.isJsonObject()){
							// An object element is rejected with the same message but no cause.
							throw new JsonParseException(strings[1] + j + strings[3] + blockConfig);
						}
					} catch (NumberFormatException ex) {
						throw ex;
					}
				}
			}
			catch(ClassCastException ex){
				// The message quotes the whole offending member.
				throw new JsonParseException(strings[2] + object.get(strings[5]),ex);
			}
		}
		// Integers keep their array order; duplicates are kept.
		return new FlagsHolder(isWhitelist,worldGen,modidList);
	}
	@Override
	public String getTypeName() {
		return strings[0];
	}

	/**
	 * Any exception from parseSettings propagates unchanged.
	 */
	public Object deserialize(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
		return parseSettings(element, type, context);
	}
    /**
     * Decodes by XORing each character with one of five key values selected by index mod 5. j
     * starts at 6, so the first result fills unusedString. The default branch then fills
     * strings[0], and cases 0 to 5 fill strings[1] to strings[6] in order, with case 5 ending the
     * loop.
     */
    static
    {
        String[] values = new String[7];
        String unused = null;
        {
            String encoded = "";
            String[] target = values;
            int i = 0;
            decode:
            for (int j = 6;;)
            {
                char chars[] = encoded.toCharArray();
                int k = chars.length;
                for (int l = 0; k > l; l++)
                {
                    char c = chars[l];
                    char key;
                    switch (l % 5)
                    {
                        case 0:
                            key = 124;
                            break;

                        case 1:
                            key = 95;
                            break;

                        case 2:
                            key = 37;
                            break;

                        case 3:
                            key = 92;
                            break;

                        default:
                            key = 53;
                            break;
                    }
                    chars[l] = (char)(c ^ key);
                }

                String decoded = (new String(chars)).intern();
                switch (j)
                {
                    case 0:
                        target[i] = decoded;
                        target = values;
                        encoded = "";
                        j = 1;
                        i = 2;
                        break;

                    case 1:
                        target[i] = decoded;
                        target = values;
                        encoded = "";
                        j = 2;
                        i = 3;
                        break;

                    case 2:
                        target[i] = decoded;
                        target = values;
                        encoded = "";
                        j = 3;
                        i = 4;
                        break;

                    case 3:
                        target[i] = decoded;
                        target = values;
                        encoded = "";
                        j = 4;
                        i = 5;
                        break;

                    case 4:
                        target[i] = decoded;
                        target = values;
                        encoded = "";
                        j = 5;
                        i = 6;
                        break;

                    case 5:
                        target[i] = decoded;
                        break decode;

                    case 6:
                        unused = decoded;
                        encoded = "";
                        j = -1;
                        break;

                    default:
                        target[i] = decoded;
                        target = values;
                        encoded = "";
                        j = 0;
                        i = 1;
                        break;
                }
            }
        }
        unusedString = unused;
        strings = values;
    }
}
