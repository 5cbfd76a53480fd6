// Stand-in for the host game's grass colour table.
package unnamed;

public class ColorizerGrass {
    public static int color;

    public static int getBlockColor(double temperature, double humidity) {
        return color;
    }
}
