/*
 * An unchecked exception that carries a message and the Exception that caused it, which lets a
 * checked failure travel through code that does not declare it. A static text string is computed
 * at class load with the same per-position XOR pass used elsewhere, keyed by position modulo 5.
 */
package unnamed;

public class ExceptionWrapper extends RuntimeException {
    private static final String text;

    // Decodes the obfuscated string constant.
    static {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int pos = 0;
        int limit = length;
        char[] buffer = chars;
        int state;
        if (length <= 1) {
            state = 0;
        } else {
            state = 1;
        }
        while (true) {
            if (state == 0) {
                char[] work = buffer;
                int at = pos;
                while (at < limit) {
                    char c = work[at];
                    int key;
                    // Five keys repeat by position, e.g. position 3 uses key 10 and position 8
                    // uses 8 % 5 = 3, key 10 again.
                    switch (pos % 5) {
                        case 0:
                            key = 23;
                            break;
                        case 1:
                            key = 88;
                            break;
                        case 2:
                            key = 126;
                            break;
                        case 3:
                            key = 10;
                            break;
                        default:
                            key = 24;
                            break;
                    }
                    work[at] = (char) (c ^ key);
                    pos++;
                    if (limit != 0) {
                        break;
                    }
                    work = buffer;
                    at = limit;
                }
                state = 1;
                continue;
            }
            // Finishes only once pos has passed every character; the result is interned before it
            // is stored.
            if (limit <= pos) {
                String value = new String(buffer).intern();
                text = value;
                break;
            }
            state = 0;
        }
    }

    /**
     * Both arguments go straight to RuntimeException, so the cause stays reachable through
     * getCause.
     */
    public ExceptionWrapper(String message, Exception cause) {
        super(message, cause);
    }
}
