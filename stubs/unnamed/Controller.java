// Stand-in for the host game's world type.
package unnamed;

public class Controller {
    public static final Controller DEFAULT = new Controller(0);
    public static final Controller FLAT = new Controller(1);
    public static final Controller LARGE_BIOMES = new Controller(2);
    public static final Controller LEGACY = new Controller(3);
    private static final Controller[] TYPES = {DEFAULT, FLAT, LARGE_BIOMES, LEGACY};

    public final int id;
    /**
     * This is null unless it is set, while the host game gives each type a fixed name.
     */
    public String name;
    public int version;

    private Controller(int id) {
        this.id = id;
    }

    public static Controller byId(int id) {
        return id >= 0 && id < TYPES.length ? TYPES[id] : DEFAULT;
    }

    public String getName() {
        return this.name;
    }

    public int getVersion() {
        return this.version;
    }
}
