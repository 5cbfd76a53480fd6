// Stand-in for the host game's chat style: the hover event and colour set on it.
package unnamed;

public class ChatStyle {
    private ChatStyleEvent hoverEvent;
    private ChatColors color;

    public ChatStyle setHoverEvent(ChatStyleEvent event) {
        this.hoverEvent = event;
        return this;
    }

    public ChatStyle setColor(ChatColors color) {
        this.color = color;
        return this;
    }
}
