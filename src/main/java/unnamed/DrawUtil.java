package unnamed;

/**
 * The mod's drawing helper
 */
public final class DrawUtil {
}
