// Stand-in for the host game's chat message: a text (or a text key) with its arguments, sent as a packet or given as a reason.
package unnamed;

public class ChatMessage extends CompositeComponent {
    public final String message;
    public final Object[] args;

    public ChatMessage(String message, Object... args) {
        this.message = message;
        this.args = args;
    }

    public String getName() {
        return this.message;
    }

    public CaptureResult copy() {
        return new ChatMessage(this.message, this.args);
    }
}
