// Stand-in for the host game's chat message packet.
package unnamed;

public class ChatMessage {
    public final String message;

    public ChatMessage(String message) {
        this.message = message;
    }
}
