// Stand-in for the host game's text helpers.
package unnamed;

public class TimeFormatter {
    public static String normalize(String text) {
        return text;
    }
}
