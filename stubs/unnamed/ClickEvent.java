// Stand-in for the host game's chat hover actions.
package unnamed;

public enum ClickEvent {
    SHOW_ITEM
}
