// Stand-in for the host game's loading frames that a waiting screen cycles through (its texts empty).
package unnamed;

public class LoadingText {
    public static final String[] frames = {""};
}
