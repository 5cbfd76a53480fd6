/*
 * Defers the formatting of a stored x, y, z position: call() passes the three doubles to
 * CrashCategory.formatCoordinates and returns the resulting string, so the text is built only when
 * the Callable runs.
 */
package unnamed;

import java.util.concurrent.Callable;

class PositionStringTask implements Callable {
    final World3 world;
    final double x;
    final double y;
    final double z;
    private static final String LABEL;

    PositionStringTask(World3 world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public String formatPosition() {
        // The coordinates are primitive copies taken at construction, so later changes to the
        // source position do not change the text.
        return CrashCategory.formatCoordinates(this.x, this.y, this.z);
    }

    @Override
    public Object call() throws Exception {
        return this.formatPosition();
    }

    static {
        LABEL = decode("");
    }

    // Reverses the XOR masking applied to the string constants
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int key;
            // The key cycles through five values by character position, the same scheme as the
            // other classes but with its own keys.
            switch (index % 5) {
                case 0:
                    key = 55;
                    break;
                case 1:
                    key = 117;
                    break;
                case 2:
                    key = 85;
                    break;
                case 3:
                    key = 22;
                    break;
                default:
                    key = 110;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            ++index;
        }
        return new String(chars).intern();
    }
}
