package unnamed;

/**
 * The base of the events the mod's handlers take
 */
public abstract class SingletonBase {
}
