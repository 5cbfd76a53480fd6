package json;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class JsonArray2 extends JsonValue implements Iterable<JsonValue> {

	private final List<JsonValue> values;

	/**
	 * Creates a new empty JsonArray.
	 */
	public JsonArray2() {
		values = new ArrayList<>();
	}

	/**
	 * Creates a new JsonArray that contains the JSON values of the given array.
	 *
	 * @param array the array to copy the values from
	 */
	public JsonArray2(JsonArray2 array) {
		this(array, false);
	}

	private JsonArray2(JsonArray2 array, boolean unmodifiable) {
		if (array == null) {
			throw new NullPointerException("array is null");
		}
		if (unmodifiable) {
			values = Collections.unmodifiableList(array.values);
		} else {
			values = new ArrayList<JsonValue>(array.values);
		}
	}

	public static JsonArray2 parse(Reader reader) throws IOException {
		return JsonValue.parse(reader).asArray();
	}

	public static JsonArray2 parse(String string) {
		return JsonValue.parse(string).asArray();
	}

	public static JsonArray2 unmodifiableArray(JsonArray2 array) {
		return new JsonArray2(array, true);
	}

	public JsonArray2 add(int value) {
		values.add(valueOf(value));
		return this;
	}

	public JsonArray2 add(long value) {
		values.add(valueOf(value));
		return this;
	}

	public JsonArray2 add(float value) {
		values.add(valueOf(value));
		return this;
	}

	public JsonArray2 add(double value) {
		values.add(valueOf(value));
		return this;
	}

	public JsonArray2 add(boolean value) {
		values.add(valueOf(value));
		return this;
	}

	public JsonArray2 add(String value) {
		values.add(valueOf(value));
		return this;
	}

	public JsonArray2 add(JsonValue value) {
		if (value == null) {
			throw new NullPointerException("value is null");
		}
		values.add(value);
		return this;
	}

	public JsonArray2 set(int index, long value) {
		values.set(index, valueOf(value));
		return this;
	}

	public JsonArray2 set(int index, float value) {
		values.set(index, valueOf(value));
		return this;
	}

	public JsonArray2 set(int index, double value) {
		values.set(index, valueOf(value));
		return this;
	}

	public JsonArray2 set(int index, boolean value) {
		values.set(index, valueOf(value));
		return this;
	}

	public JsonArray2 set(int index, String value) {
		values.set(index, valueOf(value));
		return this;
	}

	public JsonArray2 set(int index, JsonValue value) {
		if (value == null) {
			throw new NullPointerException("value is null");
		}
		values.set(index, value);
		return this;
	}

	/**
	 * Returns the number of elements in this array.
	 * <p/>
	 *
	 * @return the number of elements in this array
	 */
	public int size() {
		return values.size();
	}

	/**
	 * Returns <code>true</code> if this array contains no elements.
	 * <p/>
	 *
	 * @return <code>true</code> if this array contains no elements
	 */
	public boolean isEmpty() {
		return values.isEmpty();
	}

	/**
	 * Returns the JSON value at the given <code>index</code>.
	 * <p/>
	 *
	 * @param index
	 *            the index of the array element to return, starting with
	 *            <code>0</code>
	 * @return the JSON value at the given index
	 */
	public JsonValue get(int index) {
		return values.get(index);
	}

	/**
	 * Returns a unmodifiable view of the list of values represented internally by this object.
	 *
	 * @return list of values, unmodifiable
	 */
	public List<JsonValue> getValues() {
		return Collections.unmodifiableList(values);
	}

	@Override
	public Iterator<JsonValue> iterator() {
		final Iterator<JsonValue> iterator = values.iterator();
		return new Iterator<JsonValue>() {
			@Override
			public boolean hasNext() {
				return iterator.hasNext();
			}

			public JsonValue nextValue() {
				return iterator.next();
			}

			@Override
			public void remove() {
				throw new UnsupportedOperationException();
			}

			@Override
			public JsonValue next() {
				return nextValue();
			}
		};
	}

	@Override
	protected void write(JsonWriter writer) throws IOException {
		writer.write(this);
	}

	@Override
	public boolean isArray() {
		return true;
	}

	@Override
	public JsonArray2 asArray() {
		return this;
	}

	@Override
	public int hashCode() {
		return values.hashCode();
	}

	/**
	 * Indicates whether some other object is "equal to" this array. The result is <code>true</code> if and only if the
	 * argument is not <code>null</code>, is of the same class and contains the same values, in the same order, as this
	 * array.
	 *
	 * @param object the object to be compared with this array
	 * @return <code>true</code> if the specified object is equal to this array
	 */
	@Override
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (object == null) {
			return false;
		}
		if (getClass() != object.getClass()) {
			return false;
		}
		JsonArray2 other = (JsonArray2) object;
		return values.equals(other.values);
	}

	public static JsonValue parseValue(String string) {
		return parse(string);
	}

	public static JsonValue parseValue(Reader reader) throws IOException {
		return parse(reader);
	}
}
