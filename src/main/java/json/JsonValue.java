/*
 * Base of the JSON value types. It provides parse entry points, valueOf factories for Java values,
 * type tests that answer false and as-conversions that throw, which each subclass overrides for
 * its own kind. TRUE, FALSE and NULL are shared instances, returned by both valueOf and the
 * parser. toString and writeTo both go through write with a JsonWriter and give compact text with
 * no whitespace.
 */
package json;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;

public abstract class JsonValue {

	public static final JsonValue TRUE = new JsonLiteral("true");
	public static final JsonValue FALSE = new JsonLiteral("false");
	public static final JsonValue NULL = new JsonLiteral("null");

	JsonValue() {
	}

	public static JsonValue parse(Reader reader) throws IOException {
		return new JsonParser(reader).parse();
	}

	/**
	 * Rethrows IOException as a RuntimeException so callers holding a string need no throws
	 * clause; malformed text still throws ParseException.
	 */
	public static JsonValue parse(String string) {
		try {
			return parse(new StringReader(string));
		} catch (IOException exception) {
			throw new RuntimeException(exception);
		}
	}

	public static JsonValue valueOf(int value) {
		return new JsonNumber(Integer.toString(value, 10));
	}

	public static JsonValue valueOf(long value) {
		return new JsonNumber(Long.toString(value, 10));
	}

	/**
	 * Float.toString can give text such as "1.0E10", which the parser accepts back but asInt
	 * rejects.
	 */
	public static JsonValue valueOf(float value) {
		return new JsonNumber(Float.toString(value));
	}

	public static JsonValue valueOf(double value) {
		return new JsonNumber(Double.toString(value));
	}

	public static JsonValue valueOf(boolean value) {
		return value ? TRUE : FALSE;
	}

	public static JsonValue valueOf(String string) {
		// A null string becomes the NULL literal, not a JSON string.
		return string == null ? NULL : new JsonString(string);
	}

	public boolean isArray() {
		return false;
	}

	public boolean isString() {
		return false;
	}

	public boolean isBoolean() {
		return false;
	}

	public boolean isTrue() {
		return false;
	}

	public boolean isFalse() {
		return false;
	}

	public boolean isNull() {
		return false;
	}

	/**
	 * Returns this value as a JSON object, if it is one.
	 */
	public JsonObject asObject() {
		// The message holds the value's JSON text, which toString builds through write.
		throw new UnsupportedOperationException("Not an object: " + toString());
	}

	public JsonArray2 asArray() {
		throw new UnsupportedOperationException("Not an array: " + toString());
	}

	public int asInt() {
		throw new UnsupportedOperationException("Not a number: " + toString());
	}

	public long asLong() {
		throw new UnsupportedOperationException("Not a number: " + toString());
	}

	public float asFloat() {
		throw new UnsupportedOperationException("Not a number: " + toString());
	}

	public double asDouble() {
		throw new UnsupportedOperationException("Not a number: " + toString());
	}

	public boolean asBoolean() {
		throw new UnsupportedOperationException("Not a boolean: " + toString());
	}

	/**
	 * Writes the JSON text of this value to the given writer.
	 */
	public void writeTo(Writer writer) throws IOException {
		write(new JsonWriter(writer));
	}

	protected abstract void write(JsonWriter writer) throws IOException;

	@Override
	public String toString() {
		StringWriter writer = new StringWriter();
		try {
			writeTo(writer);
		} catch (IOException exception) {
			throw new RuntimeException(exception);
		}
		return writer.toString();
	}

}
