// Stand-in for the host game's shared loop flag holder.
package unnamed;

public class Config {
    public static boolean loopBreakFlag;
}
