// Stand-in for the host's flag that the tree's loops test (never set).
package unnamed;

public class Config {
    public static boolean loopBreakFlag;
}
