// Stand-in for the host game's text helpers.
package unnamed;

public class TimeFormatter {
    public static String normalize(String text) {
        return text;
    }

    // Ticks as minutes and seconds (m:ss).
    public static String format(int ticks) {
        int seconds = ticks / 20;
        return seconds / 60 + ":" + String.format("%02d", seconds % 60);
    }

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
