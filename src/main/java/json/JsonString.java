/*
 * JSON string value that keeps its text, writes it via JsonWriter.writeString, and lets the
 * numeric accessors parse that text, so "42" gives 42 from asInt.
 */
package json;

import java.io.IOException;

class JsonString extends JsonValue {

	private final String value;

	JsonString(String string) {
		if (string == null) {
			throw new NullPointerException("string is null");
		}
		this.value = string;
	}

	@Override
	public String toString() {
		return value;
	}

	@Override
	protected void write(JsonWriter writer) throws IOException {
		writer.writeString(value);
	}

	@Override
	public boolean isString() {
		return true;
	}

	@Override
	public int asInt() {
		// Text that is not a plain decimal integer, such as "4.2", throws NumberFormatException.
		return Integer.parseInt(value, 10);
	}

	@Override
	public long asLong() {
		return Long.parseLong(value, 10);
	}

	@Override
	public float asFloat() {
		return Float.parseFloat(value);
	}

	@Override
	public double asDouble() {
		return Double.parseDouble(value);
	}

	@Override
	public int hashCode() {
		return value.hashCode();
	}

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
		JsonString other = (JsonString) object;
		// Equality and hashCode both depend only on the text.
		return value.equals(other.value);
	}

}
