// Stand-in for the host game's boss bar state: the boss's name, its health fraction and how long the bar stays.
package unnamed;

public class TitleOverlay {
    public static String name;
    public static float progress;
    public static int timer;
}
