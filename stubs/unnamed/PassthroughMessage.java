// Stand-in for one of the host game's packet types.
package unnamed;

public class PassthroughMessage {
}
