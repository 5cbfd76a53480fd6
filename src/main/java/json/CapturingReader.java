/*
 * Reads characters one at a time from a Reader through a buffer, tracking absolute position, line
 * and column, and returns the text read since a capture began. When the buffer is used up, read
 * reuses it if no capture is open, and otherwise keeps the captured span by doubling the buffer or
 * shifting the span to the front.
 */
package json;

import java.io.IOException;
import java.io.Reader;

class CapturingReader {

	private static final int DEFAULT_BUFFER_SIZE = 1024;

	private final Reader reader;
	private char[] buffer;
	private int bufferOffset;
	private int index;
	private int fill;
	private int line;
	private int lineStart;
	private int start;
	private boolean lastCr;

	CapturingReader(Reader reader) {
		this(reader, DEFAULT_BUFFER_SIZE);
	}

	CapturingReader(Reader reader, int buffersize) {
		if (buffersize <= 0)
			throw new IllegalArgumentException("Illegal buffersize: " + buffersize);
		this.reader = reader;
		buffer = new char[buffersize];
		line = 1;
		start = -1;
	}

	public int getPosition() {
		return bufferOffset + index;
	}

	public int getLine() {
		return line;
	}

	public int getColumn() {
		return getPosition() - lineStart;
	}

	public int read() throws IOException {
		if (fill == -1)
			return -1;
		if (index == fill) {
			if (fill == buffer.length)
				if (start == -1)
					resetBuffer();
				else if (start == 0)
					growBuffer();
				else
					compactBuffer();
			fillBuffer();
			if (fill == -1)
				return -1;
		}
		// The line advances on the character after a newline, so a newline counts toward the line
		// it ends.
		if (lastCr) {
			line++;
			lineStart = getPosition();
		}
		char current = buffer[index++];
		lastCr = current == '\n';
		return current;
	}

	public void startCapture() {
		// Uses index - 1 so the capture includes the character read last; before any read this
		// gives -1, which endCapture treats as no capture.
		start = index - 1;
	}

	public String endCapture() {
		if (start == -1)
			return "";
		// After end of input the last character read belongs to the capture, so it runs to index;
		// otherwise it stops before that character.
		int end = fill == -1 ? index : index - 1;
		String captured = new String(buffer, start, end - start);
		start = -1;
		return captured;
	}

	private void resetBuffer() {
		bufferOffset += fill;
		fill = 0;
		index = 0;
	}

	private void compactBuffer() {
		bufferOffset += start;
		fill -= start;
		System.arraycopy(buffer, start, buffer, 0, fill);
		index = fill;
		start = 0;
	}

	private void growBuffer() {
		char[] newBuffer = new char[buffer.length * 2];
		System.arraycopy(buffer, 0, newBuffer, 0, fill);
		buffer = newBuffer;
	}

	private void fillBuffer() throws IOException {
		int read = reader.read(buffer, fill, buffer.length - fill);
		if (read == -1)
			fill = -1;
		else
			fill += read;
	}

}
