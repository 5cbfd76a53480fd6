// Stand-in for the host game's difficulties.
package unnamed;

public enum Difficulty {
    PEACEFUL, EASY, NORMAL, HARD;

    public static Difficulty byId(int id) {
        return values()[id % values().length];
    }

    /**
     * Empty here, while the host game names each difficulty.
     */
    public String getName() {
        return "";
    }

    public int getId() {
        return this.ordinal();
    }
}
