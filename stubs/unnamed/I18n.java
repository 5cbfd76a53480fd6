// Stand-in for the host game's translator: a key translates to itself.
package unnamed;

public class I18n {
    public static String translate(String key) {
        return key;
    }

    public static boolean canTranslate(String key) {
        return false;
    }

    public static String format(String key, Object... args) {
        return key;
    }
}
