package json;

/**
 * Thrown when a JSON text is malformed; tells where.
 */
public class ParseException extends RuntimeException {

	private final int line;
	private final int column;

	ParseException(String message, int line, int column) {
		super(message + " at " + line + ":" + column);
		this.line = line;
		this.column = column;
	}

	public int getLine() {
		return line;
	}

	public int getColumn() {
		return column;
	}

}
