/*
 * Reads one JSON value from a character stream by recursive descent, with one character of
 * lookahead in current, which is -1 at end of input. Each read method starts with current on the
 * first character of its value and leaves it on the first character after it. CapturingReader
 * collects the raw text of strings and numbers between startCapture and endCapture. parse allows
 * only whitespace after the value, and every error carries the reader's line and column.
 */
package json;

import java.io.IOException;
import java.io.Reader;

class JsonParser {

	private final CapturingReader reader;
	private int current;

	JsonParser(Reader reader) {
		this.reader = new CapturingReader(reader);
	}

	JsonValue parse() throws IOException {
		// Primes the lookahead before any value is examined.
		read();
		skipWhiteSpace();
		JsonValue result = readValue();
		skipWhiteSpace();
		// Trailing text, as in "1 2", is rejected here.
		if (current != -1) {
			throw error("Unexpected character");
		}
		return result;
	}

	private JsonValue readValue() throws IOException {
		switch (current) {
		case 'n':
			return readLiteral("null", JsonValue.NULL);
		case 't':
			return readLiteral("true", JsonValue.TRUE);
		case 'f':
			return readLiteral("false", JsonValue.FALSE);
		case '"':
			return new JsonString(readString());
		case '[':
			return readArray();
		case '{':
			return readObject();
		case '-':
		case '0':
		case '1':
		case '2':
		case '3':
		case '4':
		case '5':
		case '6':
		case '7':
		case '8':
		case '9':
			return readNumber();
		default:
			throw expected("value");
		}
	}

	/**
	 * current still holds the first letter, so every letter of the literal is matched here; input
	 * ending early, as in "nul", fails with Unexpected end of input.
	 */
	private JsonValue readLiteral(String literal, JsonValue value) throws IOException {
		for (int i = 0; i < literal.length(); i++) {
			if (!readChar(literal.charAt(i))) {
				throw expected("'" + literal.charAt(i) + "'");
			}
		}
		return value;
	}

	private JsonArray2 readArray() throws IOException {
		read();
		JsonArray2 array = new JsonArray2();
		skipWhiteSpace();
		if (readChar(']')) {
			return array;
		}
		// A comma must be followed by a value, so a trailing comma as in "[1,]" fails inside
		// readValue.
		do {
			skipWhiteSpace();
			array.add(readValue());
			skipWhiteSpace();
		} while (readChar(','));
		if (!readChar(']')) {
			throw expected("',' or ']'");
		}
		return array;
	}

	private JsonObject readObject() throws IOException {
		read();
		JsonObject object = new JsonObject();
		skipWhiteSpace();
		if (readChar('}')) {
			return object;
		}
		do {
			skipWhiteSpace();
			if (current != '"') {
				throw expected("name");
			}
			String name = readString();
			skipWhiteSpace();
			if (!readChar(':')) {
				throw expected("':'");
			}
			skipWhiteSpace();
			// Repeated names are all kept, because JsonObject.add appends rather than replaces.
			object.add(name, readValue());
			skipWhiteSpace();
		} while (readChar(','));
		if (!readChar('}')) {
			throw expected("',' or '}'");
		}
		return object;
	}

	private String readString() throws IOException {
		read();
		StringBuilder builder = new StringBuilder();
		// Plain characters are captured in one run; at a backslash the run is flushed, the escape
		// is decoded into builder and capture restarts.
		reader.startCapture();
		while (current != '"') {
			if (current == '\\') {
				builder.append(reader.endCapture());
				readEscape(builder);
				reader.startCapture();
			} else if (current < 0x20) {
				throw expected("valid string character");
			} else {
				read();
			}
		}
		builder.append(reader.endCapture());
		read();
		return builder.toString();
	}

	private void readEscape(StringBuilder builder) throws IOException {
		read();
		switch (current) {
		case '"':
		case '/':
		case '\\':
			builder.append((char) current);
			break;
		case 'b':
			builder.append('\b');
			break;
		case 'f':
			builder.append('\f');
			break;
		case 'n':
			builder.append('\n');
			break;
		case 'r':
			builder.append('\r');
			break;
		case 't':
			builder.append('\t');
			break;
		case 'u':
			char[] hex = new char[4];
			for (int i = 0; i < 4; i++) {
				read();
				if (Character.digit(current, 16) == -1) {
					throw expected("hexadecimal digit");
				}
				hex[i] = (char) current;
			}
			builder.append((char) Integer.parseInt(new String(hex), 16));
			break;
		default:
			throw expected("valid escape sequence");
		}
		read();
	}

	private JsonValue readNumber() throws IOException {
		reader.startCapture();
		readChar('-');
		int first = current;
		if (!readDigit()) {
			throw expected("digit");
		}
		// A leading zero ends the integer part, so "012" reads only "0" and then fails on the "12"
		// that follows.
		if (first != '0') {
			while (readDigit()) {
			}
		}
		if (readChar('.')) {
			readDigits();
		}
		// The exponent sign is optional, but at least one digit must follow, as in "1e+5" or
		// "2E3".
		if (readChar('e') || readChar('E')) {
			if (!readChar('+')) {
				readChar('-');
			}
			readDigits();
		}
		return new JsonNumber(reader.endCapture());
	}

	private void readDigits() throws IOException {
		if (!readDigit()) {
			throw expected("digit");
		}
		while (readDigit()) {
		}
	}

	private boolean readDigit() throws IOException {
		if (current < '0' || current > '9') {
			return false;
		}
		read();
		return true;
	}

	private boolean readChar(char ch) throws IOException {
		if (current != ch) {
			return false;
		}
		read();
		return true;
	}

	private void skipWhiteSpace() throws IOException {
		while (current == ' ' || current == '\t' || current == '\n' || current == '\r') {
			read();
		}
	}

	private void read() throws IOException {
		current = reader.read();
	}

	private ParseException expected(String expected) {
		if (current == -1) {
			return error("Unexpected end of input");
		}
		return error("Expected " + expected);
	}

	private ParseException error(String message) {
		return new ParseException(message, reader.getLine(), reader.getColumn());
	}

}
