// Stand-in for the host game's dye table: the icon name of each of the 16 colours (empty here) and its colour value.
package unnamed;

import java.util.Arrays;

public class DyeColors {
    public static final String[] iconNames = new String[16];
    public static final int[] colorValues = new int[16];

    static {
        Arrays.fill(iconNames, "");
    }
}
