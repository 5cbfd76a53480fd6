// Stand-in for the host game's dye colours (none are listed here): each one's metadata and whether it dyes.
package unnamed;

public enum DyeColor {
    ;

    public boolean isDyeable() {
        return false;
    }

    public int getMetadata() {
        return this.ordinal();
    }
}
