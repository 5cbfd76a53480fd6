/*
 * Output sink for lines, plain text, errors and integer codes, flushed on demand.
 */
package unnamed;

public interface TextWriter
{
  void writeLine(String line);

  void writeText(String text);

  void writeError(String error);

  void writeCode(int code);

  void flush();
}
