// Stand-in for the host game's kinds of fish, each kept as the fish item's damage value.
package unnamed;

public enum FishType {
    TYPE_A, TYPE_B, TYPE_C, TYPE_D;

    public int getMetadata() {
        return ordinal();
    }
}
