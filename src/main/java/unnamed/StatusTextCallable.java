/*
 * A Callable that formats the rain and thunder state of a GameTimeData object into a status
 * string. call simply delegates to formatStatus.
 */
package unnamed;

import java.util.concurrent.Callable;

class StatusTextCallable implements Callable {
    /**
     * Kept by reference; its fields are read each time formatStatus runs, not at construction.
     */
    final GameTimeData snapshot;
    private static final String statusFormat;
    private static final String decodedConstant;

    static {
        statusFormat = decode("");
        decodedConstant = decode("");
    }

    // XOR-decodes an obfuscated string constant with a five-value repeating key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 95;
                    break;
                case 1:
                    key = 99;
                    break;
                case 2:
                    key = 114;
                    break;
                case 3:
                    key = 108;
                    break;
                default:
                    key = 59;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    StatusTextCallable(GameTimeData gameClock) {
        this.snapshot = gameClock;
    }

    public String formatStatus() {
        // Arguments go in the order rainTime, raining, thunderTime, thundering; statusFormat's
        // conversions must match this order and these types.
        return String.format(statusFormat,
                this.snapshot.rainTime,
                Boolean.valueOf(this.snapshot.raining),
                Integer.valueOf(this.snapshot.thunderTime),
                Boolean.valueOf(this.snapshot.thundering));
    }

    @Override
    public Object call() throws Exception {
        // Raw Callable, so the string is returned as Object.
        return formatStatus();
    }
}
