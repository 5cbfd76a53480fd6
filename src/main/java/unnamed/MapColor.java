/*
 * Holds a fixed table of map colours, each with an id from 0 to 63 and a packed RGB value. The
 * private constructor registers each colour into BY_ID as the static fields initialize. fromId
 * picks one of sixteen colours from the value of ColorBlockProvider.invertNibble, and shade turns
 * a colour into an opaque ARGB int scaled by one of four brightness levels.
 */
package unnamed;

public class MapColor {

    /**
     * Declared ahead of the colour constants so the constructor's exception already has its
     * message while they initialize.
     */
    private static final String OUT_OF_RANGE_MESSAGE = decode("");
    private static final String LABEL = decode("");
    /**
     * Must be initialized before the constants below, because each constructor call writes into
     * it. If it came after them it would still be null, and the first constant would fail with a
     * NullPointerException. Slots 36 to 63 are never filled here and stay null.
     */
    public static final MapColor[] BY_ID = new MapColor[64];
    public static final MapColor NONE = new MapColor(0, 0);
    public static final MapColor COLOR_1 = new MapColor(1, 8368696);
    public static final MapColor COLOR_2 = new MapColor(2, 16247203);
    public static final MapColor COLOR_3 = new MapColor(3, 10987431);
    public static final MapColor COLOR_4 = new MapColor(4, 16711680);
    public static final MapColor COLOR_5 = new MapColor(5, 10526975);
    public static final MapColor COLOR_6 = new MapColor(6, 10987431);
    /**
     * The char literal widens to the int 31744.
     */
    public static final MapColor COLOR_7 = new MapColor(7, '\u7C00');
    public static final MapColor COLOR_8 = new MapColor(8, 16777215);
    public static final MapColor COLOR_9 = new MapColor(9, 10791096);
    public static final MapColor COLOR_10 = new MapColor(10, 12020271);
    public static final MapColor COLOR_11 = new MapColor(11, 7368816);
    public static final MapColor COLOR_12 = new MapColor(12, 4210943);
    public static final MapColor COLOR_13 = new MapColor(13, 6837042);
    public static final MapColor COLOR_14 = new MapColor(14, 16776437);
    public static final MapColor COLOR_15 = new MapColor(15, 14188339);
    public static final MapColor COLOR_16 = new MapColor(16, 11685080);
    public static final MapColor COLOR_17 = new MapColor(17, 6724056);
    public static final MapColor COLOR_18 = new MapColor(18, 15066419);
    public static final MapColor COLOR_19 = new MapColor(19, 8375321);
    public static final MapColor COLOR_20 = new MapColor(20, 15892389);
    public static final MapColor COLOR_21 = new MapColor(21, 5000268);
    public static final MapColor COLOR_22 = new MapColor(22, 10066329);
    public static final MapColor COLOR_23 = new MapColor(23, 5013401);
    public static final MapColor COLOR_24 = new MapColor(24, 8339378);
    public static final MapColor COLOR_25 = new MapColor(25, 3361970);
    public static final MapColor COLOR_26 = new MapColor(26, 6704179);
    public static final MapColor COLOR_27 = new MapColor(27, 6717235);
    public static final MapColor COLOR_28 = new MapColor(28, 10040115);
    public static final MapColor COLOR_29 = new MapColor(29, 1644825);
    public static final MapColor COLOR_30 = new MapColor(30, 16445005);
    public static final MapColor COLOR_31 = new MapColor(31, 6085589);
    public static final MapColor COLOR_32 = new MapColor(32, 4882687);
    public static final MapColor COLOR_33 = new MapColor(33, 55610);
    public static final MapColor COLOR_34 = new MapColor(34, 1381407);
    public static final MapColor COLOR_35 = new MapColor(35, 7340544);
    public final int rgb;
    public final int id;

    private MapColor(int id, int rgb) {
        // Ids outside 0 to 63 would not fit BY_ID, so they are rejected before anything is stored.
        if (id < 0 || id > 63) {
            throw new IndexOutOfBoundsException(OUT_OF_RANGE_MESSAGE);
        } else {
            this.id = id;
            this.rgb = rgb;
            // A later constant with the same id would replace the earlier one in BY_ID; the ids
            // used here are all distinct.
            BY_ID[id] = this;
        }
    }

    public static MapColor fromId(int id) {
        // Results 0 to 14 map to COLOR_29 down to COLOR_15, and 15 maps to COLOR_8; any other
        // result gives NONE.
        switch (ColorBlockProvider.invertNibble(id)) {
            case 0:
                return COLOR_29;
            case 1:
                return COLOR_28;
            case 2:
                return COLOR_27;
            case 3:
                return COLOR_26;
            case 4:
                return COLOR_25;
            case 5:
                return COLOR_24;
            case 6:
                return COLOR_23;
            case 7:
                return COLOR_22;
            case 8:
                return COLOR_21;
            case 9:
                return COLOR_20;
            case 10:
                return COLOR_19;
            case 11:
                return COLOR_18;
            case 12:
                return COLOR_17;
            case 13:
                return COLOR_16;
            case 14:
                return COLOR_15;
            case 15:
                return COLOR_8;
            default:
                return NONE;
        }
    }

    public int shade(int brightness) {
        // Brightness 0, 1, 2 and 3 give factors 180, 220, 255 and 135; any other value keeps the
        // default 220, the same as 1.
        int rgb_brightness = 220;
        if (brightness == 3) {
            rgb_brightness = 135;
        }

        if (brightness == 2) {
            rgb_brightness = 255;
        }

        if (brightness == 1) {
            rgb_brightness = 220;
        }

        if (brightness == 0) {
            rgb_brightness = 180;
        }

        // Multiplication and division bind before the shifts, and shifts before |, so each channel
        // is scaled, truncated and moved back into place under a full alpha byte. For example, a
        // channel of 200 at brightness 0 becomes 200 * 180 / 255 = 141. The largest product, 255 *
        // 255, stays well inside int range.
        return 0xff000000 | (this.rgb >> 16 & 0xff) * rgb_brightness / 255 << 16
                | (this.rgb >> 8 & 0xff) * rgb_brightness / 255 << 8
                | (this.rgb & 0xff) * rgb_brightness / 255;
    }

    // Decodes a constant obfuscated with a repeating five-value XOR mask.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 5) {
                case 0:
                    mask = 109;
                    break;
                case 1:
                    mask = 74;
                    break;
                case 2:
                    mask = 68;
                    break;
                case 3:
                    mask = 76;
                    break;
                default:
                    mask = 23;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
        }
        // intern() returns the pooled instance, so equal constants share one String object.
        return new String(chars).intern();
    }

}
