// Stand-in for the host game's render hooks: whether a draw is skipped and the render log.
package unnamed;

public class RenderHooks {
    public static boolean skipDraw() {
        return false;
    }

    public static void log(String message) {
        System.out.println(message);
    }

    // The view distance in chunks the settings give (the host's default until set).
    public static int viewDistance = 10;

    public static int getViewDistance() {
        return viewDistance;
    }
}
