package json;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * A JSON object: its members in the order they were added.
 */
public class e extends JsonValue {

	private final List<String> names = new ArrayList<>();
	private final List<JsonValue> values = new ArrayList<>();

	public e() {
	}

	/**
	 * Reads a JSON object from the given reader.
	 */
	public static e a(Reader reader) throws IOException {
		return JsonValue.parse(reader).a_11();
	}

	/**
	 * Adds a member, even where one of that name is there already.
	 */
	public e a(String name, JsonValue value) {
		if (name == null || value == null) {
			throw new NullPointerException("name or value is null");
		}
		names.add(name);
		values.add(value);
		return this;
	}

	public e a(String name, String value) {
		return a(name, valueOf(value));
	}

	/**
	 * Sets a member: replaces the value of the last member of that name, or adds one.
	 */
	public e b(String name, JsonValue value) {
		int index = names.lastIndexOf(name);
		if (index == -1) {
			return a(name, value);
		}
		values.set(index, value);
		return this;
	}

	public e b(String name, String value) {
		return b(name, valueOf(value));
	}

	/**
	 * Returns the value of the last member of that name, or null where there is none.
	 */
	public JsonValue a_12(String name) {
		int index = names.lastIndexOf(name);
		return index == -1 ? null : values.get(index);
	}

	/**
	 * Writes this object as JSON text.
	 */
	public void a(Writer writer) throws IOException {
		writeTo(writer);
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
	public e a_11() {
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
		e other = (e) object;
		return names.equals(other.names) && values.equals(other.values);
	}

}
