// Stand-in for the host game's chat message: a text (or a text key) with its arguments, sent as a packet or given as a reason.
package unnamed;

public class ChatMessage extends TranslatableText {
    public final String message;

    public ChatMessage(String message, Object... args) {
        super(message, args);
        this.message = message;
    }
}
