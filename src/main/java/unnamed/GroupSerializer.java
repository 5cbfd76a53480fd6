/*
 * Converts an EntryList to and from a JSON object for Gson. Reading takes an optional integer that
 * defaults to 1, an optional array whose elements are either bare integer ids or objects with an
 * id and an optional value, and optional width and height, where -1 stands for absent. Each
 * present number is range-checked with Validate, which throws IllegalArgumentException. Writing
 * emits the default, any dimension that is not -1, and the entries. serialize and deserialize only
 * cast and delegate, and every JSON key name comes from stringTable.
 */
package unnamed;

import com.google.common.collect.Lists;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.apache.commons.lang3.Validate;

public class GroupSerializer extends ConfigBase implements JsonSerializer {
   private static final String typeName;
   private static final String[] stringTable;

   static {
      typeName = decode("");
      stringTable = new String[] {
         decode(""), decode(""), decode(""), decode(""), decode(""),
         decode(""), decode(""), decode(""), decode(""), decode(""),
         decode(""), decode(""), decode(""), decode(""), decode("")
      };
   }

   // Reverses the XOR applied to the string constants.
   private static String decode(String encoded) {
      char[] chars = encoded.toCharArray();
      for (int i = 0; i < chars.length; i++) {
         int key;
         switch (i % 5) {
            case 0:
               key = 30;
               break;
            case 1:
               key = 46;
               break;
            case 2:
               key = 22;
               break;
            case 3:
               key = 40;
               break;
            default:
               key = 29;
               break;
         }
         chars[i] = (char) (chars[i] ^ key);
      }
      return new String(chars).intern();
   }

   public EntryList deserializeGroup(JsonElement element, Type type, JsonDeserializationContext context) {
      boolean loopBreakFlag = LivingEntity2.loopBreakFlag;
      ArrayList entries = Lists.newArrayList();
      JsonObject root = JsonUtils.asJsonObject(element, stringTable[9]);
      // A missing key yields 1, which is already in range, so validation runs only for other
      // values; 0 or a negative number throws.
      int defaultValue = JsonUtils.getIntOrDefault(root, stringTable[8], 1);

      try {
         if (defaultValue != 1) {
            Validate.inclusiveBetween(1, Integer.MAX_VALUE, defaultValue, stringTable[11], new Object[0]);
         }
      } catch (ClassCastException e) {
         throw e;
      }

      if (root.has(stringTable[7])) {
         try {
            JsonArray entriesArray = JsonUtils.getJsonArray(root, stringTable[7]);

            // Elements are parsed in order. parseEntry returns null for arrays and JSON nulls, and
            // those are dropped here, so the list can be shorter than the array.
            for (int i = 0; i < entriesArray.size(); i++) {
               GroupEntry entry = parseEntry(i, entriesArray.get(i));

               try {
                  if (entry != null) {
                     entries.add(entry);
                  }
               } catch (ClassCastException e) {
                  throw e;
               }

               if (loopBreakFlag) {
                  break;
               }
            }
         } catch (ClassCastException e) {
            // A ClassCastException while reading the array becomes a JsonParseException whose
            // message ends with the raw array text.
            throw new JsonParseException(stringTable[6] + root.get(stringTable[7]), e);
         }
      }

      // -1 marks an absent dimension and skips validation, so an explicit -1 in the JSON counts as
      // absent too, while 0 or other negatives throw.
      int width = JsonUtils.getIntOrDefault(root, stringTable[5], -1);
      int height = JsonUtils.getIntOrDefault(root, stringTable[10], -1);

      try {
         if (width != -1) {
            Validate.inclusiveBetween(1, Integer.MAX_VALUE, width, stringTable[12], new Object[0]);
         }
      } catch (ClassCastException e) {
         throw e;
      }

      try {
         if (height != -1) {
            Validate.inclusiveBetween(1, Integer.MAX_VALUE, height, stringTable[13], new Object[0]);
         }
      } catch (ClassCastException e) {
         throw e;
      }

      return new EntryList(entries, width, height, defaultValue);
   }

   private GroupEntry parseEntry(int index, JsonElement element) {
      try {
         if (element.isJsonPrimitive()) {
            // A bare number becomes an entry holding only an id. The element index is added to the
            // error text so a bad element can be located.
            return new GroupEntry(JsonUtils.asInt(element, stringTable[2] + index + ""));
         }
      } catch (JsonParseException e) {
         throw e;
      }

      if (element.isJsonObject()) {
         JsonObject entryObject = JsonUtils.asJsonObject(element, stringTable[2] + index + "");
         // value falls back to -1 and is checked for at least 1 only when the key exists, so an
         // explicit 0 throws but leaving the key out passes.
         int value = JsonUtils.getIntOrDefault(entryObject, stringTable[4], -1);

         try {
            if (entryObject.has(stringTable[4])) {
               Validate.inclusiveBetween(1, Integer.MAX_VALUE, value, stringTable[0], new Object[0]);
            }
         } catch (JsonParseException e) {
            throw e;
         }

         // The id is required and must be non-negative; unlike value, 0 is accepted.
         int id = JsonUtils.getInt(entryObject, stringTable[3]);
         Validate.inclusiveBetween(0, Integer.MAX_VALUE, id, stringTable[1], new Object[0]);
         return new GroupEntry(id, value);
      } else {
         // Arrays and JSON nulls are neither primitive nor object, so they end up here and the
         // caller skips them.
         return null;
      }
   }

   public JsonElement serializeGroup(EntryList entryList, Type type, JsonSerializationContext context) {
      boolean loopBreakFlag = LivingEntity2.loopBreakFlag;
      JsonObject root = new JsonObject();

      try {
         root.addProperty(stringTable[8], entryList.getDefaultValue());
         // Dimensions are written only when not -1, the same sentinel the reader uses for absence.
         if (entryList.getHeight() != -1) {
            root.addProperty(stringTable[5], entryList.getHeight());
         }
      } catch (JsonParseException e) {
         throw e;
      }

      try {
         if (entryList.getWidth() != -1) {
            root.addProperty(stringTable[10], entryList.getWidth());
         }
      } catch (JsonParseException e) {
         throw e;
      }

      if (entryList.getEntryCount() > 0) {
         JsonArray entriesArray = new JsonArray();

         for (int i = 0; i < entryList.getEntryCount(); i++) {
            try {
               // Visible entries are written as objects with id and value. The others fall through
               // to a bare id primitive, which is the id-only form parseEntry accepts.
               if (entryList.isEntryVisible(i)) {
                  JsonObject entry = new JsonObject();

                  try {
                     entry.addProperty(stringTable[3], entryList.getEntryId(i));
                     entry.addProperty(stringTable[4], entryList.getEntryValue(i));
                     entriesArray.add(entry);
                  } catch (JsonParseException e) {
                     throw e;
                  }

                  if (!loopBreakFlag) {
                     continue;
                  }
               }

               entriesArray.add(new JsonPrimitive(entryList.getEntryId(i)));
            } catch (JsonParseException e) {
               throw e;
            }

            if (loopBreakFlag) {
               break;
            }
         }

         // The array key is left out when there are no entries, and reading such JSON gives an
         // empty entry list.
         root.add(stringTable[7], entriesArray);
      }

      return root;
   }

   @Override
   public String getTypeName() {
      return stringTable[14];
   }

   @Override
   public JsonElement serialize(Object object, Type type, JsonSerializationContext context) {
      return this.serializeGroup((EntryList)object, type, context);
   }

   @Override
   public Object deserialize(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
      return this.deserializeGroup(element, type, context);
   }
}
