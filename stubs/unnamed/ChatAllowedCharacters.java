// Stand-in for the host game's check of the characters a text box takes: printable ones, no control characters.
package unnamed;

public class ChatAllowedCharacters {
    public static boolean isAllowedCharacter(char c) {
        return c >= ' ' && c != 127;
    }

    public static String filterAllowedCharacters(String text) {
        StringBuilder allowed = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (isAllowedCharacter(c)) {
                allowed.append(c);
            }
        }
        return allowed.toString();
    }
}
