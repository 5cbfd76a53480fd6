package unnamed;

/**
 * The flag that the mod's loops read to leave early; it is never set
 */
public final class GlobalFlags {
   public static boolean loopBreakFlag;
}
