// Stand-in for the host game's math helper.
package unnamed;

public class MathUtil {
    public static int floor(float value) {
        int i = (int) value;
        return value < i ? i - 1 : i;
    }

    public static int floor(double value) {
        int i = (int) value;
        return value < i ? i - 1 : i;
    }

    public static float sin(float value) {
        return (float) Math.sin(value);
    }

    public static float cos(float value) {
        return (float) Math.cos(value);
    }

    public static float sqrt(float value) {
        return (float) Math.sqrt(value);
    }

    public static double lerp(double from, double to, double delta) {
        return delta < 0.0D ? from : (delta > 1.0D ? to : from + (to - from) * delta);
    }

    public static int parseIntOr(String text, int fallback) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public static int parseIntOrMin(String text, int fallback, int min) {
        return Math.max(min, parseIntOr(text, fallback));
    }

    public static double parseDoubleOrMin(String text, double fallback, double min) {
        try {
            return Math.max(min, Double.parseDouble(text));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
