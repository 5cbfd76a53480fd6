/*
 * Callable that builds a one-line status string for a GameTimeData owner. It reads the owner's
 * getVersion value and picks a description from a string table by matching that value against
 * 19132 and 19133. It then formats the value and description with a template from the same table.
 * A label and a four-entry table are built at class load by a per-position XOR pass keyed by
 * position modulo 5.
 */
package unnamed;

import java.util.concurrent.Callable;

class StatusCallable2 implements Callable {
    private static String label;
    final GameTimeData owner;
    private static final String[] strings;

    // Builds the obfuscated string table.
    static {
        String[] table = new String[4];
        String[] target = table;
        int index = 0;
        String encoded = "";
        // Steps run 3, -1, 0, 1, 2: step 3 sets label, slots 0 to 3 fill in order, and step 2
        // publishes the table.
        int next = 3;
        decode:
        while (true) {
            int step = next;
            char[] chars = encoded.toCharArray();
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
                    // Each entry to this loop transforms one character at pos before breaking back
                    // to the end check.
                    while (at < limit) {
                        char c = work[at];
                        int key;
                        switch (pos % 5) {
                            case 0:
                                key = 43;
                                break;
                            case 1:
                                key = 116;
                                break;
                            case 2:
                                key = 72;
                                break;
                            case 3:
                                key = 106;
                                break;
                            default:
                                key = 48;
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
                if (limit <= pos) {
                    String value = new String(buffer).intern();
                    switch (step) {
                        case 0:
                            target[index] = value;
                            target = table;
                            index = 2;
                            encoded = "";
                            next = 1;
                            continue decode;
                        case 1:
                            target[index] = value;
                            target = table;
                            index = 3;
                            encoded = "";
                            next = 2;
                            continue decode;
                        case 2:
                            target[index] = value;
                            strings = table;
                            break decode;
                        case 3:
                            label = value;
                            encoded = "";
                            next = -1;
                            continue decode;
                        default:
                            target[index] = value;
                            target = table;
                            index = 1;
                            encoded = "";
                            next = 0;
                            continue decode;
                    }
                }
                state = 0;
            }
        }
    }

    StatusCallable2(GameTimeData gameTimeData) {
        this.owner = gameTimeData;
    }

    public String getMessage() {
        // Default description for any value other than 19132 and 19133.
        String description = strings[2];

        try {
            // Any Throwable from this lookup is swallowed and leaves the default description in
            // place.
            switch (this.owner.getVersion()) {
                // Value 19132 picks slot 1, or slot 0 when the shared flag is set; 19133 picks
                // slot 0, e.g. 19133 formats with slot 0's text.
                case 19132:
                    description = strings[1];
                    if (LivingEntity2.loopBreakFlag) {
                        description = strings[0];
                    }
                    break;

                case 19133:
                    description = strings[0];
            }
        } catch (Throwable ignored) {
        }

        // getVersion is called again here outside the try, so an exception from it or from format
        // reaches the caller.
        return String.format(strings[3], this.owner.getVersion(), description);
    }

    @Override
    public Object call() throws Exception {
        return this.getMessage();
    }
}
