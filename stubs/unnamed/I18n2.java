// Stand-in for the host game's translator. No language file is loaded, so a key translates to itself.
package unnamed;

public class I18n2 {
    public static String translate(String key) {
        return key;
    }
}
