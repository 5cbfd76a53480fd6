// Stand-in for the host game's table of name keys; its texts are hidden, so empty.
package unnamed;

public class LocaleKeys {
    public static final String[] entries = {""};
}
