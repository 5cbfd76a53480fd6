// Stand-in for the host game's stat tables by item id.
package unnamed;

public class KeyRegistry {
    public static final Object[] useStats = new Object[32000];
    public static final Object[] breakStats = new Object[32000];
    public static final Object[] craftStats = new Object[32000];
}
