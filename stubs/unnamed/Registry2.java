// Stand-in for the host game's stat list.
package unnamed;

public class Registry2 {
    public static final Object itemGiftStat = new Object();
    public static final Object COW_TIPPED = new Object();
    public static final Object dangerEffect = new Object();
}
