// Stand-in for the host game's chat hover event: its action and value.
package unnamed;

public class ChatStyleEvent {
    public final ClickEvent action;
    public final Object value;

    public ChatStyleEvent(ClickEvent action, Object value) {
        this.action = action;
        this.value = value;
    }
}
