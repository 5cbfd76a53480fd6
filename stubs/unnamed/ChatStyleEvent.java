// Stand-in for the host game's chat hover event.
package unnamed;

public class ChatStyleEvent {
}
