// Stand-in for the host game's translator under the screens' other name: the same translator.
package unnamed;

public class I18n2 extends I18n {
    public static String format(String key) {
        return key;
    }
}
