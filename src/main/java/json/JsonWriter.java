/*
 * Turns JSON values into compact text on a Writer. Values call back into it through their write
 * methods, so arrays and objects recurse through their members; object members go out in stored
 * order, duplicate names included.
 */
package json;

import java.io.IOException;
import java.io.Writer;

class JsonWriter {

	private static final char[] HEX = "0123456789abcdef".toCharArray();

	private final Writer writer;

	JsonWriter(Writer writer) {
		this.writer = writer;
	}

	/**
	 * Writes a literal or a number as it stands.
	 */
	void write(String string) throws IOException {
		writer.write(string);
	}

	/**
	 * Writes a string quoted, with its quotes, backslashes and control characters escaped.
	 */
	void writeString(String string) throws IOException {
		writer.write('"');
		for (int i = 0; i < string.length(); i++) {
			char ch = string.charAt(i);
			switch (ch) {
			case '"':
				writer.write("\\\"");
				break;
			case '\\':
				writer.write("\\\\");
				break;
			case '\n':
				writer.write("\\n");
				break;
			case '\r':
				writer.write("\\r");
				break;
			case '\t':
				writer.write("\\t");
				break;
			default:
				if (ch < 0x20 || ch == '\u2028' || ch == '\u2029') {
					writer.write("\\u");
					writer.write(HEX[ch >> 12 & 15]);
					writer.write(HEX[ch >> 8 & 15]);
					writer.write(HEX[ch >> 4 & 15]);
					writer.write(HEX[ch & 15]);
				} else {
					writer.write(ch);
				}
			}
		}
		writer.write('"');
	}

	void write(JsonArray2 array) throws IOException {
		writer.write('[');
		boolean first = true;
		for (JsonValue value : array) {
			if (!first) {
				writer.write(',');
			}
			value.write(this);
			first = false;
		}
		writer.write(']');
	}

	void write(JsonObject object) throws IOException {
		writer.write('{');
		for (int i = 0; i < object.size(); i++) {
			if (i > 0) {
				writer.write(',');
			}
			// Member names are escaped in the same way as string values.
			writeString(object.name(i));
			writer.write(':');
			object.value(i).write(this);
		}
		writer.write('}');
	}

}
