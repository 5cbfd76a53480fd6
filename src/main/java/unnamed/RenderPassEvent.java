package unnamed;

/**
 * The client's drawing of a frame
 */
public final class RenderPassEvent {
}
