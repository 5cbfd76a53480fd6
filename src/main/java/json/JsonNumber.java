/*
 * Holds a JSON number as the exact text it was read or created with, so writing it back reproduces
 * those characters; each numeric getter parses that text anew on every call.
 */
package json;

import java.io.IOException;

class JsonNumber extends JsonValue {

	private final String string;

	JsonNumber(String string) {
		if (string == null) {
			throw new NullPointerException("string is null");
		}
		this.string = string;
	}

	@Override
	public String toString() {
		return string;
	}

	@Override
	protected void write(JsonWriter writer) throws IOException {
		writer.write(string);
	}

	@Override
	public int asInt() {
		// Text with a fraction or an exponent, such as "1.5" or "1e3", makes this throw
		// NumberFormatException, as does a value out of int range.
		return Integer.parseInt(string, 10);
	}

	@Override
	public long asLong() {
		return Long.parseLong(string, 10);
	}

	@Override
	public float asFloat() {
		return Float.parseFloat(string);
	}

	@Override
	public double asDouble() {
		return Double.parseDouble(string);
	}

	@Override
	public int hashCode() {
		return string.hashCode();
	}

	@Override
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (object == null || getClass() != object.getClass()) {
			return false;
		}
		// Equality compares text, so "1.0" and "1" are unequal numbers.
		return string.equals(((JsonNumber) object).string);
	}

}
