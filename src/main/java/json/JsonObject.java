package json;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * A JSON object: its members in the order they were added.
 */
public class JsonObject extends JsonValue {

	private final List<String> names = new ArrayList<>();
	private final List<JsonValue> values = new ArrayList<>();

	public JsonObject() {
	}

	/**
	 * Reads a JSON object from the given reader.
	 */
	public static JsonObject parse(Reader reader) throws IOException {
		return JsonValue.parse(reader).asObject();
	}

	/**
	 * Adds a member, even where one of that name is there already.
	 */
	public JsonObject add(String name, JsonValue value) {
		if (name == null || value == null) {
			throw new NullPointerException("name or value is null");
		}
		names.add(name);
		values.add(value);
		return this;
	}

	public JsonObject add(String name, String value) {
		return add(name, valueOf(value));
	}

	/**
	 * Sets a member: replaces the value of the last member of that name, or adds one.
	 */
	public JsonObject set(String name, JsonValue value) {
		int index = names.lastIndexOf(name);
		if (index == -1) {
			return add(name, value);
		}
		values.set(index, value);
		return this;
	}

	public JsonObject set(String name, String value) {
		return set(name, valueOf(value));
	}

	/**
	 * Returns the value of the last member of that name, or null where there is none.
	 */
	public JsonValue get(String name) {
		int index = names.lastIndexOf(name);
		return index == -1 ? null : values.get(index);
	}

	int size() {
		return names.size();
	}

	String name(int index) {
		return names.get(index);
	}

	JsonValue value(int index) {
		return values.get(index);
	}

	@Override
	public JsonObject asObject() {
		return this;
	}

	@Override
	protected void write(JsonWriter writer) throws IOException {
		writer.write(this);
	}

	@Override
	public int hashCode() {
		return 31 * names.hashCode() + values.hashCode();
	}

	@Override
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (object == null || getClass() != object.getClass()) {
			return false;
		}
		JsonObject other = (JsonObject) object;
		return names.equals(other.names) && values.equals(other.values);
	}

}
