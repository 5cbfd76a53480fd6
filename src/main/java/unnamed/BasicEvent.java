package unnamed;

/**
 * The end of the client's tick
 */
public final class BasicEvent {
}
