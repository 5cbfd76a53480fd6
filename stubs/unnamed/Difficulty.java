// Stand-in for the host game's difficulties.
package unnamed;

public enum Difficulty {
    PEACEFUL, EASY, NORMAL, HARD;

    public int getId() {
        return this.ordinal();
    }
}
