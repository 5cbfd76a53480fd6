// Stand-in for the host game's chat formatting codes; each prints as nothing.
package unnamed;

public enum ChatColors {
    BLUE, DARK_PURPLE, ITALIC, RED, RESET;

    public String toString() {
        return "";
    }
}
