/*
 * Converts trees of CaptureResult nodes to and from Gson JSON. deserializeNode turns a primitive
 * into a LabelledNode. It turns an object into a LabelledNode or a TranslatableText, depending on
 * which key is present, and reads argument and child arrays recursively. It turns an array into
 * its first element, with the rest attached as children. serializeNode reverses this, and the
 * static block builds the shared Gson that routes every CaptureResult through this adapter for
 * toJson and fromJson.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.Map;

public class ComponentJsonAdapter implements JsonDeserializer, JsonSerializer {

    private static final Gson gson;

    public CaptureResult deserializeNode(JsonElement json, Type type, JsonDeserializationContext context) {
        CaptureResult component = null;

        try {
            if (json.isJsonPrimitive()) {
                return new LabelledNode(json.getAsString());
            }

            if (json.isJsonObject()) {
                JsonObject object = json.getAsJsonObject();

                // The strings[0] key takes priority: when it is present, any strings[2] format on
                // the same object is ignored. Without it, strings[2] is required.
                if (object.has(strings[0])) {
                    component = new LabelledNode(object.get(strings[0]).getAsString());
                } else {
                    if (!object.has(strings[2])) {
                        throw new JsonParseException(strings[6] + json.toString() + strings[8]);
                    }

                    String baseClass = object.get(strings[2]).getAsString();

                    if (object.has(strings[1])) {
                        JsonArray i = object.getAsJsonArray(strings[1]);
                        Object[] component1 = new Object[i.size()];

                        // An argument that comes back as a LabelledNode with no data and no
                        // children is stored as its plain name string, matching how serializeNode
                        // writes such nodes. If the loop breaks early, the remaining slots stay
                        // null.
                        for (int a = 0; a < component1.length; ++a) {
                            component1[a] = this.deserializeNode(i.get(a), type, context);
                            if (component1[a] instanceof LabelledNode) {
                                LabelledNode baseClazz = (LabelledNode) component1[a];
                                if (baseClazz.getData().isEmpty() && baseClazz.getChildren().isEmpty()) {
                                    component1[a] = baseClazz.getName2();
                                }
                            }

                            if (LivingEntity2.loopBreakFlag) {
                                break;
                            }
                        }

                        component = new TranslatableText(baseClass, component1);
                    } else {
                        component = new TranslatableText(baseClass);
                    }
                }

                if (object.has(strings[4])) {
                    JsonArray extraArray = object.getAsJsonArray(strings[4]);
                    // An empty child array is rejected with JsonParseException rather than treated
                    // as having no children.
                    if (extraArray.size() <= 0) {
                        throw new JsonParseException(strings[7]);
                    }

                    for (int index = 0; index < extraArray.size(); ++index) {
                        component.addChild(this.deserializeNode(extraArray.get(index), type, context));

                        if (LivingEntity2.loopBreakFlag) {
                            break;
                        }
                    }
                }

                // The same object is deserialized again as JsonElement2 through the context, which
                // dispatches to the registered MetadataAdapter. The node's data therefore comes
                // from the same JSON that supplied its name or format.
                component.setData((JsonElement2) context.deserialize(json, JsonElement2.class));
                return component;
            }

            if (json.isJsonArray()) {
                JsonArray array = json.getAsJsonArray();
                component = null;

                // The first element becomes the root and each later one its child, so [a, b, c]
                // yields a with children b and c in that order. An empty array returns null.
                for (Iterator iterator = array.iterator(); iterator.hasNext(); ) {
                    JsonElement element = (JsonElement) iterator.next();
                    CaptureResult child = this.deserializeNode(element, element.getClass(), context);

                    if (component == null) {
                        component = child;
                    } else {
                        component.addChild(child);
                    }

                    if (LivingEntity2.loopBreakFlag) {
                        break;
                    }
                }

                return component;
            }

            // Reached for JSON null, which is neither primitive, object nor array.
            throw new JsonParseException(strings[6] + json.toString() + strings[8]);
        } catch (JsonParseException e) {
            throw e;
        }
    }

    private void addMetadata(JsonElement2 node, JsonObject jsonobject, JsonSerializationContext context) {
        // The data is serialized through the context and each top-level property of the result is
        // copied into jsonobject. A non-object result adds nothing.
        JsonElement elem = context.serialize(node);

        if (elem.isJsonObject()) {
            Iterator i = elem.getAsJsonObject().entrySet().iterator();

            while (i.hasNext()) {
                Map.Entry entry = (Map.Entry) i.next();
                jsonobject.add((String) entry.getKey(), (JsonElement) entry.getValue());

                if (LivingEntity2.loopBreakFlag) {
                    break;
                }
            }
        }

    }

    public JsonElement serializeNode(CaptureResult s, Type type, JsonSerializationContext context) {
        try {
            // Matches the primitive branch of deserializeNode, so such a node round-trips as a
            // bare string.
            if (s instanceof LabelledNode && s.getData().isEmpty() && s.getChildren().isEmpty()) {
                return new JsonPrimitive(((LabelledNode) s).getName2());
            }

            JsonObject jsonobject = new JsonObject();

            // Data properties go in first. The strings[4], strings[0], strings[2] and strings[1]
            // entries written later replace any data property with the same key.
            if (!s.getData().isEmpty()) {
                this.addMetadata(s.getData(), jsonobject, context);
            }

            if (!s.getChildren().isEmpty()) {
                JsonArray childArray = new JsonArray();
                Iterator i = s.getChildren().iterator();

                while (i.hasNext()) {
                    CaptureResult array = (CaptureResult) i.next();
                    childArray.add(this.serializeNode(array, array.getClass(), context));

                    if (LivingEntity2.loopBreakFlag) {
                        break;
                    }
                }

                jsonobject.add(strings[4], childArray);
            }

            if (s instanceof LabelledNode) {
                jsonobject.addProperty(strings[0], ((LabelledNode) s).getName2());
                return jsonobject;
            } else if (s instanceof TranslatableText) {
                TranslatableText text = (TranslatableText) s;
                jsonobject.addProperty(strings[2], text.getFormat());

                // The argument array is written only when there are arguments, mirroring the
                // constructor without arguments that deserializeNode uses when the key is absent.
                if (text.getArgs() != null && text.getArgs().length > 0) {
                    JsonArray argArray = new JsonArray();
                    Object[] args = text.getArgs();
                    int count = args.length;

                    for (int index = 0; index < count; ++index) {
                        Object obj = args[index];

                        if (obj instanceof CaptureResult) {
                            argArray.add(this.serializeNode((CaptureResult) obj, obj.getClass(), context));
                        } else {
                            // Anything that is not a node is written as its String.valueOf text,
                            // so a number comes back as a string and a null argument as "null".
                            argArray.add(new JsonPrimitive(String.valueOf(obj)));
                        }

                        if (LivingEntity2.loopBreakFlag) {
                            break;
                        }
                    }

                    jsonobject.add(strings[1], argArray);
                }

                return jsonobject;
            } else {
                // Only LabelledNode and TranslatableText have a JSON form; any other CaptureResult
                // is refused.
                throw new IllegalArgumentException(strings[3] + s + strings[5]);
            }
        } catch (JsonParseException e) {
            throw e;
        }
    }

    public static String toJson(CaptureResult s) {
        return ComponentJsonAdapter.gson.toJson(s);
    }

    public static CaptureResult fromJson(String json) {
        return (CaptureResult) ComponentJsonAdapter.gson.fromJson(json, CaptureResult.class);
    }

    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        return this.deserializeNode(json, typeOfT, context);
    }

    public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        return this.serializeNode((CaptureResult) src, typeOfSrc, context);
    }
    private static final String lookupKey;
    private static final String[] strings;

    static {
        lookupKey = decode("");
        // strings is filled before the Gson is built, and the adapter methods read it whenever
        // they run.
        String[] decoded = new String[9];
        for (int n = 0; n < decoded.length; n++) {
            decoded[n] = decode("");
        }
        strings = decoded;

        GsonBuilder builder = new GsonBuilder();
        // A hierarchy adapter also covers subclasses, so LabelledNode and TranslatableText values
        // both reach serialize and deserialize here.
        builder.registerTypeHierarchyAdapter(CaptureResult.class, new ComponentJsonAdapter());
        builder.registerTypeHierarchyAdapter(JsonElement2.class, new MetadataAdapter());
        builder.registerTypeAdapterFactory(new NodeTypeAdapterFactory());
        gson = builder.create();
    }

    // XOR-decodes a string constant with a five-value key cycle
    private static String decode(String encoded) {
        char[] data = encoded.toCharArray();
        for (int offset = 0; offset < data.length; offset++) {
            int key;
            switch (offset % 5) {
                case 0:
                    key = 11;
                    break;
                case 1:
                    key = 70;
                    break;
                case 2:
                    key = 78;
                    break;
                case 3:
                    key = 26;
                    break;
                default:
                    key = 27;
                    break;
            }
            // The key repeats every five chars, so index 7 uses key 78 (7 % 5 = 2). Applying the
            // same XOR twice restores the input.
            data[offset] = (char) (data[offset] ^ key);
        }
        return new String(data).intern();
    }
}
