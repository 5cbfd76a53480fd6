// Stand-in for the host game's server clock.
package unnamed;

public class Commands {
    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
