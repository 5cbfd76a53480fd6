// Stand-in for the host game's chat hover event: its action and value.
package unnamed;

import java.util.Objects;

public class ChatStyleEvent {
    public final ClickEvent action;
    public final Object value;

    public ChatStyleEvent(ClickEvent action, Object value) {
        this.action = action;
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ChatStyleEvent && this.action == ((ChatStyleEvent) other).action
                && Objects.equals(this.value, ((ChatStyleEvent) other).value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.action, this.value);
    }
}
