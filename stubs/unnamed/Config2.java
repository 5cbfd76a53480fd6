// Stand-in for the host's render settings the chunk renderers read (all off until set).
package unnamed;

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

    public static void warn(String message) {
        System.out.println(message);
    }
}
