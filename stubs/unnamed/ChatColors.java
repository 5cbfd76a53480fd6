// Stand-in for the host game's chat formatting codes.
package unnamed;

public class ChatColors {
    public static final String gray = "\u00a77";
}
