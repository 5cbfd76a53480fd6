// Stand-in for the host game's world-conversion progress listener.
package unnamed;

public class ConversionProgress implements TextWriter {
    public ConversionProgress(GameServer server) {
    }

    public void writeLine(String line) {
    }

    public void writeText(String text) {
    }

    public void writeError(String error) {
    }

    public void writeCode(int code) {
    }

    public void flush() {
    }
}
