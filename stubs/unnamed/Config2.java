// Stand-in for the host's render settings the chunk renderers read (all off until set).
package unnamed;

/**
 * Static render switches that the chunk renderers query; all flags are off and the chunk limit is
 * 1 until a caller sets the public fields. Both vertex getters read one flag, both cache getters
 * read another, and warnings are only collected in the list.
 */
public class Config2 {
    public static boolean vertexBuffer;
    public static boolean cache;
    public static boolean occlusion;
    public static boolean smoothWorld;
    public static boolean budget;
    public static int maxChunks = 1;

    public static int getMaxChunks() {
        return maxChunks;
    }

    public static boolean isBudgetEnabled() {
        return budget;
    }

    public static void sleepMs(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    public static boolean isSmoothWorld() {
        return smoothWorld;
    }

    public static boolean isVertexBufferEnabled() {
        return vertexBuffer;
    }

    public static boolean isVertexArrayMode() {
        return vertexBuffer;
    }

    public static boolean isCacheEnabled() {
        return cache;
    }

    public static boolean isCachedLayer() {
        return cache;
    }

    public static boolean isOcclusionEnabled() {
        return occlusion;
    }

    public static final java.util.List<String> warnings = new java.util.ArrayList<>();

    public static void warn(String text) {
        warnings.add(text);
    }

    public static String[] split(String text, String delimiters) {
        java.util.StringTokenizer tokens = new java.util.StringTokenizer(text, delimiters);
        String[] parts = new String[tokens.countTokens()];
        for (int i = 0; i < parts.length; i++) {
            parts[i] = tokens.nextToken();
        }
        return parts;
    }

    public static int parseInt(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    public static float parseFloat(String text, float otherwise) {
        try {
            return Float.parseFloat(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    public static float clamp(float value, float min, float max) {
        return MathHelper.clamp(value, min, max);
    }
}
