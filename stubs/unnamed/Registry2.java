// Stand-in for the host game's stat list.
package unnamed;

public class Registry2 {
    public static final java.util.List entries = new java.util.ArrayList();
    /**
     * Each stat here is a bare Object with no name or id, unlike the host's stat and achievement
     * objects.
     */
    public static final Object itemGiftStat = new Object();
    public static final Object craftWorkbench = new Object();
    public static final Object craftPickaxe = new Object();
    public static final Object craftFurnace = new Object();
    public static final Object craftHoe = new Object();
    public static final Object makeBread = new Object();
    public static final Object bakeCake = new Object();
    public static final Object craftBetterPickaxe = new Object();
    public static final Object craftSword = new Object();
    public static final Object enchantments = new Object();
    public static final Object bookcase = new Object();
    public static final Object FULL_BEACON = new Object();
    public static final Object COW_TIPPED = new Object();
    public static final Object dangerEffect = new Object();
    public static final Object spawnAchievement = new Object();
    // The achievements: the first one, and the rows and columns that the registered ones take.
    public static int minColumn;
    public static int minRow;
    public static int maxColumn;
    public static int maxRow;
    public static final KeyBase firstEntry = register(new KeyBase());

    public static KeyBase register(KeyBase key) {
        entries.add(key);
        minColumn = Math.min(minColumn, key.column);
        minRow = Math.min(minRow, key.row);
        maxColumn = Math.max(maxColumn, key.column);
        maxRow = Math.max(maxRow, key.row);
        return key;
    }
}
